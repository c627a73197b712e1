// Stand-in for Anko (org.jetbrains.anko, commons: toast), written for this project.
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

/** Shows a short toast with the string resource [message]. */
fun Context.toast(message: Int): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

/** Shows a short toast with [message]. */
fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
