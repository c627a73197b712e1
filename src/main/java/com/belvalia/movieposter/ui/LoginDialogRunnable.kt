/*
 * Shows a login dialog filled with the attempt's username and password. On confirm with both
 * fields non-empty, it asks the activity to list the attempt's nickName server under the typed
 * credentials; otherwise it shows an error toast.
 */
package com.belvalia.movieposter.ui

import android.util.Log
import android.widget.Toast
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.view.LoginDialog

internal class LoginDialogRunnable(private val attempt: ShowServerFolderListByUserRunnable) : Runnable {

    override fun run() {
        val dialog = LoginDialog(attempt.activity)
        dialog.setUser(attempt.username)
        dialog.setPass(attempt.pass)
        dialog.show()
        // The listener is attached after show(), so the dialog is already visible when it is wired
        // up.
        dialog.setListener(object : LoginDialog.LoginListener {
            override fun onConfirm(username: String, password: String) {
                Log.e("cyb", "username=$username")
                if (!username.isEmpty() && !password.isEmpty()) {
                    attempt.activity.showServerFolderListByUser(attempt.nickName, username, password)
                } else
                    Toast.makeText(attempt.activity, App.AppContext.getString(R.string.toast_hint_user_pass_error),
                            Toast.LENGTH_SHORT).show()
                // This runs after both branches, so an empty field closes the dialog instead of
                // letting the user correct it.
                dialog.dismiss()
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
    }
}
