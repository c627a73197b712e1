/*
 * Builds a D-pad driven home screen with a top row, a horizontal navigation row of titles and a
 * ViewPager of poster fragments. Titles come from NavigationType, with a search entry put first
 * and an add-type entry put last. One fragment is made per title and two fixed pages are put in
 * front, so navigation index i shows pager page i + 2. Adapter select and focus listeners record
 * the current item views, the positions and which row has focus, and the key handlers read that
 * state to move focus between rows, open menus or hide both rows. EventBus messages rebuild titles
 * and pages or toggle the loading view. An update path downloads an APK and offers it only when
 * its signatures match the installed package's.
 */
package com.belvalia.movieposter.ui.home

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.bin.baselibrary.ext.log
import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.ADD_NEW_DATA
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.base.BaseActivity
import com.belvalia.movieposter.base.BaseViewPagerFragment
import com.belvalia.movieposter.base.CHANGE_NAVIGATION
import com.belvalia.movieposter.base.FORCED_REFRESH
import com.belvalia.movieposter.base.LOAD_END
import com.belvalia.movieposter.base.LOAD_START
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.base.REFRESH_FILE
import com.belvalia.movieposter.base.REFRESH_NAVIGATION
import com.belvalia.movieposter.base.TO_NAVIGATION
import com.belvalia.movieposter.data.UpdateData
import com.belvalia.movieposter.service.ParseDataService
import com.belvalia.movieposter.service.PlayTimeService
import com.belvalia.movieposter.ui.FileManagerActivity
import com.belvalia.movieposter.ui.adpater.ViewPagerAdapter
import com.belvalia.movieposter.ui.home.adapter.HomeNavigationAdapter
import com.belvalia.movieposter.ui.home.adapter.HomeTopRvAdapter
import com.belvalia.movieposter.ui.home.fragment.AllPosterFragment
import com.belvalia.movieposter.ui.home.fragment.DownMovieFragment
import com.belvalia.movieposter.ui.home.fragment.FileFragment
import com.belvalia.movieposter.ui.home.fragment.FiveMovieFragment
import com.belvalia.movieposter.ui.home.fragment.UnknownPosterFragment
import com.belvalia.movieposter.ui.home.navigation.NavigationActivity
import com.belvalia.movieposter.ui.search.SearchActivity
import com.belvalia.movieposter.utils.ProvideUtils
import com.belvalia.movieposter.utils.SPUtils
import com.belvalia.movieposter.view.FileSortingDialog
import com.belvalia.movieposter.view.MenuDialog
import com.belvalia.movieposter.view.MyUpdateDialog
import com.belvalia.movieposter.view.SortingDialog
import com.google.gson.Gson
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack

import java.io.File
import java.util.Locale
import java.util.Random

import kotlinx.android.synthetic.main.activity_home.*

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startService

/**
 * initEvent reads the adapters created in initView, so it must run after initView or the lateinit
 * fields throw.
 */
class HomeActivity : BaseActivity() {
    /**
     * Time in ms of the last back press that showed the exit hint; it starts at 0, so the first
     * press only shows the hint.
     */
    var exitTime: Long = 0

    private lateinit var homeNavigationAdapter: HomeNavigationAdapter
    /**
     * Pager pages in order: index 0 and 1 are the fixed fragments, and index k of 2 or more
     * belongs to titles[k - 2]; the sort menu and setTopAndNavigationGone index it by
     * viewPager.currentItem.
     */
    private lateinit var fragments: ArrayList<BaseViewPagerFragment>
    private lateinit var homeTopRvAdapter: HomeTopRvAdapter
    private lateinit var viewPagerAdapter: ViewPagerAdapter
    private val titles = arrayListOf<String>()
    /**
     * Last selected navigation item view; focus returns to it when coming down from the top row or
     * when the rows are shown again.
     */
    private var navigationChildView: View? = null
    /**
     * Last selected top row item view; until the first selection it is null, and UP then focuses
     * the top row's first child.
     */
    private var topNavigationChildView: View? = null

    /**Navigation的中间位置*/
    private var navigationMidPosition: Int = 0
    /**Navigation选中项对应的ViewPager位置*/
    private var navigationPosition: Int = 0
    /**Top RV中选中项的位置*/
    private var topPosition: Int = 0
    /**RV 是否聚焦*/
    private var navigationRvIsFocus: Boolean = false
    /**
     * Set by the top adapter's focus listener; onKeyDown reads it to route DOWN and RIGHT.
     */
    private var topRvIsFocus: Boolean = false

    override fun initView() {
        // PlayTimeService is started only when App.isWorked returns false for this context.
        if (!App.isWorked(this)) {
            startService(Intent(this, PlayTimeService::class.java))
        }
        // The list ends up as [search, types..., add-type]; with three types it has five entries,
        // indexes 0 to 4.
        titles.clear()
        NavigationType.getStringListFromJson(NavigationType.current)?.forEach {
            titles.add(it.name)
        }
        titles.add(0, getString(R.string.navigation_titles_search))
        // Inserting at titles.size appends, so the add-type entry is always last.
        titles.add(titles.size, getString(R.string.navigation_titles_add_type))

        homeNavigationAdapter = HomeNavigationAdapter(titles)
        navigationRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        navigationRv.adapter = homeNavigationAdapter

        // Provider value under "video_display_style", defaulting to 0; it picks which navigation
        // child first gets focus.
        val movieDisplayOption = ProvideUtils.getProvideValue(this, "video_display_style", 0)
        // Posted so the row has laid out its children first; before layout there is no visible
        // position or child to use. Example: with items 0 to 7 visible, navigationMidPosition
        // becomes 3. Option 0 focuses child 4 and option 1 focuses child 1. Any other value
        // focuses nothing, and the ?. call skips a missing child.
        navigationRv.post {
            val linearLayoutManager = navigationRv.layoutManager as LinearLayoutManager
            navigationMidPosition = linearLayoutManager.findLastVisibleItemPosition() / 2
            when (movieDisplayOption) {
                0 -> navigationRv.getChildAt(4)?.requestFocus()
                1 -> navigationRv.getChildAt(1)?.requestFocus()
            }
        }
        fragments = arrayListOf<BaseViewPagerFragment>()
        // Each title maps to a page by comparing it with localized resource strings. The file
        // title gets FileFragment and the unknown title gets UnknownPosterFragment. Every other
        // title, search and add-type included, gets an AllPosterFragment whose "type" argument is
        // the title itself.
        titles.forEach {
            if (it == getString(R.string.navigation_titles_file)) {
                fragments.add(FileFragment())
            } else if (it == getString(R.string.navigation_titles_unknown)) {
                fragments.add(UnknownPosterFragment())
            } else {
                val allPosterFragment = AllPosterFragment()
                val bundle = Bundle()
                bundle.putString("type", it)
                allPosterFragment.arguments = bundle
                fragments.add(allPosterFragment)
            }
        }
        // Inserting the two fixed pages at the front shifts every title page by two; the +2 in the
        // navigation select listener and the bounds in setPagerViewShow and onKeyDown depend on
        // this order.
        fragments.add(0, DownMovieFragment())
        fragments.add(1, FiveMovieFragment())
        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        viewPagerAdapter.setTitles(titles)
        viewPagerAdapter.setFragment(fragments)
        viewPager.adapter = viewPagerAdapter
        // Posted because navigationRv.bottom is only known after layout; that value is the slide
        // distance for the row transitions.
        navigationRv.post {
            val layoutTransition = LayoutTransition()
            viewGroup.layoutTransition = layoutTransition
            setTransition(layoutTransition, navigationRv.bottom.toFloat())
        }

        homeTopRvAdapter = HomeTopRvAdapter()
        topRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        topRv.adapter = homeTopRvAdapter
    }

    private fun checkUpdate() {
        // The request and the parse run on an Anko background thread; this first execute() is the
        // blocking form.
        doAsync {
            // 随机参数避免缓存
            val noCacheParam = Random().nextInt()
            val response = OkHttpUtils.get()
                .url("http://firmware.example/poster_update.json?=$noCacheParam")
                .build().execute()

            if (response.isSuccessful) {
                val data = Gson().fromJson(response.body()!!.string(), UpdateData::class.java)

                // Downloads only when the remote version_code is above 40, and otherwise does
                // nothing; the file is saved as "poster.apk" in the "sdcard/.poster" directory.
                if (data.version_code > 40) {
                    OkHttpUtils.get()
                        .url(data.download_url)
                        .build()
                        .execute(object : FileCallBack("sdcard/.poster", "poster.apk") {
                            override fun onError(call: Call?, e: Exception?, id: Int) {
                            }

                            override fun onResponse(file: File?, id: Int) {
                                // The APK is offered only if the file is non-null and
                                // isSignedLikeThisApp accepts it; otherwise the callback returns
                                // without any message.
                                if (file == null || !isSignedLikeThisApp(file)) {
                                    return
                                }
                                // Android N and later expose a locale list, so its first entry is
                                // used; older versions read the single deprecated locale field.
                                val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    resources.configuration.locales[0]
                                } else {
                                    resources.configuration.locale
                                }
                                // Country "CN" gets descripton_cn, and any other country gets
                                // descripton_en.
                                val doc = if ("CN" == locale.country) data.descripton_cn else data.descripton_en
                                // A skippable update (updatetype 0) whose version equals the
                                // stored SP_UPDATE_SKIP value is not shown again. Example: stored
                                // 45, remote 45 and updatetype 0 return here; with updatetype 1
                                // the dialog still shows and cannot be skipped.
                                if (SPUtils.getInt(this@HomeActivity, "SP_UPDATE_SKIP", 0) == data.version_code && data.updatetype == 0) {
                                    return
                                }
                                MyUpdateDialog(this@HomeActivity)
                                    .setDoc(doc)
                                    .setIsCanSkip(data.updatetype == 0)
                                    .setApkFile(file)
                                    .setVersion(data.version_code)
                                    .show()
                            }
                        })
                }

            }
        }
    }


    /**
     * Returns true only when the APK parses, declares this app's package name, has at least one
     * signature, and its signature set equals the installed package's. Any null, any mismatch or
     * any thrown exception gives false. Sets are compared, so order and duplicates in either array
     * do not matter.
     */
    @Suppress("DEPRECATION")
    @SuppressLint("PackageManagerGetSignatures")
    private fun isSignedLikeThisApp(apk: File): Boolean {
        return try {
            val archiveInfo = packageManager.getPackageArchiveInfo(apk.path, PackageManager.GET_SIGNATURES) ?: return false
            if (archiveInfo.packageName != packageName) return false
            val installedInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val archiveSigs = archiveInfo.signatures ?: return false
            val installedSigs = installedInfo.signatures ?: return false
            archiveSigs.isNotEmpty() && archiveSigs.toSet() == installedSigs.toSet()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Disappearing and appearing children get no stagger, a 50 ms delay and 150 ms animations, and
     * layout changes take 200 ms. Disappearing children slide from 0 to -bottom and appearing ones
     * slide from -bottom back to 0, so with bottom = 180 a hidden row moves 180 px up. The
     * animators have no target because LayoutTransition sets each animating child as the target,
     * which is why the lint warning is suppressed.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun setTransition(layoutTransition: LayoutTransition, bottom: Float) {
        layoutTransition.setStagger(LayoutTransition.APPEARING, 0)
        layoutTransition.setStagger(LayoutTransition.DISAPPEARING, 0)
        layoutTransition.setStagger(LayoutTransition.CHANGE_APPEARING, 0)
        layoutTransition.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 0)
        layoutTransition.setDuration(LayoutTransition.APPEARING, 150)
        layoutTransition.setDuration(LayoutTransition.DISAPPEARING, 150)
        layoutTransition.setDuration(LayoutTransition.CHANGE_APPEARING, 200)
        layoutTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 200)

        layoutTransition.setStartDelay(LayoutTransition.APPEARING, 50)
        layoutTransition.setStartDelay(LayoutTransition.DISAPPEARING, 50)

        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, ObjectAnimator.ofFloat(null, "translationY", 0f, -bottom))
        layoutTransition.setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "translationY", -bottom, 0f))
    }

    override fun initEvent() {
        // Selecting top item 1 or 2 shows fixed pager page 0 or 1; item 0 and any other position
        // leave the pager alone.
        homeTopRvAdapter.setOnItemSelectListener { view, position, _ ->
            topNavigationChildView = view
            Log.e("cyb", "i=$position")
            topPosition = position
            when (position) {
                1 -> viewPager.currentItem = 0
                2 -> viewPager.currentItem = 1
            }
        }
        homeTopRvAdapter.setOnItemFocusChangeListener { _, hasFocus ->
            topRvIsFocus = hasFocus
        }
        // Item 0 shows a toast with the set_hint text followed by this app's version name. Items 1
        // and 2 try to launch another installed package, and any exception while launching shows
        // the app_uninstall_hint toast instead.
        homeTopRvAdapter.setOnItemClickListener { _, position, _ ->
            when (position) {
                0 -> {
                    val toast = Toast.makeText(this, App.AppContext.getString(R.string.set_hint) + appVersionName(), Toast.LENGTH_SHORT)
                    toast.show()
                }
                1 -> try {
                    val intent = packageManager.getLaunchIntentForPackage("cn.com.imovie.player")
                    "intent=$intent".log()
                    startActivity(intent)
                } catch (e: Exception) {
                    val toast = Toast.makeText(this, getString(R.string.app_uninstall_hint), Toast.LENGTH_SHORT)
                    toast.show()
                }

                2 -> try {
                    val intent = packageManager.getLaunchIntentForPackage("com.duomi.cym.duomivod")
                    "intent=$intent".log()
                    startActivity(intent)
                } catch (e: Exception) {
                    val toast = Toast.makeText(this, getString(R.string.app_uninstall_hint), Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        }
        // Scrolls only once the selection reaches the middle computed in initView, moving the row
        // by the item's x minus 910 px. Example: with navigationMidPosition 3, selecting index 4
        // at x = 1200 scrolls 290 px right, and at x = 600 it would scroll 310 px left.
        homeNavigationAdapter.setOnItemSelectListener { v, position, _ ->
            navigationChildView = v
            // ViewPager前两页为DownMovieFragment和FiveMovieFragment
            navigationPosition = position + 2
            setPagerViewShow(navigationPosition)
            if (position >= navigationMidPosition) {
                navigationRv.smoothScrollBy(v.x.toInt() - 910, 0)
            }
        }
        homeNavigationAdapter.setOnItemFocusChangeListener { _, hasFocus ->
            navigationRvIsFocus = hasFocus
        }
        // Clicks do nothing here; search and add-type are opened on DPAD_CENTER in
        // dispatchKeyEvent.
        homeNavigationAdapter.setOnItemClickListener { _, _, _ ->
        }
    }


    /**
     * MENU is consumed only while the navigation row has focus, where it opens the type 7 menu.
     * With focus elsewhere, MENU and every other key go to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_MENU) {
                if (navigationRvIsFocus) {
                    val menuDialog = MenuDialog(this@HomeActivity)
                    menuDialog.setType(7)
                    menuDialog.setListener(object : MenuDialog.ItemClickListener {
                        override fun onItemClick(title: String) {
                            // The chosen title is matched against localized strings. Refresh and
                            // forced refresh post their EventBus codes, and sort picks a dialog by
                            // the current page. Add path posts TO_NAVIGATION before opening
                            // FileManagerActivity. Unmatched titles do nothing.
                            if (title == App.AppContext.getString(R.string.bottom_dialog_refresh)) {
                                EventBus.getDefault().post(MessageEvent(REFRESH_FILE))
                            } else if (title == App.AppContext.getString(R.string.sort_title_hint)) {
                                // File and unknown pages get FileSortingDialog, and all other
                                // pages get SortingDialog.
                                if (fragments[viewPager.currentItem] is FileFragment) {
                                    FileSortingDialog(this@HomeActivity).show()
                                } else if (fragments[viewPager.currentItem] is UnknownPosterFragment) {
                                    FileSortingDialog(this@HomeActivity).show()
                                } else {
                                    SortingDialog(this@HomeActivity).show()
                                }
                            } else if (title == App.AppContext.getString(R.string.forced_refresh)) {
                                "FORCED_REFRESH".log()
                                EventBus.getDefault().post(MessageEvent(FORCED_REFRESH))
                            } else if (title == App.AppContext.getString(R.string.bottom_dialog_add_path)) {
                                EventBus.getDefault().post(MessageEvent(TO_NAVIGATION))
                                startActivity<FileManagerActivity>()
                            }
                        }
                    }).show()
                    return true
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                // navigationPosition - 2 gives back the title index. The last title is the
                // add-type entry and title 0 is the search entry; either opens only from the row.
                if (navigationPosition - 2 == titles.size - 1 && navigationRvIsFocus) {
                    startActivity<NavigationActivity>()
                }
                if (navigationPosition - 2 == 0 && navigationRvIsFocus) {
                    startActivity<SearchActivity>()
                }
                // Even after starting an activity, the press is still dispatched normally, so the
                // focused item also receives it.
                return super.dispatchKeyEvent(event)
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Returns the installed versionName, or an empty string when the lookup throws
     * NameNotFoundException.
     */
    private fun appVersionName(): String {
        var versionName = ""
        try {
            val packageInfo = packageManager
                .getPackageInfo(packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionName
    }

    /**
     * viewPager在哪一个位置显示
     * @param position 要显示的位置
     */
    private fun setPagerViewShow(position: Int) {
        // Page 2 is the search title and titles.size + 1 is the add-type title; both keep the
        // current page, since DPAD_CENTER opens them instead. Example: with five titles, positions
        // 2 and 6 return, and 3 to 5 switch.
        when (position) {
            2 -> return
            titles.size + 1 -> return
            else -> viewPager.currentItem = position
        }
    }

    override fun initData() {
        // Starts ParseDataService with no extras through Anko's startService.
        startService<ParseDataService>()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_home
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Each branch returns true when it consumes the key; otherwise the default handling runs.
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Going up from the navigation row gives the current navigation item a fixed
                // background. It then focuses the last selected top item or, if none was recorded,
                // the top row's first child.
                if (navigationRvIsFocus) {
                    navigationChildView?.setBackgroundResource(R.drawable.shape_rectangle_10_c_50000000)
                    if (topNavigationChildView != null) {
                        topNavigationChildView!!.requestFocus()
                    } else {
                        topRv.getChildAt(0)?.requestFocus()
                    }
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // From the top row, DOWN restores the navigation item's selector background and
                // refocuses it, undoing what UP changed. From the navigation row, DOWN tries to
                // hide both rows and consumes the key either way.
                if (topRvIsFocus) {
                    navigationChildView?.setBackgroundResource(R.drawable.selector_navigation_item)
                    navigationChildView?.requestFocus()
                    true
                } else if (navigationRvIsFocus) {
                    setTopAndNavigationGone()
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Position 2 is the first title, so LEFT is swallowed there to keep focus in the
                // row.
                if (navigationRvIsFocus && navigationPosition == 2) {
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // RIGHT is swallowed at top position 2. When the top row lacks focus, it is
                // swallowed if navigationPosition is titles.size + 1, the last title.
                if (topRvIsFocus) {
                    if (topPosition == 2) {
                        true
                    } else {
                        super.onKeyDown(keyCode, event)
                    }
                } else {
                    if (navigationPosition == titles.size + 1) {
                        true
                    } else {
                        super.onKeyDown(keyCode, event)
                    }
                }
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }


    }


    /**设置Top和Navigation消失*/
    private fun setTopAndNavigationGone() {
        // Hides the rows only when BaseViewPagerFragment.isHaveData() is true; otherwise nothing
        // changes and focus stays in the navigation row.
        if (BaseViewPagerFragment.isHaveData()) {
            navigationRv.remove()
            topRoot.remove()
            // fragments is indexed by page, so the pager's current item is the page on screen.
            fragments[viewPager.currentItem].setFocus()
        }
    }

    /**设置Top和Navigation可见*/
    fun setTopAndNavigationVisible() {
        // The rows are shown again, and focus returns to the last selected navigation item if one
        // was recorded.
        navigationRv.show()
        topRoot.show()
        // Made not clickable before focusing; the item stays enabled and focusable.
        navigationChildView?.isClickable = false
        navigationChildView?.requestFocus()
    }

    /**
     * CHANGE_NAVIGATION and REFRESH_NAVIGATION rebuild titles and pages in the same layout as
     * initView, but after scrolling to the start, focus always goes to child 4 whatever the
     * display option. LOAD_START and ADD_NEW_DATA show the loading view, LOAD_END hides it, and
     * other codes are ignored.
     */
    override fun onMessageEvent(event: MessageEvent) {
        when (event.code) {
            CHANGE_NAVIGATION, REFRESH_NAVIGATION -> {
                if (event.code == REFRESH_NAVIGATION) {
                    "REFRESH_NAVIGATION".log()
                }
                // Strings come from App.AppContext here; the title and page order must match
                // initView so the +2 offset still holds.
                titles.clear()
                NavigationType.getStringListFromJson(NavigationType.current)?.forEach {
                    titles.add(it.name)
                }
                titles.add(0, App.AppContext.getString(R.string.navigation_titles_search))
                titles.add(titles.size, App.AppContext.getString(R.string.navigation_titles_add_type))
                homeNavigationAdapter.setDatas(titles)
                navigationRv.post {
                    navigationRv.smoothScrollToPosition(0)
                    navigationRv.getChildAt(4)?.requestFocus()
                }

                // The same fragments list instance is cleared, refilled and handed back to the
                // adapter.
                fragments.clear()
                titles.forEach {
                    if (it == App.AppContext.getString(R.string.navigation_titles_file)) {
                        fragments.add(FileFragment())
                    } else if (it == App.AppContext.getString(R.string.navigation_titles_unknown)) {
                        fragments.add(UnknownPosterFragment())
                    } else {
                        val allPosterFragment = AllPosterFragment()
                        val bundle = Bundle()
                        bundle.putString("type", it)
                        allPosterFragment.arguments = bundle
                        fragments.add(allPosterFragment)
                    }
                }
                fragments.add(0, DownMovieFragment())
                fragments.add(1, FiveMovieFragment())
                viewPagerAdapter.setTitles(titles)
                viewPagerAdapter.setFragment(fragments)
            }
            LOAD_END -> {
                loading.visibility = View.GONE
            }
            ADD_NEW_DATA, LOAD_START -> {
                loading.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }


    /**
     * A back press more than 2000 ms after the last hint shows the exit hint again and restarts
     * the window, and one within 2000 ms goes back normally. Example: hint at 10 000 ms and next
     * press at 11 500 ms is 1 500 ms later, so the activity goes back.
     */
    override fun onBackPressed() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            val toast = Toast.makeText(this, App.AppContext.getString(R.string.exit_hint), Toast.LENGTH_SHORT)
            toast.show()
            exitTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }
}
