/*
 * Builds grid tiles from layout_moview_list_item with a focus zoom effect. Each bind sets the
 * title to a fixed literal followed by the position and loads the belvalia_bg mipmap into the icon
 * through Glide. getItem returns the MovieData at an index.
 */
package com.belvalia.movieposter.ui.adpater

import android.content.Context
import android.support.v4.view.ViewCompat
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.belvalia.movieposter.R
import com.belvalia.movieposter.data.MovieData
import com.belvalia.movieposter.view.MyTextView

class GridViewAdapter constructor(val context: Context, private var files: ArrayList<MovieData>) :
    BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (view == null)
            view = View.inflate(context, R.layout.layout_moview_list_item, null)
        // The listener is set again on every bind, replacing the old one, and it animates the
        // whole row view, not just the item layout.
        view!!.findViewById<RelativeLayout>(R.id.item).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // A 200 pixel tile shows 240 pixels wide while focused, and losing focus
                    // restores scale 1.0.
                    ViewCompat.animate(view).scaleX(1.2f)
                        .scaleY(1.2f).translationZ(1.2f).start()
                } else {
                    ViewCompat.animate(view).scaleX(1.0f)
                        .scaleY(1.0f).translationZ(1.0f).start()
                }
            }

        // Any exception in the lookups or the Glide call is dropped, and the row is still
        // returned.
        try {
            val movieName = view!!.findViewById<MyTextView>(R.id.movieName)
            movieName.text = "测试$position"

            val request = Glide.with(context).load(R.mipmap.belvalia_bg)
            val icon = view!!.findViewById<ImageView>(R.id.movieIcon)
            request.into(icon)
        } catch (e: Exception) {
        }
        return view!!
    }

    override fun getItem(index: Int): Any {
        return files[index]
    }

    override fun getItemId(index: Int): Long {
        return index.toLong()
    }

    override fun getCount(): Int {
        // The count follows files, so getItem(index) stays inside the list.
        return files.size
    }
}
