/*
 * Key listener for the edit entry of the inline menu: it traps left and right, passes up and down
 * on, and on back closes the menu and returns focus and scroll to the poster.
 */
package com.belvalia.movieposter.ui.home.fragment

import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import com.bin.baselibrary.ext.remove
import com.belvalia.movieposter.R
import com.belvalia.movieposter.view.MyRecyclerView

class EditKeyListener(private val parent: MenuShowHandler, private val itemView: View,
                      private val position: Int) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        var handled = false
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    handled = true
                }

                KeyEvent.KEYCODE_BACK -> {
                    // The menu root is removed from the item view before the item takes focus
                    // back, and the grid scrolls to the stored position so the item stays visible.
                    itemView.findViewById<LinearLayout>(R.id.menuRoot).remove()
                    itemView.requestFocus()
                    parent.fragment.view!!.findViewById<MyRecyclerView>(R.id.posterRv)
                            .scrollToPosition(position)
                    handled = true
                }
            }
        }
        return handled
    }

}
