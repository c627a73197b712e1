/*
 * Fills in one MovieDBInfo, first from its nfo data through the service's getNfoInfo and, when
 * that returns false, from the network through getNetInfo. Only indexes divisible by 30, such as
 * 0, 30 or 60, post REFRESH over EventBus, so the list is refreshed in batches rather than after
 * every item.
 */
package com.belvalia.movieposter.service

import com.bin.baselibrary.ext.log
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.base.REFRESH
import com.belvalia.movieposter.db.MovieDBInfo
import org.greenrobot.eventbus.EventBus

internal class GetNetMovieInfoRunnable(private val info: MovieDBInfo, private val index: Int, private val service: ParseDataService) : Runnable {
    override fun run() {
        if (service.getNfoInfo(info)) {
            "从nfo加载".log()
            if (index % 30 == 0) {
                EventBus.getDefault().post(MessageEvent(REFRESH))
            }
        } else {
            service.getNetInfo(info)
            if (index % 30 == 0) {
                ("getAllNfoMovieInfo index=$index").log()
                EventBus.getDefault().post(MessageEvent(REFRESH))
            }
        }
    }
}
