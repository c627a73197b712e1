/*
 * A ViewPager subclass that adds no behaviour and can be built from code or XML.
 */
package com.belvalia.movieposter.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet

class MyViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
