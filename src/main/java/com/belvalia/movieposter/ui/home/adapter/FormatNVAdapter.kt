/*
 * Binds a list of named entries that carry a kept flag, showing the title and, for kept entries
 * only, a select mark. Gaining focus turns the title black and enables it, and losing focus turns
 * it white and disables it.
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

import org.jetbrains.anko.textColor

class FormatNVAdapter(datas: ArrayList<TypeData<String, Boolean>>) : BaseRvAdapter<TypeData<String, Boolean>>(datas) {
    override fun setData(view: View, data: TypeData<String, Boolean>?, position: Int) {
        // The check lets a focused row that is bound again keep its black title instead of being
        // reset to white.
        if (!view.isFocused) {
            view.findViewById<MyTextView>(R.id.title).textColor = Color.WHITE
        }
        view.findViewById<MyTextView>(R.id.title).text = data?.name
        // A null entry throws here, even though the line above accepts null.
        if (data!!.isKeep){
            // show comes before setting the image because a recycled row may have had the icon
            // removed.
            view.findViewById<ImageView>(R.id.icon).show()
            view.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.navigation_select)
        }else{
            view.findViewById<ImageView>(R.id.icon).remove()
        }

    }

    override fun setFocusData(view: View, data: TypeData<String, Boolean>?, position: Int) {
        view.findViewById<MyTextView>(R.id.title).textColor = mContext.resources.getColor(R.color.c_000000)
        view.findViewById<MyTextView>(R.id.title).isEnabled = true
    }

    override fun setNoFocusData(view: View, data: TypeData<String, Boolean>?, position: Int) {
        view.findViewById<MyTextView>(R.id.title).textColor = Color.WHITE
        view.findViewById<MyTextView>(R.id.title).isEnabled = false
    }

    override fun getItemLayoutID(): Int {
        return R.layout.item_navigation_edit
    }
}
