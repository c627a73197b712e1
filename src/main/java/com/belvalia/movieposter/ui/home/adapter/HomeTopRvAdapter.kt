/*
 * Shows a fixed top bar of up to three icon entries (settings, download, and a third entry) whose
 * items carry no data. The adapter is built with a null list, so the row count comes only from
 * getItemCount, which reads the device model. Each row is drawn from its position alone: setData
 * and setNoFocusData use white text and normal icons, while setFocusData uses black text and focus
 * icons.
 */
package com.belvalia.movieposter.ui.home.adapter

import android.os.Build
import android.view.View
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import kotlinx.android.synthetic.main.item_navigation_top.view.*

/**
 * @Detail　这个是用来顶部导航
 */
class HomeTopRvAdapter :
    BaseRvAdapter<Unit>(null) {

    override fun getItemLayoutID() = R.layout.item_navigation_top

    // Binding always uses the unfocused look, even if the row currently has focus; focus changes
    // are then applied by the focus hooks.
    override fun setData(view: View, data: Unit?, position: Int) {

        setNormalShow(view, position)
    }

    // These models only show the settings entry
    override fun getItemCount(): Int {
        // Three matches the three positions handled in setNormalShow and setFocusShow.
        var count = 3
        when (Build.MODEL) {
            "BELVALIA_A5_EN", "BELVALIA_A5_C4_EN", "A5", "BELVALIA_A8_EN", "BELVALIA_A8_C4_EN", "BELVALIA_A10_EN", "BELVALIA_A10_RS232_EN",
            "BELVALIA_A10_II_EN", "BELVALIA_A10_II_RS232_EN", "BELVALIA_A11_EN", "BELVALIA_A11_RS232_EN", "BELVALIA_M15_EN", "BELVALIA_A12_EN",
            "BELVALIA_A13_EN", "BELVALIA_A13_RS232_EN", "BELVALIA_A15_EN", "BELVALIA_M10_EN", "BELVALIA_A3_EN", "A3", "BELVALIA_A7_EN",
            "BELVALIA_A8pro_EN", "BELVALIA_A8pro_RS232_EN", "BELVALIA_A5_II_EN", "BELVALIA_A10pro_EN", "BELVALIA_A10pro_RS232_EN",
            "BELVALIA_A3_CN", "BELVALIA_A7_CN", "BELVALIA_H8_CN", "BELVALIA_A9_III_CN", "BELVALIA_A9_III_RS232_CN" -> {
                // With a count of 1 only position 0 is created, so just the settings entry
                // appears.
                count = 1
            }
        }
        return count
    }

    override fun setFocusData(view: View, data: Unit?, position: Int) {
        setFocusShow(view, position)
    }

    override fun setNoFocusData(view: View, data: Unit?, position: Int) {
        setNormalShow(view, position)
    }

    // Position selects both the icon and the string resource: 0 is settings, 1 is download, 2 is
    // the third entry. Any other position leaves the row unchanged.
    private fun setNormalShow(root: View, position: Int) {
        when (position) {
            0 -> {
                root.icon.setImageResource(R.drawable.set_normal)
                root.iconTitle.show()
                root.iconTitle.setTextColor(root.context.resources.getColor(R.color.c_ffffff))
                root.iconTitle.text = root.context.getString(R.string.navigation_top_setting)
            }

            1 -> {
                root.icon.setImageResource(R.drawable.down_normal)
                root.iconTitle.show()
                root.iconTitle.setTextColor(root.context.resources.getColor(R.color.c_ffffff))
                root.iconTitle.text = root.context.getString(R.string.navigation_top_download)
            }
            2 -> {
                root.icon.setImageResource(R.drawable.five_normal)
                root.iconTitle.show()
                root.iconTitle.setTextColor(root.context.resources.getColor(R.color.c_ffffff))
                root.iconTitle.text = root.context.getString(R.string.navigation_top_five)
            }
        }
    }

    // Same position mapping as setNormalShow, but with the focus icons and black title text, so
    // the two methods must be kept in step when entries are added.
    private fun setFocusShow(root: View, position: Int) {
        when (position) {
            0 -> {
                root.icon.setImageResource(R.drawable.set_focus)
                root.iconTitle.show()
                root.iconTitle.setTextColor(root.context.resources.getColor(R.color.c_000000))
                root.iconTitle.text = root.context.getString(R.string.navigation_top_setting)
            }

            1 -> {
                root.icon.setImageResource(R.drawable.down_focus)
                root.iconTitle.show()
                root.iconTitle.setTextColor(root.context.resources.getColor(R.color.c_000000))
                root.iconTitle.text = root.context.getString(R.string.navigation_top_download)
            }

            2 -> {
                root.icon.setImageResource(R.drawable.five_focus)
                root.iconTitle.show()
                root.iconTitle.setTextColor(root.context.resources.getColor(R.color.c_000000))
                root.iconTitle.text = root.context.getString(R.string.navigation_top_five)
            }
        }
    }
}
