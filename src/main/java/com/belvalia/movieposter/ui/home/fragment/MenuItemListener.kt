/*
 * Handles a menu-dialog choice by comparing the clicked title with localized string resources,
 * then acts on the chosen poster or the fragment. Keep and no-keep flip the entry's keep flag,
 * save it and switch the menu type. For a collection they also set the flag on every row with the
 * same collection name in a background task and then refresh. Other choices post an EventBus
 * message, open a sorting or edit dialog, or pass deletion back to the fragment.
 */
package com.belvalia.movieposter.ui.home.fragment

import android.widget.Toast
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.base.FORCED_REFRESH
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.base.REFRESH_FILE
import com.belvalia.movieposter.base.TO_NAVIGATION
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.db.MovieDBInfo_Table
import com.belvalia.movieposter.ui.FileManagerActivity
import com.belvalia.movieposter.ui.home.dialog.EditDialog
import com.belvalia.movieposter.view.MenuDialog
import com.belvalia.movieposter.view.SortingDialog
import com.raizlabs.android.dbflow.kotlinextensions.save
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity

class MenuItemListener(private val fragment: AllPosterFragment, private val movieDBInfo: MovieDBInfo,
                       private val menuDialog: MenuDialog) : MenuDialog.ItemClickListener {
    override fun onItemClick(title: String) {
        // Titles are checked against the resource strings in order, and a title that matches none
        // of them does nothing.
        if (title == App.AppContext.getString(R.string.current_type_keep)) {
            // The flag is toggled rather than set, so choosing keep on an entry that is already
            // kept clears it; the collection rows below are set to true explicitly.
            movieDBInfo.is_keep = !movieDBInfo.is_keep
            movieDBInfo.save()
            if (movieDBInfo.is_collection) {
                // After keep, a collection gets menu type 3 and a single entry type 1; after
                // no-keep they get 2 and 0.
                menuDialog.setType(3)
                doAsync {
                    // Unlike the delete listeners, this query has no unMount or is_unknown filter,
                    // so every row with the collection name is updated.
                    SQLite.select().from(MovieDBInfo::class.java)
                            .where(MovieDBInfo_Table.belongs_to_collection_name.eq(movieDBInfo.belongs_to_collection_name)).queryList().forEach {
                                it.is_keep = true
                                it.save()
                            }
                    fragment.refresh()
                }
            } else {
                menuDialog.setType(1)
            }

            // The toast appears at once, before the background update of the collection rows has
            // finished.
            Toast.makeText(fragment.activity!!, App.AppContext.getString(R.string.toast_hint_keeped), Toast.LENGTH_SHORT).show()
        } else if (title == App.AppContext.getString(R.string.no_keep)) {
            movieDBInfo.is_keep = !movieDBInfo.is_keep
            movieDBInfo.save()

            if (movieDBInfo.is_collection) {
                menuDialog.setType(2)
                doAsync {
                    SQLite.select().from(MovieDBInfo::class.java)
                            .where(MovieDBInfo_Table.belongs_to_collection_name.eq(movieDBInfo.belongs_to_collection_name)).queryList().forEach {
                                it.is_keep = false
                                it.save()
                            }
                    fragment.refresh()
                }
            } else {
                menuDialog.setType(0)
            }
            Toast.makeText(fragment.activity!!, App.AppContext.getString(R.string.toast_hint_cancel), Toast.LENGTH_SHORT).show()
        } else if (title == App.AppContext.getString(R.string.bottom_dialog_refresh)) {
            EventBus.getDefault().post(MessageEvent(REFRESH_FILE))
        } else if (title == App.AppContext.getString(R.string.sort_title_hint)) {
            val sortingDialog = SortingDialog(fragment.context!!)
            sortingDialog.show()
        } else if (title == App.AppContext.getString(R.string.edit)) {
            // The edit dialog takes the entry at fragment.currentPosition in mMovieDatas, not the
            // movieDBInfo held by this listener; !! throws if that slot is null.
            val editDialog = EditDialog(fragment.mMovieDatas[fragment.currentPosition]!!, fragment.activity!!)
            editDialog.setOnDatasChangeListener(object : EditDialog.OnDataChangeListener {
                override fun onChange(movieDBInfo: MovieDBInfo) {
                    fragment.refresh()
                }
            }).show()
        } else if (title == App.AppContext.getString(R.string.delete_poster)) {
            fragment.deletePoster(movieDBInfo)
        } else if (title == App.AppContext.getString(R.string.delete_file)) {
            fragment.deleteFile(movieDBInfo)
        } else if (title == App.AppContext.getString(R.string.forced_refresh)) {
            EventBus.getDefault().post(MessageEvent(FORCED_REFRESH))
        } else if (title == App.AppContext.getString(R.string.bottom_dialog_add_path)) {
            EventBus.getDefault().post(MessageEvent(TO_NAVIGATION))
            // The navigation event is posted before the file manager activity is started.
            fragment.mActivity.startActivity<FileManagerActivity>()
        }
    }
}
