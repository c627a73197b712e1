/*
 * Shows the movies of one collection in a four-column grid and lets the menu key act on the whole
 * collection. The list is loaded from the database on a background thread in load(), and every
 * menu action reloads it the same way. Each change made from the menu (keep, edit, delete) posts a
 * REFRESH event on EventBus and then calls load(). load() closes the screen once no matching movie
 * is left. initView must run before initData, because load() reads movie and type, which are set
 * there.
 */
package com.belvalia.movieposter.ui.detail

import android.app.ActivityOptions
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.widget.Toast
import com.bin.baselibrary.ext.allFileDelete
import com.bumptech.glide.Glide
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.base.BaseActivity
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.base.REFRESH
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.db.MovieDBInfo_Table
import com.belvalia.movieposter.ui.detail.adapter.CollectionListAdapter
import com.belvalia.movieposter.ui.home.dialog.EditDialog
import com.belvalia.movieposter.view.ConfirmDialog
import com.belvalia.movieposter.view.LoadingDialog
import com.belvalia.movieposter.view.MenuDialog
import com.raizlabs.android.dbflow.kotlinextensions.delete
import com.raizlabs.android.dbflow.kotlinextensions.save
import com.raizlabs.android.dbflow.sql.language.SQLite
import kotlinx.android.synthetic.main.activity_collection_detail.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * A collection's screen, opened from a collection tile with extra "movie_data" (a movie of the
 * collection) and "type", which tells where it was opened from: "search", "keep", or none.
 */
class CollectionDetailActivity : BaseActivity() {

    /**
     * Read from the intent in initView. load(), the keep toggle and members() all match rows by
     * its belongs_to_collection_name. Its is_keep picks the menu type: 6 when kept, 5 otherwise.
     */
    private lateinit var movie: MovieDBInfo
    private var type: String? = null
    private val movies = ArrayList<MovieDBInfo>()
    /**
     * The adapter holds this same list object, so load() refills movies in place and notifies the
     * adapter instead of creating a new one.
     */
    private val adapter = CollectionListAdapter(movies)

    override fun getLayoutId(): Int {
        return R.layout.activity_collection_detail
    }

    override fun initView() {
        movie = intent.getParcelableExtra("movie_data")
        type = intent.getStringExtra("type")
        Glide.with(this).load(movie.belongs_to_collection_poster).placeholder(R.mipmap.default_season_poster)
                .error(R.mipmap.default_season_poster).into(collectionIcon)
        tvName.text = movie.belongs_to_collection_name
        // Four cells per row; the grid keeps this layout manager for the life of the screen.
        rvCollection.layoutManager = GridLayoutManager(this, 4)
        rvCollection.adapter = adapter
    }

    override fun initEvent() {
        adapter.setOnItemClickListener { view, _, data ->
            val intent = Intent(this, DetailActivity::class.java)
            intent.putExtra("movie_data", data)
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, view.findViewById(R.id.movieIcon), "icon").toBundle())
        }
        rvCollection.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The adapter is told it is scrolling only while a fling settles, and told it
                // stopped once the grid is idle. SCROLL_STATE_DRAGGING leaves the flag as it was.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.setScrollStatus(false)
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    adapter.setScrollStatus(true)
                }
            }
        })
    }

    override fun initData() {
        load()
    }

    // back from a movie's detail or the player: the cells show the play progress saved meanwhile
    override fun onResume() {
        super.onResume()
        adapter.notifyDataSetChanged()
    }

    /**
     * 合集中的影片：同一 belongs_to_collection_name 的已识别影片；从收藏打开时只列已收藏的
     */
    private fun load() {
        // The query and sort run on the worker thread. Only the swap of movies and the focus
        // request run in uiThread.
        doAsync {
            val query = SQLite.select().from(MovieDBInfo::class.java)
            // With type "keep" the query adds is_keep = true to the same filters as otherwise:
            // same collection name, unMount 0 and is_unknown false.
            val list = if (type == "keep") {
                query.where(MovieDBInfo_Table.belongs_to_collection_name.eq(movie.belongs_to_collection_name),
                        MovieDBInfo_Table.unMount.eq(0),
                        MovieDBInfo_Table.is_unknown.eq(false),
                        MovieDBInfo_Table.is_keep.eq(true)).queryList()
            } else {
                query.where(MovieDBInfo_Table.belongs_to_collection_name.eq(movie.belongs_to_collection_name),
                        MovieDBInfo_Table.unMount.eq(0),
                        MovieDBInfo_Table.is_unknown.eq(false)).queryList()
            }
            // Sorted by date_published, with file_name breaking ties. For example, two parts with
            // equal dates are ordered by their file names.
            list.sortWith(compareBy({ it.date_published }, { it.file_name }))
            uiThread {
                // nothing left of the collection on this page: go back to the wall
                if (list.isEmpty()) {
                    finish()
                    return@uiThread
                }
                // first is true only when the grid was empty before. Reloads after a menu action
                // therefore leave focus where it is instead of jumping to the first cell.
                val first = movies.isEmpty()
                movies.clear()
                movies.addAll(list)
                adapter.notifyDataSetChanged()
                if (first) {
                    // Posted so that the new children are laid out before getChildAt(0) is read.
                    // If no child exists yet, nothing gets focus.
                    rvCollection.post { rvCollection.getChildAt(0)?.requestFocus() }
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            val dialog = MenuDialog(this)
            // The menu type follows the collection's keep state as held in movie, and onMenuItem
            // switches it when that state changes.
            dialog.setType(if (movie.is_keep) 6 else 5)
            dialog.setListener(object : MenuDialog.ItemClickListener {
                override fun onItemClick(title: String) {
                    onMenuItem(title, dialog)
                }
            }).show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The poster wall's collection menu (MenuItemListener) on this collection: keep or unkeep
     * every movie of it, edit the focused movie, delete the posters or the files.
     */
    private fun onMenuItem(title: String, menuDialog: MenuDialog) {
        if (title == App.AppContext.getString(R.string.current_type_keep) || title == App.AppContext.getString(R.string.no_keep)) {
            // The local movie is flipped first, so the dialog type and the toast follow the new
            // state. The background update then sets is_keep on every row with this collection
            // name, without the unMount and is_unknown filters that load() uses.
            movie.is_keep = !movie.is_keep
            val keep = movie.is_keep
            menuDialog.setType(if (keep) 6 else 5)
            doAsync {
                SQLite.select().from(MovieDBInfo::class.java)
                        .where(MovieDBInfo_Table.belongs_to_collection_name.eq(movie.belongs_to_collection_name)).queryList().forEach {
                            it.is_keep = keep
                            it.save()
                        }
                // Posted from the worker only after every save has run; load() then reruns on the
                // main thread.
                EventBus.getDefault().post(MessageEvent(REFRESH))
                uiThread { load() }
            }
            Toast.makeText(this, App.AppContext.getString(if (keep) R.string.toast_hint_keeped else R.string.toast_hint_cancel), Toast.LENGTH_SHORT).show()
        } else if (title == App.AppContext.getString(R.string.edit)) {
            // Edits the cell at adapter.currentPosition, which must be a valid index into movies.
            EditDialog(movies[adapter.currentPosition], this).setOnDatasChangeListener(object : EditDialog.OnDataChangeListener {
                override fun onChange(movieDBInfo: MovieDBInfo) {
                    EventBus.getDefault().post(MessageEvent(REFRESH))
                    load()
                }
            }).show()
        } else if (title == App.AppContext.getString(R.string.delete_poster)) {
            confirm(R.string.delete_poster) {
                // Removes only the database rows of the collection; the files stay on disk.
                members().forEach { it.delete() }
            }
        } else if (title == App.AppContext.getString(R.string.delete_file)) {
            confirm(R.string.delete_file) {
                members().forEach {
                    // A row is deleted only when allFileDelete reports success for its file_path.
                    // Rows whose files could not be removed stay listed after the reload.
                    if (allFileDelete(it.file_path)) {
                        it.delete()
                    }
                }
            }
        }
    }

    // the rows the poster wall's delete acts on for a collection
    private fun members(): List<MovieDBInfo> = SQLite.select().from(MovieDBInfo::class.java)
            .where(MovieDBInfo_Table.belongs_to_collection_name.eq(movie.belongs_to_collection_name),
                    MovieDBInfo_Table.unMount.eq(0),
                    MovieDBInfo_Table.is_unknown.eq(false)).queryList()

    /** Asks as the wall's delete does, then runs [delete] in the background and reloads. */
    private fun confirm(title: Int, delete: () -> Unit) {
        // Cancel only dismisses the dialog. On confirm the LoadingDialog stays open until delete,
        // the REFRESH post and the reload request have all run.
        val dialog = ConfirmDialog(this)
        dialog.setTitle(App.AppContext.getString(title))
        dialog.setConfirm(App.AppContext.getString(R.string.delete))
        dialog.setListener(object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                dialog.dismiss()
                val loadingDialog = LoadingDialog(this@CollectionDetailActivity)
                loadingDialog.show()
                doAsync {
                    // Runs on the doAsync worker, so the members() query and any file deletion
                    // happen off the main thread.
                    delete()
                    EventBus.getDefault().post(MessageEvent(REFRESH))
                    uiThread {
                        loadingDialog.dismiss()
                        load()
                    }
                }
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
}
