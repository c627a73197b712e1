/*
 * Mounts a share with user-supplied credentials and reacts to the result of activity.jni.UImount.
 * A network error posts a toast. A mount error posts a login dialog that can start another attempt
 * through activity.mountByUser. Success looks up the mount point and opens AddPathActivity as an
 * "smb" entry. Result codes other than these three cause nothing.
 */
package com.belvalia.movieposter.ui

import android.util.Log
import android.widget.Toast
import com.bin.baselibrary.common.Constant
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.view.LoginDialog
import org.jetbrains.anko.startActivity

internal class MountByUserRunnable(private val activity: NetShareActivity, private val server: String, private val folder: String, private val username: String, private val password: String) : Runnable {
    override fun run() {
        // Builds the "server/folder" key used only to look up the mount point after success, e.g.
        // server "srv" and folder "films" give "srv/films".
        val builder: StringBuilder = StringBuilder(server).append("/").append(folder)
        when (activity.jni.UImount(server, folder, " ", username, password)) {
            Constant.MOUNT_NET_ERROR -> activity.mHandler.post(object : Runnable {
                public override fun run() {
                    Toast.makeText(activity, App.AppContext.getString(R.string.toast_net_error), Toast.LENGTH_SHORT).show()
                }
            })
            Constant.MOUNT_ERROR -> {
                Log.e("cyb", "ERROR")
                activity.mHandler.post(object : Runnable {
                    public override fun run() {
                        val loginDialog: LoginDialog = LoginDialog(activity)
                        loginDialog.show()
                        loginDialog.setListener(object : LoginDialog.LoginListener {
                            // Both fields must be non-empty to retry the mount, and either way the
                            // dialog is dismissed afterwards.
                            public override fun onConfirm(username: String, password: String) {
                                Log.e("cyb", "username=" + username)
                                if (username.isNotEmpty() && password.isNotEmpty()) {
                                    activity.mountByUser(server, folder, username, password)
                                } else {
                                    Toast.makeText(activity, App.AppContext.getString(R.string.toast_hint_user_pass_error), Toast.LENGTH_SHORT).show()
                                }
                                loginDialog.dismiss()
                            }


                            public override fun onCancel() {
                                Log.e("cyb", "cancel")
                                loginDialog.dismiss()
                            }
                        })
                    }
                })
            }

            Constant.MOUNT_SUCCESS -> {
                Log.e("cyb", "SUCCESS")
                val currentMountPath: String = activity.jni.getMountPoint(builder.toString())
                Log.e("cyb", "currentMountPath=" + currentMountPath)
                // Unlike the anonymous mount in MountPathRunnable, the user and pass entered here
                // are passed on as extras next to mount_path.
                activity.startActivity<AddPathActivity>("mount_path" to currentMountPath, "type" to "smb", "server" to server, "folder" to folder, "user" to username, "pass" to password)
            }
        }
    }

}
