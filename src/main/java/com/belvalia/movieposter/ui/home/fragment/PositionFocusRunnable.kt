/*
 * Focuses the row at the position saved in the model, after the caller has scrolled back to its
 * offset; it does nothing when that row has no view.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.data.RvPositionModel

internal class PositionFocusRunnable(private val model: RvPositionModel, private val owner: FileFragmentKeyHandler) : Runnable {
    override fun run() {
        val view = owner.fragment.linearLayoutManager.findViewByPosition(model.position) ?: return
        view.requestFocusFromTouch()
        view.requestFocus()
    }
}
