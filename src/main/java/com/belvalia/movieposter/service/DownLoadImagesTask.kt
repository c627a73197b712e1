/*
 * Queues one download per MovieDBInfo on the service's netDataPool, then polls once a second until
 * the pool's completed count equals its task count, and posts LOAD_END over EventBus. Items are
 * skipped while ParseDataService.shouldSingleOperate is set.
 */
package com.belvalia.movieposter.service

import android.os.SystemClock
import com.belvalia.movieposter.base.LOAD_END
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.db.MovieDBInfo
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoAsyncContext

internal class DownLoadImagesTask(val service: ParseDataService, private val allList: List<MovieDBInfo>) : (AnkoAsyncContext<ParseDataService>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<ParseDataService>) {
        for (info in allList) {
            // The flag is read for each item, so setting it mid-loop stops the remaining items
            // from being queued.
            if (ParseDataService.shouldSingleOperate) continue
            service.netDataPool.execute(DownLoadImageRunnable(info, this))
        }
        // wait until every queued download has finished
        while (service.netDataPool.completedTaskCount != service.netDataPool.taskCount) {
            SystemClock.sleep(1000)
        }
        EventBus.getDefault().post(MessageEvent(LOAD_END))
    }
}
