package com.belvalia.movieposter.service

import android.os.SystemClock
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.db.MovieDBInfo
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoAsyncContext

internal class DownLoadImagesTask(val service: ParseDataService, private val allList: List<MovieDBInfo>) : (AnkoAsyncContext<ParseDataService>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<ParseDataService>) {
        for (i in allList) {
            if (ParseDataService.shouldSingleOperate) continue
            service.getNetDataPool.execute(DownLoadImageRunnable(i, this))
        }
        // wait until every queued download has finished
        while (service.getNetDataPool.completedTaskCount != service.getNetDataPool.taskCount) {
            SystemClock.sleep(1000)
        }
        EventBus.getDefault().post(MessageEvent(4))
    }
}
