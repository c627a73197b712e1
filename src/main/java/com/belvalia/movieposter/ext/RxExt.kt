/*
 * Runs a producer on the RxJava io scheduler and delivers its result and lifecycle callbacks on
 * the Android main thread.
 */
package com.belvalia.movieposter.ext

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

fun <T : Any> doOnThread(next: () -> T,
                   onNext: (T) -> Unit,
                   doOnNext: ((Any) -> Unit)? = null,
                   onError: ((Throwable) -> Unit)? = null,
                   onSubscribe: ((Disposable) -> Unit)? = null,
                   onComplete: (() -> Unit)? = null) {
    // Emits a single value and completes, so onComplete follows onNext after success.
    Observable.create<T> { it.onNext(next()); it.onComplete() }
        .doOnNext {
            // Runs on the io thread because it sits before observeOn.
            doOnNext?.invoke(it)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            onNext(it)
        }, {
            // If next() throws, Observable.create sends the exception here; with onError null, the
            // exception is dropped.
            onError?.invoke(it)
        }, {
            onComplete?.invoke()
        }, {
            // Receives the Disposable, the only handle for cancelling the work.
            onSubscribe?.invoke(it)
        })

}
