package com.ixleno.cnoavm.gjikhktt.oohnpaqj

/**
 * Cities and their published social-insurance and housing-fund rates (%), in MSYTDJFDHG's order
 * (personal, unit: pension, medical, unemployment, injury, maternity, housing fund); the injury and
 * housing-fund figures are common values of a range. Ids below 8 carry a two-letter prefix that
 * MSYTDJFDHY cuts off.
 */
object CityData {
    val cityList = listOf(
        CityRates(1, "aa北京", "8.0", "16.0", "2.0", "9.0", "0.5", "0.5", "0.0", "0.4", "0.0", "0.8", "12.0", "12.0"),
        CityRates(2, "ab上海", "8.0", "16.0", "2.0", "9.0", "0.5", "0.5", "0.0", "0.16", "0.0", "1.0", "7.0", "7.0"),
        CityRates(3, "ac广州", "8.0", "16.0", "2.0", "5.5", "0.2", "0.8", "0.0", "0.2", "0.0", "0.85", "5.0", "5.0"),
        CityRates(4, "ad深圳", "8.0", "16.0", "2.0", "5.0", "0.3", "0.7", "0.0", "0.14", "0.0", "0.45", "5.0", "5.0"),
        CityRates(5, "af杭州", "8.0", "14.0", "2.0", "11.5", "1", "2", "0.0", "0.5", "0.0", "0.6", "12.0", "12.0"),
        CityRates(6, "ag南京", "8.0", "16.0", "2.0", "9.0", "0.5", "0.5", "0.0", "0.4", "0.0", "0.8", "8.0", "8.0"),
        CityRates(7, "ah成都", "8.0", "16.0", "2.0", "6.5", "0.4", "0.6", "0.0", "0.2", "0.0", "0.8", "12.0", "12.0"),
        CityRates(8, "武汉", "8.0", "16.0", "2.0", "8.0", "0.3", "0.7", "0.0", "0.48", "0.0", "0.7", "8.0", "8.0")
    )

    /** The rows shown, in cityList's order, without the prefix. */
    fun getCities(): List<City> =
        cityList.map { City(if (it.id < 8) it.title!!.substring(2) else it.title!!) }
}
