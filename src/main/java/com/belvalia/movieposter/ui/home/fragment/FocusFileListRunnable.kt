package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.R
import com.belvalia.movieposter.view.MyRecyclerView

internal class FocusFileListRunnable(private val owner: FileFragmentDrawerKeyHandler) : Runnable {
    override fun run() {
        // Indexes attached children with fileListCurrentPosition, so after scrolling the view
        // found may not be that item or may be missing.
        owner.fragment.view!!
                .findViewById<MyRecyclerView>(R.id.fileRv)
                .getChildAt(owner.fragment.fileListCurrentPosition)
                ?.requestFocus()
    }
}
