/*
 * Holds a mutable country and symbol pair; equality compares both strings.
 */
package app.model

data class CurrencyItem(
    var country: String,
    var symbol: String
)
