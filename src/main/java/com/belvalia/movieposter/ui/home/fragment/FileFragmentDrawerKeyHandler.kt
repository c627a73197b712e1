/*
 * Handles remote key presses while the side drawer may be open. On key-down, BACK or right closes
 * an open drawer and returns focus to the file list, and left is always consumed. When the drawer
 * is closed, BACK and right fall through to false, so the view system still handles them.
 */
package com.belvalia.movieposter.ui.home.fragment

import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import com.belvalia.movieposter.R
import com.belvalia.movieposter.view.MyRecyclerView

internal class FileFragmentDrawerKeyHandler(val fragment: FileFragment) : Function3<View?, Int, KeyEvent, Boolean> {

    override fun invoke(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (fragment.view!!.findViewById<DrawerLayout>(R.id.drawerRoot).isDrawerOpen(Gravity.LEFT)) {
                        fragment.view!!.findViewById<DrawerLayout>(R.id.drawerRoot).closeDrawer(Gravity.LEFT)
                        // Posted so that focusing the row at fileListCurrentPosition runs after
                        // this key event, once the drawer has started closing.
                        fragment.view!!.findViewById<MyRecyclerView>(R.id.fileRv).post(FocusFileListRunnable(this))
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> return true
            }
        }
        return false
    }
}
