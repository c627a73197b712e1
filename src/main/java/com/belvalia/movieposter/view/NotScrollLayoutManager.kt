/*
 * A grid layout manager with count spans whose vertical scrolling is switched off.
 */
package com.belvalia.movieposter.view

import android.content.Context
import android.support.v7.widget.GridLayoutManager

class NotScrollLayoutManager(context: Context, count: Int) : GridLayoutManager(context, count) {
    override fun canScrollVertically() = false
}
