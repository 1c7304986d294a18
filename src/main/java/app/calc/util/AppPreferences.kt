/*
 * Wraps one private SharedPreferences file: it holds the key names, typed getters and setters.
 * Each getter reads the store on every call and falls back to "DEFAULT", 0 or false when the key
 * is absent. Each setter writes one key through apply(), so readers in the same process see the
 * new value at once while the disk write finishes in the background.
 */
package app.calc.util

import android.content.Context

class AppPreferences(context: Context) {

    val prefs = context.getSharedPreferences("StockAverageProfit", Context.MODE_PRIVATE)

    // ***** String
    val buyPercentageKey = "Buypercantageprice"
    val sellPercentageKey = "Sellpercantageprice"
    val commissionKey = "commission"
    val sellCommissionKey = "sellcommission"
    val countryKey = "country"
    val rateKey = "Rate"

    // ***** Boolean
    val swipeCheckKey = "swipeCheck"
    val commaFractionKey = "commafraction"

    private val stockAverageProfitKey = "StockAverageProfit"
    private val stockLineKey = "stockline"
    val themeKey = "theme"
    val currencyKey = "currency"
    private val numberDecimalKey = "numberDecimal"

    /**
     * toString() turns the nullable getString result into a String, so a stored null would come
     * back as the text "null".
     */
    val commission: String get() = prefs.getString(commissionKey, "DEFAULT").toString()
    fun isCommaDecimal(): Boolean = prefs.getBoolean(commaFractionKey, false)
    fun getCurrencyName(): String = prefs.getString(countryKey, "DEFAULT").toString()
    fun getDecimalPlaces(): Int = prefs.getInt(numberDecimalKey, 0)
    val sellCommission: String get() = prefs.getString(sellCommissionKey, "DEFAULT").toString()
    fun getStockLine(): Int = prefs.getInt(stockLineKey, 0)
    /**
     * Reads the value stored under swipeCheckKey.
     */
    fun isCurrentPriceMode(): Boolean = prefs.getBoolean(swipeCheckKey, false)
    fun getTheme(): Int = prefs.getInt(themeKey, 0)

    fun setBuyPercentage(value: String) = prefs.edit().putString(buyPercentageKey, value).apply()
    fun setNumberDecimal(value: Int) = prefs.edit().putInt(numberDecimalKey, value).apply()
    fun setSellPercentage(value: String) = prefs.edit().putString(sellPercentageKey, value).apply()
    fun setStockLine(value: Int) = prefs.edit().putInt(stockLineKey, value).apply()

}
