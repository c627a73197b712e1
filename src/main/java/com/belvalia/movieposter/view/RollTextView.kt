/*
 * A single-line text view in the app typeface that scrolls its text as a marquee forever.
 */
package com.belvalia.movieposter.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.util.AttributeSet
import com.belvalia.movieposter.base.App

/**
 * 描述:自定义跑马灯的TextView
 **/

class RollTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle) {
    /**
     * A marquee only runs while the view is focused, so always reporting focus keeps the text
     * moving.
     */
    override fun isFocused(): Boolean {
        return true
    }

    init {
        typeface = App.mTypeface
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // A value of -1 repeats the marquee without limit.
        marqueeRepeatLimit = -1
        setHorizontallyScrolling(true)
    }
}
