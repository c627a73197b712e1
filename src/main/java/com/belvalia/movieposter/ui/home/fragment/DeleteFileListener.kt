/*
 * Confirm handler that deletes a poster's files from storage and then its database row, either for
 * one entry or for every mounted, known entry that shares its collection name. The work runs in a
 * doAsync background task while a loading dialog is shown. The confirm dialog is dismissed as soon
 * as the task is queued, and the loading dialog is closed on the UI thread when the task ends.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.bin.baselibrary.ext.allFileDelete
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.db.MovieDBInfo_Table
import com.belvalia.movieposter.view.ConfirmDialog
import com.belvalia.movieposter.view.LoadingDialog
import com.raizlabs.android.dbflow.kotlinextensions.delete
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.jetbrains.anko.doAsync

class DeleteFileListener(private val fragment: AllPosterFragment,
                         private val movieDBInfo: MovieDBInfo,
                         private val confirmDialog: ConfirmDialog) : ConfirmDialog.ConfirmListener {

    override fun onCancel() {
        confirmDialog.dismiss()
    }

    override fun onConfirm() {
        // fragment.activity!! throws if the fragment is no longer attached when confirm is
        // pressed.
        val loadingDialog = LoadingDialog(fragment.activity!!)
        loadingDialog.show()
        doAsync {
            if (!movieDBInfo.is_collection) {
                // The row is deleted only when the files were removed; on failure nothing is
                // deleted and the list is not refreshed. The loading dialog closes either way.
                if (allFileDelete(movieDBInfo.file_path)) {
                    movieDBInfo.delete()
                    fragment.refresh()
                }
                fragment.activity!!.runOnUiThread {
                    loadingDialog.dismiss()
                }
            } else {
                // Collection members are rows with the same collection name, unMount equal to 0
                // and is_unknown false; each member's row is removed only if its own files were
                // deleted, and failed members are skipped.
                val list = SQLite.select().from(MovieDBInfo::class.java)
                        .where(MovieDBInfo_Table.belongs_to_collection_name.eq(movieDBInfo.belongs_to_collection_name),
                                MovieDBInfo_Table.unMount.eq(0),
                                MovieDBInfo_Table.is_unknown.eq(false)).queryList()
                for (info in list) {
                    if (allFileDelete(info.file_path)) {
                        info.delete()
                    }
                }
                // Unlike the single-entry branch, the list is refreshed even when some or all file
                // deletions failed.
                fragment.refresh()
                fragment.activity!!.runOnUiThread {
                    loadingDialog.dismiss()
                }
            }
        }
        confirmDialog.dismiss()
    }
}
