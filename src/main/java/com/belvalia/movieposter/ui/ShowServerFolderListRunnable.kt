/*
 * Fetches nickName's share folders from the activity's nfsClient. "ERROR" posts an NFS error toast
 * through mHandler, and any other non-empty result goes to showSharedDirectory with mode 2.
 */
package com.belvalia.movieposter.ui

import android.widget.Toast
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App

internal class ShowServerFolderListRunnable(private val activity: NetShareActivity, private val nickName: String) : Runnable {

    override fun run() {
        val shareFolders = activity.nfsClient.getShareFolders(nickName)

        // A null or empty result ends run with no toast and no UI change.
        if (shareFolders != null && shareFolders.isNotEmpty()) {

            if ("ERROR" == shareFolders) {
                activity.mHandler.post(object : Runnable {
                    override fun run() {
                        Toast.makeText(activity, App.AppContext.getString(R.string.toast_hint_nfs_error), Toast.LENGTH_SHORT).show()
                    }
                })

            } else {
                activity.showSharedDirectory(shareFolders, nickName, 2)
            }

        }
    }
}
