/*
 * Lists location names and marks those whose isKeep flag is true with a selection icon. The title
 * is white unless the row has focus; focus turns it black and sets the title's enabled state.
 */
package com.belvalia.movieposter.ui.home.adapter

import android.graphics.Color
import android.view.View
import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import com.belvalia.movieposter.ui.home.TypeData
import kotlinx.android.synthetic.main.item_navigation_location.view.*
import org.jetbrains.anko.textColor

class LocationNVAdapter(datas: ArrayList<TypeData<String, Boolean>>) :
    BaseRvAdapter<TypeData<String, Boolean>>(datas) {
    override fun getItemLayoutID(): Int {
        return R.layout.item_navigation_location
    }

    override fun setData(view: View, data: TypeData<String, Boolean>?, position: Int) {
        // Only an unfocused row is forced to white, so a focused row keeps the black color from
        // setFocusData when it is rebound.
        if (!view.isFocused) {
            view.title.textColor = Color.WHITE
        }
        view.title.text = data?.name
        // A null item throws here, so the list must not hold nulls.
        if (data!!.isKeep) {
            view.icon.show()
            view.icon.setImageResource(R.mipmap.navigation_select)
        } else {
            view.icon.remove()
        }
    }

    override fun setFocusData(view: View, data: TypeData<String, Boolean>?, position: Int) {
        view.title.textColor = view.title.context.resources.getColor(R.color.c_000000)
        // The title's enabled state follows focus: true when focused, false otherwise.
        view.title.isEnabled = true
    }

    override fun setNoFocusData(view: View, data: TypeData<String, Boolean>?, position: Int) {
        view.title.textColor = Color.WHITE
        view.title.isEnabled = false
    }
}
