/*
 * Handles remote-control keys for the AllPosterFragment poster grid as a function of view, key
 * code and event that returns whether the key was consumed. Key-down events handle back, blocking
 * at the grid edges and opening the menu. The two LongRef holders keep their values between calls:
 * pressing up in the first row records downStartTime, every key release records upStartTime, and a
 * gap under 200 ms counts as a short up press that shows the top bar again.
 */
package com.belvalia.movieposter.ui.home.fragment

import android.view.KeyEvent
import android.view.View
import com.bin.baselibrary.ext.remove
import com.belvalia.movieposter.R
import com.belvalia.movieposter.view.MenuDialog
import com.belvalia.movieposter.view.MyRecyclerView
import com.belvalia.movieposter.view.MyTextView
import kotlin.jvm.internal.Ref

class AllPosterFragmentKeyHandler(private val fragment: AllPosterFragment,
                                  private val downStartTime: Ref.LongRef,
                                  private val upStartTime: Ref.LongRef) : Function3<View, Int, KeyEvent, Boolean> {
    override fun invoke(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Back resets the focused view's scale, scrolls the grid to its first item,
                    // shows the top bar and navigation, removes the hint and disposes the running
                    // disposable.
                    view.animate().scaleX(1f)
                            .scaleY(1f)
                            .translationZ(1f).start()
                    fragment.view!!.findViewById<MyRecyclerView>(R.id.posterRv).scrollToPosition(0)

                    fragment.mActivity.setTopAndNavigationVisible()

                    fragment.view!!.findViewById<MyTextView>(R.id.tvHint).remove()
                    if (null != fragment.disposable) {
                        fragment.disposable!!.dispose()
                    }
                    return true
                }
                // Positions are grouped six to a row, so position 12 gives 12 % 6 == 0 and left is
                // consumed at the first column.
                KeyEvent.KEYCODE_DPAD_LEFT ->
                    if (fragment.posterAdapter.currentPosition % 6 == 0) {
                        return true
                    }
                // Right is consumed at the last column, for example position 11 where (11 + 1) % 6
                // == 0.
                KeyEvent.KEYCODE_DPAD_RIGHT ->
                    if ((fragment.posterAdapter.currentPosition + 1) % 6 == 0) {
                        return true
                    }
                // Only the first press of up in positions 0 to 5 is recorded; repeats from holding
                // the key keep that first time, so a long hold fails the 200 ms check on release.
                KeyEvent.KEYCODE_DPAD_UP ->
                    if (fragment.posterAdapter.currentPosition <= 5 && keyEvent.repeatCount == 0) {
                        downStartTime.element = System.currentTimeMillis()
                    }
                KeyEvent.KEYCODE_MENU -> {
                    val dialog = MenuDialog(fragment.mActivity)
                    // Type 3 is a kept collection item, 2 an unkept collection item, 1 a kept
                    // single item and 0 an unkept single item.
                    val info = fragment.mMovieDatas[fragment.currentPosition]
                    // menu type depends on collection membership and keep state
                    if (info.is_collection) {
                        if (info.is_keep) {
                            dialog.setType(3)
                        } else {
                            dialog.setType(2)
                        }
                    } else if (info.is_keep) {
                        dialog.setType(1)
                    } else {
                        dialog.setType(0)
                    }
                    dialog.setListener(MenuItemListener(fragment, info, dialog))
                            .show()
                    return true
                }
            }
        }
        if (keyEvent.action == KeyEvent.ACTION_UP) {
            upStartTime.element = System.currentTimeMillis()
            when (keyCode) {
                // a short press of up in the first row shows the top bar and navigation
                KeyEvent.KEYCODE_DPAD_UP ->
                    if (fragment.posterAdapter.currentPosition <= 5 && upStartTime.element - downStartTime.element < 200) {
                        fragment.mActivity.setTopAndNavigationVisible()
                        fragment.view!!.findViewById<MyTextView>(R.id.tvHint).remove()
                        if (null != fragment.disposable) {
                            fragment.disposable!!.dispose()
                        }
                        return true
                    }
            }
        }
        // Unhandled keys return false so default focus movement proceeds.
        return false
    }
}
