/*
 * Looks up share details for the server nickName with the given username and password, then reacts
 * through the activity's mHandler. Three exact status strings each lead to a UI reaction: a login
 * dialog, a prefilled login dialog with an error toast, or an unknown-error toast.
 */
package com.belvalia.movieposter.ui

import android.util.Log
import android.widget.Toast
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App

internal class ServerFolderListByUserRunnable(override val activity: NetShareActivity, override val nickName: String, override val username: String, override val pass: String) :
    ShowServerFolderListByUserRunnable {
    override fun run() {
        Log.e("cyb", "$nickName,$username")
        val details = activity.mSmbTree!!.getDetailsBy(nickName, username, pass)
        // Null, empty or any other string falls through to showSharedDirectory with level 1.
        if (details != null && details.isNotEmpty() && details == "NT_STATUS_ACCESS_DENIED") {
            Log.e("cyb", "NT_STATUS_ACCESS_DENIED")
            activity.mHandler.post(LoginDialogRunnable(this))
        } else if (details != null && details.isNotEmpty() && details == "NT_STATUS_LOGON_FAILURE") {
            Log.e("cyb", "NT_STATUS_LOGON_FAILURE")
            // Both posts go to the same handler, so the dialog is queued before the toast.
            activity.mHandler.post(PrefilledLoginDialogRunnable(this))
            activity.mHandler.post(UserPassErrorToastRunnable(this))
        } else if (details != null && details.isNotEmpty() && details == "ERROR") {
            Log.e("cyb", "ERROR")
            activity.mHandler.post {
                Toast.makeText(
                    activity,
                    App.AppContext.getString(R.string.toast_hint_unkown_error), Toast.LENGTH_SHORT
                ).show()
            }
        } else
            activity.showSharedDirectory(details, nickName, 1)
    }
}
