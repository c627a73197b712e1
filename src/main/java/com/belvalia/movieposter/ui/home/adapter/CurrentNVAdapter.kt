/*
 * Binds a navigation list whose first three entries are locked and whose other entries can be
 * moved in edit mode. setData resets each row to its resting look: dark background, white title, a
 * lock icon on positions 0 to 2, hidden arrows, and scale and elevation at 1. setFocusData turns
 * the row white with a black title and, only while the edit flag is set, shows move arrows and
 * enlarges it; setNoFocusData undoes both. The edit flag is shared by all rows, but isEdit
 * refreshes only the row at the index it is given.
 */
package com.belvalia.movieposter.ui.home.adapter

import android.graphics.Color
import android.support.annotation.RequiresApi
import android.support.v4.view.ViewCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bin.baselibrary.ext.hide
import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import com.belvalia.movieposter.ui.home.TypeCurrentData
import com.belvalia.movieposter.view.AlwaysMarqueeTextView

import org.jetbrains.anko.textColor

class CurrentNVAdapter(private val datas: ArrayList<TypeCurrentData<String, String>>) : BaseRvAdapter<TypeCurrentData<String, String>>(datas) {
    /**
     * Read by setFocusData on every focus change and changed only through isEdit.
     */
    private var isEdit = false
    private var selectPosition = -1
    override fun setData(view: View, data: TypeCurrentData<String, String>?, position: Int) {
        // The icon is removed first so that a recycled view from a locked row does not carry its
        // lock onto a movable row.
        view.findViewById<ImageView>(R.id.icon).remove()
        // The first three entries are locked and cannot take focus
        when (position) {
            0 -> {
                view.isFocusable = false
                view.findViewById<ImageView>(R.id.icon).show()
                view.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.navigation_lock)
            }
            1 -> {
                view.isFocusable = false
                view.findViewById<ImageView>(R.id.icon).show()
                view.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.navigation_lock)
            }
            2 -> {
                view.isFocusable = false
                view.findViewById<ImageView>(R.id.icon).show()
                view.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.navigation_lock)
            }
            else -> {
                // Set back explicitly because a recycled view may come from a locked row that had
                // focus turned off.
                view.isFocusable = true
            }
        }
        view.findViewById<RelativeLayout>(R.id.tvRoot).setBackgroundResource(R.drawable.shape_rectangle_10_c_443a45)
        view.findViewById<AlwaysMarqueeTextView>(R.id.title).textColor = Color.WHITE
        view.findViewById<AlwaysMarqueeTextView>(R.id.title).text = data?.name
        view.findViewById<ImageView>(R.id.ivLeft).hide()
        view.findViewById<ImageView>(R.id.ivRight).hide()
        // The first row's left arrow and the last row's right arrow are taken out with remove
        // rather than hide; with a single item, position 0 is also the last, but only the left
        // arrow is removed because the else-if is never reached.
        if (position == 0) {
            view.findViewById<ImageView>(R.id.ivLeft).remove()
        } else if (position == datas.size - 1) {
            view.findViewById<ImageView>(R.id.ivRight).remove()
        }
        view.scaleX = 1f
        view.scaleY = 1f
        view.translationZ = 1.0f
    }

    @RequiresApi(26)
    override fun setFocusData(view: View, data: TypeCurrentData<String, String>?, position: Int) {
        // Arrows and the 1.2 scale only appear in edit mode. Position 3 is the first movable item,
        // so it only offers a right arrow (none when it is also the last), and the last item only a
        // left one.
        if (isEdit) {
            // With six items, position 3 shows only the right arrow, position 4 shows both and
            // position 5 shows only the left.
            if (position == 3) {
                if (position < datas.size - 1) view.findViewById<ImageView>(R.id.ivRight).show()
            } else if (position == datas.size - 1)
                view.findViewById<ImageView>(R.id.ivLeft).show()
            else {
                view.findViewById<ImageView>(R.id.ivLeft).show()
                view.findViewById<ImageView>(R.id.ivRight).show()
            }
            ViewCompat.animate(view).scaleX(1.2f).translationZ(1.2f).scaleY(1.2f).setDuration(200)
                .start()
        } else {
            // Outside edit mode the animation still runs to 1.0, so a row that was enlarged while
            // editing shrinks back the next time it gains focus.
            ViewCompat.animate(view).scaleX(1.0f).translationZ(1.0f).scaleY(1.0f)
                .setDuration(200).start()
        }
        view.findViewById<RelativeLayout>(R.id.tvRoot)
            .setBackgroundResource(R.drawable.shape_rectangle_10_c_ffffff)
        view.findViewById<AlwaysMarqueeTextView>(R.id.title).textColor = mContext.resources.getColor(R.color.c_000000)
    }

    fun setCurrentDataPosition(position: Int) {
        selectPosition = position
        // Refreshes the whole list, not just the old and new positions.
        notifyDataSetChanged()
    }

    fun isEdit(isEdit: Boolean, index: Int) {
        this.isEdit = isEdit
        // Only the row at index is refreshed; other rows keep the arrows and scale they showed
        // before the flag changed.
        notifyItemChanged(index)
    }

    @RequiresApi(26)
    override fun setNoFocusData(view: View, data: TypeCurrentData<String, String>?, position: Int) {
        view.findViewById<RelativeLayout>(R.id.tvRoot)
            .setBackgroundResource(R.drawable.shape_rectangle_10_c_443a45)
        // Hides any arrows that setFocusData showed in edit mode, then removes the outer arrow of
        // the first and last rows again, matching setData.
        ViewCompat.animate(view).scaleX(1.0f).translationZ(1.0f).scaleY(1.0f).setDuration(200)
            .start()
        view.findViewById<AlwaysMarqueeTextView>(R.id.title).textColor = Color.WHITE
        view.findViewById<ImageView>(R.id.ivLeft).hide()
        view.findViewById<ImageView>(R.id.ivRight).hide()
        if (position == 0) {
            view.findViewById<ImageView>(R.id.ivLeft).remove()
        } else if (position == datas.size - 1) {
            view.findViewById<ImageView>(R.id.ivRight).remove()
        }
    }

    override fun getItemLayoutID(): Int {
        return R.layout.item_navigation_current
    }

    /**
     * Both getters return the list the adapter was built with, not a copy, so a caller that
     * changes it changes what the adapter shows once it is notified.
     */
    fun getCurrentDatas(): ArrayList<TypeCurrentData<String, String>> {
        return datas
    }

    fun getDatas(): ArrayList<TypeCurrentData<String, String>> {
        return datas
    }
}
