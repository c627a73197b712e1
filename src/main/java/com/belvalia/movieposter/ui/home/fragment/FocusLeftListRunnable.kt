package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.R
import com.belvalia.movieposter.view.MyRecyclerView

internal class FocusLeftListRunnable(private val owner: FileFragmentKeyHandler) : Runnable {
    override fun run() {
        // Finds the row of leftListCurrentPosition by adapter position, so a scrolled list still
        // focuses that item; nothing is focused when it is not laid out.
        owner.fragment.view!!.findViewById<MyRecyclerView>(R.id.leftRv)
                .layoutManager?.findViewByPosition(owner.fragment.leftListCurrentPosition)
                ?.requestFocus()
    }
}
