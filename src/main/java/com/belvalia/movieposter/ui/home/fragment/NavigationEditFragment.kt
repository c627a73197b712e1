/*
 * Lets the user edit the navigation categories of the home screen with a D-pad remote. A
 * horizontal row lists the chosen categories, and four grids (local mounts, format, type, region)
 * list candidates whose isKeep flag marks whether they are in that row. Clicking a grid item goes
 * through setCurrentType to add it to or remove it from currentNVDatas, then writes that grid and
 * the current row back to NavigationType as JSON. Key listeners stop focus at row edges, and
 * clicking an item in the current row toggles a move mode in which left and right swap it with a
 * neighbour. initData and initEvent use the lateinit adapters built in initView, so initView has
 * to run first.
 */
package com.belvalia.movieposter.ui.home.fragment

import android.graphics.Rect
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.bin.baselibrary.ext.log
import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.ADD_NEW_DATA
import com.belvalia.movieposter.base.BaseViewPagerFragment
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.db.MountDBInfo
import com.belvalia.movieposter.ui.home.HomeActivity
import com.belvalia.movieposter.ui.home.NavigationType
import com.belvalia.movieposter.ui.home.TypeCurrentData
import com.belvalia.movieposter.ui.home.TypeData
import com.belvalia.movieposter.ui.home.adapter.CurrentNVAdapter
import com.belvalia.movieposter.ui.home.adapter.FormatNVAdapter
import com.belvalia.movieposter.ui.home.adapter.LocationNVAdapter
import com.belvalia.movieposter.ui.home.adapter.RegionNVAdapter
import com.belvalia.movieposter.ui.home.adapter.TypeNVAdapter
import com.belvalia.movieposter.view.NotScrollLayoutManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import kotlinx.android.synthetic.main.fragment_navigation_edit.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import java.util.ArrayList
import java.util.Collections

class NavigationEditFragment : BaseViewPagerFragment() {
    /**
     * Flipped by each click on a current-row item. While true, left and right swap the focused
     * item with its neighbour, and up, down and back are swallowed.
     */
    private var isMove = false
    private var fromPosition: Int = 0
    private var toPosition: Int = 0
    private lateinit var currentNVAdapter: CurrentNVAdapter
    internal lateinit var locationNVAdapter: LocationNVAdapter
    private lateinit var formatNVAdapter: FormatNVAdapter
    private lateinit var typeNVAdapter: TypeNVAdapter
    private lateinit var regionNVAdapter: RegionNVAdapter
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Ordered categories shown in the current row and saved as NavigationType.current.
     * setCurrentType caps the list at 20 entries.
     */
    private val currentNVDatas = ArrayList<TypeCurrentData<String, String>>()
    /**
     * Candidate lists for the grids. Each entry has a name and an isKeep flag, which is true while
     * that name is in currentNVDatas.
     */
    internal val locationNVDatas = ArrayList<TypeData<String, Boolean>>()
    private val formatNVDatas = ArrayList<TypeData<String, Boolean>>()
    private val typeNVDatas = ArrayList<TypeData<String, Boolean>>()
    private val regionNVDatas = ArrayList<TypeData<String, Boolean>>()

    private lateinit var mActivity: HomeActivity
    override fun getLayoutID(): Int {
        return R.layout.fragment_navigation_edit
    }

    /**
     * Posted so the row's children are laid out first. getChildAt counts attached views rather
     * than adapter positions, and it returns null when fewer than four are attached, which the ?.
     * call tolerates.
     */
    override fun setFocus() {
        currentNVRV.post {
            currentNVRV.getChildAt(3).apply {
                this?.requestFocus()
            }
        }
    }

    override fun initView() {
        mActivity = activity as HomeActivity

        currentNVRV.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        // The 7 matches the % 7 row-edge checks in the location key listener, and the 10s below
        // match the % 10 checks, so each pair must change together.
        locationNVRV.layoutManager = NotScrollLayoutManager(activity!!, 7)

        formatNVRV.layoutManager = NotScrollLayoutManager(activity!!, 10)

        typeNVRV.layoutManager = NotScrollLayoutManager(activity!!, 10)

        regionNVRV.layoutManager = NotScrollLayoutManager(activity!!, 10)


        currentNVAdapter = CurrentNVAdapter(currentNVDatas)
        locationNVAdapter = LocationNVAdapter(locationNVDatas)
        formatNVAdapter = FormatNVAdapter(formatNVDatas)
        typeNVAdapter = TypeNVAdapter(typeNVDatas)
        regionNVAdapter = RegionNVAdapter(regionNVDatas)

        //设置适配器
        currentNVRV.adapter = currentNVAdapter//currentNV
        currentNVRV.addItemDecoration(itemDecaration)
        locationNVRV.adapter = locationNVAdapter//栏目
        locationNVRV.addItemDecoration(itemDecaration)
        formatNVRV.adapter = formatNVAdapter//格式
        formatNVRV.addItemDecoration(itemDecaration)
        typeNVRV.adapter = typeNVAdapter//题材
        typeNVRV.addItemDecoration(itemDecaration)
        regionNVRV.adapter = regionNVAdapter//区域
        regionNVRV.addItemDecoration(itemDecaration)

        //当前current栏目动画
        currentNVRV.itemAnimator = DefaultItemAnimator()//添加动画效果
        // Swaps in move mode are signalled with notifyItemChanged, so a change duration of 0 makes
        // the two rebound cells update at once with no crossfade.
        currentNVRV.itemAnimator!!.moveDuration = 200
        currentNVRV.itemAnimator!!.changeDuration = 0
    }

    /**
     * Reloads every list from NavigationType. A null current list leaves the row empty, but
     * format, type and region use !!, so a null JSON value for any of them throws. The local list
     * goes through setLocal so that its section can be hidden.
     */
    override fun initData() {
        setHaveData(true)
        currentNVDatas.clear()
        NavigationType.getStringListFromJson(NavigationType.current)?.let { currentNVDatas.addAll(it) }
        currentNVAdapter.setDatas(currentNVDatas)
        setLocal()
        formatNVDatas.clear()
        formatNVDatas.addAll(NavigationType.getPairListFromJson(NavigationType.format)!!)
        formatNVAdapter.setDatas(formatNVDatas)
        typeNVDatas.clear()
        typeNVDatas.addAll(NavigationType.getPairListFromJson(NavigationType.type)!!)
        typeNVAdapter.setDatas(typeNVDatas)
        regionNVDatas.clear()
        regionNVDatas.addAll(NavigationType.getPairListFromJson(NavigationType.region)!!)
        regionNVAdapter.setDatas(regionNVDatas)
    }

    /**
     * Adds 25 px of space under each item in all five lists.
     */
    private val itemDecaration = object : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect!!.bottom = 25
        }
    }

    override fun initEvent() {
        // Captured by the current-row key lambda so that an up press and its release can be
        // compared across two separate events.
        var downStartTime = 0L
        var upStartTime: Long
        currentNVAdapter.setOnItemClickListener { view, position, data ->
            isMove = !isMove
            // The adapter gets the new mode and the clicked position.
            currentNVAdapter.isEdit(isMove, position)

        }
        currentNVAdapter.setOnItemSelectListener { view, position, data ->
            if (position > 3) {
                // Scrolls horizontally so that the selected view ends near x = 910 px. For
                // example, a view at x = 1200 scrolls the row by 290. The first four positions
                // never scroll.
                currentNVRV.smoothScrollBy(view.x.toInt() - 910, 0)
            }

        }
        currentNVAdapter.setOnItemKeyListener { view, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // Left is consumed at positions 0 to 3, so focus never leaves those items
                        // to the left and they are never swapped leftward.
                        if (currentNVAdapter.currentPosition <= 3) {
                            return@setOnItemKeyListener true
                        }
                        if (isMove) {
                            // The swap uses the adapter position of the focused view, not
                            // currentPosition, so the data that moves is always the data under
                            // focus.
                            val focusedChild = currentNVRV.layoutManager!!.focusedChild!!
                            val focus = currentNVRV.getChildAdapterPosition(focusedChild)
                            if (focus > 0) {
                                // After the swap both cells are rebound. The event is not
                                // consumed, so the default focus search moves left onto focus - 1,
                                // which now holds the moved item, and the item appears to travel
                                // with focus.
                                Collections.swap(currentNVDatas, focus, focus - 1)
                                currentNVAdapter.notifyItemChanged(focus)
                                currentNVAdapter.notifyItemChanged(focus - 1)
                            }
                        }
                        if (currentNVAdapter.currentPosition == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (isMove) {
                            val focusedChild = currentNVRV.layoutManager!!.focusedChild!!
                            val focus = currentNVRV.getChildAdapterPosition(focusedChild)
                            // Keeps focus + 1 in range. With 5 items, focus 3 swaps with 4, and
                            // focus 4 is left alone.
                            if (focus <= currentNVDatas.size - 2) {
                                Collections.swap(currentNVDatas, focus, focus + 1)
                                currentNVAdapter.notifyItemChanged(focus)
                                currentNVAdapter.notifyItemChanged(focus + 1)
                            }
                        }
                        // Right on the last item is consumed, so focus stays inside the row.
                        if (currentNVAdapter.currentPosition == currentNVDatas.size - 1) {
                            return@setOnItemKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        //下
                        if (isMove) {
                            return@setOnItemKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (isMove) {
                            return@setOnItemKeyListener true
                        }
                        // Records only the first down of an up press (repeatCount 0), and only
                        // while currentPosition is below 10.
                        if (keyEvent.repeatCount == 0 && currentNVAdapter.currentPosition < 10) {
                            downStartTime = System.currentTimeMillis()
                        }
                    }
                    // In move mode back is swallowed. Otherwise it scrolls the page to the top and
                    // restores the top bar and navigation.
                    KeyEvent.KEYCODE_BACK -> {
                        if (isMove) {
                            return@setOnItemKeyListener true
                        }
                        scrollRootView.smoothScrollTo(0, 0)
                        mActivity.setTopAndNavigationVisible()
                        return@setOnItemKeyListener true
                    }

                }
            }
            if (keyEvent.action == KeyEvent.ACTION_UP) {
                upStartTime = System.currentTimeMillis()
                // A release within 200 ms of the recorded press counts as a short tap and returns
                // to the top. For example, a press at t and a release at t + 150 returns to the
                // top, while holding up longer leaves the page where it is.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && upStartTime - downStartTime < 200) {
                    scrollRootView.smoothScrollTo(0, 0)
                    mActivity.setTopAndNavigationVisible()
                    return@setOnItemKeyListener true
                }

            }
            // Returning false lets the RecyclerView carry out its default focus movement.
            false
        }

        locationNVAdapter.setOnItemKeyListener { view, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // The location grid holds 7 items per row. A position divisible by 7 is
                        // the left column, so left is consumed there and focus cannot wrap into
                        // the previous row.
                        if (locationNVAdapter.currentPosition == 0
                                || locationNVAdapter.currentPosition % 7 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (locationNVAdapter.currentPosition == locationNVDatas.size - 1
                                || (locationNVAdapter.currentPosition + 1) % 7 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_BACK -> {
                        scrollRootView.smoothScrollTo(0, 0)
                        mActivity.setTopAndNavigationVisible()
                        return@setOnItemKeyListener true
                    }

                }
            }
            false
        }
        typeNVAdapter.setOnItemKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // The type grid holds 10 items per row. Left is consumed at positions 0,
                        // 10, 20 and so on.
                        if (typeNVAdapter.currentPosition == 0
                                || typeNVAdapter.currentPosition % 10 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // (p - 9) % 10 == 0 picks the right column, positions 9, 19, 29 and so on.
                        // At p = 0 it gives -9, so the first cell is not taken as an edge.
                        if (typeNVAdapter.currentPosition == typeNVDatas.size - 1
                                || (typeNVAdapter.currentPosition - 9) % 10 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_BACK -> {
                        scrollRootView.smoothScrollTo(0, 0)
                        mActivity.setTopAndNavigationVisible()
                        return@setOnItemKeyListener true
                    }

                }
            }
            false
        }
        // Uses the same 10-per-row edge rules as the type grid.
        regionNVAdapter.setOnItemKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        if (regionNVAdapter.currentPosition == 0
                                || regionNVAdapter.currentPosition % 10 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (regionNVAdapter.currentPosition == regionNVDatas.size - 1
                                || (regionNVAdapter.currentPosition - 9) % 10 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_BACK -> {
                        scrollRootView.smoothScrollTo(0, 0)
                        mActivity.setTopAndNavigationVisible()
                        return@setOnItemKeyListener true
                    }

                }
            }
            false
        }
        // Uses the same 10-per-row edge rules as the type grid.
        formatNVAdapter.setOnItemKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        if (formatNVAdapter.currentPosition == 0
                                || formatNVAdapter.currentPosition % 10 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (formatNVAdapter.currentPosition == formatNVDatas.size - 1
                                || (formatNVAdapter.currentPosition - 9) % 10 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_BACK -> {
                        scrollRootView.smoothScrollTo(0, 0)
                        mActivity.setTopAndNavigationVisible()
                        return@setOnItemKeyListener true
                    }

                }
            }
            false
        }
        //点击事件
        locationNVAdapter.setOnItemClickListener { view, position, data ->
            setCurrentType(data)
            locationNVAdapter.notifyItemChanged(position)
            NavigationType.current = NavigationType.toJson(currentNVDatas)
            NavigationType.local = NavigationType.toJson(locationNVDatas)
        }
        typeNVAdapter.setOnItemClickListener { view, position, data ->
            setCurrentType(data)
            typeNVAdapter.notifyItemChanged(position)
            NavigationType.current = NavigationType.toJson(currentNVDatas)
            NavigationType.type = NavigationType.toJson(typeNVDatas)
        }
        regionNVAdapter.setOnItemClickListener { view, position, data ->
            setCurrentType(data)
            regionNVAdapter.notifyItemChanged(position)
            NavigationType.current = NavigationType.toJson(currentNVDatas)
            NavigationType.region = NavigationType.toJson(regionNVDatas)
        }
        // Format clicks follow the same steps as the other grids, only saving the two lists in the
        // other order.
        formatNVAdapter.setOnItemClickListener { view, position, data ->
            setCurrentType(data)
            formatNVAdapter.notifyItemChanged(position)
            NavigationType.format = NavigationType.toJson(formatNVDatas)
            NavigationType.current = NavigationType.toJson(currentNVDatas)
        }

    }

    /**
     * A null item throws NullPointerException. Removing a kept item is always allowed, but adding
     * one is refused once the row holds 20 entries. For example, clicking an unkept item with 20
     * entries already in the row shows the toast and changes nothing.
     */
    private fun setCurrentType(item: TypeData<String, Boolean>?) {
        if (item == null) {
            throw NullPointerException()
        }
        if (!item.isKeep && currentNVDatas.size >= 20) {
            Toast.makeText(activity, "最多添加20个分类", Toast.LENGTH_SHORT).show()
            return
        }
        // The keep flag is flipped first and then the name added or removed, so the flag and list
        // stay in step; with duplicate names remove takes the first match.
        item.isKeep = !item.isKeep
        if (item.isKeep) {
            // New entries are appended to the end of the current row, with "-1" as their second
            // value.
            currentNVDatas.add(TypeCurrentData(item.name, "-1"))
        } else {
            currentNVDatas.remove(currentNVDatas.find { it.name == item.name })
        }

        // An entry can be removed from any index, so the whole row is rebound. The scroll to the
        // last position is posted so that it runs after the new layout and shows a newly appended
        // entry.
        currentNVAdapter.notifyDataSetChanged()
        currentNVRV.post { currentNVRV.smoothScrollToPosition(currentNVDatas.size - 1) }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        // ADD_NEW_DATA asks for the local mount list to be rebuilt from the database.
        if (event.code == ADD_NEW_DATA) {//刷新本地数据
            reFreshLocal()
        }
    }

    /**
     * Re-reads only the local list from its stored JSON. The other lists are left as they are.
     */
    override fun toReFreshData() {
        setLocal()
    }

    /**
     * A missing or empty stored list hides both the location grid and its title. Otherwise the
     * grid's contents are replaced.
     */
    private fun setLocal() {
        NavigationType.getPairListFromJson(NavigationType.local)?.let {
            if (it.size > 0) {
                "it.size=${it.size}".log()
                locationNVRV.show()
                tvLocal.show()
                locationNVDatas.clear()
                locationNVDatas.addAll(it)
                locationNVAdapter.setDatas(locationNVDatas)
            } else {
                locationNVRV.remove()
                tvLocal.remove()
            }
        } ?: let {
            locationNVRV.remove()
            tvLocal.remove()
        }

    }

    /*从数据库重新加载本地挂载列表*/
    private fun reFreshLocal() {
        // Runs the database query off the main thread and touches views only inside uiThread. This
        // rebuild does not write NavigationType.local, which is saved only when a location item is
        // next clicked.
        doAsync {

            val data = ArrayList<TypeData<String, Boolean>>()
            // Loads every MountDBInfo row. Each one becomes an entry with isKeep false, whatever
            // the current row already holds.
            val res = SQLite.select().from(MountDBInfo::class.java).queryList()
            for (item in res) {
                data.add(TypeData(item.name, false))
            }
            uiThread {
                // An empty table hides the location section, just as an empty stored list does in
                // setLocal.
                if (data.size > 0) {
                    locationNVRV.show()
                    tvLocal.show()
                    locationNVDatas.clear()
                    locationNVDatas.addAll(data)
                    locationNVAdapter.setDatas(locationNVDatas)
                } else {
                    locationNVRV.remove()
                    tvLocal.remove()
                }
            }
        }

    }
}
