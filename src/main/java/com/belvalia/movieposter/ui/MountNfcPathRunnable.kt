/*
 * Mounts the NFS export chosen at a list position, or reuses an existing mount, then opens
 * AddPathActivity for it. The entry comes from the current level of workFolderListForIndex. Its
 * server and path are joined as "server:path" and checked with nfsClient.getMountPoint, where
 * "ERROR" means not mounted. Only then is nfsClient.mount tried, and errors post toasts through
 * mHandler, with no credential prompt.
 */
package com.belvalia.movieposter.ui

import android.util.Log
import android.widget.Toast
import com.bin.baselibrary.common.Constant
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.data.NetSharerData
import java.util.Vector
import org.jetbrains.anko.startActivity

internal class MountNfcPathRunnable(private val activity: NetShareActivity, private val position: Int) : Runnable {
    override fun run() {
        // Position must lie inside this list, since Vector.get throws otherwise, and a missing
        // list does nothing.
        val list: Vector<NetSharerData>? = activity.workFolderListForIndex.get(activity.currentIndex)
        if (list != null) {
            val serverIp = list.get(position).serverIp
            val workPath = list.get(position).workPath
            val builder: StringBuilder = StringBuilder(serverIp)
            builder.append(":")
            builder.append(workPath)
            // Backslashes become slashes for the lookup, e.g. "nas" and "\export\media" give
            // "nas:/export/media". The mount call below receives the string before this
            // replacement.
            val mountPath = activity.nfsClient.getMountPoint(builder.toString().replace("\\", "/"))
            if ("ERROR" == mountPath) {
                when (activity.nfsClient.mount(builder.toString(), null)) {
                    Constant.MOUNT_NET_ERROR -> activity.mHandler.post(object : Runnable {
                        public override fun run() {
                            Toast.makeText(activity, App.AppContext.getString(R.string.toast_net_error), Toast.LENGTH_SHORT).show()
                        }


                    })
                    Constant.MOUNT_ERROR -> {
                        Log.e("cyb", "ERROR")
                        activity.mHandler.post(object : Runnable {
                            public override fun run() {
                                Toast.makeText(activity, App.AppContext.getString(R.string.toast_hint_unkown_error), Toast.LENGTH_SHORT).show()
                            }
                        })
                    }

                    Constant.MOUNT_SUCCESS -> {
                        Log.e("cyb", "SUCCESS")
                        // Success re-queries the mount point, and the extras mark the entry "nfs"
                        // with empty user and pass.
                        val currentMountPath = activity.nfsClient.getMountPoint(builder.toString().replace("\\", "/"))
                        Log.e("cyb", "currentMountPath=" + currentMountPath)
                        activity.startActivity<AddPathActivity>("mount_path" to currentMountPath, "type" to "nfs", "server" to serverIp, "folder" to workPath, "user" to "", "pass" to "")
                    }

                }
            } else {
                activity.startActivity<AddPathActivity>("mount_path" to mountPath, "type" to "nfs", "server" to serverIp, "folder" to workPath, "user" to "", "pass" to "")
                Log.e("cyb", "mountPath=" + mountPath)
            }
        }
    }
}
