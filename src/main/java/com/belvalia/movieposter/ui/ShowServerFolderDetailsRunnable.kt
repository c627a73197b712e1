/*
 * Asks mSmbTree for the share details of nickName using the given account and password, then
 * routes on the returned string. Access denied and logon failure both post an empty login dialog,
 * whose confirmed credentials start a new showServerFolderListByUser call. "ERROR" posts an
 * unknown-error toast. Any other value, including null or empty, goes straight to
 * showSharedDirectory with mode 1; dialogs and toasts are posted to mHandler.
 */
package com.belvalia.movieposter.ui

import android.util.Log
import android.widget.Toast
import com.bin.baselibrary.ext.log
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.view.LoginDialog

internal class ShowServerFolderDetailsRunnable(private val activity: NetShareActivity, private val nickName: String,
                                               private val account: String, private val pass: String) : Runnable {

    override fun run() {
        "nickName=$nickName".log()
        // mSmbTree must be set before this runs; otherwise !! throws a NullPointerException.
        val details = activity.mSmbTree!!.getDetailsBy(nickName, account, pass)
        // Matching is exact and case-sensitive, so other spellings of the status fall through to
        // the final branch.
        if (details != null && details.isNotEmpty() && details == "NT_STATUS_ACCESS_DENIED") {
            Log.e("cyb", "NT_STATUS_ACCESS_DENIED")
            activity.mHandler.post(object : Runnable {
                override fun run() {
                    // 弹出登录框
                    val mDialog = LoginDialog(activity)
                    mDialog.show()
                    mDialog.setListener(object : LoginDialog.LoginListener {
                        override fun onConfirm(username: String, password: String) {
                            Log.e("cyb", "username=$username")
                            if (!username.isEmpty() && !password.isEmpty()) {
                                /// 显示服务器下文件夹
                                activity.showServerFolderListByUser(nickName, username, password)
                            } else
                                Toast.makeText(activity, App.AppContext.getString(R.string.toast_hint_user_pass_error),
                                        Toast.LENGTH_SHORT).show()
                            // This runs after both branches, so an empty entry closes the dialog
                            // after the toast.
                            mDialog.dismiss()
                        }

                        override fun onCancel() {
                            // Android's Dialog.cancel() also notifies any cancel listener before
                            // dismissing.
                            mDialog.cancel()
                        }
                    })
                }
            })
        } else if (details != null && details.isNotEmpty() && details == "NT_STATUS_LOGON_FAILURE") {
            Log.e("cyb", "NT_STATUS_LOGON_FAILURE")
            activity.mHandler.post(object : Runnable {
                override fun run() {
                    // 弹出登录框
                    val mDialog = LoginDialog(activity)
                    mDialog.show()
                    mDialog.setListener(object : LoginDialog.LoginListener {
                        override fun onConfirm(username: String, password: String) {
                            Log.e("cyb", "username=$username")
                            if (!username.isEmpty() && !password.isEmpty()) {
                                /// 显示服务器下文件夹
                                activity.showServerFolderListByUser(nickName, username, password)
                            } else
                                Toast.makeText(activity, App.AppContext.getString(R.string.toast_hint_user_pass_error),
                                        Toast.LENGTH_SHORT).show()
                            mDialog.dismiss()
                        }

                        override fun onCancel() {
                            mDialog.cancel()
                        }
                    })
                }
            })
        } else if (details != null && details.isNotEmpty() && details == "ERROR") {
            Log.e("cyb", "ERROR")
            activity.mHandler.post(object : Runnable {
                override fun run() {
                    Toast.makeText(activity, App.AppContext.getString(R.string.toast_hint_unkown_error), Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            // Null, empty and any unrecognized status strings all reach this call, not only real
            // details.
            activity.showSharedDirectory(details, nickName, 1)
        }
    }
}
