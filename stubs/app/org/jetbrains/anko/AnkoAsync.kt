// Stand-in for Anko (org.jetbrains.anko, commons: doAsync/uiThread), written for this project.
// Only the members the project calls.
package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

/** What a doAsync task runs with: a weak reference to the object doAsync was called on. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val threadCount = AtomicInteger()

private val asyncExecutor: ExecutorService = Executors.newCachedThreadPool { r ->
    Thread(r, "anko-async-" + threadCount.incrementAndGet()).apply { isDaemon = true }
}

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs [task] on a background thread. A task may be a lambda or any value of type
 * `(AnkoAsyncContext<T>) -> Unit` (CheckUpdateTask, SaveLocalTask, ...), passed as `task = ...`.
 * An exception thrown by the task is logged and kept in the returned Future.
 */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return asyncExecutor.submit(Callable<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            Log.e("doAsync", "uncaught exception in doAsync task", t)
            // Anko passes the throwable to an exception handler instead, so its Future completes
            // normally.
            throw t
        }
    })
}

/**
 * Runs [f] with the receiver on the main thread, if the receiver is still alive when it runs
 * (not garbage-collected; for an Activity, not finishing; for a support Fragment, still added).
 * Returns false if the receiver is already gone.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    if (weakRef.get() == null) return false
    val run = Runnable {
        val ref = weakRef.get() ?: return@Runnable
        // Anko's uiThread does not make these two checks.
        if (ref is Activity && ref.isFinishing) return@Runnable
        if (ref is Fragment && !ref.isAdded) return@Runnable
        f(ref)
    }
    if (Looper.myLooper() == Looper.getMainLooper()) run.run() else mainHandler.post(run)
    return true
}
