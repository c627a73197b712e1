/*
 * A delegated property backed by the "config" SharedPreferences file: reads open that file by
 * name, while writes go through SPUtils.put into the same file, so both must keep that file name
 * and key.
 */
package com.belvalia.movieposter.utils

import android.content.Context
import com.belvalia.movieposter.base.App
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the app's settings under [name]; [default] until one is saved.
 */
class Preference<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val sp = App.AppContext.getSharedPreferences("config", Context.MODE_PRIVATE)
        // The default's runtime type, not T, picks the getter.
        return when (default) {
            is Int -> sp.getInt(name, default)
            is Boolean -> sp.getBoolean(name, default)
            is Long -> sp.getLong(name, default)
            else -> sp.getString(name, default.toString())
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        SPUtils.put(App.AppContext, name, value as Any)
    }
}
