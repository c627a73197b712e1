/*
 * Carries an event code, plus an optional single payload and list payload.
 */
package com.belvalia.movieposter.base

data class MessageEvent(
    var code: Int = 0,
    var t: Any? = null,
    var ts: ArrayList<*>? = null
)
