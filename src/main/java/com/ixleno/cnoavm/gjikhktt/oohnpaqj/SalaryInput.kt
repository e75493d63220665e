package com.ixleno.cnoavm.gjikhktt.oohnpaqj

import java.io.Serializable

/** What the salary result screen computes from: city, salary, special deductions and the rates. */
class SalaryInput(
    var city: String, var salary: String, var sum: Int,
    var personalPension: String, var unitPension: String,
    var personalTreatment: String, var unitTreatment: String,
    var personalUnemployment: String, var unitUnemployment: String,
    var personalInjury: String, var unitInjury: String,
    var personalFertility: String, var unitFertility: String,
    var personalProvidentFund: String, var unitProvidentFund: String
) : Serializable
