/*
 * Binds each entry of a bottom dialog list: the title text plus an icon picked by position 0 to 5,
 * which has a normal and a focused variant. setData and setNoFocusData draw the same resting look,
 * a white title and the normal icon, while setFocusData swaps in the focused icon, a black title
 * and a 1.2 scale. setNoFocusData also animates the scale back to 1.0, so the two focus hooks undo
 * each other. The row layout comes from getItemLayoutID.
 */
package com.belvalia.movieposter.ui.home.adapter

import android.view.View
import android.widget.ImageView

import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import com.belvalia.movieposter.view.MyTextView

/**
 * Titles go straight to the base adapter, and icons are chosen by position rather than by title,
 * so the order of titles must match the icon table in each method.
 */
class BottomDialogAdapter(titles: ArrayList<String>) : BaseRvAdapter<String>(titles) {

    override fun setData(view: View, data: String?, position: Int) {
        view.let {
            val title = it.findViewById<MyTextView>(R.id.title)
            title.text = data
            // Positions past 5 match no branch, so the icon keeps whatever it last showed on a
            // recycled view.
            when (position) {
                0 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.search_bottom_normal)
                1 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.paixu_bottom_normal)
                2 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.saixuan_bottom_normal)
                3 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.refresh_bottom_normal)
                4 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.add_normal)
                5 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.set_bottom_normal)
            }
            it.findViewById<MyTextView>(R.id.title)
                .setTextColor(mContext.resources.getColor(R.color.c_ffffff))
        }
    }

    override fun setFocusData(view: View, data: String?, position: Int) {
        view.let {
            // The animation starts from the view's current scale, so focus lost mid-animation
            // makes setNoFocusData run from wherever this one stopped back to 1.0 over another 200
            // ms.
            it.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).start()
            when (position) {
                0 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.search_bottom_focus)
                1 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.paixu_bottom_focus)
                2 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.saixuan_bottom_focus)
                3 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.refresh_bottom_focus)
                4 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.add_focus)
                5 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.set_bottom_focus)
            }
            it.findViewById<MyTextView>(R.id.title)
                .setTextColor(mContext.resources.getColor(R.color.c_000000))
        }
    }

    override fun setNoFocusData(view: View, data: String?, position: Int) {
        view.let {
            it.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
            // This table repeats the one in setData, so leaving focus restores exactly the resting
            // icon; adding or reordering an entry means editing all three tables.
            when (position) {
                0 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.search_bottom_normal)
                1 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.paixu_bottom_normal)
                2 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.saixuan_bottom_normal)
                3 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.refresh_bottom_normal)
                4 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.add_normal)
                5 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.set_bottom_normal)
            }
            it.findViewById<MyTextView>(R.id.title)
                .setTextColor(mContext.resources.getColor(R.color.c_ffffff))
        }
    }

    override fun getItemLayoutID(): Int {
        return R.layout.item_bottom_dialog
    }
}
