/*
 * Runs the service's getNfoInfo for one MovieDBInfo as a Runnable and discards its Boolean result.
 */
package com.belvalia.movieposter.service

import com.belvalia.movieposter.db.MovieDBInfo

internal class GetNfoMovieInfoRunnable(private val info: MovieDBInfo, private val service: ParseDataService) : Runnable {
    override fun run() {
        service.getNfoInfo(info)
    }

}
