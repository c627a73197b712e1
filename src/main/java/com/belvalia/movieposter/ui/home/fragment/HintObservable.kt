/*
 * Factory for an observable that emits rising counts from 0, the first after one second and then
 * one every five seconds.
 */
package com.belvalia.movieposter.ui.home.fragment

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

object HintObservable : () -> Observable<Long> {
    override fun invoke(): Observable<Long> {
        return Observable.interval(1000, 5000, TimeUnit.MILLISECONDS)
    }
}
