/*
 * A GridView that enlarges its selected child while the grid has focus. Each draw pass checks the
 * selection, animates the new child to 1.2× scale and raises it, and shrinks the one stored in
 * oldView back to normal. Losing focus restores that child and requests a new layout.
 */
package com.belvalia.movieposter.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

class MyGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : GridView(context, attrs, defStyleAttr) {

    private var oldView: View? = null
    private val mHandler = Handler(Looper.getMainLooper())
    private var isFocus: Boolean = false

    /**
     * isFocus records focus so that dispatchDraw can tell whether to scale anything.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        isFocus = gainFocus
        if (!gainFocus) {
            unScalePrevView()
            requestLayout()
        }
    }

    /**
     * Scaling runs before the children are drawn, so a change of selection shows in the same
     * frame.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        if (isFocus) scaleCurrentView()
        super.dispatchDraw(canvas)
    }



    /**
     * The early return stops the animation from restarting on every frame while the selection
     * stays the same.
     */
    private fun scaleCurrentView() {
        val currentView = selectedView
        if (oldView != null && oldView == currentView) {
            return
        }
        unScalePrevView()
        if (currentView != null) {
            ViewCompat.animate(currentView)
                    .scaleX(1.2f).scaleY(1.2f)
                    .translationZ(1.2f)
                    .setDuration(200)
                    .start()
            oldView = currentView
        }
    }

    /**
     * Restores scale 1 and translationZ 1 over 200 ms, then clears oldView so the next selection
     * counts as new.
     */
    private fun unScalePrevView() {
        if (oldView != null) {
            ViewCompat.animate(oldView!!).scaleX(1f).scaleY(1f)
                    .translationZ(1f)
                    .setDuration(200)
                    .start()
            oldView = null
        }
    }
}
