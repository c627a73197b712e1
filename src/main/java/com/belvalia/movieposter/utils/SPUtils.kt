/*
 * Writes and reads single values in the private "config" file, opening it through sp on each call;
 * getters return the given default when the key is absent.
 */
package com.belvalia.movieposter.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, kept in one SharedPreferences file.
 */
object SPUtils {

    private const val FILE_NAME = "config"

    private fun sp(ctx: Context): SharedPreferences = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun put(ctx: Context, key: String, value: Any) {
        val editor = sp(ctx).edit()
        // The value's runtime type picks the setter; any other type is stored as its toString
        // text.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates the in-memory values at once and writes the file in the background.
        editor.apply()
    }

    fun getString(ctx: Context, key: String, def: String): String? = sp(ctx).getString(key, def)

    fun getBoolean(ctx: Context, key: String, def: Boolean): Boolean = sp(ctx).getBoolean(key, def)

    fun getInt(ctx: Context, key: String, def: Int): Int = sp(ctx).getInt(key, def)
}
