/*
 * Background service that listens for "org.belvalia.launcher" broadcasts and records how far a
 * movie has been played. Each broadcast carries one kind of data. A file path sets the current
 * movie name. A duration sets its length. A current play time saves "duration-playtime" through
 * SPUtils under that name. The name and duration stay in fields between broadcasts, so a play-time
 * broadcast saves whatever name and duration were received last. The receiver is registered in
 * onCreate and removed in onDestroy.
 */
package com.belvalia.movieposter.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder

import com.bin.baselibrary.ext.log
import com.belvalia.movieposter.utils.SPUtils

class PlayTimeService : Service() {

    /**
     * Movie length, already divided by 1000 from the broadcast value; it stays 0 until a
     * duration-only broadcast arrives.
     */
    private var mDuration: Long = 0;
    private var mPlayTime: Long = 0;
    /**
     * Key under which progress is saved; it stays empty until a path-only broadcast arrives.
     */
    private var mName: String = "";
    private lateinit var playTimeBroadcastReceiver: BroadcastReceiver;

    override fun onBind(intent: Intent?): IBinder? = null;

    override fun onCreate() {
        super.onCreate();
        playTimeBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == "org.belvalia.launcher") {
                    val duration: Long = intent!!.getLongExtra("duration", 0);
                    val currentPlayTime: String? = intent.getStringExtra("current_play_time");
                    val filePath: String? = intent.getStringExtra("file_path");
                    // Broadcasts are sorted by which extras are present. Any other combination,
                    // such as both a duration and a path, is ignored.
                    if (duration == 0.toLong() && currentPlayTime == null && filePath != null) {
                        mName = filePath;
                        // Disc structures: cut the path back to the movie folder two levels up
                        if (mName.endsWith("index.bdmv") || mName.endsWith("VIDEO_TS.IFO") || mName.endsWith("info.bdav") || mName.endsWith("index.bdm")) {
                            // For example, /mnt/usb/Movie/BDMV/index.bdmv first becomes
                            // /mnt/usb/Movie/BDMV and then /mnt/usb/Movie.
                            val fileSeparator = mName.lastIndexOf("/");
                            if (fileSeparator >= 0) {
                                mName = mName.substring(0, fileSeparator);
                            }
                            val folderSeparator = mName.lastIndexOf("/");
                            if (folderSeparator >= 0) {
                                mName = mName.substring(0, folderSeparator);
                            }
                        }
                        ("mName=" + mName).log();
                    } else if (duration > 0 && currentPlayTime == null && filePath == null) {
                        // Integer division drops the remainder, so 5400500 becomes 5400.
                        mDuration = duration / 1000;
                        ("mDuration=" + mDuration).log();
                    } else if (duration == 0.toLong() && currentPlayTime != null && filePath == null) {
                        mPlayTime = getTime(currentPlayTime)
                        // The saved value has the form "5400-1800": the duration, then the play
                        // position, both in the same units.
                        SPUtils.put(this@PlayTimeService, mName, mDuration.toString() + "-" + mPlayTime);
                    }
                }
            }

        }

        val intentFilter = IntentFilter();
        intentFilter.addAction("org.belvalia.launcher");
        // Registered here and unregistered in onDestroy.
        registerReceiver(playTimeBroadcastReceiver, intentFilter);

    }

    override fun onDestroy() {
        unregisterReceiver(playTimeBroadcastReceiver)
        super.onDestroy()
    }

    // Converts "hh:mm:ss" to seconds
    private fun getTime(time: String?): Long {
        var timeLong = 0L
        if (time != null) {
            // For example, "01:30:05" gives 3600 + 1800 + 5 = 5405. Fewer than three parts, or any
            // part that is not a number, returns 0. Parts after the third are ignored.
            val sourceTime = time.split(":").toTypedArray()
            if (sourceTime.size >= 3) {
                val hours = sourceTime[0].trim().toIntOrNull()
                val minutes = sourceTime[1].trim().toIntOrNull()
                val seconds = sourceTime[2].trim().toIntOrNull()
                if (hours != null && minutes != null && seconds != null) {
                    timeLong = (hours * 60 * 60 + minutes * 60 + seconds).toLong()
                }
            }
        }
        return timeLong
    }

}
