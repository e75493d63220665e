package com.ixleno.cnoavm.gjikhktt.oohnpaqj

/** A row of the city list. */
class City(val name: String)
