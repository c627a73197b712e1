/*
 * Supplies a counter stream that emits 0 after one second, then one higher every five seconds.
 */
package com.belvalia.movieposter.ui.home.fragment

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

internal object FileFragmentHintObservable : () -> Observable<Long> {

    override fun invoke(): Observable<Long> {
        return Observable.interval(1, 5, TimeUnit.SECONDS)
    }
}
