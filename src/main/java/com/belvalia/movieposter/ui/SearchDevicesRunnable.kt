/*
 * Starts SMB discovery on the activity and reads the workgroup string from its nfsClient. Each
 * parsed entry becomes a NetSharerData that is appended to workFolderList. The list is then stored
 * under index 0 in workFolderListForIndex. UI work is posted to mHandler: it hides the loading
 * indicator, creates or refreshes the list adapter, restores the scroll position, and clears
 * isLoading.
 */
package com.belvalia.movieposter.ui

import android.widget.ListView
import com.belvalia.movieposter.R
import com.belvalia.movieposter.data.NetSharerData
import com.belvalia.movieposter.ui.adpater.NetShareListAdapter
import com.wang.avi.AVLoadingIndicatorView

internal class SearchDevicesRunnable(private val activity: NetShareActivity) : Runnable {

    override fun run() {
        activity.startSmbDisconvery(activity)

        val result= activity.nfsClient.workgroups
        // "error" in any letter case means no entries are parsed, but the UI update below still
        // runs with whatever workFolderList already holds.
        if ("error" != result.toLowerCase()) {

            // 解析出各个设备 解析格式为 name:details
            val works = result.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            for (work in works) {
                val data = NetSharerData()

                val pieces = work.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val nickName = pieces[0].trim { it <= ' ' }

                // This keeps the text after the last backslash, so "WG\PC1" gives "PC1". With no
                // backslash, lastIndexOf returns -1 and the whole trimmed name is kept.
                data.nickName = nickName.substring(nickName.lastIndexOf("\\") + 1, nickName.length)
                data.serverName = nickName.substring(nickName.lastIndexOf("\\") + 1, nickName.length)
                data.type = 2

                // 解析出详细信息
                if (pieces.size == 2) {
                    data.infos = pieces[1].trim()
                } else if (pieces.size == 1) {
                    data.infos = "No Details"
                }

                // 添加到列表中
                activity.workFolderList.add(data)
            }
        }

        // Resetting currentIndex to 0 means the list is stored as the top-level entry of
        // workFolderListForIndex.
        activity.currentIndex = 0
        activity.workFolderListForIndex.put(activity.currentIndex, activity.workFolderList)
        activity.mHandler.post(object : Runnable {
            override fun run() {
                val loadingRight = activity.findViewById(R.id.loadingRight) as AVLoadingIndicatorView?
                loadingRight?.hide()
                if (activity.isNetShareListAdapterInitialized) {
                    activity.mNetShareListAdapter.setNewData(activity.workFolderList)
                } else {
                    activity. mNetShareListAdapter =
                            NetShareListAdapter(activity, activity.workFolderList)
                    val listView = activity.findViewById(R.id.netShareList)as ListView
                    listView.adapter = activity. mNetShareListAdapter
                }

                (activity.findViewById(R.id.netShareList)as ListView).post {
                    (activity.findViewById(R.id.netShareList)as ListView).setSelection(activity. currentPosition)
                }

                activity.isLoading = false
            }
        })


    }
}
