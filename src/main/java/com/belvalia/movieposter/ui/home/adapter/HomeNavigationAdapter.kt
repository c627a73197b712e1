/*
 * Binds a list of navigation labels to rows, giving the first row a search icon and the last row
 * an add icon, with a separate icon and text color for the focused row. The base adapter's
 * setData, setFocusData and setNoFocusData hooks each redraw the row from the position alone, so
 * no state is kept between calls.
 */
package com.belvalia.movieposter.ui.home.adapter

import android.view.View
import com.bin.baselibrary.ext.getColorEx
import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import kotlinx.android.synthetic.main.item_navigation_type_font.view.*

class HomeNavigationAdapter(val datas: ArrayList<String>) : BaseRvAdapter<String>(datas) {
    override fun getItemLayoutID(): Int {
        return R.layout.item_navigation_type_font
    }

    override fun setData(view: View, data: String?, position: Int) {
        // Every row starts with its icon cleared, so rows reused at middle positions don't keep an
        // icon from an end position.
        view.icon.remove()
        // The when takes the first match, so with one label position 0 is both first and last and
        // gets only the search icon.
        when (position) {
            0 -> {
                view.icon.show()
                view.icon.setImageResource(R.drawable.search_normal)
            }

            datas.size - 1 -> {
                view.icon.show()
                view.icon.setImageResource(R.drawable.add_noraml)
            }
        }
        view.title.text = data

        // White by default, but a row that already has focus keeps its focused black title when
        // its data is rebound.
        view.title.setTextColor(mContext.getColorEx(R.color.c_ffffff))
        if (view.isFocused) {
            view.title.setTextColor(mContext.getColorEx(R.color.c_000000))
        }
    }

    // Only the icon and text color change on focus; the title text set in setData stays as it is.
    override fun setFocusData(view: View, data: String?, position: Int) {
        view.icon.remove()
        when (position) {
            0 -> {
                view.icon.show()
                view.icon.setImageResource(R.drawable.search_focus)
            }

            datas.size - 1 -> {
                view.icon.show()
                view.icon.setImageResource(R.mipmap.add_focus)
            }
        }
        view.title.setTextColor(mContext.getColorEx(R.color.c_cc000000))
    }

    // Mirrors the unfocused branch of setData so losing focus gives the same look as a fresh bind.
    override fun setNoFocusData(view: View, data: String?, position: Int) {
        view.icon.remove()
        when (position) {
            0 -> {
                view.icon.show()
                view.icon.setImageResource(R.drawable.search_normal)
            }

            datas.size - 1 -> {
                view.icon.show()
                view.icon.setImageResource(R.drawable.add_noraml)
            }
        }
        view.title.setTextColor(mContext.getColorEx(R.color.c_ffffff))
    }
}
