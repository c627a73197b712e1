/*
 * Logs the message of each RxJava error it receives through the log extension with "error"; errors
 * whose message is null log nothing.
 */
package com.belvalia.movieposter.service

import com.bin.baselibrary.ext.log

import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        error.message?.log("error");
    }

}
