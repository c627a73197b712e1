/*
 * Shows one movie's poster, backdrop, information and file lists. For a series (type 1) it also
 * shows a horizontal row of the series' episodes. The play button and the episode cells launch an
 * external video player through an explicit intent built in startPlayer. play first decides
 * between disc playback and plain-file playback. onResume rereads the saved progress each time the
 * screen returns, so the button reflects progress saved while the player ran.
 */
package com.belvalia.movieposter.ui.detail

import android.content.ComponentName
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import com.bin.baselibrary.ext.show
import com.bumptech.glide.Glide
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.base.BaseActivity
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.db.MovieDBInfo_Table
import com.belvalia.movieposter.db.isIso
import com.belvalia.movieposter.ui.detail.adapter.FileInfoAdapter
import com.belvalia.movieposter.ui.detail.adapter.MovieInfoAdapter
import com.belvalia.movieposter.ui.detail.adapter.SeriesAdapter
import com.belvalia.movieposter.utils.SPUtils
import com.belvalia.movieposter.view.DeletePosterDialog
import com.raizlabs.android.dbflow.sql.language.SQLite
import kotlinx.android.synthetic.main.activity_detail.*
import java.io.File

/**
 * A movie's detail screen, opened from a poster with extra "movie_data" (the MovieDBInfo); the
 * poster view is the "icon" shared element of the opening transition.
 */
class DetailActivity : BaseActivity() {

    /**
     * Set from the intent in initView; onResume and play rely on its file_path.
     */
    private lateinit var movie: MovieDBInfo

    override fun getLayoutId(): Int {
        return R.layout.activity_detail
    }

    override fun initView() {
        movie = intent.getParcelableExtra("movie_data")
        Glide.with(this).load(movie.cover_url).placeholder(R.mipmap.default_season_poster)
                .error(R.mipmap.default_season_poster).into(movieIcon)
        Glide.with(this).load(movie.bg_url).into(movieBg)
        tvName.text = movie.name

        // 影片信息：只列出有内容的项
        val infos = ArrayList<String>()
        // Each line is the title string followed by the value. Empty values are skipped, so the
        // shown order follows these calls.
        addLine(infos, R.string.detail_year, movie.year)
        addLine(infos, R.string.detail_genre, movie.genre)
        addLine(infos, R.string.detail_countries, movie.countries)
        addLine(infos, R.string.detail_time, movie.time)
        addLine(infos, R.string.detail_director, movie.director)
        addLine(infos, R.string.detail_actor, movie.actor)
        addLine(infos, R.string.detail_rating, movie.rating_num)
        addLine(infos, R.string.detail_introduce, movie.introduce)
        rvMovieInfo.layoutManager = LinearLayoutManager(this)
        rvMovieInfo.adapter = MovieInfoAdapter(infos)

        // 文件信息：路径、格式、编码、声道
        val files = ArrayList<String>()
        addLine(files, R.string.detail_path, movie.file_path)
        // When format_type is empty, the file's upper-cased extension is used instead:
        // "/mnt/a/film.mkv" gives "MKV". A path without an extension gives "", and addLine then
        // drops that line.
        addLine(files, R.string.detail_format, if (movie.format_type.isEmpty()) File(movie.file_path).extension.toUpperCase() else movie.format_type)
        addLine(files, R.string.detail_video_codec, movie.video_codec)
        addLine(files, R.string.detail_audio_codec, movie.audio_codec)
        addLine(files, R.string.detail_audio_channels, movie.audio_channels)
        rvFileInfo.layoutManager = LinearLayoutManager(this)
        rvFileInfo.adapter = FileInfoAdapter(files)
        // the information lists are read only: the remote moves between play and the episodes
        rvMovieInfo.isFocusable = false
        rvFileInfo.isFocusable = false

        // 剧集：同一部剧的各集
        if (movie.type == 1) {
            // The episode query runs on the main thread inside initView. It keeps rows with the
            // same collection name that are mounted and recognised.
            movie.season_collection = SQLite.select().from(MovieDBInfo::class.java)
                    .where(MovieDBInfo_Table.belongs_to_collection_name.eq(movie.belongs_to_collection_name),
                            MovieDBInfo_Table.unMount.eq(0),
                            MovieDBInfo_Table.is_unknown.eq(false)).queryList() as ArrayList<MovieDBInfo>
            // This is plain string order: "E10.mkv" sorts before "E2.mkv", so only zero-padded
            // names come out in episode order.
            movie.season_collection.sortBy { it.file_name }
            val seriesAdapter = SeriesAdapter(movie.season_collection)
            // An episode cell plays that episode, not the movie this screen was opened for.
            seriesAdapter.setOnItemClickListener { _, _, data -> play(data!!) }
            rvSeries.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            rvSeries.adapter = seriesAdapter
            rvSeries.show()
        }
        pbPlay.requestFocus()
    }

    /**
     * Both null and "" are skipped.
     */
    private fun addLine(lines: ArrayList<String>, title: Int, value: String?) {
        if (!TextUtils.isEmpty(value)) {
            lines.add(getString(title) + value)
        }
    }

    override fun initEvent() {
        pbPlay.setOnClickListener { play(movie) }
    }

    override fun initData() {
    }

    /**
     * 播放进度：PlayTimeService 以文件路径为键存 "总时长-已播放"（秒）；有记录时显示继续播放
     */
    override fun onResume() {
        super.onResume()
        val historyStr = SPUtils.getString(this, movie.file_path, "")
        if (TextUtils.isEmpty(historyStr)) {
            pbPlay.setNormal(true)
            pbPlay.setProgress(0f)
        } else {
            // For example, "5400-1200" sets max 5400 and progress 1200, so the button shows about
            // 22% played.
            val split = historyStr!!.split("-")
            pbPlay.setNormal(false)
            pbPlay.setMax(split[0].toFloat())
            pbPlay.setProgress(split[1].toFloat())
        }
        pbPlay.invalidate()
    }

    /**
     * Plays as the poster pages do: a disc (ISO or disc folder) offers play (its index file, mode
     * 1) and menu play (the path, mode 0); any other file plays at once.
     */
    private fun play(item: MovieDBInfo) {
        if (item.isIso()) {
            val dialog = DeletePosterDialog(this)
            dialog.setTitle(App.AppContext.getString(R.string.confirm_dilog_title))
            dialog.setLineOneText(App.AppContext.getString(R.string.play))
            dialog.setLineTwoText(App.AppContext.getString(R.string.menu_play))
            // The menu-play line is shown only when App.isHaveNavigation() returns true.
            dialog.setLineTwoShowOrHide(App.isHaveNavigation())
            dialog.setListener(object : DeletePosterDialog.ConfirmListener {
                override fun onDeletePoster() {
                    dialog.dismiss()
                    val path = item.file_path
                    // The first matching case wins. An .iso path plays itself. A folder tries
                    // BDMV/index.bdmv, then VIDEO_TS/VIDEO_TS.IFO, then BDAV/info.bdav, then
                    // BDMV/index.bdm, and passes the folder with a trailing "/" as the original.
                    // If none of these exists, nothing starts.
                    when {
                        path.toLowerCase().endsWith(".iso") -> startPlayer(item, path, path, 1)
                        File("$path/BDMV/index.bdmv").exists() -> startPlayer(item, "$path/BDMV/index.bdmv", "$path/", 1)
                        File("$path/VIDEO_TS/VIDEO_TS.IFO").exists() -> startPlayer(item, "$path/VIDEO_TS/VIDEO_TS.IFO", "$path/", 1)
                        File("$path/BDAV/info.bdav").exists() -> startPlayer(item, "$path/BDAV/info.bdav", "$path/", 1)
                        File("$path/BDMV/index.bdm").exists() -> startPlayer(item, "$path/BDMV/index.bdm", "$path/", 1)
                    }
                }

                override fun onDeleteFile() {
                    dialog.dismiss()
                    // Menu play passes the path itself as both file and original, with mode 0.
                    startPlayer(item, item.file_path, item.file_path, 0)
                }

                override fun onCancel() {
                    dialog.dismiss()
                }
            })
            dialog.show()
        } else {
            // A plain file is sent as both file and original, with mode 1.
            startPlayer(item, item.file_path, item.file_path, 1)
        }
    }

    private fun startPlayer(item: MovieDBInfo, file: String, original: String, mode: Int) {
        val intent = Intent()
        // The extra keys are sent exactly as written, including "vidoe.mode". Changing a spelling
        // changes the key the player receives.
        intent.component = ComponentName("org.belvalia.videoplayer", "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity")
        intent.putExtra("video.play.nocontro", false)
        intent.putExtra("video.vidonme.play.file", file)
        intent.putExtra("video.vidonme.original.play.file", original)
        intent.putExtra("vidoe.mode", mode)
        intent.putExtra("name", item.name)
        intent.putExtra("video.play.name", item.name)
        startActivity(intent)
    }
}
