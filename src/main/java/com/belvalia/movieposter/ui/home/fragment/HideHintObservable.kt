/*
 * Factory for an observable that emits the single value 0 after one second and then completes.
 */
package com.belvalia.movieposter.ui.home.fragment

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

object HideHintObservable : () -> Observable<Long> {
    override fun invoke(): Observable<Long> {
        return Observable.timer(1000, TimeUnit.MILLISECONDS)
    }
}
