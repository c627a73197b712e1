/*
 * Focuses the row at the given adapter position, in touch mode first, and does nothing when that
 * row has no view.
 */
package com.belvalia.movieposter.ui.home.fragment

internal class ItemPositionFocusRunnable(private val owner: FileFragmentClickHandler, private val position: Int) : Runnable {
    override fun run() {
        val view = owner.fragment.linearLayoutManager.findViewByPosition(position) ?: return
        view.requestFocusFromTouch()
        view.requestFocus()
    }
}
