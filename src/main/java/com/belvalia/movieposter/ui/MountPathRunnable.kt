/*
 * Opens the SMB share chosen at a list position, mounting it anonymously when it is not mounted
 * yet. The entry comes from the current level of workFolderListForIndex, and its server and path
 * are joined as "server/path". When jni.getMountPoint returns "ERROR", jni.UImount is called with
 * empty credentials. A network error posts a toast, and a mount error posts a login dialog whose
 * input goes to activity.mountByUser. Success or an existing mount opens AddPathActivity typed
 * "smb".
 */
package com.belvalia.movieposter.ui

import android.util.Log
import android.widget.Toast
import com.bin.baselibrary.common.Constant
import com.bin.baselibrary.ext.log
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.data.NetSharerData
import com.belvalia.movieposter.view.LoginDialog
import java.util.Vector
import org.jetbrains.anko.startActivity

internal class MountPathRunnable(private val activity: NetShareActivity, private val position: Int) : Runnable {
    override fun run() {
        // Nothing happens when the current level has no list, and a position outside the list
        // makes Vector.get throw.
        val list: Vector<NetSharerData>? = activity.workFolderListForIndex.get(activity.currentIndex)
        if (list != null) {
            val serverIp = list.get(position).serverIp
            val workPath = list.get(position).workPath
            ("server=" + serverIp + ",folder=" + workPath).log()
            val builder: StringBuilder = StringBuilder(serverIp)
            // Unlike the NFS runnable, no backslash replacement is done: server "srv" with path
            // "films" gives "srv/films".
            builder.append("/")
            builder.append(workPath)
            val mountPath = activity.jni.getMountPoint(builder.toString())
            if ("ERROR" == mountPath) {
                // Return codes other than the three handled ones cause no further action.
                when (activity.jni.UImount(serverIp, workPath, " ", "", "")) {
                    Constant.MOUNT_NET_ERROR -> activity.mHandler.post(object : Runnable {
                        public override fun run() {
                            Toast.makeText(activity, App.AppContext.getString(R.string.toast_net_error), Toast.LENGTH_SHORT).show()
                        }
                    })
                    Constant.MOUNT_ERROR -> {
                        Log.e("cyb", "ERROR")
                        activity.mHandler.post(object : Runnable {
                            public override fun run() {
                                val loginDialog = LoginDialog(activity)
                                loginDialog.show()
                                loginDialog.setListener(object : LoginDialog.LoginListener {
                                    // The dialog closes after confirm whether or not the retry
                                    // started, and an empty user or password only shows a toast.
                                    public override fun onConfirm(username: String, password: String) {
                                        Log.e("cyb", "username=" + username)
                                        if (username.isNotEmpty() && password.isNotEmpty()) {
                                            // The retry uses the server and path read when this
                                            // Runnable started, not a fresh lookup of the list.
                                            activity.mountByUser(serverIp, workPath, username, password)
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
                        // After success the mount point is looked up again under the same key and
                        // passed on with empty user and pass.
                        val currentMountPath = activity.jni.getMountPoint(builder.toString())
                        Log.e("cyb", "currentMountPath=" + currentMountPath)
                        activity.startActivity<AddPathActivity>("mount_path" to currentMountPath, "type" to "smb", "server" to serverIp, "folder" to workPath, "user" to "", "pass" to "")
                    }

                }
            } else {
                Log.e("cyb", "mountPath=" + mountPath)
                activity.startActivity<AddPathActivity>("mount_path" to mountPath, "type" to "smb", "server" to serverIp, "folder" to workPath, "user" to "", "pass" to "")
            }
        }
    }
}
