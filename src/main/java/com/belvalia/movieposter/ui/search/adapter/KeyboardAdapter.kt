package com.belvalia.movieposter.ui.search.adapter

import android.support.v4.view.ViewCompat
import android.view.View
import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import com.belvalia.movieposter.view.MyTextView

/**
 * The search screen's on-screen keyboard. Type 0 is the full keyboard (A..Z, 1..9, 0 in six
 * columns), type 1 the nine T9 keys 1..9, each with its letters under a line. The click data is
 * the key's label (the letter, or the T9 digit).
 */
class KeyboardAdapter : BaseRvAdapter<String>(null) {

    /**
     * 36 keys. position indexes this list directly, so the order is the on-screen order.
     */
    private val fullKeys = arrayListOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0")
    private val t9Keys = arrayListOf("1", "2", "3", "4", "5", "6", "7", "8", "9")
    // The letters each T9 key offers in its popup; key 1 carries the 0.
    private val t9Letters = arrayListOf("0", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ")

    private var type = 0
    // When false, a key that gains focus keeps its plain look: focus is being moved by code and
    // the key's popup covers it.
    private var isScale = true

    fun setType(type: Int) {
        this.type = type
        // Any type other than 0 shows the T9 keys.
        setDatas(if (type == 0) fullKeys else t9Keys)
    }

    fun setIsScale(isScale: Boolean) {
        this.isScale = isScale
    }

    override fun getItemLayoutID(): Int = R.layout.item_keyboard

    override fun setData(view: View, data: String?, position: Int) {
        view.findViewById<MyTextView>(R.id.tvNumber).text = data
        if (type == 0) {
            view.findViewById<MyTextView>(R.id.tvLetter).remove()
            view.findViewById<View>(R.id.viewLine).remove()
        } else {
            // t9Letters is read by position, so its order must match t9Keys. Position 0 is key 1.
            view.findViewById<MyTextView>(R.id.tvLetter).text = t9Letters[position]
            view.findViewById<MyTextView>(R.id.tvLetter).show()
            view.findViewById<View>(R.id.viewLine).show()
        }
        // Views are reused, so each bind either reapplies the focused look or resets to the plain
        // one.
        if (view.isFocused) {
            setFocusData(view, data, position)
        } else {
            view.setBackgroundResource(R.color.transparent)
            setKeyColor(view, R.color.c_ffffff)
        }
    }

    override fun setFocusData(view: View, data: String?, position: Int) {
        // When isScale is false, the whole focused look is skipped, not just the scale.
        if (!isScale) return
        view.setBackgroundResource(R.drawable.shape_rectangle_10_c_ffffff)
        setKeyColor(view, R.color.c_000000)
        // Scale and z of 1.2 raise the key above its neighbours. setNoFocusData returns both to 1.
        ViewCompat.animate(view).scaleX(1.2f).z(1.2f).scaleY(1.2f).setDuration(100).start()
    }

    override fun setNoFocusData(view: View, data: String?, position: Int) {
        view.setBackgroundResource(R.color.transparent)
        setKeyColor(view, R.color.c_ffffff)
        ViewCompat.animate(view).scaleX(1f).z(1f).scaleY(1f).setDuration(100).start()
    }

    private fun setKeyColor(view: View, color: Int) {
        val textColor = mContext.resources.getColor(color)
        view.findViewById<MyTextView>(R.id.tvNumber).setTextColor(textColor)
        view.findViewById<MyTextView>(R.id.tvLetter).setTextColor(textColor)
        // The underline takes the same color resource as the text.
        view.findViewById<View>(R.id.viewLine).setBackgroundResource(color)
    }
}
