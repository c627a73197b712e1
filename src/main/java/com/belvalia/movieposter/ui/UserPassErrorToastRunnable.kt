/*
 * Shows the short user/password error toast over the attempt's activity, with the text read
 * through the app-wide context.
 */
package com.belvalia.movieposter.ui

import android.widget.Toast
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App

internal class UserPassErrorToastRunnable(private val attempt: ShowServerFolderListByUserRunnable) : Runnable {

    override fun run() {
        Toast.makeText(attempt.activity, App.AppContext.getString(R.string.toast_hint_user_pass_error),
                Toast.LENGTH_SHORT).show()
    }
}
