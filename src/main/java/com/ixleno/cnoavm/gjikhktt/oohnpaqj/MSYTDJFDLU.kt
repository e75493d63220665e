package com.ixleno.cnoavm.gjikhktt.oohnpaqj

/** A row of the city list. */
class MSYTDJFDLU(val name: String)
