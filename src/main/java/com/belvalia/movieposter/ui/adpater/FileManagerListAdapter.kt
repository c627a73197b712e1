/*
 * Lists MountDBInfo entries, showing each entry's name and path in an item_net_share_list row. On
 * every bind the row's icon view is passed to the remove extension. setNewData swaps the list and
 * notifies observers.
 */
package com.belvalia.movieposter.ui.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.bin.baselibrary.ext.remove
import com.belvalia.movieposter.R
import com.belvalia.movieposter.db.MountDBInfo
import com.belvalia.movieposter.view.MyTextView

class FileManagerListAdapter constructor(val context: Context, private var smbList: ArrayList<MountDBInfo>) :
    BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (view == null)
            view = View.inflate(context, R.layout.item_net_share_list, null)
        val title = view!!.findViewById<MyTextView>(R.id.title)
        val info = smbList[position]
        title.text = info.name
        val path = view.findViewById<MyTextView>(R.id.path)
        path.text = info.path
        val icon = view.findViewById<ImageView>(R.id.icon)
        // This runs on each bind, not only on inflation, so recycled rows get the same treatment
        // as new ones.
        icon.remove()
        return view
    }

    override fun getItem(index: Int): Any {
        return smbList[index]
    }

    override fun getItemId(index: Int): Long {
        return index.toLong()
    }

    override fun getCount(): Int {
        return smbList.size
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so the view redraws with the new
     * count.
     */
    fun setNewData(newServerList: ArrayList<MountDBInfo>) {
        this.smbList = newServerList
        notifyDataSetChanged()
    }
}
