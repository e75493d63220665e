package com.ixleno.cnoavm.gjikhktt.oohnpaqj

import java.io.Serializable

/** A city and its insurance and housing-fund rates (%), personal then unit, as MSYTDJFDHG edits them. */
class CityRates(
    var id: Int, var title: String?,
    var personalPension: String, var unitPension: String,
    var personalTreatment: String, var unitTreatment: String,
    var personalUnemployment: String, var unitUnemployment: String,
    var personalInjury: String, var unitInjury: String,
    var personalFertility: String, var unitFertility: String,
    var personalProvidentFund: String, var unitProvidentFund: String
) : Serializable
