/*
 * Renders a list of sort-option labels in which only the row at mPosition shows the gou icon and a
 * direction arrow, and every other row hides both. The arrow image follows isUp, in white on
 * unfocused rows and in a dark style on focused ones. setCurreent stores the chosen row and
 * direction and then rebinds every row, so setData and the focus hooks always read the latest
 * values.
 */
package com.belvalia.movieposter.ui.home.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bin.baselibrary.ext.hide
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import com.belvalia.movieposter.view.MyTextView

import java.util.ArrayList

class SortAdapter(datas: ArrayList<String>) : BaseRvAdapter<String>(datas) {

    override fun getItemLayoutID(): Int {
        return R.layout.item_sort_list
    }

    override fun setData(view: View, data: String?, position: Int) {
        // The images are chosen from the view's current focus state, so a rebind after setCurreent
        // keeps a focused row in its focused look; in that branch the title colour and background
        // are left as setFocusData set them.
        if (!view.isFocused){
            view.findViewById<MyTextView>(R.id.title).setTextColor(Color.WHITE)

            if (isUp){
                view.findViewById<ImageView>(R.id.arrow).setImageResource(R.drawable.options_up_white)
            }else{
                view.findViewById<ImageView>(R.id.arrow).setImageResource(R.drawable.options_down_whitel)
            }
            view.findViewById<ImageView>(R.id.gou).setImageResource(R.drawable.setting_normal)
        }else{
            if (isUp){
                view.findViewById<ImageView>(R.id.arrow)!!.setImageResource(R.drawable.options_up_block)
            }else{
                view.findViewById<ImageView>(R.id.arrow)!!.setImageResource(R.drawable.options_down_block)
            }
            view.findViewById<ImageView>(R.id.gou)!!.setImageResource(R.drawable.setting_selected)
        }
        view.findViewById<MyTextView>(R.id.title).text = data
        // Example: after setCurreent(2, false), row 2 shows gou and the down arrow, while rows 0,
        // 1 and 3 hide both icons.
        if (position == mPosition){
            view.findViewById<ImageView>(R.id.gou).show()
            view.findViewById<ImageView>(R.id.arrow).show()
        }else{
            view.findViewById<ImageView>(R.id.gou).hide()
            view.findViewById<ImageView>(R.id.arrow).hide()
        }
    }

    /**
     * Applies the focused look: black title, focus background, the dark arrow matching isUp and
     * the selected gou image; it does not change visibility, so icons stay hidden on unselected
     * rows.
     */
    override fun setFocusData(view: View, data: String?, position: Int) {
        view.findViewById<MyTextView>(R.id.title)!!.setTextColor(Color.BLACK)
        view.findViewById<LinearLayout>(R.id.prantView)!!.setBackgroundResource(R.drawable.shape_button_focus_bg)

        if (isUp){
            view.findViewById<ImageView>(R.id.arrow)!!.setImageResource(R.drawable.options_up_block)
        }else{
            view.findViewById<ImageView>(R.id.arrow)!!.setImageResource(R.drawable.options_down_block)
        }

        view.findViewById<ImageView>(R.id.gou)!!.setImageResource(R.drawable.setting_selected)
    }

    /**
     * Mirrors setFocusData with a white title, transparent background, white arrow and normal gou
     * image.
     */
    override fun setNoFocusData(view: View, data: String?, position: Int) {
        view.findViewById<MyTextView>(R.id.title)!!.setTextColor(Color.WHITE)
        view.findViewById<LinearLayout>(R.id.prantView)!!.setBackgroundResource(R.color.transparent)

        if (isUp){
            view.findViewById<ImageView>(R.id.arrow)!!.setImageResource(R.drawable.options_up_white)
        }else{
            view.findViewById<ImageView>(R.id.arrow)!!.setImageResource(R.drawable.options_down_whitel)
        }

        view.findViewById<ImageView>(R.id.gou)!!.setImageResource(R.drawable.setting_normal)
    }

    /**
     * Index of the marked row; it starts at 0, so the first row is marked before any setCurreent
     * call.
     */
    private var mPosition:Int = 0
    /**
     * True selects the up-arrow images and false the down-arrow images.
     */
    private var isUp:Boolean = true

    /**
     * notifyDataSetChanged is needed because the old and new marked rows both change, and so does
     * the arrow direction.
     */
    fun setCurreent(position:Int,isUp:Boolean){
        mPosition = position
        this.isUp = isUp
        notifyDataSetChanged()
    }
}
