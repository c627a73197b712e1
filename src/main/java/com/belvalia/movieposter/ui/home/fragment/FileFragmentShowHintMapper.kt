/*
 * Identity mapping: each Long passes through unchanged, so 3 maps to 3.
 */
package com.belvalia.movieposter.ui.home.fragment

import io.reactivex.functions.Function

internal object FileFragmentShowHintMapper : Function<Long, Long> {
    override fun apply(it: Long): Long {
        return it
    }
}
