/*
 * Orders CurrencyItem values by their country property using natural ordering through
 * `compareValues`.
 */
package app.calc.util

import app.model.CurrencyItem

import java.util.Comparator

internal class CountryComparator : Comparator<CurrencyItem> {
    override fun compare(o1: CurrencyItem, o2: CurrencyItem): Int {
        return compareValues(o1.country, o2.country)
    }
}
