/*
 * A D-pad driven search screen that builds a query from an on-screen keyboard and shows matching
 * movies as a poster grid. The keyboard uses either a six-column full layout or a three-column T9
 * layout. The query text lives in buff; every change is copied into edtSearch, saved under
 * "history_search_text" and passed to searchMovie. searchMovie runs a background SQLite query on
 * pinyinName and folds the hits to one entry per collection before they reach the four-column
 * result grid. T9 keys open a PopupWindow whose five labels are picked with D-pad directions or
 * number keys. Focus flags and positions recorded by the adapters' select listeners steer
 * dispatchKeyEvent, which keeps focus from leaving the keyboard's top row or the grid's last row.
 */
package com.belvalia.movieposter.ui.search

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.view.ViewCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow

import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseActivity
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.db.MovieDBInfo_Table
import com.belvalia.movieposter.ui.detail.CollectionDetailActivity
import com.belvalia.movieposter.ui.detail.DetailActivity
import com.belvalia.movieposter.ui.home.adapter.PosterAdapter
import com.belvalia.movieposter.ui.search.adapter.KeyboardAdapter
import com.belvalia.movieposter.utils.SPUtils
import com.belvalia.movieposter.view.MyButton
import com.belvalia.movieposter.view.MyTextView
import com.raizlabs.android.dbflow.sql.language.SQLite

import kotlinx.android.synthetic.main.activity_search.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.find
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.uiThread

class SearchActivity : BaseActivity() {
    /**
     * Both keyboard layout managers are built once and swapped according to type, so switching
     * layouts never creates new managers.
     */
    private val t9LayoutManager = GridLayoutManager(this, 3)
    private val fullLayoutManager = GridLayoutManager(this, 6)
    private val adapter = KeyboardAdapter()
    /**
     * The only source of the query text; edtSearch merely displays it, so every edit must change
     * buff first and then copy it out.
     */
    private val buff = StringBuffer()
    /**
     * Shared by reference with posterAdapter; it is cleared and refilled only on the UI thread, in
     * searchMovie's uiThread block or its empty-query branch.
     */
    val dataSource = ArrayList<MovieDBInfo>()
    /**
     * 0 selects the full keyboard and 1 the T9 keyboard; it starts at 0, so the screen opens on
     * the full layout.
     */
    private var type = 0
    /**
     * The keyboard item view last selected or opened by a number key; resetItemView, doEvent and
     * dispatchKeyEvent act on it.
     */
    private lateinit var oldView: View
    /**
     * Set together with isResultFocus by the two select listeners so that exactly one of them is
     * true once anything has been selected.
     */
    private var isKeyboardFocus = false
    private var isResultFocus = false
    private var keyBoardPosition = 0
    private var resultPosition = 0
    /**
     * Set by doEvent just before showPop so that pop skips its 18 px nudge; pop clears it after
     * every show.
     */
    private var isPopFromNumberKey = false
    private lateinit var posterAdapter: PosterAdapter


    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    /**
     * The layout manager must match type before the adapter is attached, so that the span count
     * fits the key set the adapter was told to show.
     */
    override fun initView() {
        if (type == 0) {
            rvKeyboard.layoutManager = fullLayoutManager
        } else {
            rvKeyboard.layoutManager = t9LayoutManager
        }
        adapter.setType(type)
        rvKeyboard.adapter = adapter
        // Four columns; the last-row arithmetic in dispatchKeyEvent assumes this span count.
        rvResult.layoutManager = GridLayoutManager(this, 4)
        rvResult.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            setDrawable(getDrawable(R.drawable.shape_item_decoration))
        })
        posterAdapter = PosterAdapter(dataSource)
        rvResult.adapter = posterAdapter
        // Restores the last query: it is appended to buff so that later keys extend it, and
        // searchMovie reruns it and saves it again.
        val searchText = SPUtils.getString(this, "history_search_text", "")
        if (!TextUtils.isEmpty(searchText)) {
            edtSearch.setText(searchText)
            buff.append(searchText)
            searchMovie(searchText!!)
        } else {
            showHint()
        }
    }

    /**
     * Shows either the hint or the result list, decided only by whether dataSource is empty; every
     * path that changes the list calls it afterwards.
     */
    fun showHint() {
        if (dataSource.isEmpty()) {
            rlHint.show()
            rvResult.remove()
        } else {
            rlHint.remove()
            rvResult.show()
        }
    }

    override fun initEvent() {
        // Any poster past the first row of four is scrolled so that its top lands near a third of
        // the screen height minus 35 px. Example: with heightPixels 1080 and the item at y 700, it
        // scrolls by 700 - (360 - 35) = 375.
        posterAdapter.setOnItemSelectListener { view, position, data ->
            resultPosition = position
            isResultFocus = true
            isKeyboardFocus = false
            if (position > 3) {
                rvResult.smoothScrollBy(0, view.y.toInt() - ((resources.displayMetrics.heightPixels / 3) - 35))
            }
        }
        // Only IDLE and SETTLING change the adapter's scroll flag; DRAGGING leaves the previous
        // value.
        rvResult.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    posterAdapter.setScrollStatus(false)
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    posterAdapter.setScrollStatus(true)
                }
            }
        })
        // Collections open CollectionDetailActivity tagged "search"; single movies open
        // DetailActivity with the poster's movieIcon as the shared "icon" element.
        posterAdapter.setOnItemClickListener { view, position, data ->
            if (data!!.is_collection) {
                val intent = Intent(this, CollectionDetailActivity::class.java).apply {
                    putExtra("movie_data", data)
                    putExtra("type", "search")
                }
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
            } else {
                val intent = Intent(this, DetailActivity::class.java).apply {
                    putExtra("movie_data", data)
                }
                startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation(this, view.find<ImageView>(R.id.movieIcon), "icon").toBundle())
            }
        }
        // Layouts switch when a button gains focus, not on click; the early return keeps an
        // already active layout from being rebuilt.
        btnFullKeyboard.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (type == 0) return@setOnFocusChangeListener
                type = 0
                rvKeyboard.layoutManager = fullLayoutManager
                adapter.setType(type)
                // The adapter is attached again so that items are laid out afresh under the new
                // span count and key set.
                rvKeyboard.adapter = adapter
                adapter.notifyDataSetChanged()
            }
        }
        btnT9Keyboard.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (type == 1) return@setOnFocusChangeListener
                type = 1
                rvKeyboard.layoutManager = t9LayoutManager
                adapter.setType(type)
                rvKeyboard.adapter = adapter
                adapter.notifyDataSetChanged()

            }
        }

        // On the full keyboard the position indexes fullData directly. On T9 the key's highlight
        // and scale are cleared and its popup opens with the click nudge applied.
        adapter.setOnItemClickListener { view, position, data ->
            if (type == 0) {
                buff.append(fullData[position])
                edtSearch.setText(buff.toString())
                searchMovie(buff.toString())
            } else {
                view.setBackgroundResource(R.color.transparent)
                ViewCompat.animate(view).scaleX(1f).z(1f).scaleY(1f).setDuration(100).start()
                isPopFromNumberKey = false
                showPop(position, view)
            }
        }
        adapter.setOnItemSelectListener { view, position, data ->
            isResultFocus = false
            isKeyboardFocus = true
            keyBoardPosition = position
            oldView = view
        }
        // Removes the last character and searches again; nothing happens when buff is already
        // empty.
        btnDelete.setOnClickListener {
            if (buff.isNotEmpty()) {
                buff.deleteCharAt(buff.length - 1)
                edtSearch.setText(buff.toString())
                searchMovie(buff.toString())
            }
        }
        // Clears the whole query; searchMovie("") empties the results, saves an empty history and
        // shows the hint.
        btnDeleteAll.setOnClickListener {
            if (buff.isNotEmpty()) {
                buff.delete(0, buff.length)
                searchMovie(buff.toString())
                edtSearch.setText(buff.toString())
            }
        }
    }

    /**
     * Maps the nine T9 positions to a centre label and four direction labels. Positions 6 and 8
     * use the up slot for a fourth letter, the other letter keys repeat their digit there, and
     * position 0 fills every direction with "0". Any other position opens nothing.
     */
    private fun showPop(position: Int, view: View) {
        when (position) {
            0 -> pop(view, "1", "0", "0", "0", "0")
            1 -> pop(view, "2", "A", "B", "C", "2")
            2 -> pop(view, "3", "D", "E", "F", "3")
            3 -> pop(view, "4", "G", "H", "I", "4")
            4 -> pop(view, "5", "J", "K", "L", "5")
            5 -> pop(view, "6", "M", "N", "O", "6")
            6 -> pop(view, "7", "P", "Q", "R", "S")
            7 -> pop(view, "8", "T", "U", "V", "8")
            8 -> pop(view, "9", "W", "X", "Y", "Z")
        }
    }

    /**
     * isScaleItem is shared by the key listener and the dismiss listener. Number keys set it false
     * before dismissing so the old key is not restyled when doEvent moves to another key.
     * Direction and centre keys, and any dismissal by other means, restyle it through
     * resetItemView.
     */
    private fun pop(view: View, center: String, left: String, right: String, down: String, up: String) {
        var isScaleItem = true
        val window = PopupWindow()
        val contentView = LayoutInflater.from(this).inflate(R.layout.pop_view, null)
        contentView.find<MyButton>(R.id.btnCenter).text = center
        contentView.find<MyButton>(R.id.btnLeft).text = left
        contentView.find<MyButton>(R.id.btnRight).text = right
        contentView.find<MyButton>(R.id.btnDown).text = down
        contentView.find<MyButton>(R.id.btnUp).text = up
        // The window is focusable, so it receives the keys. Unhandled keys, including back, return
        // false and get their default handling.
        contentView.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        buff.append(left)
                        edtSearch.setText(buff.toString())
                        searchMovie(buff.toString())
                        window.dismiss()
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        buff.append(right)
                        edtSearch.setText(buff.toString())
                        searchMovie(buff.toString())
                        window.dismiss()
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        buff.append(down)
                        edtSearch.setText(buff.toString())
                        searchMovie(buff.toString())
                        window.dismiss()
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        buff.append(up)
                        edtSearch.setText(buff.toString())
                        searchMovie(buff.toString())
                        window.dismiss()
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        buff.append(center)
                        edtSearch.setText(buff.toString())
                        searchMovie(buff.toString())
                        window.dismiss()
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_1 -> {
                        isScaleItem = false
                        window.dismiss()
                        doEvent(0)
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_2 -> {
                        isScaleItem = false
                        window.dismiss()
                        doEvent(1)
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_3 -> {
                        isScaleItem = false
                        window.dismiss()
                        doEvent(2)
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_4 -> {
                        isScaleItem = false
                        window.dismiss()
                        doEvent(3)
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_5 -> {
                        isScaleItem = false
                        window.dismiss()
                        doEvent(4)
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_6 -> {
                        isScaleItem = false
                        window.dismiss()
                        doEvent(5)
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_7 -> {
                        isScaleItem = false
                        window.dismiss()
                        doEvent(6)
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_8 -> {
                        isScaleItem = false
                        window.dismiss()
                        doEvent(7)
                        return@setOnKeyListener true
                    }
                    KeyEvent.KEYCODE_9 -> {
                        isScaleItem = false
                        window.dismiss()
                        doEvent(8)
                        return@setOnKeyListener true
                    }

                }
            }
            return@setOnKeyListener false
        }

        window.contentView = contentView
        // The popup is 1.3 times the key size. The offsets centre it horizontally and lift it
        // above the anchor's bottom edge. Example: a 100x80 key gives a 130x104 window with x =
        // -15 and y = -(80 + 12) = -92, or 3 and -74 after the click nudge.
        window.width = (view.width * 1.3f).toInt()
        window.height = (view.height * 1.3f).toInt()
        window.isFocusable = true
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setOnDismissListener {
            if (isScaleItem)
                resetItemView()
        }
        var x = -(view.width * 0.3f / 2).toInt()
        var y = -(view.height + ((view.height * 0.3f) / 2)).toInt()
        if (!isPopFromNumberKey) {
            x += 18
            y += 18
        }
        window.showAsDropDown(view, x, y)
        isPopFromNumberKey = false
    }

    /**
     * Puts back the selected key look (white rounded background, black text and line, 1.2 scale)
     * on oldView after its popup closes.
     */
    private fun resetItemView() {
        oldView.setBackgroundResource(R.drawable.shape_rectangle_10_c_ffffff)
        oldView.find<MyTextView>(R.id.tvNumber).textColorResource = R.color.c_000000
        oldView.find<MyTextView>(R.id.tvLetter).textColorResource = R.color.c_000000
        oldView.find<View>(R.id.viewLine).setBackgroundResource(R.color.c_000000)
        ViewCompat.animate(oldView).scaleX(1.2f).z(1.2f).scaleY(1.2f).setDuration(100).start()
    }

    /**
     * An empty name is handled synchronously with no query: results are cleared, the empty text is
     * saved and the hint is shown. Any other name is saved before the background query starts.
     */
    private fun searchMovie(name: String) {
        if (TextUtils.isEmpty(name)) {
            dataSource.clear()
            posterAdapter.notifyDataSetChanged()
            SPUtils.put(this, "history_search_text", "")
            showHint()
            return
        }
        SPUtils.put(this, "history_search_text", name)
        doAsync {
            // Only rows with unMount equal to 0 are matched, and the lower-cased name may appear
            // anywhere in pinyinName.
            val result = SQLite.select().from(MovieDBInfo::class.java).where(MovieDBInfo_Table.unMount.eq(0), MovieDBInfo_Table.pinyinName.like("%${name.toLowerCase()}%")).queryList()
            // The folded list is built here and handed to dataSource on the UI thread, so the
            // adapter's list never changes under it and two searches in flight do not mix.
            val folded = ArrayList<MovieDBInfo>()
            // one entry per collection name; the first match wins, in query order
            val foldsMap = LinkedHashMap<String?, MovieDBInfo>()
            if (result.isNotEmpty()) {
                for (movie in result) {
                    // A movie in no collection has its file path as collection name (as the scan
                    // stores it), so it forms a group of its own.
                    if (!foldsMap.containsKey(movie.belongs_to_collection_name)) foldsMap[movie.belongs_to_collection_name] = movie
                }
                for (folds in foldsMap) {
                    val info = folds.value
                    // Collections show the collection's name and poster, single movies their own.
                    // The fields are written onto the queried objects themselves.
                    if (info.is_collection) {
                        info.show_name = info.belongs_to_collection_name
                        info.show_poster_url = info.belongs_to_collection_poster
                    } else {
                        info.show_name = info.name
                        info.show_poster_url = info.cover_url
                    }
                    folded.add(info)
                }
            }
            // Adapter notification and hint toggling must happen on the UI thread after the list
            // is rebuilt; results of a query that is no longer the typed one are dropped.
            uiThread {
                if (name != buff.toString()) return@uiThread
                dataSource.clear()
                dataSource.addAll(folded)
                posterAdapter.notifyDataSetChanged()
                showHint()
            }
        }
    }

    /**
     * The 36 labels are ordered to match the full keyboard's positions: A to Z at 0 to 25, then
     * digits 1 to 9 and 0 at 26 to 35.
     */
    private val fullData = arrayListOf<String>("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0")

    /**
     * Runs before the focused view sees the key; returning true swallows it. Any branch that does
     * not return falls through to the super call at the end.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (event.keyCode) {
                    // Key codes 279 and 299 both send focus back to the last keyboard item.
                    279 -> {
                        oldView.requestFocus()
                        return true
                    }
                    299 -> {
                        oldView.requestFocus()
                        return true
                    }
                    // Up is swallowed on the keyboard's top row, positions 0 to 5 on six columns
                    // and 0 to 2 on three. Elsewhere, or when focus is off the keyboard, it passes
                    // on.
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (isKeyboardFocus) {
                            if (type == 0) {
                                if (keyBoardPosition !in 0..5) {
                                    return super.dispatchKeyEvent(event)
                                } else {
                                    return true
                                }
                            } else {
                                if (keyBoardPosition !in 0..2) {
                                    return super.dispatchKeyEvent(event)
                                } else {
                                    return true
                                }
                            }
                        }
                    }
                    // Down is swallowed while any of the four buttons has focus, and on the last
                    // row of the four-column result grid.
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (btnFullKeyboard.isFocused || btnDelete.isFocused || btnDeleteAll.isFocused || btnT9Keyboard.isFocused) {
                            return true
                        }
                        if (isResultFocus) {
                            // The last row starts at size - 4 when size divides by 4, otherwise at
                            // size / 4 * 4. Example: 8 items block 4 to 7, and 10 items block 8
                            // and 9.
                            if (dataSource.size % 4 == 0) {
                                if ((dataSource.size - 4) <= resultPosition && dataSource.size > resultPosition) {
                                    return true
                                }
                            } else {
                                if ((dataSource.size / 4 * 4) <= resultPosition && dataSource.size > resultPosition) {
                                    return true
                                }
                            }
                        }
                    }
                    // Number keys act only while the keyboard has focus; digit n goes to doEvent(n
                    // - 1).
                    KeyEvent.KEYCODE_1 -> {
                        if (isKeyboardFocus) {
                            doEvent(0)
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_2 -> {
                        if (isKeyboardFocus) {
                            doEvent(1)
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_3 -> {
                        if (isKeyboardFocus) {
                            doEvent(2)
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_4 -> {
                        if (isKeyboardFocus) {
                            doEvent(3)
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_5 -> {
                        if (isKeyboardFocus) {
                            doEvent(4)
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_6 -> {
                        if (isKeyboardFocus) {
                            doEvent(5)
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_7 -> {
                        if (isKeyboardFocus) {
                            doEvent(6)
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_8 -> {
                        if (isKeyboardFocus) {
                            doEvent(7)
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_9 -> {
                        if (isKeyboardFocus) {
                            doEvent(8)
                            return true
                        }
                    }
                    // Menu works like btnDelete; with an empty buff it passes on to the default
                    // handling.
                    KeyEvent.KEYCODE_MENU -> {
                        if (buff.isNotEmpty()) {
                            buff.deleteCharAt(buff.length - 1)
                            edtSearch.setText(buff.toString())
                            searchMovie(buff.toString())
                            return true
                        }
                    }
                    // Zero skips doEvent and appends "0" directly in both layouts.
                    KeyEvent.KEYCODE_0 -> {
                        if (isKeyboardFocus) {
                            buff.append("0")
                            edtSearch.setText(buff.toString())
                            searchMovie(buff.toString())
                            return true
                        }
                    }
                    // Delete jumps focus to the results when there are any; otherwise it gets the
                    // default handling.
                    KeyEvent.KEYCODE_DEL -> {
                        if (!dataSource.isEmpty()) {
                            rvResult.requestFocus()
                            return true
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * On the full keyboard the digit position + 1 is appended, so 0 gives "1" and 8 gives "9". On
     * T9 the pressed key becomes oldView and its popup opens without the click nudge.
     */
    private fun doEvent(position: Int) {
        if (type == 0) {
            buff.append(position + 1)
            edtSearch.setText(buff.toString())
            searchMovie(buff.toString())
        } else {
            isPopFromNumberKey = true
            // When the pressed key is the one already selected, its highlight is dropped at once,
            // with duration 0, before the popup covers it.
            if (keyBoardPosition == position) {
                oldView.setBackgroundResource(R.color.transparent)
                ViewCompat.animate(oldView).scaleX(1f).z(1f).scaleY(1f).setDuration(0).start()
            }
            oldView = rvKeyboard.getChildAt(position)
            // Scaling is turned off around requestFocus so that the adapter does not animate the
            // focus change, then turned back on for later moves.
            adapter.setIsScale(false)
            oldView.requestFocus()
            adapter.setIsScale(true)
            showPop(position, oldView)
        }
    }

    /**
     * Nothing loads here; the first results come from the history restore in initView.
     */
    override fun initData() {
    }
}
