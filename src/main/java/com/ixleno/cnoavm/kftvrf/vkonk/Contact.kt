/*
 * Name and phone decide equality; letter starts as # for grouping.
 */
package com.ixleno.cnoavm.kftvrf.vkonk

import java.io.Serializable

data class Contact(val name: String?, val phone: String?) : Serializable {
    var isSelect = false
    var letter: String = "#"
}
