/*
 * RxJava error Consumer whose accept ignores every Throwable it receives.
 */
package com.belvalia.movieposter.ui.home.fragment

import io.reactivex.functions.Consumer

object HintErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {

    }
}
