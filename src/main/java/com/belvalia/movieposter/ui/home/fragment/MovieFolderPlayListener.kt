/*
 * Turns the choice made in a DeletePosterDialog into playback in an external player activity. One
 * callback plays the folder as a disc structure, another plays the path as given, and the third
 * only closes the dialog. Each path first dismisses the dialog, then builds an explicit-component
 * intent with the same set of extras.
 */
package com.belvalia.movieposter.ui.home.fragment

import android.content.ComponentName
import android.content.Intent
import com.belvalia.movieposter.view.DeletePosterDialog
import java.io.File

internal class MovieFolderPlayListener(
        private val owner: FileFragmentClickHandler,
        private val playDialog: DeletePosterDialog,
        private val path: String,
        private val name: String) : DeletePosterDialog.ConfirmListener {
    /**
     * The first marker found, in the order index.bdmv, VIDEO_TS.IFO, info.bdav, index.bdm, becomes
     * the play file, and the folder with a trailing slash becomes the original file. For /mnt/a
     * holding BDMV/index.bdmv, the player gets /mnt/a/BDMV/index.bdmv and /mnt/a/. With no marker,
     * only the dialog closes.
     */
    override fun onDeletePoster() {
        playDialog.dismiss()
        if (File("$path/BDMV/index.bdmv").exists()) {// 蓝光播放
            val intent = Intent()
            // The component is explicit, so only that player activity receives the intent, and it
            // reads these extras by their exact key strings.
            intent.component = ComponentName("org.belvalia.videoplayer", "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity")
            intent.putExtra("video.play.nocontro", false)
            intent.putExtra("video.vidonme.play.file", "$path/BDMV/index.bdmv")
            intent.putExtra("video.vidonme.original.play.file", "$path/")
            intent.putExtra("vidoe.mode", 1)
            intent.putExtra("name", name)
            intent.putExtra("video.play.name", name)
            owner.fragment.startActivity(intent)
        } else if (File("$path/VIDEO_TS/VIDEO_TS.IFO").exists()) // DVD
        {
            val intent = Intent()
            intent.component = ComponentName("org.belvalia.videoplayer", "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity")
            intent.putExtra("video.play.nocontro", false)
            intent.putExtra("video.vidonme.play.file", "$path/VIDEO_TS/VIDEO_TS.IFO")
            intent.putExtra("video.vidonme.original.play.file", "$path/")
            intent.putExtra("vidoe.mode", 1)
            intent.putExtra("name", name)
            intent.putExtra("video.play.name", name)
            owner.fragment.startActivity(intent)
        } else if (File("$path/BDAV/info.bdav").exists()) {
            val intent = Intent()
            intent.component = ComponentName("org.belvalia.videoplayer", "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity")
            intent.putExtra("video.play.nocontro", false)
            intent.putExtra("video.vidonme.play.file", "$path/BDAV/info.bdav")
            intent.putExtra("video.vidonme.original.play.file", "$path/")
            intent.putExtra("vidoe.mode", 1)
            intent.putExtra("name", name)
            intent.putExtra("video.play.name", name)
            owner.fragment.startActivity(intent)
        } else if (File("$path/BDMV/index.bdm").exists()) {
            val intent = Intent()
            intent.component = ComponentName("org.belvalia.videoplayer", "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity")
            intent.putExtra("video.play.nocontro", false)
            intent.putExtra("video.vidonme.play.file", "$path/BDMV/index.bdm")
            intent.putExtra("video.vidonme.original.play.file", "$path/")
            intent.putExtra("vidoe.mode", 1)
            intent.putExtra("name", name)
            intent.putExtra("video.play.name", name)
            owner.fragment.startActivity(intent)
        }
    }

    /**
     * Plays path itself: both play-file extras are the unchanged path, without a trailing slash.
     */
    override fun onDeleteFile() {
        playDialog.dismiss()
        val intent = Intent()
        intent.component = ComponentName("org.belvalia.videoplayer", "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity")
        intent.putExtra("video.play.nocontro", false)
        intent.putExtra("video.vidonme.play.file", path)
        intent.putExtra("video.vidonme.original.play.file", path)
        intent.putExtra("vidoe.mode", 1)
        intent.putExtra("name", name)
        intent.putExtra("video.play.name", name)
        owner.fragment.startActivity(intent)
    }

    override fun onCancel() {
        playDialog.dismiss()
    }
}
