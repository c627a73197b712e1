/*
 * Application subclass that, on creation, stores itself in a file-level lateinit and in the
 * companion's AppContext, resets the shared typeface and initialises DBFlow. The companion then
 * offers static checks: whether a video-player package has a launch intent, and whether
 * PlayTimeService appears among running services.
 */
package com.belvalia.movieposter.base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import com.belvalia.movieposter.service.PlayTimeService
import com.raizlabs.android.dbflow.config.FlowManager

private lateinit var INSTANCE: Application

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        // The companion helpers read AppContext, so calling isHaveNavigation before onCreate
        // throws an uninitialised-property exception.
        AppContext = this
        mTypeface = Typeface.DEFAULT
        FlowManager.init(this)
    }

    companion object {
        lateinit var AppContext: App

        @JvmField
        var mTypeface: Typeface = Typeface.DEFAULT

        /** Whether the player offers disc-menu navigation (the second play option). */
        fun isHaveNavigation(): Boolean = AppContext.packageManager
                .getLaunchIntentForPackage("org.belvalia.videoplayer") != null

        /** Whether PlayTimeService is running. */
        @Suppress("DEPRECATION")
        fun isWorked(ctx: Context): Boolean {
            val manager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The match is by class name only. On newer platform versions this list is restricted
            // to the caller's own services.
            return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == PlayTimeService::class.java.name }
        }
    }
}
