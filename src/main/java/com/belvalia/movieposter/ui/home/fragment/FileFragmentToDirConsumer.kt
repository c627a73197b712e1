/*
 * Completes the move into a folder level when the step before it emits. If the target index
 * differs from currentIndex, it saves the current scroll state on filesPositionStack. It then
 * sorts and shows the list stored for currentIndex, scrolls to the top and focuses row 0.
 * FileFragmentClickHandler's back row pops these saved entries in reverse order.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.bin.baselibrary.ext.log
import com.belvalia.movieposter.R
import com.belvalia.movieposter.data.RvPositionModel
import com.belvalia.movieposter.view.MyRecyclerView
import io.reactivex.functions.Consumer

/**
 * 进入目录：保存当前列表位置，显示新目录的文件并聚焦第一项
 */
internal class FileFragmentToDirConsumer(
    private val fragment: FileFragment,
    private val index: Int,
    private val position: Int
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // When the index already equals currentIndex, nothing is pushed or redrawn, so the stack
        // gains no entry for that call.
        if (index != fragment.currentIndex) {
            ("position=" + position).log()
            // Saves the clicked position together with the fragment's last recorded scroll
            // position and offset, for the back row to restore later.
            val rvModel =
                RvPositionModel(
                    position,
                    fragment.filesLastPosition, fragment.filesLastOffset, ""
                )
            fragment.filesPositionStack.push(rvModel)
            val arrayList = fragment.workFolderListForIndex[fragment.currentIndex]
            ("arrayList=" + arrayList?.size + "--currentIndex=" + fragment.currentIndex).log()
            // If no list exists for currentIndex, this throws NullPointerException, and the entry
            // pushed above stays on the stack.
            if (arrayList == null) {
                throw NullPointerException()
            } else {
                fragment.sort(arrayList)
                fragment.fileListAdapter.setDatas(arrayList)
                fragment.linearLayoutManager.scrollToPositionWithOffset(0, 0)
                // Focus is requested in a posted block so row 0 can be laid out after the scroll;
                // findViewByPosition returns null if it is not, and then focus does not change.
                fragment.view!!.findViewById<MyRecyclerView>(R.id.fileRv).post {
                    fragment.linearLayoutManager.findViewByPosition(0)?.let {
                        it.requestFocusFromTouch()
                        it.requestFocus()
                    }
                }
            }
        }
    }
}
