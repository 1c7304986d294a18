/*
 * Holds quantity and price as text, both empty by default, compared by value.
 */
package app.model

data class StockValue(
    var quantity: String = "",
    var price: String = ""
)
