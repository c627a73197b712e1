// Stand-in for Anko's support-v4 module (org.jetbrains.anko.support.v4), written for this project.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.support.v4.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast

/** Starts activity [T] from the fragment's activity; each pair becomes an intent extra. */
inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)

/** Shows a short toast with the string resource [message], if the fragment has an activity. */
fun Fragment.toast(message: Int) {
    // With no activity nothing is shown; Anko's version returns the Toast.
    activity?.toast(message)
}
