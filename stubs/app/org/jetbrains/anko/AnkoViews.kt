// Stand-in for Anko (org.jetbrains.anko, sdk properties and find), written for this project.
package org.jetbrains.anko

import android.view.View
import android.widget.TextView

/** The text colour as a colour int (TextView.setTextColor / getCurrentTextColor). */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

/** Sets the text colour from a colour resource id. Write-only: reading it throws. */
@Suppress("DEPRECATION")
var TextView.textColorResource: Int
    get() = throw UnsupportedOperationException("textColorResource has no getter")
    set(v) = setTextColor(context.resources.getColor(v))

/** findViewById that throws if there is no view with [id]. */
inline fun <reified T : View> View.find(id: Int): T =
    findViewById<T>(id) ?: throw IllegalArgumentException("No view with id $id")
