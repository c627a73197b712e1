/*
 * EditText that sets its typeface to the app-wide App.mTypeface as soon as it is constructed.
 */
package com.belvalia.movieposter.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

import com.belvalia.movieposter.base.App

class MyEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : EditText(context, attrs, defStyle) {

    init {
        this.typeface = App.mTypeface
    }
}
