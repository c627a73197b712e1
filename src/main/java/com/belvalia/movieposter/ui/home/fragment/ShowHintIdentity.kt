/*
 * RxJava Function that passes each Long value through unchanged.
 */
package com.belvalia.movieposter.ui.home.fragment

import io.reactivex.functions.Function

object ShowHintIdentity : Function<Long, Long> {
    override fun apply(it: Long): Long {
        return it
    }
}
