/*
 * Shows a list of File objects as folder rows, each with the file's name and the same folder icon.
 * setNewData swaps in the given list itself and asks the view to redraw.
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

class AddPathAdapter constructor(val context: Context, private var files: ArrayList<File>) :
    BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        // A recycled row is reused as it is, and only its title and icon are reset.
        if (view == null)
            view = View.inflate(context, R.layout.item_add_list, null)
        val title = view!!.findViewById<MyTextView>(R.id.title)
        val info = files[position]
        title.text = info.name
        val icon = view.findViewById<ImageView>(R.id.icon)
        icon.setImageResource(R.mipmap.file_folder)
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

    fun setNewData(newFileList: ArrayList<File>) {
        this.files = newFileList
        notifyDataSetChanged()
    }
}
