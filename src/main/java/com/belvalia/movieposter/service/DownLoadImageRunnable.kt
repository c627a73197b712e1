package com.belvalia.movieposter.service

import com.belvalia.movieposter.db.MovieDBInfo

internal class DownLoadImageRunnable(private val info: MovieDBInfo, private val outer: DownLoadImagesTask) : Runnable {
    override fun run() {
        outer.service.downLoad(info)
    }
}
