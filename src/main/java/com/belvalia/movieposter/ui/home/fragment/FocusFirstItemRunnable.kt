/*
 * Focuses the list's row at adapter position 0 if it is laid out, otherwise does nothing.
 */
package com.belvalia.movieposter.ui.home.fragment

internal class FocusFirstItemRunnable(private val fragment: FileFragment) : Runnable {
    override fun run() {
        val view = fragment.linearLayoutManager.findViewByPosition(0) ?: return
        view.requestFocusFromTouch()
        view.requestFocus()
    }
}
