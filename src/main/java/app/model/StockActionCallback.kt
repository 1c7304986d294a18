package app.model

/**
 * A saved stock's row asks for an action on itself: position is the row, action its name.
 */
interface StockActionCallback {
    fun onAction(position: Int, action: String)
}
