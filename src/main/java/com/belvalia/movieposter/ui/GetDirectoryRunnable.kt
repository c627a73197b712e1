/*
 * Lists the visible subdirectories under a mount path as a new level of the share list. Each
 * folder becomes an entry with its name, parent path and share type, and a '...' entry goes first.
 * The list is stored at the next workFolderListForIndex slot, and the adapter update is posted
 * through mHandler.
 */
package com.belvalia.movieposter.ui

import com.belvalia.movieposter.data.NetSharerData
import java.io.File
import java.util.Vector

internal class GetDirectoryRunnable(private val activity: NetShareActivity, private val mountPath: String, private val type: Int) : Runnable {

    override fun run() {
        val file = File(mountPath)
        // Nothing is stored, and currentIndex stays put, when the path is not a readable directory
        // or lists nothing. A listing of only files or hidden folders still yields a list holding
        // just '...'.
        if (file.isDirectory) {
            if (file.canRead()) {
                val files = file.listFiles()
                val list = Vector<NetSharerData>()
                if (files != null && files.isNotEmpty()) {
                    val count = files.size
                    for (index in 0 until count) {
                        val f = files[index]
                        if (f.isDirectory) {
                            val name = f.name
                            // Hidden folders are skipped
                            if (!name.startsWith(".")) {
                                val data = NetSharerData()
                                data.serverName = f.name
                                data.parentPath = mountPath
                                data.type = type
                                list.add(data)
                            }
                        }
                    }
                    // Placeholder entry kept at the top of the folder list
                    val data = NetSharerData()
                    data.serverName = "..."
                    list.add(0, data)
                    // The index moves forward before the store, so from index 2 the new list is
                    // kept at 3.
                    activity.currentIndex = activity.currentIndex + 1
                    activity.workFolderListForIndex[activity.currentIndex] = list


                    // The adapter is changed only inside the posted Runnable, so the update runs
                    // on the thread that mHandler serves.
                    object : Runnable {
                        public override fun run() {
                            activity.mNetShareListAdapter.setNewData(list)
                            activity.mNetShareListAdapter.showFolder(true)
                        }
                    }.also { activity.mHandler.post(it) }
                }
            }
        }

    }
}
