package com.belvalia.movieposter.utils

import com.bin.baselibrary.common.Constant
import java.io.File
import java.io.FileFilter

/**
 * Keeps folders and video files (an extension in [Constant.CONTAINER_FILTER]); hidden entries
 * are left out.
 */
class VideoFileFilter : FileFilter {

    override fun accept(file: File): Boolean {
        // Checked first, so hidden folders are left out too.
        if (file.isHidden) return false
        return file.isDirectory || isVideo(file.name)
    }

    companion object {
        private val container = Regex(Constant.CONTAINER_FILTER)

        fun isVideo(name: String): Boolean {
            // A name without a dot gives an empty extension and is not a video; case is ignored,
            // so ".MKV" matches like ".mkv".
            val extension = name.substringAfterLast('.', "").toLowerCase()
            // A name ending in ".x264" is never a video, whatever the pattern allows; matches()
            // needs the whole extension to fit.
            return extension.isNotEmpty() && extension != "x264" && container.matches(extension)
        }
    }
}
