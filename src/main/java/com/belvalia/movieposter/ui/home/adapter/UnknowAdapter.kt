/*
 * Shows MovieDBInfo entries as file rows, each with the same play icon and its file_name as the
 * title. Both focus hooks are empty, so a row looks the same focused or not.
 */
package com.belvalia.movieposter.ui.home.adapter

import android.view.View
import android.widget.ImageView

import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.view.MyTextView

import java.util.ArrayList

class UnknowAdapter(mDatas: ArrayList<MovieDBInfo>?) : BaseRvAdapter<MovieDBInfo>(mDatas) {
    override fun setData(view: View, data: MovieDBInfo?, position: Int) {
        view.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.file_play)
        // A null item throws a NullPointerException because of the !! on data.
        view.findViewById<MyTextView>(R.id.title).text = data!!.file_name
    }

    override fun getItemLayoutID(): Int {
        return R.layout.item_file_list
    }

    /**
     * Left empty, so focus changes do not restyle the row.
     */
    override fun setFocusData(view: View, data: MovieDBInfo?, position: Int) {

    }

    override fun setNoFocusData(view: View, data: MovieDBInfo?, position: Int) {

    }
}
