package app.model

/**
 * What the stock average screen hands to the name screen with its rows: the row count, and the
 * total cost, total shares and average cost, which are stored in the totalPrice, totalShare and
 * averageShare columns.
 */
data class StockItem(
    var line: Int,
    var buyPercentage: String,
    var sellPercentage: String,
    var commission: String
)

