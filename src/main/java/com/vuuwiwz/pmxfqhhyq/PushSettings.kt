package com.vuuwiwz.pmxfqhhyq

import com.cxbx.rjbghxtld.SPUtils

/** The push choice, kept in the app's preferences (on until the user turns it off). */
class PushSettings private constructor() {

    fun getPush(): Boolean = SPUtils.getBoolean("push", true)

    fun setPush(push: Boolean) {
        SPUtils["push"] = push
    }

    companion object {
        private val instance = PushSettings()

        fun getInstance() = instance
    }
}
