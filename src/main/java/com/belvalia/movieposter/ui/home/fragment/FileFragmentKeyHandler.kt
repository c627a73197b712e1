/*
 * Handles keys for the file list in FileFragment, reading and changing the fragment's list
 * position, folder index and saved-position stack. Key-downs are handled in one `when`, and most
 * branches consume the key. Every key-up then stamps a shared time ref. A quick up press on the
 * first row is timed from its key-down to its key-up to bring back the top bar.
 */
package com.belvalia.movieposter.ui.home.fragment

import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import com.bin.baselibrary.ext.log
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.view.MenuDialog
import com.belvalia.movieposter.view.MyRecyclerView
import com.belvalia.movieposter.view.MyTextView
import kotlin.jvm.internal.Ref

/**
 * The two time refs outlive each call, so a key-down timestamp can be compared with the matching
 * key-up on a later call.
 */
internal class FileFragmentKeyHandler(
        val fragment: FileFragment,
        private val downStartTime: Ref.LongRef,
        private val upStartTime: Ref.LongRef) : Function3<View?, Int, KeyEvent, Boolean> {

    override fun invoke(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        when (keyCode) {
            // Menu opens a type-4 MenuDialog whose item clicks go to FileMenuItemListener.
            KeyEvent.KEYCODE_MENU -> {
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    MenuDialog(fragment.mActivity)
                            .setType(4)
                            .setListener(FileMenuItemListener(this))
                            .show()
                    return true
                }
            }
            // Right and page down are consumed on key-down with no other effect, so the view
            // system never moves focus for them.
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    return true
                }
            }
            // Left toggles the drawer; when it opens, a posted runnable focuses the left list's
            // remembered row after layout.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    if (fragment.view!!.findViewById<DrawerLayout>(R.id.drawerRoot).isDrawerOpen(Gravity.LEFT)) {
                        fragment.view!!.findViewById<DrawerLayout>(R.id.drawerRoot).closeDrawer(Gravity.LEFT)
                    } else {
                        fragment.view!!.findViewById<DrawerLayout>(R.id.drawerRoot).openDrawer(Gravity.LEFT)
                        fragment.view!!.findViewById<MyRecyclerView>(R.id.leftRv).post(FocusLeftListRunnable(this))
                    }
                    return true
                }
            }
            // Up on the first row only records when the press began, and repeatCount 0 skips
            // auto-repeats. The key is not consumed, and the key-up branch below measures the
            // hold.
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    if (fragment.fileListAdapter.currentPosition == 0) {
                        if (keyEvent.repeatCount == 0) {
                            downStartTime.element = System.currentTimeMillis()
                        }
                    }
                }
            }
            // Advances fileListCurrentPosition by ten, clamped to the last index: with 25 items,
            // position 20 becomes 30 and is clamped to 24.
            KeyEvent.KEYCODE_PAGE_UP -> {
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    fragment.fileListCurrentPosition += 10
                    if (fragment.fileListCurrentPosition >= fragment.workFolderListForIndex[fragment.currentIndex]!!.size) {
                        fragment.fileListCurrentPosition = fragment.workFolderListForIndex[fragment.currentIndex]!!.size - 1
                    }
                    return true
                }
            }
            KeyEvent.KEYCODE_PAGE_DOWN -> {
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    return true
                }
            }
            KeyEvent.KEYCODE_BACK -> {
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    // At most one saved position means there is no parent level: the separator,
                    // top bar, navigation and item count are shown again, the list jumps to its
                    // start and the fragment's disposable is disposed.
                    if (fragment.filesPositionStack.size <= 1) {
                        fragment.view!!.findViewById<View>(R.id.line).show()
                        fragment.view!!.findViewById<MyRecyclerView>(R.id.fileRv).scrollToPosition(0)
                        fragment.mActivity.setTopAndNavigationVisible()
                        fragment.view!!.findViewById<MyTextView>(R.id.fileCount).show()
                        // The count reads current/size plus the unit string, so position 3 of 12
                        // items gives 3/12 followed by the unit.
                        fragment.view!!.findViewById<MyTextView>(R.id.fileCount)
                                .text = "${fragment.fileListAdapter.currentPosition}/${fragment.workFolderListForIndex[fragment.currentIndex]?.size}${App.AppContext.getString(R.string.unit_ge)}"
                        fragment.disposable?.dispose()
                    } else {
                        // Index 0 is the top level even when the stack holds entries, so it gets
                        // the same restore as above.
                        if (fragment.currentIndex < 1) {
                            fragment.view!!.findViewById<View>(R.id.line).show()
                            fragment.view!!.findViewById<MyRecyclerView>(R.id.fileRv).scrollToPosition(0)
                            fragment.mActivity.setTopAndNavigationVisible()
                            fragment.view!!.findViewById<MyTextView>(R.id.fileCount).show()
                            fragment.view!!.findViewById<MyTextView>(R.id.fileCount)
                                    .text = "${fragment.fileListAdapter.currentPosition}/${fragment.workFolderListForIndex[fragment.currentIndex]?.size}${App.AppContext.getString(R.string.unit_ge)}"
                            fragment.disposable?.dispose()
                        } else {
                            // Steps up one level: the parent list is sorted and shown, then its
                            // saved position is popped. The stack size is above one here, so pop
                            // never meets an empty stack.
                            fragment.currentIndex--
                            val list = fragment.workFolderListForIndex[fragment.currentIndex]!!
                            fragment.sort(list)
                            fragment.fileListAdapter.setDatas(list)
                            fragment.popStack = fragment.filesPositionStack.pop()
                            "popStack=${fragment.popStack?.position}".log()
                            // A saved entry restores the scroll offset first and focuses its row
                            // after layout; without one, the list goes to the top and focuses row
                            // 0.
                            if (fragment.popStack != null) {
                                val model = fragment.popStack!!
                                fragment.linearLayoutManager.scrollToPositionWithOffset(model.offsetPosition, model.offset)
                                fragment.view!!.findViewById<MyRecyclerView>(R.id.fileRv).post(PositionFocusRunnable(model, this))
                                fragment.popStack = null
                            } else {
                                fragment.linearLayoutManager.scrollToPositionWithOffset(0, 0)
                                fragment.view!!.findViewById<MyRecyclerView>(R.id.fileRv).post(FocusTopItemRunnable(fragment))
                            }
                            return true
                        }
                    }
                    return true
                }
            }
        }
        // Every key-up stamps upStartTime, including keys whose key-down was consumed above.
        if (keyEvent.action == KeyEvent.ACTION_UP) {
            upStartTime.element = System.currentTimeMillis()
            // Example: a down at 1000 ms and an up at 1150 ms give 150, under 200, so the bar
            // returns and the key is consumed. A longer hold falls through to false.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (fragment.fileListAdapter.currentPosition == 0) {
                    // a short press of up on the first item brings back the top bar
                    if (upStartTime.element - downStartTime.element < 200) {
                        fragment.view!!.findViewById<View>(R.id.line).show()
                        fragment.mActivity.setTopAndNavigationVisible()
                        fragment.view!!.findViewById<MyTextView>(R.id.fileCount).show()
                        fragment.view!!.findViewById<MyTextView>(R.id.fileCount)
                                .text = "${fragment.fileListAdapter.currentPosition}/${fragment.workFolderListForIndex[fragment.currentIndex]?.size}${App.AppContext.getString(R.string.unit_ge)}"
                        fragment.disposable?.dispose()
                        return true
                    }
                }
            }
        }
        return false
    }
}
