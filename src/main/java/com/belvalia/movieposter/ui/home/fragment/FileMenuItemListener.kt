/*
 * Acts on the menu item chosen in the file list's MenuDialog, identified by its displayed title.
 * The sort item opens a sorting dialog, and the refresh, add-path and forced-refresh items post
 * MessageEvents on the default EventBus.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.base.FORCED_REFRESH
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.base.REFRESH_FILE
import com.belvalia.movieposter.base.TO_NAVIGATION
import com.belvalia.movieposter.ui.FileManagerActivity
import com.belvalia.movieposter.view.FileSortingDialog
import com.belvalia.movieposter.view.MenuDialog
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

internal class FileMenuItemListener(private val owner: FileFragmentKeyHandler) : MenuDialog.ItemClickListener {
    override fun onItemClick(title: String) {
        // Titles are compared with localized strings in order; a title that matches none does
        // nothing.
        when (title) {
            // requireContext throws if the fragment is no longer attached.
            App.AppContext.getString(R.string.sort_title_hint) ->
                FileSortingDialog(owner.fragment.requireContext()).show()
            App.AppContext.getString(R.string.bottom_dialog_refresh) -> {
                // Event codes REFRESH_FILE, TO_NAVIGATION and FORCED_REFRESH must match what the
                // subscribers of MessageEvent expect.
                EventBus.getDefault().post(MessageEvent(REFRESH_FILE))
            }
            App.AppContext.getString(R.string.bottom_dialog_add_path) -> {
                // The navigation event is posted before FileManagerActivity is started.
                EventBus.getDefault().post(MessageEvent(TO_NAVIGATION))
                owner.fragment.mActivity.startActivity<FileManagerActivity>()
            }
            App.AppContext.getString(R.string.forced_refresh) -> {
                EventBus.getDefault().post(MessageEvent(FORCED_REFRESH))
            }
        }
    }
}
