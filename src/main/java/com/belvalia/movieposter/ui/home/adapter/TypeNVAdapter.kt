/*
 * Lists navigation entries as TypeData items, showing each name as the title and an icon only when
 * isKeep is true. On focus the title turns black and enabled. Off focus it turns white and
 * disabled.
 */
package com.belvalia.movieposter.ui.home.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import com.belvalia.movieposter.ui.home.TypeData
import com.belvalia.movieposter.view.MyTextView

import java.util.ArrayList

class TypeNVAdapter(datas: ArrayList<TypeData<String, Boolean>>) : BaseRvAdapter<TypeData<String, Boolean>>(datas) {
    override fun getItemLayoutID(): Int {
        return R.layout.item_navigation_edit
    }

    override fun setData(view: View, data: TypeData<String, Boolean>?, position: Int) {
        // Only unfocused rows are reset to white, so a focused row keeps its focus colour when
        // rebound.
        if (!view.isFocused){
            view.findViewById<MyTextView>(R.id.title).setTextColor(Color.WHITE)
        }
        view.findViewById<MyTextView>(R.id.title)!!.text = data?.name
        // Both the item and its isKeep must be non-null; a null for either throws a
        // NullPointerException here.
        if (data!!.isKeep!!){
            view.findViewById<ImageView>(R.id.icon).show()
            view.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.navigation_select)
        }else{
            // Non-kept rows call remove rather than hide on the icon.
            view.findViewById<ImageView>(R.id.icon).remove()
        }

    }

    override fun setFocusData(view: View, data: TypeData<String, Boolean>?, position: Int) {
        view.findViewById<MyTextView>(R.id.title).setTextColor(view.resources.getColor(R.color.c_000000))
        view.findViewById<MyTextView>(R.id.title).isEnabled = true
    }

    override fun setNoFocusData(view: View, data: TypeData<String, Boolean>?, position: Int) {
        view.findViewById<MyTextView>(R.id.title).setTextColor(Color.WHITE)
        view.findViewById<MyTextView>(R.id.title).isEnabled = false
    }
}
