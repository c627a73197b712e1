/*
 * Open TextView base that applies the app-wide App.mTypeface at construction. Subclasses and
 * XML-inflated views get the same font.
 */
package com.belvalia.movieposter.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

import com.belvalia.movieposter.base.App

open class MyTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle) {

    init {
        this.typeface = App.mTypeface
    }
}
