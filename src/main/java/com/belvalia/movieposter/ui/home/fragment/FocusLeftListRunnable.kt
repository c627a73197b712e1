package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.R
import com.belvalia.movieposter.view.MyRecyclerView

internal class FocusLeftListRunnable(private val owner: FileFragmentKeyHandler) : Runnable {
    override fun run() {
        // getChildAt indexes the children currently attached, not adapter positions, so a scrolled
        // list can focus a different item or none.
        owner.fragment.view!!.findViewById<MyRecyclerView>(R.id.leftRv)
                .getChildAt(owner.fragment.leftListCurrentPosition)
                ?.requestFocus()
    }
}
