/*
 * A RelativeLayout subclass whose measuring simply defers to RelativeLayout, so it measures and
 * lays out its children exactly as its parent class does.
 */
package com.belvalia.movieposter.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class BlurRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
