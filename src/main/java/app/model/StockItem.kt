package app.model

/**
 * What the stock average screen hands to the name screen with its rows: the row count, and the
 * total cost, total shares and average cost, stored in the columns of the same names.
 */
data class StockItem(
    var line: Int,
    var totalPrice: String,
    var totalShare: String,
    var averageShare: String
)

