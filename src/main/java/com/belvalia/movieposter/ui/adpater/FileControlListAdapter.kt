/*
 * Lists MountPathData entries by name in item_control_list rows. getItem returns the whole
 * MountPathData at a position, and setNewData replaces the backing list and refreshes.
 */
package com.belvalia.movieposter.ui.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.belvalia.movieposter.R
import com.belvalia.movieposter.data.MountPathData
import com.belvalia.movieposter.view.MyTextView

class FileControlListAdapter constructor(val context: Context, private var files: ArrayList<MountPathData>) :
    BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        // Inflation happens only when no recycled row is given; otherwise only the mControlTitle
        // text is rewritten.
        if (view == null)
            view = View.inflate(context, R.layout.item_control_list, null)
        val title = view!!.findViewById<MyTextView>(R.id.mControlTitle)
        val info = files[position]
        title.text = info.name
        return view
    }

    override fun getItem(index: Int): Any {
        return files[index]
    }

    override fun getItemId(index: Int): Long {
        return index.toLong()
    }

    override fun getCount(): Int {
        return files.size
    }

    /**
     * The new list is held by reference, so later changes the caller makes to it show after the
     * next refresh.
     */
    fun setNewData(newFileList: ArrayList<MountPathData>) {
        this.files = newFileList
        notifyDataSetChanged()
    }
}
