/*
 * A TabLayout subclass with no added behavior. Its JvmOverloads constructor lets XML inflate it
 * with or without attributes.
 */
package com.belvalia.movieposter.view

import android.content.Context
import android.support.design.widget.TabLayout
import android.util.AttributeSet

class MyTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {
}
