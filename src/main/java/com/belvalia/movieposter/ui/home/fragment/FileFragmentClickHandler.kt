/*
 * Handles clicks in the file list. Row 0 steps back one level: it restores the list stored in
 * workFolderListForIndex and the scroll and focus state popped from filesPositionStack. Any other
 * row first resolves a display name from the MovieDBInfo table. It then offers a play dialog for a
 * movie folder or ISO file, launches the external player directly for other movie files, or hands
 * the path to fragment.toDir. It changes the fragment's currentIndex, popStack and position stack,
 * and pops the entries that FileFragmentToDirConsumer pushes.
 */
package com.belvalia.movieposter.ui.home.fragment

import android.content.ComponentName
import android.content.Intent
import android.view.View
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.db.MovieDBInfo_Table
import com.belvalia.movieposter.view.DeletePosterDialog
import com.belvalia.movieposter.view.MyRecyclerView
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.io.File

/**
 * 文件列表点击事件：位置 0 返回上一级目录，其余打开目录或播放影片
 */
internal class FileFragmentClickHandler(val fragment: FileFragment) :
    (View, Int, File?) -> Unit {
    /**
     * For any index other than 0, a null selectedFile throws NullPointerException at the !! below.
     */
    override fun invoke(view: View, index: Int, selectedFile: File?) {
        when (index) {
            0 -> {
                // Both guards must hold, or the back row does nothing: with one or fewer saved
                // positions, or with currentIndex already at 0, the list stays as it is.
                if (fragment.filesPositionStack.size > 1) {
                    if (fragment.currentIndex >= 1) {
                        // Step down a level first so the list fetched next belongs to that level;
                        // the !! throws if no list was stored for the new index.
                        fragment.currentIndex--
                        val arrayList = fragment.workFolderListForIndex[fragment.currentIndex]
                        fragment.sort(arrayList!!)
                        fragment.fileListAdapter.setDatas(arrayList)
                        // Take the position saved when this level was left; the size > 1 check
                        // above keeps the pop off an empty stack.
                        fragment.popStack = fragment.filesPositionStack.pop()
                        if (fragment.popStack != null) {
                            // Scroll first, then post the focus request so it runs from the view's
                            // message queue after the scroll has been applied to the restored
                            // rows.
                            fragment.linearLayoutManager.scrollToPositionWithOffset(
                                fragment.popStack!!.offsetPosition,
                                fragment.popStack!!.offset
                            )
                            fragment.view!!.findViewById<MyRecyclerView>(R.id.fileRv).post(
                                ItemPositionFocusRunnable(
                                    this,
                                    fragment.popStack!!.position
                                )
                            )
                            // Cleared once used; the runnable already received the position as an
                            // Int when it was built, so clearing does not change it.
                            fragment.popStack =
                                null
                        } else {
                            // With no saved entry, fall back to the top of the list and focus its
                            // first item.
                            fragment.linearLayoutManager.scrollToPositionWithOffset(0, 0)
                            fragment.view!!.findViewById<MyRecyclerView>(R.id.fileRv).post(
                                FocusFirstItemRunnable
                                    (fragment)
                            )
                        }
                    }
                }
            }

            else -> {
                val path = selectedFile!!.absolutePath
                // Exact match on file_path; querySingle yields null when no row matches, so a file
                // with no record is shown by its on-disk name.
                val movieDBInfo: MovieDBInfo? =
                    SQLite.select()
                        .from(MovieDBInfo::class.java)
                        .where(MovieDBInfo_Table.file_path.`is`(path)).querySingle()
                val name = movieDBInfo?.name ?: selectedFile.name
                // A movie directory is checked before a movie file, and a path matching neither is
                // browsed as a plain folder.
                if (fragment.isMovieDirectory(path)) {
                    val dialog = DeletePosterDialog(fragment.requireActivity())
                    with(dialog) {
                        setTitle(
                            App.AppContext.getString(
                                R.string.confirm_dilog_title
                            )
                        )
                        setLineOneText(
                            App.AppContext.getString(
                                R.string.play
                            )
                        )
                        setLineTwoText(
                            App.AppContext.getString(
                                R.string.menu_play
                            )
                        )
                        // Line two is shown only when App.isHaveNavigation() returns true.
                        if (App.isHaveNavigation()) {
                            setLineTwoShowOrHide(true)
                        } else {
                            setLineTwoShowOrHide(false)
                        }
                        // The folder's playback choices are handled by MovieFolderPlayListener,
                        // which receives this handler, the dialog, the path and the resolved name.
                        setListener(MovieFolderPlayListener(this@FileFragmentClickHandler, this, path, name))
                        show()
                    }
                } else if (fragment.isMovieFile(path)) {
                    // The path is lowercased before the check, so both "a.ISO" and "a.iso" open
                    // the choice dialog.
                    if (path.toLowerCase().endsWith(".iso")) {
                        val dialog = DeletePosterDialog(fragment.requireActivity())
                        with(dialog) {
                            setTitle(
                                App.AppContext.getString(
                                    R.string.confirm_dilog_title
                                )
                            )
                            setLineOneText(
                                App.AppContext.getString(
                                    R.string.play
                                )
                            )
                            setLineTwoText(
                                App.AppContext.getString(
                                    R.string.menu_play
                                )
                            )
                            // Both confirm callbacks dismiss the dialog and start the same player
                            // activity with identical extras, except "vidoe.mode": onDeletePoster
                            // passes 1 and onDeleteFile passes 0.
                            setListener(object : DeletePosterDialog.ConfirmListener {
                                override fun onDeletePoster() {
                                    dismiss()
                                    val intent = Intent()
                                    // The explicit component targets the player activity directly;
                                    // if no such activity is installed, startActivity throws
                                    // ActivityNotFoundException.
                                    val cn = ComponentName(
                                        "org.belvalia.videoplayer",
                                        "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity"
                                    )
                                    intent.component = cn
                                    // Both path extras carry the same path, and both name extras
                                    // carry the same name.
                                    intent.putExtra("video.play.nocontro", false)
                                    intent.putExtra("video.vidonme.play.file", path)
                                    intent.putExtra("video.vidonme.original.play.file", path)
                                    intent.putExtra("vidoe.mode", 1)
                                    intent.putExtra("name", name)
                                    intent.putExtra("video.play.name", name)
                                    fragment.startActivity(intent)
                                }

                                override fun onDeleteFile() {
                                    dismiss()
                                    val intent = Intent()
                                    val cn = ComponentName(
                                        "org.belvalia.videoplayer",
                                        "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity"
                                    )
                                    intent.component = cn
                                    intent.putExtra("video.play.nocontro", false)
                                    intent.putExtra("video.vidonme.play.file", path)
                                    intent.putExtra("video.vidonme.original.play.file", path)
                                    intent.putExtra("vidoe.mode", 0)
                                    intent.putExtra("name", name)
                                    intent.putExtra("video.play.name", name)
                                    fragment.startActivity(intent)
                                }

                                override fun onCancel() {
                                    dismiss()
                                }
                            })
                            // Unlike the folder dialog, line two is always shown for ISO files.
                            setLineTwoShowOrHide(true)
                            show()
                        }
                    } else {
                        // Other movie files skip the dialog and launch with the same extras as
                        // onDeleteFile, including mode 0.
                        val intent = Intent()
                        val cn = ComponentName(
                            "org.belvalia.videoplayer",
                            "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity"
                        )
                        intent.component = cn
                        intent.putExtra("video.play.nocontro", false)
                        intent.putExtra("video.vidonme.play.file", path)
                        intent.putExtra("video.vidonme.original.play.file", path)
                        intent.putExtra("vidoe.mode", 0)
                        intent.putExtra("name", name)
                        intent.putExtra("video.play.name", name)
                        fragment.startActivity(intent)
                    }
                } else {
                    // The clicked row's index is passed along with the path.
                    fragment.toDir(path, index)
                }
            }
        }
    }
}
