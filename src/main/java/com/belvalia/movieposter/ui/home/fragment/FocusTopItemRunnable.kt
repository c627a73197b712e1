/*
 * Focuses the row at adapter position 0 once laid out; if that row has no view, nothing happens.
 */
package com.belvalia.movieposter.ui.home.fragment

internal class FocusTopItemRunnable(private val fragment: FileFragment) : Runnable {
    override fun run() {
        val view = fragment.linearLayoutManager.findViewByPosition(0) ?: return
        view.requestFocusFromTouch()
        view.requestFocus()
    }
}
