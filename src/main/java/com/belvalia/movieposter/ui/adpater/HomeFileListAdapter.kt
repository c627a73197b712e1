/*
 * Shows a nullable list of File objects as rows, each with a name and a selector icon. While the
 * list is null or empty, getCount returns 0 and getItem returns null. setNewData installs a
 * non-null list and refreshes.
 */
package com.belvalia.movieposter.ui.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.belvalia.movieposter.R
import com.belvalia.movieposter.view.MyTextView
import java.io.File

class HomeFileListAdapter constructor(val context: Context, private var files: ArrayList<File>?) :
    BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (view == null)
            view = View.inflate(context, R.layout.item_home_list, null)
        val title = view!!.findViewById<MyTextView>(R.id.title)
        // The !! relies on the view asking only for positions below getCount, which is 0 while
        // files is null.
        val info = files!![position]
        title.text = info.name
        val icon = view.findViewById<ImageView>(R.id.icon)
        icon.setImageResource(R.drawable.selector_file_icon)
        return view
    }

    override fun getItem(index: Int): Any? {
        return if (files != null && files!!.size > 0) files!![index] else null
    }

    override fun getItemId(index: Int): Long {
        return index.toLong()
    }

    override fun getCount(): Int {
        return if (files != null && files!!.size > 0) files!!.size else 0
    }

    fun setNewData(newFileList: ArrayList<File>) {
        this.files = newFileList
        notifyDataSetChanged()
    }
}
