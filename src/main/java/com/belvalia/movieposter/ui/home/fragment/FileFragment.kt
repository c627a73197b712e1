/*
 * Browses mounted disks and their folders in a two-pane view: a drawer lists the mounts, and the
 * main list shows the files at the current folder level. initData and refresh load the mounts from
 * the database on the io scheduler, then build level 0 on the main thread with toRootDir. toDir
 * lists a folder in the background and stores it as the next level in workFolderListForIndex,
 * keyed by currentIndex. Every list shown starts with a back-hint entry that sort removes and puts
 * back. When a file item is selected, a hint rotation starts that takes over the count label until
 * the fragment is hidden or destroyed.
 */
package com.belvalia.movieposter.ui.home.fragment

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.KeyEvent
import android.view.animation.AlphaAnimation

import com.bin.baselibrary.ext.hide
import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.base.BaseViewPagerFragment
import com.belvalia.movieposter.base.LOAD_END
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.base.TO_NAVIGATION
import com.belvalia.movieposter.data.RvPositionModel
import com.belvalia.movieposter.db.MountDBInfo
import com.belvalia.movieposter.db.MountDBInfo_Table
import com.belvalia.movieposter.ext.isNotNullorEmpty
import com.belvalia.movieposter.ui.FileManagerActivity
import com.belvalia.movieposter.ui.home.HomeActivity
import com.belvalia.movieposter.ui.home.adapter.FileListAdapter
import com.belvalia.movieposter.ui.home.adapter.MountListAdapter
import com.belvalia.movieposter.utils.SPUtils
import com.belvalia.movieposter.utils.VideoFileFilter
import com.raizlabs.android.dbflow.sql.language.SQLite

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.fragment_file.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.toast

/**
 * 磁盘浏览
 */
class FileFragment : BaseViewPagerFragment() {
    override fun toReFreshData() {
        initData()
    }

    override fun getLayoutID() = R.layout.fragment_file

    // 左侧磁盘列表适配器和数据源
    private lateinit var leftListAdapter: MountListAdapter
    /**
     * Set by the drawer's select listener. refresh resets it to 0 when the new mount list is
     * shorter than this index.
     */
    var leftListCurrentPosition = 0
    private var leftListDatas = arrayListOf<MountDBInfo>()
    lateinit var fileListAdapter: FileListAdapter
    /**
     * Set by the file list's select listener to the adapter position of the selected item.
     */
    var fileListCurrentPosition = 0
    lateinit var linearLayoutManager: LinearLayoutManager
    var disposable: Disposable? = null
    /**
     * Key of the level shown now in workFolderListForIndex. Level 0 is the mount list built by
     * toRootDir, and each successful toDir adds one.
     */
    var currentIndex: Int = 0
    var popStack: RvPositionModel? = null
    // 层级索引、该层文件集合
    val workFolderListForIndex = HashMap<Int, ArrayList<File>>()
    lateinit var mActivity: HomeActivity
    // 提示轮播计时
    private val hintObservable: Observable<Long> by lazy { Observable.interval(3, TimeUnit.SECONDS) }
    private lateinit var hints: Array<String>
    override fun initView() {
        mActivity = activity as HomeActivity
        hints = arrayOf(
            App.AppContext.getString(R.string.alert_hint_left),
            App.AppContext.getString(R.string.alert_hint_back)
        )
        linearLayoutManager = LinearLayoutManager(activity)
        fileRv.layoutManager = linearLayoutManager
        fileListAdapter = FileListAdapter(null)
        fileRv.adapter = fileListAdapter
        leftRv.layoutManager = LinearLayoutManager(activity)
        leftListAdapter = MountListAdapter(null)
        leftRv.adapter = leftListAdapter
        // A single transition animates children of viewGroup as they appear or disappear.
        // setLayoutTransition tunes it before any data is loaded.
        val transition = LayoutTransition()
        viewGroup.layoutTransition = transition
        setLayoutTransition(transition)
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun setLayoutTransition(layoutTransition: LayoutTransition) {
        layoutTransition.setStagger(LayoutTransition.APPEARING, 0)
        layoutTransition.setStagger(LayoutTransition.DISAPPEARING, 0)
        layoutTransition.setStagger(LayoutTransition.CHANGE_APPEARING, 0)
        layoutTransition.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 0)
        layoutTransition.setDuration(LayoutTransition.APPEARING, 500)       //子视图显示动画时间
        layoutTransition.setDuration(LayoutTransition.DISAPPEARING, 500)    //子视图隐藏动画时间
        layoutTransition.setDuration(LayoutTransition.CHANGE_APPEARING, 500)
        layoutTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 500)
        // The target is null because LayoutTransition sets each animated child as the target. Only
        // the alpha property changes, fading out on hide and in on show.
        layoutTransition.setAnimator(
            LayoutTransition.DISAPPEARING,
            ObjectAnimator.ofFloat(null, "alpha", 1f, 0f)
        )  //子视图隐藏动画属性
        layoutTransition.setAnimator(
            LayoutTransition.APPEARING,
            ObjectAnimator.ofFloat(null, "alpha", 0f, 1f)
        )         //子视图显示动画属性
    }

    /**
     * Filled by getPositionAndOffset. toRootDir pushes both values onto filesPositionStack so the
     * scroll place can be restored later.
     */
    var filesLastOffset = 0
    var filesLastPosition = 0
    /**
     * 获取滚动偏移量
     */
    private fun getPositionAndOffset() {
        //获取可视的第一个view
        val topView = linearLayoutManager.getChildAt(0)
        // With no laid-out children the last saved values are kept.
        if (topView != null) {
            //获取与该view的顶部的偏移量
            filesLastOffset = topView.top
            //得到该View的数组位置
            filesLastPosition = linearLayoutManager.getPosition(topView)
        }

    }

    /**
     * 设置列表事件
     */
    override fun initEvent() {
        fileRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The scroll place is saved on every scroll state change, so it is current
                // whenever toRootDir pushes it.
                getPositionAndOffset()
            }
        })
        fileListAdapter.setOnItemKeyListener(FileFragmentKeyHandler(this, Ref.LongRef(), Ref.LongRef()))
        //向左<=
        leftListAdapter.setOnItemKeyListener(FileFragmentDrawerKeyHandler(this))
        //选中文件显示序号=>
        fileListAdapter.setOnItemSelectListener { itemView, position, mFile ->
            fileListCurrentPosition = position
            // Only items past the sixth are scrolled. The 350 pixels keep the selected row away
            // from the top edge.
            if (position > 5) {
                fileRv.smoothScrollBy(itemView.x.toInt(), itemView.y.toInt() - 350)
            }
            fileDirName.text = mFile?.name
            // Shows the 1-based position over the size of the current level. That size includes
            // the back entry. Example: the third row of a 10-entry list shows "3/10" plus the
            // unit.
            fileCount.text = "${position + 1}/${workFolderListForIndex[currentIndex]?.size}${App.AppContext.getString(
                R.string.unit_ge
            )}"
            showHint()
        }
        //进入文件夹或者文件=>
        fileListAdapter.setOnItemClickListener(FileFragmentClickHandler(this))
        // 选中磁盘显示当前序号
        leftListAdapter.setOnItemSelectListener { _, position, data ->
            leftListCurrentPosition = position
        }
        // 点击磁盘进入
        leftListAdapter.setOnItemClickListener onItemClickListener@{ _, position, data ->
            // 如果点击的是添加外部设备
            if (position == leftListDatas.size - 1) {
                startActivity<FileManagerActivity>()
                drawerRoot.closeDrawer(Gravity.LEFT)
                return@onItemClickListener
            }
            // Picking a mount restarts at level 0, so toDir stores the mount's contents at level
            // 1.
            currentIndex = 0
            toDir(data!!.path, 0)
            drawerRoot.closeDrawer(Gravity.LEFT)
        }
    }

    /**
     * 是电影文件吗
     */
    fun isMovieFile(path: String): Boolean {
        // Any regular file counts, with no check of the extension.
        return File(path).isFile
    }

    /**
     * 是电影文件夹吗
     */
    fun isMovieDirectory(path: String): Boolean {
        var value = false
        File(path).let { dir ->
            if (dir.isDirectory && dir.listFiles() != null && dir.listFiles().isNotEmpty()) {
                var isHaveManMovieFile = false
                dir.listFiles().forEach { file ->
                    if (file.isDirectory)
                        when (file.name.toLowerCase()) {
                            "bdmv" -> isHaveManMovieFile = true
                            // video_ts文件夹
                            "video_ts" -> isHaveManMovieFile = true
                        }
                }
                value = isHaveManMovieFile
            }
        }
        return value
    }

    /**
     * 获取当前文件夹下的文件夹和电影文件
     */
    private fun getDirectory(mountPath: String): ArrayList<File> {
        val file = File(mountPath)
        val mMoveDataList = arrayListOf<File>()
        // An unreadable path, a non-folder, or a folder with no entries passing VideoFileFilter
        // returns an empty list with no back entry. toDir relies on that emptiness to stay on the
        // current level.
        if (file.isDirectory && file.canRead()) {
            var mFileArray = file.listFiles(VideoFileFilter())
            if (mFileArray != null && mFileArray.isNotEmpty()) {
                mFileArray.forEach {
                    mMoveDataList.add(it)
                }
                // The back-hint item is a File built from a string resource. It is always at index
                // 0, where sort expects to find it.
                mMoveDataList.add(0, File(App.AppContext.getString(R.string.file_backpross_hint)))
            }
        }
        return mMoveDataList
    }

    override fun initData() {
        // Content and the empty-state view are hidden while the loading view shows, until the
        // query below answers.
        viewGroup?.let { it.remove() }
        noPathRoot?.let { it.remove() }
        loading?.show()
        Observable.create<ArrayList<MountDBInfo>> {
            //加载左边磁盘数据
            leftListDatas.clear()
            // Only mounts whose unMount column is 0 are listed.
            leftListDatas = SQLite.select()
                .from(MountDBInfo::class.java)
                .where(MountDBInfo_Table.unMount.eq(0)).queryList() as ArrayList<MountDBInfo>
            // The add-device entry is appended only when real mounts exist, so an empty result
            // still reaches the else branch below.
            if (leftListDatas.isNotNullorEmpty()) {
                leftListDatas.add(
                    MountDBInfo(
                        "",
                        App.AppContext.getString(R.string.file_add_device),
                        ""
                    )
                )
            }
            it.onNext(leftListDatas)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.isNotNullorEmpty()) {
                    setHaveData(true)
                    loading?.hide()
                    viewGroup?.show()
                    noPathRoot?.remove()
                    leftListAdapter.setDatas(it)
                    toRootDir(it)
                } else {
                    setHaveData(false)
                    loading?.hide()
                    noPathRoot?.show()
                }
            }
    }

    /**
     * Saved scroll places. toRootDir pushes one entry each time the mount list is rebuilt.
     */
    val filesPositionStack = Stack<RvPositionModel>()

    /**
     * 回到根目录
     */
    private fun toRootDir(mountDBInfos: ArrayList<MountDBInfo>) {
        // 添加当前位置
        filesPositionStack.push(RvPositionModel(0, filesLastPosition, filesLastOffset, ""))
        // 首先准备数据
        val mMoveDataList = arrayListOf<File>()
        mountDBInfos.forEach {
            // Entries are matched by name, so the add-device item is skipped and only real mount
            // paths become files.
            if (it.name != App.AppContext.getString(R.string.file_add_device)) {
                mMoveDataList.add(File(it.path))
            }
        }
        mMoveDataList.add(0, File(App.AppContext.getString(R.string.file_backpross_hint)))

        currentIndex = 0
        // The map holds the same list object that sort reorders next, so level 0 ends up sorted.
        workFolderListForIndex[currentIndex] = mMoveDataList
        sort(mMoveDataList)
        fileListAdapter.setDatas(mMoveDataList)
    }

    /**
     * 设置文件夹跳转
     */
    fun toDir(path: String, position: Int) {
        val current = currentIndex
        // Listing a folder touches the disk, so it runs on the io scheduler; the level and the
        // list are only changed on the main thread, and not at all when the level changed while
        // the folder was listed.
        Observable.just(path).subscribeOn(Schedulers.io()).map {
            getDirectory(path)
        }.observeOn(AndroidSchedulers.mainThread())
            .filter { current == currentIndex }
            .map { if (it.isNotEmpty()) workFolderListForIndex[++currentIndex] = it }
            .subscribe(FileFragmentToDirConsumer(this, current, position))
    }

    /**
     * The first element must be the back entry. It is removed so it is not sorted, and added back
     * at index 0 afterwards.
     */
    fun sort(datas: ArrayList<File>) {
        // 排除回退项目文件
        datas.removeAt(0)
        // 读取排序设置
        val isUp = SPUtils.getBoolean(App.AppContext, "file_isUp", true)
        // The sort type and direction come from preferences. Type 0, the default, sorts by name.
        // Any other value sorts by last-modified time. Ascending is the default.
        when (SPUtils.getInt(App.AppContext, "file_sortType", 0)) {
        // 默认排序=>
            0 -> {
                // 正序
                if (isUp) {
                    // Lists with one or zero entries are left as they are.
                    if (datas.size > 1)
                        datas.sortWith(compareBy<File> { it.name })
                } else {
                    if (datas.size > 1)
                        datas.sortWith(compareByDescending<File> { it.name })
                }

            }
        // 时间排序
            else -> {
                if (isUp) {
                    if (datas.size > 1)
                        datas.sortWith(compareBy<File> { it.lastModified() })
                } else {
                    if (datas.size > 1)
                        datas.sortWith(compareByDescending<File> { it.lastModified() })
                }
            }
        }

        datas.add(0, File(App.AppContext.getString(R.string.file_backpross_hint)))


    }

    /**
     * 消息接收
     */
    override fun onMessageEvent(event: MessageEvent) {
        when (event.code) {
            // LOAD_END rebuilds the mount list without showing the loading view. TO_NAVIGATION
            // hands off to the activity.
            LOAD_END -> refresh()
            TO_NAVIGATION -> mActivity.setTopAndNavigationVisible()
        }
    }

    /**
     * Works like initData but keeps the loading view untouched. On an empty result it also removes
     * the content view.
     */
    private fun refresh() {
        Observable.create<ArrayList<MountDBInfo>> {
            //加载左边磁盘数据
            leftListDatas.clear()
            leftListDatas = SQLite.select()
                .from(MountDBInfo::class.java)
                .where(MountDBInfo_Table.unMount.eq(0)).queryList() as ArrayList<MountDBInfo>
            if (leftListDatas.isNotNullorEmpty()) {
                leftListDatas.add(
                    MountDBInfo(
                        "",
                        App.AppContext.getString(R.string.file_add_device),
                        ""
                    )
                )
            }
            it.onNext(leftListDatas)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.isNotNullorEmpty()) {
                    setHaveData(true)
                    viewGroup?.show()
                    noPathRoot?.remove()

                    leftListAdapter.setDatas(it)
                    //如果找不到索引
                    if (leftListCurrentPosition > it.size - 1)
                        leftListCurrentPosition = 0

                    // Like initData, this resets the file list to level 0 and pushes the scroll
                    // place.
                    toRootDir(it)
                } else {
                    setHaveData(false)
                    viewGroup?.remove()
                    noPathRoot?.show()
                }

            }
    }


    // 不可见时停止提示轮播
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Disposing stops the hint rotation, since showHint only restarts after completion, never
        // after disposal.
        if (!isVisibleToUser) {
            disposable?.dispose()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }


    override fun setFocus() {
        // Posting waits until the RecyclerView has laid out its children, so the first child
        // exists when focus is requested.
        fileRv?.let {it.
            post {
                fileRv.getChildAt(0)?.requestFocus()
                line.hide()

            }
        }


    }

    private fun showHint() {
        // Any earlier rotation is disposed first, so repeated selections never run two timers on
        // the label.
        disposable?.dispose()
        // take(hints.size) ends each round after one tick per hint, and onComplete calls showHint
        // again, so the loop runs until disposed. Example with 2 hints: hint 0 at 3 s, hint 1 at 6
        // s, hint 0 again at 9 s.
        hintObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable = it }
            .map { it }
            .take(hints.size.toLong())
            .subscribe(
                { setHintAnimationAndText(it) },
                { it.printStackTrace() },
                {
                    showHint()
                }
            )
    }

    /**
     * The tick value goes from 0 to hints.size minus one within a round, so it indexes hints
     * directly. The hint text replaces the count that the select listener wrote.
     */
    private fun setHintAnimationAndText(hintIndex: Long) {
        val animationOut = AlphaAnimation(1.0F, 0.0F)
        animationOut.duration = 500L
        fileCount.animation = animationOut
        fileCount.remove()
        val anim = AlphaAnimation(0f, 1f)
        anim.duration = 500L
        // Assigning the fade-in replaces the fade-out set above on the same view.
        fileCount.animation = anim
        fileCount.show()
        fileCount.text = hints[hintIndex.toInt()]
    }
}
