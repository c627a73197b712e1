/*
 * Binds a file browser list in which each row shows a file's name and an icon. Row 0 always gets a
 * back icon, whatever file it holds. Other rows get a play icon for plain files and for folders
 * that hold a disc-style structure, and a folder icon for any other folder. Focus changes leave
 * the rows untouched.
 */
package com.belvalia.movieposter.ui.home.adapter

import android.view.View
import android.widget.ImageView

import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import com.belvalia.movieposter.view.MyTextView

import java.io.File

class FileListAdapter(datas: ArrayList<File>?) : BaseRvAdapter<File>(datas) {
    override fun setData(view: View, data: File?, position: Int) {
        // A null entry leaves the recycled row's old name and icon in place.
        if (data != null) {
            view.findViewById<MyTextView>(R.id.title).text = data.name
            if (position != 0) {
                if (data.isDirectory) {
                    if (isMovie(data.absolutePath)) {
                        view.findViewById<ImageView>(R.id.icon)
                            .setImageResource(R.drawable.file_play)
                    } else {
                        view.findViewById<ImageView>(R.id.icon)
                            .setImageResource(R.drawable.selector_file_icon)
                    }
                } else {
                    view.findViewById<ImageView>(R.id.icon)
                        .setImageResource(R.drawable.file_play)
                }
            } else {
                view.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.back_normal)
            }
        }
    }

    override fun setFocusData(view: View, data: File?, position: Int) {
    }

    override fun setNoFocusData(view: View, data: File?, position: Int) {
    }

    // A folder counts as a movie when it holds a Blu-ray (BDMV) or DVD (VIDEO_TS) structure
    private fun isMovie(absolutePath: String): Boolean {
        // listFiles returns null when the path is not a readable directory, and that case falls
        // through to false; the folder is read from disk on every bind.
        File(absolutePath).listFiles()?.let {
            if (it.isNotEmpty()) {
                for (file in it) {
                    // Names are lower-cased before the comparison, so BDMV and bdmv both match,
                    // but the match counts only when the child is itself a directory.
                    if (file.isDirectory && file.name.toLowerCase() == "bdmv") {
                        return true
                    }
                    if (file.isDirectory && file.name.toLowerCase() == "video_ts") {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun getItemLayoutID(): Int {
        return R.layout.item_file_list
    }
}
