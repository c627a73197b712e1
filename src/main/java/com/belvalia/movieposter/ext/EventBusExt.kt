/*
 * Wraps EventBus registration so that a repeated register or unregister for one subscriber is
 * skipped.
 */
package com.belvalia.movieposter.ext

import org.greenrobot.eventbus.EventBus

fun EventBus.safeRegister(subscriber: Any) {
    if (!this.isRegistered(subscriber))
        this.register(subscriber)
}
fun EventBus.safeUnRegister(subscriber: Any) {
    if (this.isRegistered(subscriber))
        this.unregister(subscriber)
}
