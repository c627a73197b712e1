/*
 * Shows each file-info string as the title of an item_file_info row. Both focus hooks are empty,
 * so focus changes leave the row's look unchanged.
 */
package com.belvalia.movieposter.ui.detail.adapter

import android.view.View
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import kotlinx.android.synthetic.main.item_file_info.view.*

class FileInfoAdapter(datas: ArrayList<String>) : BaseRvAdapter<String>(datas){
    override fun getItemLayoutID(): Int  = R.layout.item_file_info

    override fun setData(view: View, data: String?, position: Int) {
        view.tvTitle.text = data
    }

    override fun setFocusData(view: View, data: String?, position: Int) {

    }

    override fun setNoFocusData(view: View, data: String?, position: Int) {

    }
}
