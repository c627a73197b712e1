/*
 * Accepts any Throwable, including null, and does nothing with it, so errors that reach it are
 * dropped silently.
 */
package com.belvalia.movieposter.ui.home.fragment

import io.reactivex.functions.Consumer

/**
 * 忽略提示计时中的错误
 */
internal object FileFragmentShowHintErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
    }
}
