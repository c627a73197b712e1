/*
 * Lists the database entries that are flagged unknown and not unmounted, in a list driven by
 * remote-control keys, and lets the user play, edit or delete each one. Loading takes two paths:
 * initData and toReFreshData call showData, which shows a loading view first, while edits, deletes
 * and LOAD_END call refresh, which swaps the data in place. Both paths query on an IO thread, sort
 * by the saved settings, then replace mMovieDatas and hand that same list to the adapter. The
 * listeners set up in initEvent share currentPosition, totalCount and the hint subscription.
 * initEvent uses posterAdapter, which initView assigns, so initView has to run first.
 */
package com.belvalia.movieposter.ui.home.fragment

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.animation.AlphaAnimation

import com.bin.baselibrary.ext.allFileDelete
import com.bin.baselibrary.ext.hide
import com.bin.baselibrary.ext.log
import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.base.BaseViewPagerFragment
import com.belvalia.movieposter.base.LOAD_END
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.base.TO_NAVIGATION
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.db.MovieDBInfo_Table
import com.belvalia.movieposter.db.isIso
import com.belvalia.movieposter.ext.isNotNullorEmpty
import com.belvalia.movieposter.ui.FileManagerActivity
import com.belvalia.movieposter.ui.home.HomeActivity
import com.belvalia.movieposter.ui.home.adapter.UnknowAdapter
import com.belvalia.movieposter.ui.home.dialog.EditDialog
import com.belvalia.movieposter.utils.SPUtils
import com.belvalia.movieposter.view.ConfirmDialog
import com.belvalia.movieposter.view.DeletePosterDialog
import com.belvalia.movieposter.view.LoadingDialog
import com.belvalia.movieposter.view.MenuDialog
import com.raizlabs.android.dbflow.kotlinextensions.delete
import com.raizlabs.android.dbflow.sql.language.SQLite

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_unknow_poster.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Shared list state for the listeners below: mMovieDatas is replaced as a whole on each reload,
 * currentPosition follows the focused row, and totalCount feeds the "n/total" counter text.
 */
class UnknownPosterFragment : BaseViewPagerFragment() {
    /**
     * Subscription of the running hint cycle. showHint disposes it before starting a new one, so
     * cycles replace each other instead of stacking. It is also disposed on back, on a quick up at
     * the top row, when the page is hidden and on destroy.
     */
    var disposable: Disposable? = null
    /**
     * The two texts that take turns in fileCount. Their count sets how many ticks one cycle lets
     * through.
     */
    private lateinit var hints: Array<String>
    private lateinit var mActivity: HomeActivity
    /**
     * Always the same list object the adapter last received through setDatas, or the empty list
     * given in initView. This keeps index lookups by currentPosition in line with the rows on
     * screen.
     */
    var mMovieDatas = ArrayList<MovieDBInfo>()
    /**
     * Index of the row last selected. The select listener and the page keys update it, and the
     * menu's edit and delete act on this index.
     */
    var currentPosition = 0
    private var lastSelectIndex = 0
    var totalCount = 0
    /**
     * Emits 0, 1, 2 and so on: the first tick after 1 s, then one every 5 s. It is built once by
     * lazy, and each new subscription starts its own count at 0.
     */
    private val hintObservable by lazy { Observable.interval(1, 5, TimeUnit.SECONDS) }

    private lateinit var posterAdapter: UnknowAdapter

    /**
     * A full reload with the loading view, the same path that initData takes.
     */
    override fun toReFreshData() {
        showData()
    }

    /**
     * The adapter is built over the current, still empty mMovieDatas. The LayoutTransition on
     * viewGroup animates its children as they are shown or removed.
     */
    override fun initView() {
        mActivity = activity as HomeActivity
        hints = arrayOf(App.AppContext.getString(R.string.alert_hint_menu), App.AppContext.getString(R.string.alert_hint_back))
        fileRv.layoutManager = LinearLayoutManager(activity)
        posterAdapter = UnknowAdapter(mMovieDatas)
        fileRv.adapter = posterAdapter
        val transition = LayoutTransition()
        viewGroup.layoutTransition = transition
        setLayoutTransition(transition)
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_unknow_poster
    }

    /**
     * Posted so it runs after the list has laid out its children. Before that, getChildAt(0) can
     * be null, and the safe call then skips the focus request.
     */
    override fun setFocus() {
        fileRv?.post {
            fileRv.getChildAt(0)?.requestFocus()
            line.hide()
        }
    }

    /**
     * A stagger of zero makes all children animate at once, with every phase taking 500 ms. The
     * alpha animators have no target because LayoutTransition applies them to each child that
     * appears or disappears: 1 to 0 on removal, 0 to 1 on addition.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun setLayoutTransition(mTransitioner: LayoutTransition) {
        mTransitioner.setStagger(LayoutTransition.APPEARING, 0)
        mTransitioner.setStagger(LayoutTransition.DISAPPEARING, 0)
        mTransitioner.setStagger(LayoutTransition.CHANGE_APPEARING, 0)
        mTransitioner.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 0)
        mTransitioner.setDuration(LayoutTransition.APPEARING, 500)
        mTransitioner.setDuration(LayoutTransition.DISAPPEARING, 500)
        mTransitioner.setDuration(LayoutTransition.CHANGE_APPEARING, 500)
        mTransitioner.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 500)
        val animDisappear = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f)
        mTransitioner.setAnimator(LayoutTransition.DISAPPEARING, animDisappear)
        val animAppear = ObjectAnimator.ofFloat(null, "alpha", 0f, 1f)
        mTransitioner.setAnimator(LayoutTransition.APPEARING, animAppear)
    }

    /**
     * Restarts the hint cycle. With two hints, take(2) lets through tick 0 at 1 s and tick 1 at 6
     * s. Completion then calls showHint again, which starts a fresh interval, so hint 0 returns at
     * 7 s. The hints keep alternating until the subscription is disposed.
     */
    private fun showHint() {
        disposable?.dispose()
        hintObservable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
            // Stored before any tick arrives, so a later dispose call can cancel this cycle even
            // before its first hint.
            disposable = it
        }.map {
            it
        }.take(hints.size.toLong())
        .subscribe({
            setHintAnimationAndText(it)
        }, {}, {
            // The repeat is driven by completion. A disposed chain never completes, so disposing
            // also ends the loop.
            showHint()
        })
    }

    /**
     * The tick value is used directly as the index into hints. This holds because take(hints.size)
     * stops the count at size minus 1. Each fade lasts 500 ms.
     */
    private fun setHintAnimationAndText(hintIndex: Long) {
        var disappearAnimation = AlphaAnimation(1.0f, 0.0f)
        disappearAnimation.duration = 500
        fileCount.animation = disappearAnimation
        fileCount.remove()
        var appearAnimation = AlphaAnimation(0.0f, 1.0f)
        appearAnimation.duration = 500
        fileCount.animation = appearAnimation
        fileCount.show()
        fileCount.text = hints[hintIndex.toInt()]
    }

    override fun initEvent() {
        // Time of the first DPAD_UP press on row 0. Together with the release time, it tells a
        // short tap apart from a held key.
        var downStartTime = 0L
        var upStartTime = 0L
        posterAdapter.setOnItemKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // A repeatCount of 0 means only the first press is recorded, so
                        // auto-repeats while the key is held do not move the start time.
                        if (posterAdapter.currentPosition == 0 && keyEvent.repeatCount == 0) {
                            downStartTime = System.currentTimeMillis()
                        }
                    }
                    // BACK is consumed here. It scrolls to the top, brings back the top and
                    // navigation bars and shows the counter for the current row. For example,
                    // index 4 of 12 shows "5/12" followed by the unit string. The hint cycle is
                    // stopped so it does not overwrite that counter.
                    KeyEvent.KEYCODE_BACK -> {
                        line.show()
                        fileRv.scrollToPosition(0)
                        mActivity.setTopAndNavigationVisible()
                        fileCount.show()
                        fileCount.text = "${posterAdapter.currentPosition + 1}/${totalCount}${App.AppContext.getString(R.string.unit_ge)}"
                        disposable?.dispose()
                        return@setOnItemKeyListener true
                    }
                    KeyEvent.KEYCODE_PAGE_UP -> {
                        // Moves ten entries, stopping at the last index. The list scrolls the entry
                        // into view and the focus request is posted so it runs after that layout.
                        currentPosition += 10
                        if (currentPosition >= mMovieDatas.size) {
                            currentPosition = mMovieDatas.size - 1
                        }
                        fileRv.scrollToPosition(currentPosition)
                        fileRv?.post {
                            fileRv.layoutManager?.findViewByPosition(currentPosition)?.requestFocus()
                        }
                        return@setOnItemKeyListener true
                    }
                    KeyEvent.KEYCODE_PAGE_DOWN -> {
                        // Works like PAGE_UP in the other direction: it steps back ten and stops
                        // at 0. For example, from 7 it goes to 0, not to -3.
                        currentPosition -= 10
                        if (currentPosition <= 0) {
                            currentPosition = 0
                        }
                        fileRv.scrollToPosition(currentPosition)
                        fileRv?.post {
                            fileRv.layoutManager?.findViewByPosition(currentPosition)?.requestFocus()
                        }
                        return@setOnItemKeyListener true
                    }
                    // Consumed, so a right press never moves focus out of the list.
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        return@setOnItemKeyListener true
                    }
                    // The menu choices are matched by their localized titles, so each branch
                    // depends on the menu showing exactly these strings. Edit opens EditDialog on
                    // the current entry and reloads when it reports a change. Delete goes through
                    // the confirmation in deleteFile.
                    KeyEvent.KEYCODE_MENU -> {
                        MenuDialog(mActivity).setType(8).setListener(object : MenuDialog.ItemClickListener {
                            override fun onItemClick(title: String) {
                                if (title == App.AppContext.getString(R.string.edit)) {
                                    "mMovieDatas=${mMovieDatas.toString()}".log()
                                    EditDialog(mMovieDatas[currentPosition]!!, activity!!)
                                            .setOnDatasChangeListener(object : EditDialog.OnDataChangeListener {
                                                override fun onChange(movieDBInfo: MovieDBInfo) {
                                                    refresh()
                                                }
                                            }).show()
                                } else if (title == App.AppContext.getString(R.string.delete_file)) {
                                    deleteFile(mMovieDatas[currentPosition]!!)
                                } else if (title == App.AppContext.getString(R.string.bottom_dialog_add_path)) {
                                    // TO_NAVIGATION is sent before the file manager opens. This
                                    // fragment answers it by showing the top bar again.
                                    EventBus.getDefault().post(MessageEvent(TO_NAVIGATION))
                                    mActivity.startActivity<FileManagerActivity>()
                                }
                            }
                        }).show()
                        return@setOnItemKeyListener true
                    }
                }
            }
            // Releasing DPAD_UP on row 0 within 200 ms of the recorded press moves the user up to
            // the bars. For example, a press at 1000 ms and a release at 1150 ms gives 150 < 200,
            // so the bars show. Holding the key for 300 ms does not show them.
            if (keyEvent.action == KeyEvent.ACTION_UP) {
                upStartTime = System.currentTimeMillis()
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && posterAdapter.currentPosition == 0 && upStartTime - downStartTime < 200) {
                    line.show()
                    mActivity.setTopAndNavigationVisible()
                    fileCount.show()
                    fileCount.text = "${posterAdapter.currentPosition + 1}/${totalCount}${App.AppContext.getString(R.string.unit_ge)}"
                    disposable?.dispose()
                    return@setOnItemKeyListener true
                }
            }
            // Every other key and action falls through to default handling, including ordinary
            // DPAD moves between rows.
            false
        }

        // From the seventh row on, the list scrolls by the row's y minus 350. For example, a row
        // at y 600 scrolls up by 250 and ends near y 350. The name and the counter then follow the
        // new row, and the hint cycle starts over.
        posterAdapter.setOnItemSelectListener { view, position, item ->
            currentPosition = position
            if (position > 5) {
                fileRv.smoothScrollBy(view.x.toInt(), view.y.toInt() - 350)
            }
            fileDirName.text = item?.file_name
            fileCount.text = "${position + 1}/${totalCount}${App.AppContext.getString(R.string.unit_ge)}"
            showHint()
        }

        // Entries for which isIso() is true get a choice dialog. All other entries start the
        // player at once, with mode 1.
        posterAdapter.setOnItemClickListener { _, position, item ->
            if (item!!.isIso()) {
                val deleteDialog = DeletePosterDialog(activity!!)
                deleteDialog.setTitle(App.AppContext.getString(R.string.confirm_dilog_title))
                deleteDialog.setLineOneText(App.AppContext.getString(R.string.play))
                deleteDialog.setLineTwoText(App.AppContext.getString(R.string.menu_play))
                deleteDialog.setLineTwoShowOrHide(true)
                // Line two, which plays with mode 0, is visible only when App.isHaveNavigation()
                // is true.
                if (App.isHaveNavigation()){
                    deleteDialog.setLineTwoShowOrHide(true)
                }else{
                    deleteDialog.setLineTwoShowOrHide(false)
                }
                deleteDialog.setListener(object : DeletePosterDialog.ConfirmListener {
                    // Picks the play target by checking in this order. A path ending in ".iso", in
                    // any letter case, is passed as it is. Otherwise the folder is probed for
                    // several disc structure files. The first file found becomes the play file,
                    // and the folder with a trailing slash becomes the original path. If nothing
                    // matches, no activity starts, but the dialog still closes.
                    override fun onDeletePoster() {
                        if (item.file_path.toLowerCase().endsWith(".iso")) {
                            val intent = Intent()
                            intent.component = ComponentName("org.belvalia.videoplayer", "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity")
                            intent.putExtra("video.play.nocontro", false)
                            intent.putExtra("video.vidonme.play.file", item.file_path)
                            intent.putExtra("video.vidonme.original.play.file", item.file_path)
                            intent.putExtra("vidoe.mode", 1)
                            intent.putExtra("name", item.name)
                            intent.putExtra("video.play.name", item.name)
                            startActivity(intent)
                        } else if (File(item.file_path + "/BDMV/index.bdmv").exists()) {
                            val intent = Intent()
                            intent.component = ComponentName("org.belvalia.videoplayer", "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity")
                            intent.putExtra("video.play.nocontro", false)
                            intent.putExtra("video.vidonme.play.file", item.file_path + "/BDMV/index.bdmv")
                            intent.putExtra("video.vidonme.original.play.file", item.file_path + "/")
                            intent.putExtra("vidoe.mode", 1)
                            intent.putExtra("name", item.name)
                            intent.putExtra("video.play.name", item.name)
                            startActivity(intent)
                        } else if (File(item.file_path + "/VIDEO_TS/VIDEO_TS.IFO").exists()) {
                            val intent = Intent()
                            intent.component = ComponentName("org.belvalia.videoplayer", "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity")
                            intent.putExtra("video.play.nocontro", false)
                            intent.putExtra("video.vidonme.play.file", item.file_path + "/VIDEO_TS/VIDEO_TS.IFO")
                            intent.putExtra("video.vidonme.original.play.file", item.file_path + "/")
                            intent.putExtra("vidoe.mode", 1)
                            intent.putExtra("name", item.name)
                            intent.putExtra("video.play.name", item.name)
                            startActivity(intent)
                        } else if (File(item.file_path + "/BDAV/info.bdav").exists()) {
                            val intent = Intent()
                            intent.component = ComponentName("org.belvalia.videoplayer", "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity")
                            intent.putExtra("video.play.nocontro", false)
                            intent.putExtra("video.vidonme.play.file", item.file_path + "/BDAV/info.bdav")
                            intent.putExtra("video.vidonme.original.play.file", item.file_path + "/")
                            intent.putExtra("vidoe.mode", 1)
                            intent.putExtra("video.play.name", item.name)
                            intent.putExtra("name", item.name)
                            startActivity(intent)
                        } else if (File(item.file_path + "/BDMV/index.bdm").exists()) {
                            val intent = Intent()
                            intent.component = ComponentName("org.belvalia.videoplayer", "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity")
                            intent.putExtra("video.play.nocontro", false)
                            intent.putExtra("video.vidonme.play.file", item.file_path + "/BDMV/index.bdm")
                            intent.putExtra("video.vidonme.original.play.file", item.file_path + "/")
                            intent.putExtra("vidoe.mode", 1)
                            intent.putExtra("name", item.name)
                            intent.putExtra("video.play.name", item.name)
                            startActivity(intent)
                        }
                        deleteDialog.dismiss()
                    }

                    // Plays the path as it is with mode 0 instead of 1. The other extras match the
                    // default case.
                    override fun onDeleteFile() {
                        val intent = Intent()
                        intent.component = ComponentName("org.belvalia.videoplayer", "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity")
                        intent.putExtra("video.play.nocontro", false)
                        intent.putExtra("video.vidonme.play.file", item.file_path)
                        intent.putExtra("video.vidonme.original.play.file", item.file_path)
                        intent.putExtra("vidoe.mode", 0)
                        intent.putExtra("video.play.name", item.name)
                        intent.putExtra("name", item.name)
                        startActivity(intent)
                        deleteDialog.dismiss()
                    }

                    override fun onCancel() {
                        deleteDialog.dismiss()
                    }
                })
                deleteDialog.show()
            } else {
                val intent = Intent()
                intent.component = ComponentName("org.belvalia.videoplayer", "org.belvalia.videoplayer.ui.activity.VideoPlayerActivity")
                intent.putExtra("video.play.nocontro", false)
                intent.putExtra("video.vidonme.play.file", item.file_path)
                intent.putExtra("video.vidonme.original.play.file", item.file_path)
                intent.putExtra("vidoe.mode", 1)
                intent.putExtra("name", item.name)
                intent.putExtra("video.play.name", item.name)
                startActivity(intent)
            }
        }

        // Reuses the same dialog class, labelled for delete and matching. One listener object
        // serves both that dialog and EditDialog, so its onChange reloads the list after a match
        // edit. Returning true consumes the long press.
        posterAdapter.setOnItemLongClickListener { view, position, item ->
            val deleteDialog = DeletePosterDialog(activity!!)
            deleteDialog.setTitle(App.AppContext.getString(R.string.confirm_dilog_title))
            deleteDialog.setLineOneText(App.AppContext.getString(R.string.delete_file))
            deleteDialog.setLineTwoText(App.AppContext.getString(R.string.matching_poster))
            val listener = object : DeletePosterDialog.ConfirmListener, EditDialog.OnDataChangeListener {
                override fun onChange(movieDBInfo: MovieDBInfo) {
                    "refresh".log()
                    refresh()
                }

                override fun onDeletePoster() {
                    deleteDialog.dismiss()
                    deleteFile(item!!)
                }

                // The first dialog closes before EditDialog opens. Passing this lets the onChange
                // above reload the list.
                override fun onDeleteFile() {
                    deleteDialog.dismiss()
                    EditDialog(item!!, activity!!).setOnDatasChangeListener(this).show()
                }

                override fun onCancel() {
                    deleteDialog.dismiss()
                }
            }
            deleteDialog.setListener(listener)
            deleteDialog.show()

            true
        }
    }

    /**
     * Asks for confirmation first. On confirm, a background thread removes the path with
     * allFileDelete. The database row is deleted and the list reloaded only when that call reports
     * success, so a failed delete leaves the entry listed. The loading dialog is dismissed on the
     * UI thread in either case.
     */
    fun deleteFile(movieDBInfo: MovieDBInfo) {
        var deleteConfirmDialog = ConfirmDialog(activity!!)
        deleteConfirmDialog.setTitle(App.AppContext.getString(R.string.delete_file))
        deleteConfirmDialog.setConfirm(App.AppContext.getString(R.string.delete))
        deleteConfirmDialog.setListener(object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                val loadingDialog = LoadingDialog(activity!!)
                loadingDialog.show()
                doAsync {
                    if (allFileDelete(movieDBInfo.file_path)) {
                        movieDBInfo.delete()
                        refresh()
                    }
                    activity!!.runOnUiThread {
                        loadingDialog.dismiss()
                    }
                }
                // The confirmation closes at once, while the deletion goes on in the background
                // under the loading dialog.
                deleteConfirmDialog.dismiss()
            }

            override fun onCancel() {
                deleteConfirmDialog.dismiss()
            }
        })
        deleteConfirmDialog.show()
    }

    /**
     * The first load shows the loading view through showData.
     */
    override fun initData() {
        showData()
    }

    /**
     * LOAD_END reloads the list. TO_NAVIGATION shows the top bar again, the same event the menu
     * posts before opening the file manager.
     */
    override fun onMessageEvent(event: MessageEvent) {
        when (event.code) {
            LOAD_END -> {
                refresh()
            }
            TO_NAVIGATION -> {
                mActivity.setTopAndNavigationVisible()
            }
        }
    }

    /**
     * Reloads without the loading view and without hiding the current content first. Used after
     * edits, deletes and LOAD_END.
     */
    fun refresh() {
        // Lists only entries with is_unknown set to true and unMount equal to 0. The query runs on
        // the IO scheduler, and its result is handled on the main thread.
        Observable.create<ArrayList<MovieDBInfo>> {
            it.onNext(SQLite.select().from(MovieDBInfo::class.java).where(MovieDBInfo_Table.is_unknown.eq(true), MovieDBInfo_Table.unMount.eq(0)).queryList() as ArrayList<MovieDBInfo>)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // An empty result removes the list container and shows the noPathRoot placeholder.
            // Either outcome is passed to setHaveData.
            if (it.isNotNullorEmpty()) {
                totalCount = it.size
                setHaveData(true)
                // Each view access is guarded with ?.let, so a result that arrives after a view is
                // gone skips that view.
                noPathRoot?.let {
                    noPathRoot.remove()
                }
                viewGroup?.let {
                    viewGroup.show()
                }
                // The list is sorted before it becomes mMovieDatas and the adapter's data, so the
                // row indices in currentPosition match the order on screen.
                sort(it)
                mMovieDatas = it
                posterAdapter.setDatas(it)
            } else {
                setHaveData(false)
                viewGroup?.let {
                    viewGroup.remove()
                }
                noPathRoot?.let {
                    noPathRoot.show()
                }
            }
        }
    }

    /**
     * Hides both the list and the placeholder and shows the loading view until the query returns,
     * then shows one of them. It uses the same query and sort as refresh.
     */
    private fun showData() {
        viewGroup?.let {
            viewGroup.remove()
        }
        noPathRoot?.let {
            noPathRoot.remove()
        }
        loading?.show()
        Observable.create<ArrayList<MovieDBInfo>> {
            it.onNext(SQLite.select().from(MovieDBInfo::class.java).where(MovieDBInfo_Table.is_unknown.eq(true), MovieDBInfo_Table.unMount.eq(0)).queryList() as ArrayList<MovieDBInfo>)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it.isNotNullorEmpty()) {
                totalCount = it.size
                setHaveData(true)
                loading?.hide()
                viewGroup?.let {
                    viewGroup.show()
                }
                sort(it)
                mMovieDatas = it
                posterAdapter.setDatas(it)
            } else {
                setHaveData(false)
                loading?.hide()
                noPathRoot?.let {
                    noPathRoot.show()
                }
            }
        }
    }

    /**
     * Reads two saved settings. A file_sortType of 0, the default, sorts by file_name, and any
     * other value sorts by last_modified. A file_isUp of true, the default, sorts ascending, and
     * false sorts descending. The list is sorted in place because the caller then hands this same
     * object to the adapter. For example, with no saved values, names b, a, c become a, b, c.
     */
    private fun sort(datas: ArrayList<MovieDBInfo>) {
        var file_isUp = SPUtils.getBoolean(App.AppContext, "file_isUp", true)
        var file_sortType = SPUtils.getInt(App.AppContext, "file_sortType", 0)
        if (file_sortType == 0) {
            if (file_isUp) {
                if (datas.size > 1) {
                    datas.sortBy {
                        it.file_name
                    }
                }
            } else {
                if (datas.size > 1) {
                    datas.sortByDescending {
                        it.file_name
                    }
                }
            }
        } else {
            if (file_isUp) {
                if (datas.size > 1) {
                    datas.sortBy {
                        it.last_modified
                    }
                }
            } else {
                if (datas.size > 1) {
                    datas.sortByDescending {
                        it.last_modified
                    }
                }
            }
        }
    }

    /**
     * Stops the hint cycle when the page is hidden. The select listener starts it again once a row
     * is selected.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            disposable?.dispose()
        }
    }

    /**
     * Disposes the hint cycle so no tick arrives after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }
}
