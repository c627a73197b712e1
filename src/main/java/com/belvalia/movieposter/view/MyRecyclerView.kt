/*
 * A RecyclerView with item animations turned off. When laid out by a GridLayoutManager, it
 * throttles D-pad up and down key presses so fast repeats do not race through rows.
 */
package com.belvalia.movieposter.view

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.KeyEvent

class MyRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    private var mLastKeyDownTime: Long = 0

    init {
        itemAnimator = null
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && layoutManager is GridLayoutManager) {
            when (event.keyCode) {
                // A key-down that comes less than 120 ms after the last one passed through is
                // consumed without moving. Example: presses at 0, 100 and 130 ms pass the first,
                // swallow the second and pass the third, since the timestamp only updates when an
                // event passes.
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                    val currentTime = System.currentTimeMillis()
                    return if (currentTime - mLastKeyDownTime < 120) {
                        true
                    } else {
                        val handled: Boolean = super.dispatchKeyEvent(event)
                        mLastKeyDownTime = currentTime
                        handled
                    }
                }
            }
        }
        // Other keys, key-ups and non-grid layouts reach the normal dispatch untouched.
        return super.dispatchKeyEvent(event)
    }
}
