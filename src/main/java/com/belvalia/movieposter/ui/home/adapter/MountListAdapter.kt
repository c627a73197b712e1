/*
 * Shows each stored mount entry by its name. Focus gets no special look because both focus hooks
 * are empty.
 */
package com.belvalia.movieposter.ui.home.adapter

import android.view.View
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import com.belvalia.movieposter.db.MountDBInfo
import kotlinx.android.synthetic.main.item_mount_list.view.*

class MountListAdapter(datas: ArrayList<MountDBInfo>?) :
    BaseRvAdapter<MountDBInfo>(datas) {
    override fun getItemLayoutID(): Int {
        return R.layout.item_mount_list
    }

    override fun setData(view: View, data: MountDBInfo?, position: Int) {
        // A null item throws here, so the list must not hold nulls.
        view.title.text = data!!.name
    }

    // Left empty, so a focused row looks the same as an unfocused one.
    override fun setFocusData(view: View, data: MountDBInfo?, position: Int) {
    }

    override fun setNoFocusData(view: View, data: MountDBInfo?, position: Int) {
    }
}
