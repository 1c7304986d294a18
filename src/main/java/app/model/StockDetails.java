package app.model;

/**
 * A row of the stockdetails table: one quantity and price of a saved stock. The row id and the
 * stock name are the ShareItem's id and name. totalPrice, totalShare and averageShare carry the
 * stock's total cost, total shares and average cost as plain numbers.
 */
public class StockDetails extends ShareItem {

    public int stockid;

    public int stockLine;

    public String stockName;

    public String quantity;

    public String price;

    public String totalPrice;

    public String totalShare;

    public String averageShare;

    public String date;

    public StockDetails(int id, int stockid, int stockLine, String stockName, String quantity,
            String price, String totalPrice, String totalShare, String averageShare) {
        super(id, stockName);
        this.stockid = stockid;
        this.stockLine = stockLine;
        this.stockName = stockName;
        this.quantity = quantity;
        this.price = price;
        this.totalPrice = totalPrice;
        this.totalShare = totalShare;
        this.averageShare = averageShare;
    }

    /**
     * A new row: id 0 is stored as NULL, so the database assigns one.
     */
    public StockDetails(int stockid, int stockLine, String stockName, String quantity,
            String price, String totalPrice, String totalShare, String averageShare) {
        this(0, stockid, stockLine, stockName, quantity, price, totalPrice, totalShare, averageShare);
    }

    public int getStockId() {
        return stockid;
    }
}
