package com.belvalia.movieposter.ui.home.fragment

internal class FocusFileListRunnable(private val owner: FileFragmentDrawerKeyHandler) : Runnable {
    override fun run() {
        // Finds the row of fileListCurrentPosition by adapter position, so a scrolled list still
        // focuses that item; nothing is focused when it is not laid out.
        owner.fragment.linearLayoutManager
                .findViewByPosition(owner.fragment.fileListCurrentPosition)
                ?.requestFocus()
    }
}
