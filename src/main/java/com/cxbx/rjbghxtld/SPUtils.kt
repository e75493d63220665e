/*
 * Wraps one private preferences file behind typed getters and setters. init must run first,
 * because every call uses sp and fails while it is unset.
 */
package com.cxbx.rjbghxtld

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences. MSYTDJFDQA hands it the application context at start.
 */
object SPUtils {
    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences("sjtbhczs", Context.MODE_PRIVATE)
    }

    /**
     * Writes go through apply, so they are stored asynchronously and the call returns at once.
     */
    operator fun set(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    operator fun set(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun getBoolean(key: String, def: Boolean = false) = sp.getBoolean(key, def)

    /**
     * A stored null string falls back to def.
     */
    fun getString(key: String, def: String = "") = sp.getString(key, def) ?: def

    fun getInt(key: String, def: Int) = sp.getInt(key, def)

    fun setInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun getLong(key: String, def: Long = 0L) = sp.getLong(key, def)

    fun setLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
}
