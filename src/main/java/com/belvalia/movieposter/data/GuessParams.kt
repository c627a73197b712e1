/*
 * Wraps a mutable filename list; each instance gets its own new empty list by default.
 */
package com.belvalia.movieposter.data

data class GuessParams(
        val filename: ArrayList<String> = ArrayList()
)
