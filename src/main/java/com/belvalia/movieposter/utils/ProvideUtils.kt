package com.belvalia.movieposter.utils

import android.content.Context
import android.provider.Settings

/**
 * Reads the box's own settings (the platform's system settings).
 */
object ProvideUtils {

    /**
     * Returns def when the key is missing or is not an integer.
     */
    fun getProvideValue(ctx: Context, key: String, def: Int): Int =
            Settings.System.getInt(ctx.contentResolver, key, def)
}
