package app.model

/**
 * previousPage is an Int while currentPage is a String; callers must convert accordingly.
 */
interface PageLoadCallback {
    fun load(previousPage: Int, currentPage: String)
}
