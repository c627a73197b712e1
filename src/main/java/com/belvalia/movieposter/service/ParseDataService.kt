package com.belvalia.movieposter.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import com.belvalia.movieposter.base.ADD_NEW_DATA
import com.belvalia.movieposter.base.FORCED_REFRESH
import com.belvalia.movieposter.base.LOAD_START
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.base.REFRESH
import com.belvalia.movieposter.base.REFRESH_FILE
import com.belvalia.movieposter.db.MountDBInfo
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.db.MovieDBInfo_Table
import com.belvalia.movieposter.ext.getAddElements
import com.belvalia.movieposter.ext.getDeleteElements
import com.belvalia.movieposter.test.MediaInfoParser
import com.belvalia.movieposter.test.Recognizer
import com.belvalia.movieposter.utils.SPUtils
import com.belvalia.movieposter.utils.VideoFileFilter
import com.bin.baselibrary.common.Constant
import com.bin.baselibrary.ext.log
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.zhy.http.okhttp.OkHttpUtils
import com.raizlabs.android.dbflow.kotlinextensions.delete
import com.raizlabs.android.dbflow.kotlinextensions.save
import com.raizlabs.android.dbflow.sql.language.SQLite
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Keeps the database in step with the mounted sources: walks each source for video files and disc
 * folders, adds and removes MovieDBInfo rows, then looks the new titles up and fetches their
 * posters. REFRESH_FILE and FORCED_REFRESH run it again.
 */
class ParseDataService : Service() {

    companion object {
        /** 0 file name, 1 date published, 2 movie name, 3 last modified, 4 rating. */
        var sortType = 0
        var isUp = true
        var shouldSingleOperate = false
    }

    /**
     * Three fixed threads and an unbounded queue: lookups are never rejected, and at most three
     * run at once.
     */
    val netDataPool = ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())

    /**
     * One thread runs the scans in turn, so a second request waits instead of walking the same
     * sources at the same time.
     */
    private val scanExecutor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Written on the scan thread and read on the main thread in scan().
     */
    @Volatile
    private var isScanning = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        sortType = SPUtils.getInt(this, "sortType", 0)
        isUp = SPUtils.getBoolean(this, "isUp", true)
        EventBus.getDefault().register(this)
        doAsync(task = CheckUpdateTask(this))
        // The first scan runs at start; later ones come from REFRESH_FILE and FORCED_REFRESH.
        scan(false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        scanExecutor.shutdownNow()
        netDataPool.shutdownNow()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.code) {
            REFRESH_FILE -> scan(false)
            FORCED_REFRESH -> scan(true)
        }
    }

    /**
     * Queues a scan of every source; [forced] looks every title up again. The location categories
     * follow the sources (SaveLocalTask).
     */
    fun scan(forced: Boolean) {
        // A scan already running gets LoadingToast; the new request is still queued behind it.
        if (isScanning) LoadingToast(this)
        doAsync(task = SaveLocalTask)
        scanExecutor.execute {
            isScanning = true
            try {
                scanSources(forced)
            } finally {
                isScanning = false
            }
        }
    }

    private fun scanSources(forced: Boolean) {
        EventBus.getDefault().post(MessageEvent(LOAD_START))
        val mounts = SQLite.select().from(MountDBInfo::class.java).queryList()
        var added = 0
        for (mount in mounts) {
            // the service was destroyed (shutdownNow): leave the database as it is
            if (Thread.currentThread().isInterrupted) return
            val root = File(mount.path)
            // A source counts as gone when flagged unmounted or when its root is not a directory.
            val available = mount.unMount == 0 && root.isDirectory
            val old = SQLite.select().from(MovieDBInfo::class.java)
                    .where(MovieDBInfo_Table.root_path.eq(mount.path)).queryList()
            if (!available) {
                // Rows of a missing source are flagged, not deleted, so they come back with their
                // data.
                old.filter { it.unMount == 0 }.forEach { it.unMount = 1; it.save() }
                continue
            }
            old.filter { it.unMount != 0 }.forEach { it.unMount = 0; it.save() }
            val found = ArrayList<MovieDBInfo>()
            walk(root, mount, found)
            old.getDeleteElements(found).forEach { it.delete() }
            // added counts only rows saved as new; it decides whether ADD_NEW_DATA is posted.
            old.getAddElements(found).forEach { it.save(); added++ }
        }
        "scan: $added new".log()
        // ADD_NEW_DATA only when rows were added; REFRESH always.
        if (added > 0) EventBus.getDefault().post(MessageEvent(ADD_NEW_DATA))
        EventBus.getDefault().post(MessageEvent(REFRESH))
        // The lookup runs on the scan thread, so the next scan also waits for it.
        lookUp(forced)
    }

    /** Adds a row for every video file and disc folder under [dir]; disc folders are not walked into. */
    private fun walk(dir: File, mount: MountDBInfo, found: ArrayList<MovieDBInfo>) {
        // Checked before listing, so a disc folder becomes one title and its contents are never
        // added as separate files.
        if (isDiscFolder(dir)) {
            found.add(newMovie(dir, mount))
            return
        }
        // An unreadable folder lists as null and is skipped; sorting by name keeps the order
        // stable.
        dir.listFiles(VideoFileFilter())?.sortedBy { it.name }?.forEach {
            if (it.isDirectory) walk(it, mount, found) else found.add(newMovie(it, mount))
        }
    }

    private fun isDiscFolder(dir: File) = File(dir, "BDMV").isDirectory || File(dir, "VIDEO_TS").isDirectory

    private fun newMovie(file: File, mount: MountDBInfo): MovieDBInfo {
        val guess = Recognizer.getDefault().recognizer(file)
        val name = guess.likelyNames?.firstOrNull() ?: file.nameWithoutExtension
        // walk passes a folder here only when it is a disc folder; .iso files count as discs too.
        val disc = file.isDirectory || file.name.toLowerCase().endsWith(".iso")
        // Order matters: a VIDEO_TS folder is DVD whatever the name says, and among discs 3D wins
        // over UHD, and UHD over DVD. "x.3D.iso" gives "3DBD".
        val format = when {
            file.isDirectory && File(file, "VIDEO_TS").isDirectory -> "DVD"
            disc && guess.is3D() -> "3DBD"
            disc && (guess.isUhd() || guess.is4K()) -> "UHD"
            disc && guess.isDvd() -> "DVD"
            disc -> "BD"
            guess.is3D() -> "3D"
            guess.is4K() || guess.isUhd() -> "4K"
            else -> ""
        }
        return MovieDBInfo(
                file_path = file.path,
                root_path = mount.path,
                file_name = file.name,
                format_type = format,
                is_unknown = true,
                year = guess.year ?: "",
                last_modified = file.lastModified(),
                guess_name = name,
                guess_season = guess.seasonNumber,
                uuid = if (mount.uuid.isNotEmpty()) mount.uuid else UUID.randomUUID().toString(),
                pinyinName = toPinyin(name),
                belongs_to_collection_name = file.path)
    }

    /**
     * Looks up the titles still unrecognised (every title when [forced]) on the pool, then
     * fetches their posters; DownLoadImagesTask posts LOAD_END when all is done.
     */
    private fun lookUp(forced: Boolean) {
        // Only rows of available sources; forced also looks up titles already recognised.
        val query = if (forced) SQLite.select().from(MovieDBInfo::class.java).where(MovieDBInfo_Table.unMount.eq(0))
        else SQLite.select().from(MovieDBInfo::class.java).where(MovieDBInfo_Table.unMount.eq(0), MovieDBInfo_Table.is_unknown.eq(true))
        val list = query.queryList()
        // Forced refresh with no network: nothing is looked up, but posters are still fetched.
        if (forced && !isNetworkConnected()) {
            // Posted to the main looper because this runs on the scan thread.
            mainHandler.post { ForcedRefreshNetErrorToast(this) }
        } else {
            list.forEachIndexed { index, info -> netDataPool.execute(GetNetMovieInfoRunnable(info, index, this)) }
            // Polls until the pool has finished everything submitted so far, including tasks of
            // earlier scans.
            while (netDataPool.completedTaskCount != netDataPool.taskCount) {
                SystemClock.sleep(100)
            }
        }
        // Only titles no longer unknown get posters.
        doAsync(task = DownLoadImagesTask(this, list.filter { !it.is_unknown }))
    }

    private fun isNetworkConnected(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Reads the file's codecs and the IMDb id of the `.nfo` beside it; with an id, the title is
     * looked up by it. True when the title was found that way.
     */
    fun getNfoInfo(info: MovieDBInfo): Boolean {
        val file = File(info.file_path)
        val media = MediaInfoParser.getMediaInfo(file)
        // A key missing from the report keeps the previous value.
        info.video_codec = media["Video_Format"] ?: info.video_codec
        info.audio_codec = media["Audio_Format"] ?: info.audio_codec
        info.audio_channels = media["Audio_Channels"] ?: info.audio_channels
        val imdbId = MediaInfoParser.getIMDbID(file)
        if (imdbId != null) info.imdb_id = imdbId
        // Saved whether or not an id was found, so the codecs are kept either way.
        info.save()
        // No id means false without any network request.
        return imdbId != null && getNetInfo(info)
    }

    /** Asks the movie-information server for the title and fills the row; see [findMovieInfo]. */
    fun getNetInfo(info: MovieDBInfo): Boolean = findMovieInfo(info)

    /** Fetches the title's poster (and its collection's) into Glide's cache, so the wall shows it. */
    fun downLoad(info: MovieDBInfo) {
        for (url in listOf(info.cover_url, info.belongs_to_collection_poster)) {
            // Empty URLs are skipped; a failed poster is logged and does not stop the other.
            if (url.isEmpty()) continue
            try {
                // A blocking get, up to 30 seconds an image; Glide does not allow it on the main
                // thread.
                Glide.with(applicationContext).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get(30, TimeUnit.SECONDS)
            } catch (e: Exception) {
                e.message?.log()
            }
        }
    }

}

/**
 * Asks the movie-information server for the title, by IMDb id when there is one, else by the
 * recognised name and year, and fills the row with the answer. True when it was found; with
 * no match the row stays unrecognised.
 */
fun findMovieInfo(info: MovieDBInfo): Boolean {
    // An IMDb id takes precedence over name and year.
    val query = if (!info.imdb_id.isNullOrEmpty()) "imdb_id=" + URLEncoder.encode(info.imdb_id!!, "UTF-8")
    else "name=" + URLEncoder.encode(info.guess_name ?: "", "UTF-8") + "&year=" + URLEncoder.encode(info.year, "UTF-8")
    try {
        OkHttpUtils.get().url(Constant.ADDRESS_SERVER + "?" + query).build().execute().use { response ->
            if (!response.isSuccessful) return false
            // the answer is read into the row itself, so the fields it does not carry stay
            GsonBuilder().registerTypeAdapter(MovieDBInfo::class.java, InstanceCreator<MovieDBInfo> { info }).create()
                    .fromJson(response.body()!!.string(), MovieDBInfo::class.java)
        }
    } catch (e: IOException) {
        e.message?.log()
        return false
    }
    info.is_unknown = false
    // Titles that are not collections keep their own path as collection key, so each groups alone.
    if (!info.is_collection) info.belongs_to_collection_name = info.file_path
    // Recomputed from the name the server returned.
    info.pinyinName = toPinyin(info.name)
    info.save()
    return true
}

private val pinyinFormat = HanyuPinyinOutputFormat().apply {
    caseType = HanyuPinyinCaseType.LOWERCASE
    toneType = HanyuPinyinToneType.WITHOUT_TONE
}

/** The name's pinyin in lower case; characters that are not Chinese stay as they are. */
fun toPinyin(name: String): String {
    val builder = StringBuilder()
    for (c in name.toLowerCase()) {
        // Only non-ASCII characters are looked up; a null array keeps the character, and a
        // character with several readings takes the first. "A电影" gives "adianying".
        val pinyin = if (c.toInt() > 0x7f) PinyinHelper.toHanyuPinyinStringArray(c, pinyinFormat) else null
        builder.append(pinyin?.firstOrNull() ?: c.toString())
    }
    return builder.toString()
}
