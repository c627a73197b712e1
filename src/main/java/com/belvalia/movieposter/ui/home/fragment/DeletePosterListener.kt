/*
 * Confirm handler that removes only database rows and leaves files on disk, either for the single
 * entry or for all mounted, known entries in its collection. Deletion and the fragment refresh run
 * in a doAsync background task. The confirm dialog is dismissed right after the task is queued,
 * without waiting for it to finish.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.db.MovieDBInfo_Table
import com.belvalia.movieposter.view.ConfirmDialog
import com.raizlabs.android.dbflow.kotlinextensions.delete
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.jetbrains.anko.doAsync

class DeletePosterListener(private val fragment: AllPosterFragment,
                           private val movieDBInfo: MovieDBInfo,
                           private val confirmDialog: ConfirmDialog) : ConfirmDialog.ConfirmListener {
    override fun onCancel() {
        confirmDialog.dismiss()
    }

    override fun onConfirm() {
        doAsync {
            if (!movieDBInfo.is_collection) {
                movieDBInfo.delete()
                fragment.refresh()
            } else {
                // The same filters as the file-deleting listener apply, so rows whose unMount is
                // not 0 or that are marked unknown keep their rows.
                val list = SQLite.select().from(MovieDBInfo::class.java)
                        .where(MovieDBInfo_Table.belongs_to_collection_name.eq(movieDBInfo.belongs_to_collection_name),
                                MovieDBInfo_Table.unMount.eq(0),
                                MovieDBInfo_Table.is_unknown.eq(false)).queryList()
                for (info in list) {
                    info.delete()
                }
                fragment.refresh()
            }
        }
        confirmDialog.dismiss()
    }
}
