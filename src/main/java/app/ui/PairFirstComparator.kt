/*
 * Orders pairs by their String first element alone and ignores the second.
 */
package app.ui

class PairFirstComparator<T> : Comparator<Pair<String, T>> {
    override fun compare(o1: Pair<String, T>, o2: Pair<String, T>): Int {
        return compareValues(o1.first, o2.first)
    }
}
