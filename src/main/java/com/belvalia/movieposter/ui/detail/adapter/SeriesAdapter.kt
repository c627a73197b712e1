/*
 * Turns a list of MovieDBInfo entries into numbered counters. setData shows position+1 on a dark
 * rounded background with white text, setFocusData swaps to a white background with black text,
 * and setNoFocusData restores the dark style set by setData.
 */
package com.belvalia.movieposter.ui.detail.adapter

import android.graphics.Color
import android.view.View
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import com.belvalia.movieposter.db.MovieDBInfo
import kotlinx.android.synthetic.main.item_series_list.view.*
import org.jetbrains.anko.textColor

class SeriesAdapter(val datas: ArrayList<MovieDBInfo>) : BaseRvAdapter<MovieDBInfo>(datas) {
    override fun getItemLayoutID(): Int = R.layout.item_series_list

    override fun setData(view: View, data: MovieDBInfo?, position: Int) {
        // The item's own fields are not read here; the label is the 1-based position, so index 0
        // shows "1".
        view.count.text = "${position+1}"
        view.count.background = mContext.resources.getDrawable(R.drawable.shape_rectangle_10_c_443a45)
        view.count.textColor = Color.WHITE
    }

    override fun setFocusData(view: View, data: MovieDBInfo?, position: Int) {
        view.count.background = mContext.resources.getDrawable(R.drawable.shape_rectangle_10_c_ffffff)
        view.count.textColor = Color.BLACK
    }

    override fun setNoFocusData(view: View, data: MovieDBInfo?, position: Int) {
        view.count.background = mContext.resources.getDrawable(R.drawable.shape_rectangle_10_c_443a45)
        view.count.textColor = Color.WHITE
    }
}
