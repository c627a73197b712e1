/*
 * Binds navigation entries, each a name with a Boolean flag, to rows that show the name and, for
 * entries whose isKeep is true, a selection icon. Focus changes switch the title between black
 * enabled text and white disabled text.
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

import org.jetbrains.anko.textColor

class RegionNVAdapter(datas: ArrayList<TypeData<String, Boolean>>) : BaseRvAdapter<TypeData<String, Boolean>>(datas) {

    override fun setData(view: View, data: TypeData<String, Boolean>?, position: Int) {
        // Only unfocused rows are reset to white here, so rebinding the focused row keeps the
        // black text set by setFocusData.
        if (!view.isFocused) {
            view.findViewById<MyTextView>(R.id.title).textColor = Color.WHITE
        }
        view.findViewById<MyTextView>(R.id.title).text = data?.name

        // From here data must be non-null. The icon is removed for entries that are not kept, so a
        // recycled row does not keep an earlier row's icon.
        if (data!!.isKeep) {
            view.findViewById<ImageView>(R.id.icon).show()
            view.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.navigation_select)
        } else {
            view.findViewById<ImageView>(R.id.icon).remove()
        }
    }

    override fun setFocusData(view: View, data: TypeData<String, Boolean>?, position: Int) {
        view.findViewById<MyTextView>(R.id.title).textColor = mContext.resources.getColor(R.color.c_000000)
        // isEnabled follows focus: true while focused, false after setNoFocusData.
        view.findViewById<MyTextView>(R.id.title).isEnabled = true
    }

    override fun setNoFocusData(view: View, data: TypeData<String, Boolean>?, position: Int) {
        view.findViewById<MyTextView>(R.id.title).textColor = Color.WHITE
        view.findViewById<MyTextView>(R.id.title).isEnabled = false
    }

    override fun getItemLayoutID() = R.layout.item_navigation_edit
}
