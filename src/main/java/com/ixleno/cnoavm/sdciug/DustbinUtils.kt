package com.ixleno.cnoavm.sdciug

import com.cxbx.rjbghxtld.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The papers in the dustbin, kept as a JSON list in the app's preferences. */
object DustbinUtils {

    fun getDustbinList(): MutableList<String> =
        Gson().fromJson(SPUtils.getString("dustbinList", "[]"), object : TypeToken<MutableList<String>>() {}.type)

    fun addDustbin(text: String) {
        SPUtils.set("dustbinList", Gson().toJson(getDustbinList().apply { add(text) }))
    }

    fun clearDustbin() {
        SPUtils.set("dustbinList", "[]")
    }
}
