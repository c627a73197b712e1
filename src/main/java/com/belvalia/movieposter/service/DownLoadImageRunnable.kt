/*
 * Wraps one MovieDBInfo as a Runnable that hands it to the owning task's service downLoad.
 */
package com.belvalia.movieposter.service

import com.belvalia.movieposter.db.MovieDBInfo

internal class DownLoadImageRunnable(private val info: MovieDBInfo, private val task: DownLoadImagesTask) : Runnable {
    override fun run() {
        task.service.downLoad(info)
    }
}
