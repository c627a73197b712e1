/*
 * Lets the user build an ordered row of navigation entries by toggling items in four pickable
 * lists (local, format, type, region), and reorder that row with the D-pad. initView creates the
 * adapters over the list fields and attaches them to the RecyclerViews. initEvent attaches click
 * and key listeners, and initData refills the same list instances from the JSON strings held in
 * NavigationType, loading the local list on a background thread. Since initEvent and initData use
 * the lateinit adapters, initView has to run first. Each toggle or swap writes the affected lists
 * back to NavigationType as JSON, and a MessageEvent(CHANGE_NAVIGATION) is posted after every
 * toggle and on leaving move mode.
 */
package com.belvalia.movieposter.ui.home.navigation

import android.graphics.Rect
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.bin.baselibrary.ext.log
import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.base.BaseActivity
import com.belvalia.movieposter.base.CHANGE_NAVIGATION
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.db.MountDBInfo
import com.belvalia.movieposter.db.MountDBInfo_Table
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

import java.util.Collections

import kotlinx.android.synthetic.main.activity_navigation.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync

class NavigationActivity : BaseActivity() {

    private lateinit var currentNVAdapter: CurrentNVAdapter
    internal lateinit var locationNVAdapter: LocationNVAdapter
    private lateinit var formatNVAdapter: FormatNVAdapter
    private lateinit var typeNVAdapter: TypeNVAdapter
    private lateinit var regionNVAdapter: RegionNVAdapter

    /**
     * Entries of the top row in display order: a name plus a second string that is "-1" for
     * entries added from the format, type or region lists, or a MountDBInfo uuid for local ones.
     * It is a val handed to its adapter in initView, so it is only cleared and refilled in place.
     */
    internal val currentNVDatas = ArrayList<TypeCurrentData<String, String>>()
    /**
     * Local choices whose isKeep flag marks whether the name is in currentNVDatas; it is only
     * mutated on the UI thread.
     */
    internal val locationNVDatas = ArrayList<TypeData<String, Boolean>>()
    private val formatNVDatas = ArrayList<TypeData<String, Boolean>>()
    private val typeNVDatas = ArrayList<TypeData<String, Boolean>>()
    private val regionNVDatas = ArrayList<TypeData<String, Boolean>>()
    /**
     * True while the top row is in move mode, where left and right swap the focused entry instead
     * of just moving focus.
     */
    private var isMove = false

    override fun getLayoutId(): Int {
        return R.layout.activity_navigation
    }

    override fun initView() {
        val currentManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        currentNVRV.layoutManager = currentManager
        val locationManager = NotScrollLayoutManager(this, 7)
        locationNVRV.layoutManager = locationManager
        val formatManager = NotScrollLayoutManager(this, 10)
        formatNVRV.layoutManager = formatManager
        val typeManager = NotScrollLayoutManager(this, 10)
        typeNVRV.layoutManager = typeManager
        val regionManager = NotScrollLayoutManager(this, 10)
        regionNVRV.layoutManager = regionManager
        currentNVAdapter = CurrentNVAdapter(currentNVDatas)
        locationNVAdapter = LocationNVAdapter(locationNVDatas)
        formatNVAdapter = FormatNVAdapter(formatNVDatas)
        typeNVAdapter = TypeNVAdapter(typeNVDatas)
        regionNVAdapter = RegionNVAdapter(regionNVDatas)
        currentNVRV.adapter = currentNVAdapter
        // One decoration instance is shared by all five lists.
        currentNVRV.addItemDecoration(itemDecoration)
        locationNVRV.adapter = locationNVAdapter
        locationNVRV.addItemDecoration(itemDecoration)
        formatNVRV.adapter = formatNVAdapter
        formatNVRV.addItemDecoration(itemDecoration)
        typeNVRV.adapter = typeNVAdapter
        typeNVRV.addItemDecoration(itemDecoration)
        regionNVRV.adapter = regionNVAdapter
        regionNVRV.addItemDecoration(itemDecoration)
        currentNVRV.itemAnimator = DefaultItemAnimator()
        // Swaps are shown with notifyItemChanged, so a zero change duration redraws the swapped
        // entries at once, while moves take 200 ms.
        currentNVRV.itemAnimator!!.moveDuration = 200
        currentNVRV.itemAnimator!!.changeDuration = 0
    }

    override fun initEvent() {
        var downStartTime: Long = 0
        // Each click on a top-row entry enters or leaves move mode for the clicked position; the
        // change event is posted only on leaving, once the reordering is done, although each swap
        // has already been saved.
        currentNVAdapter.setOnItemClickListener { _, position, _ ->
            isMove = !isMove
            currentNVAdapter.isEdit(isMove, position)
            if (!isMove) EventBus.getDefault().post(MessageEvent(CHANGE_NAVIGATION))
        }
        // Past the fourth entry, the row scrolls by the view's x minus 910 pixels so the selected
        // view ends up at x 910; for example, a view at x 1200 scrolls the row 290 pixels forward.
        currentNVAdapter.setOnItemSelectListener { v, position, data ->
            if (position > 3) {
                currentNVRV.smoothScrollBy(v.x.toInt() - 910, 0)
            }
        }
        currentNVAdapter.setOnItemKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                // The key listener passes the key code, so these branches match key codes, not
                // adapter positions.
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // Left is reported as handled for the first four positions, so from those
                        // entries there is no swap and no left move.
                        if (currentNVAdapter.currentPosition <= 3) return@setOnItemKeyListener true
                        if (isMove) {
                            // The swap uses the adapter position of the focused child rather than
                            // currentPosition. With [A, B, C] and B focused, left gives [B, A, C].
                            val focusedView = currentNVRV.layoutManager!!.focusedChild
                            val index = currentNVRV.getChildAdapterPosition(focusedView!!)
                            if (index > 0) {
                                Collections.swap(currentNVDatas, index, index - 1)
                                // Both positions are rebound so each view shows its new entry, and
                                // the new order is saved right away.
                                currentNVAdapter.notifyItemChanged(index)
                                currentNVAdapter.notifyItemChanged(index - 1)
                                NavigationType.current = NavigationType.toJson(currentNVDatas)
                            }
                        }
                        if (currentNVAdapter.currentPosition == 0) return@setOnItemKeyListener true
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (isMove) {
                            val focusedView = currentNVRV.layoutManager!!.focusedChild
                            val index = currentNVRV.getChildAdapterPosition(focusedView!!)
                            // Only entries before the last can move right; with three entries,
                            // index 2 fails 2 <= 1 and nothing is swapped.
                            if (index <= currentNVDatas.size - 2) {
                                Collections.swap(currentNVDatas, index, index + 1)
                                currentNVAdapter.notifyItemChanged(index)
                                currentNVAdapter.notifyItemChanged(index + 1)
                                NavigationType.current = NavigationType.toJson(currentNVDatas)
                            }
                        }
                        // On the last entry, right is reported as handled so focus stays in the
                        // row.
                        if (currentNVAdapter.currentPosition == currentNVDatas.size - 1) return@setOnItemKeyListener true
                    }
                    KeyEvent.KEYCODE_BACK -> {
                        // Back, down and up are all held while in move mode, so the user stays on
                        // the row until another click leaves move mode.
                        if (isMove) return@setOnItemKeyListener true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (isMove) return@setOnItemKeyListener true
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (isMove) return@setOnItemKeyListener true
                        if (event.repeatCount == 0 && currentNVAdapter.currentPosition < 10) {
                            downStartTime = System.currentTimeMillis()
                        }
                    }
                    else -> {
                    }
                }
            }
            // Keys not handled above return false and keep their default behaviour.
            return@setOnItemKeyListener false
        }
        locationNVAdapter.setOnItemKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // Left is held at positions 0, 7, 14 and so on, the first of each run of 7
                        // (the count passed to this list's layout manager), so focus does not wrap
                        // to the row above.
                        if (locationNVAdapter.currentPosition == 0 || locationNVAdapter.currentPosition % 7 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (locationNVAdapter.currentPosition == locationNVDatas.size - 1
                                || (locationNVAdapter.currentPosition + 1) % 7 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                }
            }
            return@setOnItemKeyListener false
        }
        typeNVAdapter.setOnItemKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // The same edge rule as the local list, with runs of 10: left is held at
                        // 0, 10, 20 and so on.
                        if (typeNVAdapter.currentPosition == 0 || typeNVAdapter.currentPosition % 10 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (typeNVAdapter.currentPosition == typeNVDatas.size - 1
                                || (typeNVAdapter.currentPosition - 9) % 10 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                }
            }
            return@setOnItemKeyListener false
        }
        // Same row-edge handling as the type list, for runs of 10.
        regionNVAdapter.setOnItemKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        if (regionNVAdapter.currentPosition == 0 || regionNVAdapter.currentPosition % 10 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (regionNVAdapter.currentPosition == regionNVDatas.size - 1
                                || (regionNVAdapter.currentPosition - 9) % 10 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                }
            }
            return@setOnItemKeyListener false
        }
        // Same row-edge handling as the type list, for runs of 10.
        formatNVAdapter.setOnItemKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        if (formatNVAdapter.currentPosition == 0 || formatNVAdapter.currentPosition % 10 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (formatNVAdapter.currentPosition == formatNVDatas.size - 1
                                || (formatNVAdapter.currentPosition - 9) % 10 == 0) {
                            return@setOnItemKeyListener true
                        }
                    }
                }
            }
            return@setOnItemKeyListener false
        }
        locationNVAdapter.setOnItemClickListener { _, position, data ->
            setLocalCurrentType(data!!)
            locationNVAdapter.notifyItemChanged(position)
            NavigationType.current = NavigationType.toJson(currentNVDatas)
            NavigationType.local = NavigationType.toJson(locationNVDatas)
            EventBus.getDefault().post(MessageEvent(CHANGE_NAVIGATION))
        }
        typeNVAdapter.setOnItemClickListener { _, position, data ->
            setCurrentType(data!!)
            typeNVAdapter.notifyItemChanged(position)
            NavigationType.current = NavigationType.toJson(currentNVDatas)
            NavigationType.type = NavigationType.toJson(typeNVDatas)
            EventBus.getDefault().post(MessageEvent(CHANGE_NAVIGATION))
        }
        regionNVAdapter.setOnItemClickListener { _, position, data ->
            setCurrentType(data!!)
            regionNVAdapter.notifyItemChanged(position)
            NavigationType.current = NavigationType.toJson(currentNVDatas)
            NavigationType.region = NavigationType.toJson(regionNVDatas)
            EventBus.getDefault().post(MessageEvent(CHANGE_NAVIGATION))
        }
        formatNVAdapter.setOnItemClickListener { _, position, data ->
            setCurrentType(data!!)
            formatNVAdapter.notifyItemChanged(position)
            NavigationType.format = NavigationType.toJson(formatNVDatas)
            NavigationType.current = NavigationType.toJson(currentNVDatas)
            EventBus.getDefault().post(MessageEvent(CHANGE_NAVIGATION))
        }
    }

    /**
     * Toggles one choice in or out of the top row, with at most 20 entries in the row. Removing
     * always works because a kept item skips the limit check; adding to a row of 20 shows a toast
     * and leaves isKeep unchanged.
     */
    private fun setCurrentType(pair: TypeData<String, Boolean>) {
        if (!pair.isKeep && currentNVDatas.size >= 20) {
            val hint = App.AppContext.getString(R.string.toast_hint_add_type_error)
            val toast = Toast.makeText(this, hint, Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        pair.isKeep = !pair.isKeep
        if (pair.isKeep) {
            currentNVDatas.add(TypeCurrentData(pair.name, "-1"))
        } else {
            // Every entry with the same name is removed, not just the first, and the iterator's
            // remove avoids modifying the list while looping over it.
            val iterator = currentNVDatas.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().name == pair.name) {
                    iterator.remove()
                }
            }
        }
        currentNVAdapter.notifyDataSetChanged()
        // Posted so the scroll runs after the data change has been laid out, bringing the last
        // entry into view.
        currentNVRV.post { currentNVRV.smoothScrollToPosition(currentNVDatas.size - 1) }
    }

    /**
     * Same toggle and 20-entry limit as setCurrentType, except that an added entry gets its second
     * value from the database.
     */
    private fun setLocalCurrentType(pair: TypeData<String, Boolean>) {
        if (!pair.isKeep && currentNVDatas.size >= 20) {
            val hint = App.AppContext.getString(R.string.toast_hint_add_type_error)
            val toast = Toast.makeText(this, hint, Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        pair.isKeep = !pair.isKeep
        if (pair.isKeep) {
            // The uuid comes from the MountDBInfo row with the same name; with no such row the
            // entry is stored with "-1", as plain entries are.
            val mountInfo = SQLite.select().from(MountDBInfo::class.java).where(MountDBInfo_Table.name.eq(pair.name)).querySingle()
            currentNVDatas.add(TypeCurrentData(pair.name, mountInfo?.uuid ?: "-1"))
        } else {
            val iterator = currentNVDatas.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().name == pair.name) {
                    iterator.remove()
                }
            }
        }
        currentNVAdapter.notifyDataSetChanged()
        currentNVRV.post { currentNVRV.smoothScrollToPosition(currentNVDatas.size - 1) }
    }

    /**
     * The top row is loaded first because setLocal derives the local flags from it.
     */
    override fun initData() {
        currentNVDatas.clear()
        // A null result from the current JSON leaves the top row empty.
        NavigationType.getStringListFromJson(NavigationType.current)?.forEach { data ->
            currentNVDatas.add(data)
        }
        currentNVDatas.forEach { data ->
            data.name.log()
        }
        currentNVAdapter.setDatas(currentNVDatas)
        setLocal()
        formatNVDatas.clear()
        // The !! makes a null parse of the stored format JSON throw a NullPointerException; the
        // type and region lists below have the same requirement.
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
     * Loads the local choices off the UI thread. Each local item whose name appears in the top row
     * is marked kept; other items keep the flag stored in the JSON.
     */
    private fun setLocal() {
        // A copy taken here, so toggles on the UI thread do not change the list being read.
        val current = ArrayList(currentNVDatas)
        doAsync {
            val localDatas = NavigationType.getPairListFromJson(NavigationType.local)
            // A null or empty result calls remove() on both locationNVRV and tvLocal instead of
            // filling the list.
            if (localDatas != null) {
                if (localDatas.size > 0) {
                    current.forEach { currentData ->
                        localDatas.forEach { pair ->
                            if (pair.name == currentData.name) {
                                pair.isKeep = true
                            }
                        }
                    }
                    // The list field and adapter are only touched back on the UI thread, after the
                    // flags are set on the parsed objects.
                    runOnUiThread {
                        locationNVRV.show()
                        tvLocal.show()
                        locationNVDatas.clear()
                        locationNVDatas.addAll(localDatas)
                        locationNVAdapter.setDatas(locationNVDatas)
                    }
                } else {
                    runOnUiThread {
                        locationNVRV.remove()
                        tvLocal.remove()
                    }
                }
            } else {
                runOnUiThread {
                    locationNVRV.remove()
                    tvLocal.remove()
                }
            }
        }
    }

    /**
     * Adds 25 pixels below every item. It is initialized with the activity instance, so it exists
     * before initView uses it.
     */
    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = 25
        }
    }
}
