/*
 * Adapts a list of strings to rows of item_detail_list. No method here replaces the list, so the
 * rows always come from the list passed to the constructor.
 */
package com.belvalia.movieposter.ui.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.belvalia.movieposter.R
import com.belvalia.movieposter.view.MyTextView

class DetailAdapter constructor(val context: Context, private var files: ArrayList<String>) :
    BaseAdapter() {

    /**
     * Each row shows the string at that position as it is.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (view == null)
            view = View.inflate(context, R.layout.item_detail_list, null)
        val title = view!!.findViewById<MyTextView>(R.id.title)
        val info = files[position]
        title.text = info
        return view
    }

    override fun getItem(index: Int): Any {
        return files[index]
    }

    /**
     * The id is just the position, so an id names a row slot rather than a particular string.
     */
    override fun getItemId(index: Int): Long {
        return index.toLong()
    }

    override fun getCount(): Int {
        return files.size
    }
}
