/*
 * Small unrelated helpers: reflective reads and writes of Android system properties, a timestamp
 * string, an exception-swallowing runner that logs through the log extension, recursive deletion
 * and color lookup.
 */
package com.bin.baselibrary.ext

import android.annotation.SuppressLint
import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat

@SuppressLint("PrivateApi")
fun getProperty(key: String, defaultValue: String): String {
    return try {
        // SystemProperties is found by name through reflection; on any failure the caller gets
        // defaultValue back.
        val propertiesClass = Class.forName("android.os.SystemProperties")
        val getPropertyMethod =
            propertiesClass.getMethod("get", String::class.java, String::class.java)
        getPropertyMethod.invoke(propertiesClass, key, defaultValue) as String
    } catch (e: Exception) {
        e.printStackTrace()
        defaultValue
    } catch (e: Throwable) {
        defaultValue
    }
}

fun setProperty(key: String, value: String) {
    try {
        val propertiesClass = Class.forName("android.os.SystemProperties")
        val setPropertyMethod =
            propertiesClass.getMethod("set", String::class.java, String::class.java)
        setPropertyMethod.invoke(propertiesClass, key, value)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun getTime(): String {
    val timeStamp = System.currentTimeMillis()
    // No year is shown; the default time zone applies.
    val sdf = SimpleDateFormat("MM-dd HH:mm:ss:SSS")
    return sdf.format(timeStamp)
}

fun catchMethod(method: () -> Unit) {
    try {
        method()
    } catch (e: Exception) {
        // Exceptions with a null message are dropped unlogged; Errors are not caught at all.
        e.message?.log()
    }
}

fun String.log(tag: String = "MoviePoster") {
    Log.d(tag, this)
}

/**
 * Deletes a file, or a folder with all it holds; true when nothing is left at [path].
 */
fun allFileDelete(path: String): Boolean {
    val file = File(path)
    file.deleteRecursively()
    // True also when nothing existed at path before the call.
    return !file.exists()
}

fun Context.getColorEx(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
