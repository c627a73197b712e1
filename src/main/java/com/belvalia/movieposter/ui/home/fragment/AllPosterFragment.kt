/*
 * Shows a six-column grid of movie posters for one library category, named by the "type" fragment
 * argument, and reacts to focus, keys, clicks and long presses on it. getMovies chooses a DBFlow
 * query for the category on an io thread, and getMovieList folds and sorts the rows. showData or
 * refresh then hand the list to the adapter and copy it into mMovieDatas on the main thread. Focus
 * changes show an "n/total" count and start a cycling key hint. Two RxJava timers drive that hint
 * text and are disposed when the page is hidden or destroyed, and edits made in EditDialog come
 * back through onChange.
 */
package com.belvalia.movieposter.ui.home.fragment

import android.app.ActivityOptions
import android.content.Intent
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import com.bin.baselibrary.ext.hide
import com.bin.baselibrary.ext.log
import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.base.BaseViewPagerFragment
import com.belvalia.movieposter.base.LOAD_END
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.base.REFRESH
import com.belvalia.movieposter.base.TO_NAVIGATION
import com.belvalia.movieposter.db.MountDBInfo
import com.belvalia.movieposter.db.MountDBInfo_Table
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.db.MovieDBInfo_Table
import com.belvalia.movieposter.db.isIso
import com.belvalia.movieposter.service.ParseDataService
import com.belvalia.movieposter.ui.detail.CollectionDetailActivity
import com.belvalia.movieposter.ui.detail.DetailActivity
import com.belvalia.movieposter.ui.home.HomeActivity
import com.belvalia.movieposter.ui.home.adapter.PosterAdapter
import com.belvalia.movieposter.ui.home.dialog.EditDialog
import com.belvalia.movieposter.utils.SPUtils
import com.belvalia.movieposter.view.ConfirmDialog
import com.raizlabs.android.dbflow.sql.language.SQLite
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_all_poster.*
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Registers itself as EditDialog's change listener, so edits to a movie's metadata come back
 * through onChange rather than through a reload.
 */
class AllPosterFragment : BaseViewPagerFragment(), EditDialog.OnDataChangeListener {
    override fun getLayoutID(): Int {
        return R.layout.fragment_all_poster
    }

    /**
     * Full reload: the loading view is shown and the list and empty view are hidden until the
     * query returns.
     */
    override fun toReFreshData() {
        showData()
    }

    /**
     * The adapter is built on mMovieDatas, the same list later used for the focus count text. The
     * three hints set here fix how many steps the hint cycle takes before it restarts.
     */
    override fun initView() {
        if (activity != null) {
            mActivity = activity as HomeActivity
        }
        // Order matters: setHintAnimationAndText indexes this array with the timer's emission
        // count 0, 1, 2.
        hints= arrayOf(App.AppContext.getString(R.string.alert_hint_menu),App.AppContext.getString(R.string.alert_hint_ok),App.AppContext.getString(R.string.alert_hint_back))

        // Six columns means adapter positions 0 to 5 form the first row. The select listener
        // relies on this when it skips scrolling for those positions.
        posterRv.layoutManager = GridLayoutManager(activity,6)
        val decoration = DividerItemDecoration(requireActivity(),DividerItemDecoration.VERTICAL)
        decoration.setDrawable(requireActivity().getDrawable(R.drawable.shape_item_decoration))
        posterRv.addItemDecoration(decoration)
        posterAdapter = PosterAdapter(mMovieDatas)
        posterRv.setAdapter(posterAdapter)
    }

    override fun setFocus() {
        // Posted so the request runs after the pending layout pass has created child views.
        // getChildAt(0) is the first attached child, which is not necessarily adapter position 0
        // once the grid has scrolled.
        posterRv?.post {
            posterRv.getChildAt(0)?.requestFocus()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hiding the page stops both hint timers. Nothing here restarts them; the next item focus
        // does, through showCount and showHint.
        if(!isVisibleToUser){
            disposable?.dispose()
            disposableByHideHit?.dispose()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposableByHideHit?.dispose()
    }

    override fun initEvent() {
        posterAdapter.setOnItemFocusChangeListener { view, hasFocus ->
            if(hasFocus){
                // The adapter's position is zero-based, so focusing the fifth of 30 posters shows
                // "5/30".
                showCount((posterAdapter.currentPosition + 1).toString()+"/"+mMovieDatas.size)
                showHint()
            }
        }

        // Each call builds a new handler with two fresh mutable long holders, so whatever they
        // track starts again from their initial values.
        posterAdapter.setOnItemKeyListener(AllPosterFragmentKeyHandler(this, Ref.LongRef(), Ref.LongRef()))
        posterAdapter.setOnItemSelectListener { view, position, data ->
            currentPosition = position
            // Only items below the first row scroll. The vertical offset places the item about a
            // third of the screen down, less 90px. With a 1080px-high screen the target is 360 −
            // 90 = 270, so an item at y = 500 scrolls up by 230. In a vertical grid RecyclerView
            // drops the x part of the scroll.
            if(position>5){
                posterRv.smoothScrollBy(view.x.toInt(),view.y.toInt() - (resources.displayMetrics.heightPixels/3-90))
            }
        }
        posterAdapter.setOnItemClickListener { view, position, data ->
            if(data!!.is_collection){
                val intent = Intent(activity, CollectionDetailActivity::class.java)
                intent.putExtra("movie_data", data)
                // arguments!! throws if the fragment was created without arguments. The same holds
                // in showData and getMovies.
                if (arguments!!.getString("type") == App.AppContext.getString(R.string.current_type_keep)) {
                    intent.putExtra("type", "keep")
                }
                requireActivity().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                        requireActivity()).toBundle()
                )
            }else{
                val intent = Intent(activity, DetailActivity::class.java)
                intent.putExtra("movie_data", data)
                requireActivity().startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation(requireActivity(),view.findViewById(R.id.movieIcon),"icon").toBundle())
            }
        }
        posterRv.addOnScrollListener(object:RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The adapter is told a scroll is in progress only while the list settles after a
                // fling or smooth scroll, and is told again when it goes idle. Dragging leaves the
                // flag unchanged.
                if(newState== RecyclerView.SCROLL_STATE_IDLE){
                    posterAdapter.setScrollStatus(false)
                }else if(newState== RecyclerView.SCROLL_STATE_SETTLING){
                    posterAdapter.setScrollStatus(true)
                }
            }
        })

        posterAdapter.setOnItemLongClickListener(MenuShowHandler(this))
    }

    /**
     * Both delete methods only open a confirmation dialog. The listener object given the fragment,
     * movie and dialog performs the action.
     */
    fun deleteFile(movieDBInfo: MovieDBInfo){
        val dialog = ConfirmDialog(requireActivity())
        dialog.setTitle(App.AppContext.getString(R.string.delete_file))
        dialog.setConfirm(App.AppContext.getString(R.string.delete))
        dialog.setListener (DeleteFileListener(this,movieDBInfo,dialog))
        dialog.show()
    }

    fun deletePoster(movieDBInfo: MovieDBInfo){
        val dialog = ConfirmDialog(requireActivity())
        dialog.setTitle(App.AppContext.getString(R.string.delete_poster))
        dialog.setConfirm(App.AppContext.getString(R.string.delete))
        dialog.setListener (DeletePosterListener(this,movieDBInfo,dialog))
        dialog.show()
    }

    private fun showCount(hint:String){
        // The fade-in runs only when the hint is currently GONE. If it is already showing, only
        // the text changes. Each call restarts the hide timer.
        if(tvHint != null && tvHint.visibility == View.GONE){
            var animation= AlphaAnimation(0.0f, 1.0f)
            animation.duration = 500
            tvHint?.setAnimation(animation)
            tvHint?.show()
        }
        tvHint?.setText(hint)
        hideHintDelay()
    }

    /**
     * Holds the running hint-cycle subscription. It is public, while the hide timer's handle is
     * private.
     */
    var disposable: Disposable?=null
    private var disposableByHideHit:Disposable?=null
    /**
     * The first hint appears after 1s and the next every 3s, so the three hints land at 1s, 4s and
     * 7s.
     */
    private val hintObservable by lazy { Observable.interval(1, 3, TimeUnit.SECONDS)}
    /**
     * The first tick comes 10s after subscribing, and later ticks come every second until
     * disposed.
     */
    private val hideHintObservable by lazy { Observable.interval(10, 1, TimeUnit.SECONDS)}
    /**
     * Disposing first keeps only one cycle running. take(hints.size) ends each pass after three
     * emissions, and the completion callback calls showHint again. The hints therefore repeat
     * until the subscription is disposed.
     */
    private fun showHint(){
        disposable?.dispose()
        // doOnSubscribe stores the handle before any emission, so a dispose from a later call,
        // from visibility loss or from onDestroy reaches the cycle that is actually running.
        hintObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
            disposable = it
        }.map { it }.take(hints.size.toLong()).subscribe({
            setHintAnimationAndText(it)
        },{
        },{
            showHint()
        })
    }

    /**
     * Runs a fade-out animation and then a fade-in animation on the same view, then sets the hint
     * text at the emitted index (0 to 2).
     */
    private fun setHintAnimationAndText(hintIndex: Long) {
        var animation= AlphaAnimation(1f, 0f)
        animation.duration = 1000
        tvHint.setAnimation(animation)
        tvHint.remove()
        val animation2= AlphaAnimation(0f, 1.0f)
        animation2.duration = 1000
        tvHint.setAnimation(animation2)
        tvHint.show()
        tvHint.setText(hints[hintIndex.toInt()])
    }

    private fun hideHintDelay(){
        // Nothing is scheduled while the hint is not visible, so showCount must make it visible
        // before this call to get a timer.
        if (tvHint == null || tvHint.visibility != View.VISIBLE) return
        disposableByHideHit?.dispose()
        hideHintObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
            disposableByHideHit = it
        }.subscribe {
            var animation= AlphaAnimation(1.0f, 0.0f)
            animation.duration = 1000
            tvHint?.setAnimation(animation)
            tvHint?.remove()
        }
    }

    override fun initData() {
        showData()
    }

    override fun onMessageEvent(event: MessageEvent) {
        ("event.code="+event.code).log()
        // REFRESH and LOAD_END reload quietly without the loading view. TO_NAVIGATION jumps back
        // to the top and shows the top bar and navigation.
        when(event.code){
            REFRESH ->{
                refresh()
            }
            LOAD_END ->{
                refresh()
            }
            TO_NAVIGATION ->{
                posterRv.scrollToPosition(0)
                mActivity.setTopAndNavigationVisible()
            }
        }
    }

    /**
     * Last position reported by the select listener. The focus count and onChange use the
     * adapter's own currentPosition instead.
     */
    var currentPosition = 0

    /**
     * Quiet reload used by the message events. Unlike showData, it shows no loading view first and
     * no total count afterwards.
     */
    fun refresh(){
        // getMovies runs on an io thread; the views and lists are touched only on the main thread.
        Observable.create<ArrayList<MovieDBInfo>> {
            it.onNext(getMovies())
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if(!it.isEmpty()){
                setHaveData(true)
                loading?.hide()
                posterRv?.show()
                noPathRoot?.remove()
                // The adapter gets the new list before mMovieDatas is refilled, so the count text
                // reads the new size from the next focus change.
                posterAdapter.setDatas(it)
                mMovieDatas.clear()
                mMovieDatas.addAll(it)
            }else{
                setHaveData(false)
                loading?.hide()
                mActivity.setTopAndNavigationVisible()
                posterRv?.remove()
                noPathRoot?.show()
            }
        }
    }

    /**
     * Shows the loading view and hides both content views before querying, so only one of them is
     * visible after the result.
     */
    private fun showData(){
        loading?.show()
        posterRv?.remove()
        noPathRoot?.remove()
        Observable.create<ArrayList<MovieDBInfo>> {
            it.onNext(getMovies())
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if(!it.isEmpty()){
                setHaveData(true)
                loading?.hide()
                posterRv?.show()
                posterAdapter.setDatas(it)
                mMovieDatas.clear()
                mMovieDatas.addAll(it)
                // Shows the total followed by the unit string, for example "42" plus the unit when
                // 42 entries load.
                showCount(mMovieDatas.size.toString()+App.AppContext.getString(R.string.unit_bu))
            }else{
                setHaveData(false)
                loading?.hide()
                noPathRoot?.show()
                mActivity.setTopAndNavigationVisible()
                // Only the keep tab changes the empty-state message. Other tabs keep the layout's
                // default text.
                if(arguments!!.getString("type") ==  App.AppContext.getString(R.string.current_type_keep)){
                    tvNoData?.text = App.AppContext.getString(R.string.hint_no_keep_movie)
                }
            }
        }
    }

    /**
     * The "type" argument is matched against localized string resources. A label only reaches the
     * mount-name branch if it matches none of them. Every query excludes unknown and unmounted
     * rows (unMount = 0).
     */
    private fun getMovies():ArrayList<MovieDBInfo>{
        var type = arguments!!.getString("type")
        when(type){
            App.AppContext.getString(R.string.current_type_all)->{
                return getMovieList(SQLite.select().from(MovieDBInfo::class.java).where(
                    MovieDBInfo_Table.is_unknown.`is`(false),
                    MovieDBInfo_Table.unMount.eq(0)
                ).queryList() as   ArrayList<MovieDBInfo>)
            }
            App.AppContext.getString(R.string.current_type_keep)->{
                return getMovieList(SQLite.select().from(MovieDBInfo::class.java).where(
                    MovieDBInfo_Table.is_unknown.`is`(false),
                    MovieDBInfo_Table.is_keep.eq(true),
                    MovieDBInfo_Table.unMount.eq(0)
                ).queryList() as   ArrayList<MovieDBInfo>)
            }
            // History is the only branch that skips getMovieList, so its entries are neither
            // folded by collection nor sorted.
            App.AppContext.getString(R.string.current_type_play_history)->{
                return getHistoryMovies(SQLite.select().from(MovieDBInfo::class.java).where(
                    MovieDBInfo_Table.is_unknown.`is`(false),
                    MovieDBInfo_Table.unMount.eq(0)
                ).queryList() as   ArrayList<MovieDBInfo>)
            }
            // The collection and tv tabs differ only in the type column (0 or 1), and both require
            // is_collection.
            App.AppContext.getString(R.string.current_type_collection)->{
                return getMovieList(SQLite.select().from(MovieDBInfo::class.java).where(
                    MovieDBInfo_Table.is_unknown.`is`(false),
                    MovieDBInfo_Table.type.eq(0),
                    MovieDBInfo_Table.unMount.eq(0),
                    MovieDBInfo_Table.is_collection.eq(true)
                ).queryList() as   ArrayList<MovieDBInfo>)
            }
            App.AppContext.getString(R.string.current_type_tv)->{
                return getMovieList(SQLite.select().from(MovieDBInfo::class.java).where(
                    MovieDBInfo_Table.is_unknown.`is`(false),
                    MovieDBInfo_Table.type.eq(1),
                    MovieDBInfo_Table.unMount.eq(0),
                    MovieDBInfo_Table.is_collection.eq(true)
                ).queryList() as   ArrayList<MovieDBInfo>)
            }
            // The ISO filter runs in memory through isIso, because it is not expressed as a column
            // condition.
            App.AppContext.getString(R.string.current_type_iso)->{
                val all = SQLite.select().from(MovieDBInfo::class.java).where(
                    MovieDBInfo_Table.is_unknown.`is`(false),
                    MovieDBInfo_Table.unMount.eq(0)
                ).queryList() as   ArrayList<MovieDBInfo>

                val isoList = ArrayList<MovieDBInfo>()
                var movie:MovieDBInfo?=null
                var iterator = all.iterator()
                while(iterator.hasNext()){
                    movie = iterator.next()
                    if(movie.isIso())
                        isoList.add(movie)
                }
                return getMovieList(isoList)
            }
            // Rows are gathered as "4K" then "UHD". getMovieList re-sorts them, so the
            // concatenation order does not decide display order. "UHD" rows also appear in the UHD
            // tab.
            App.AppContext.getString(R.string.current_type_4k)->{
                var datas = ArrayList<MovieDBInfo>()
                var list4K = SQLite.select().from(MovieDBInfo::class.java).where(
                    MovieDBInfo_Table.is_unknown.`is`(false),
                    MovieDBInfo_Table.format_type.`is`("4K"),
                    MovieDBInfo_Table.unMount.eq(0)
                ).queryList() as ArrayList<MovieDBInfo>
                var listUHD = SQLite.select().from(MovieDBInfo::class.java).where(
                    MovieDBInfo_Table.is_unknown.`is`(false),
                    MovieDBInfo_Table.format_type.`is`("UHD"),
                    MovieDBInfo_Table.unMount.eq(0)
                ).queryList() as ArrayList<MovieDBInfo>
                datas.addAll(list4K);
                datas.addAll(listUHD);

                return getMovieList(datas)
            }
            // "3DBD" rows appear both here and in the BD tab.
            App.AppContext.getString(R.string.current_type_3d)->{
                var datas = ArrayList<MovieDBInfo>()
                var listBD = SQLite.select().from(MovieDBInfo::class.java).where(
                    MovieDBInfo_Table.is_unknown.`is`(false),
                    MovieDBInfo_Table.format_type.`is`("3D"),
                    MovieDBInfo_Table.unMount.eq(0)
                ).queryList() as ArrayList<MovieDBInfo>
                var listBD3D = SQLite.select().from(MovieDBInfo::class.java).where(
                    MovieDBInfo_Table.is_unknown.`is`(false),
                    MovieDBInfo_Table.format_type.`is`("3DBD"),
                    MovieDBInfo_Table.unMount.eq(0)
                ).queryList() as ArrayList<MovieDBInfo>
                datas.addAll(listBD)
                datas.addAll(listBD3D)
                return getMovieList(datas)
            }
            App.AppContext.getString(R.string.current_type_bd)->{
                var datas = ArrayList<MovieDBInfo>()
                var listBD3D = SQLite.select().from(MovieDBInfo::class.java).where(
                    MovieDBInfo_Table.is_unknown.`is`(false),
                    MovieDBInfo_Table.format_type.`is`("3DBD"),
                    MovieDBInfo_Table.unMount.eq(0)
                ).queryList() as ArrayList<MovieDBInfo>
                var listBD = SQLite.select().from(MovieDBInfo::class.java).where(
                    MovieDBInfo_Table.is_unknown.`is`(false),
                    MovieDBInfo_Table.format_type.`is`("BD"),
                    MovieDBInfo_Table.unMount.eq(0)
                ).queryList() as ArrayList<MovieDBInfo>
                datas.addAll(listBD3D)
                datas.addAll(listBD)
                return getMovieList(datas)
            }
            App.AppContext.getString(R.string.current_type_uhd)->{
                var list = SQLite.select().from(MovieDBInfo::class.java).where(
                    MovieDBInfo_Table.is_unknown.`is`(false),
                    MovieDBInfo_Table.format_type.`is`("UHD"),
                    MovieDBInfo_Table.unMount.eq(0)
                ).queryList() as   ArrayList<MovieDBInfo>
                return getMovieList(list)
            }
            // The genre labels all go to getTypeMovies, which matches the label text inside each
            // movie's genre string.
            App.AppContext.getString(R.string.current_type_drama)
                ,App.AppContext.getString(R.string.current_type_thriller)
                ,App.AppContext.getString(R.string.current_type_comedy)
                ,App.AppContext.getString(R.string.current_type_love)
                ,App.AppContext.getString(R.string.current_type_action)
                ,App.AppContext.getString(R.string.current_type_terrorist)
                ,App.AppContext.getString(R.string.current_type_animation)
                ,App.AppContext.getString(R.string.current_type_suspense)
                ,App.AppContext.getString(R.string.current_type_musical)
                ,App.AppContext.getString(R.string.current_type_biography)
                ,App.AppContext.getString(R.string.current_type_history)
                ,App.AppContext.getString(R.string.current_type_science)
                ,App.AppContext.getString(R.string.current_type_crime)
                ,App.AppContext.getString(R.string.current_type_music)->{
                    return getTypeMovies(type)
            }
            // The country labels all go to getCountriesMovies, which matches by substring of each
            // movie's countries string.
            App.AppContext.getString(R.string.current_type_china)
                ,App.AppContext.getString(R.string.current_type_usa)
                ,App.AppContext.getString(R.string.current_type_hongkong)
                ,App.AppContext.getString(R.string.current_type_taiwang)
                ,App.AppContext.getString(R.string.current_type_uk)
                ,App.AppContext.getString(R.string.current_type_fr)
                ,App.AppContext.getString(R.string.current_type_jp)
                ,App.AppContext.getString(R.string.current_type_in)
                ,App.AppContext.getString(R.string.current_type_thai)
                ,App.AppContext.getString(R.string.current_type_spain)
                ,App.AppContext.getString(R.string.current_type_italy)
                ,App.AppContext.getString(R.string.current_type_gu)
                ,App.AppContext.getString(R.string.current_type_iran)
                ,App.AppContext.getString(R.string.current_type_canada)
                ,App.AppContext.getString(R.string.current_type_sk)->{
                return getCountriesMovies(type)
            }
            ""->{
                // An empty type returns an empty list, so the screen shows its empty state.
                return ArrayList<MovieDBInfo>()
            }
            else ->{
                // Any other non-empty label is treated as a mount name. Its mounted MountDBInfo
                // row supplies the path, and movies are selected by equal root_path.
                if (!TextUtils.isEmpty(type)){
                    val info = SQLite.select().from(MountDBInfo::class.java).where(
                        MountDBInfo_Table.name.eq(type),
                        MountDBInfo_Table.unMount.eq(0)
                    ).querySingle()
                    var list =SQLite.select().from(MovieDBInfo::class.java).where(
                        MovieDBInfo_Table.root_path.eq(info?.path),
                        MovieDBInfo_Table.is_unknown.eq(false),
                        MovieDBInfo_Table.unMount.eq(0)
                    ).queryList() as   ArrayList<MovieDBInfo>
                    return    getMovieList(list)
                }
            }
        }
       // Reached for a null type, and also where a branch falls through without returning.
       return ArrayList<MovieDBInfo>()
    }

    /**
     * Returns an empty list when the fragment is detached, because requireContext would throw.
     */
    private fun getHistoryMovies(list: ArrayList<MovieDBInfo>):ArrayList<MovieDBInfo>{
        var datas = ArrayList<MovieDBInfo>()
        if(context==null){
            return datas;
        }
        var it = list.iterator()
        while(it.hasNext()){
            var mData = it.next()
            // A movie counts as played when preferences hold a non-empty value under its file_path
            // key.
            var playTime = SPUtils.getString(requireContext(),mData.file_path,"")
            ("playTime="+playTime).log()
            if(!TextUtils.isEmpty(playTime)){
                mData.show_name = mData.name
                mData.show_poster_url = mData.cover_url
                datas.add(mData)
            }
        }

      return  datas
    }

    /**
     * Keeps the first movie met for each belongs_to_collection_name value. Two movies with the
     * same collection name give one entry, and which one survives depends on query order.
     */
    private fun getMovieList(list:ArrayList<MovieDBInfo>):ArrayList<MovieDBInfo>{
        var map = HashMap<String?,MovieDBInfo>()
        var it = list.iterator()
        while(it.hasNext()){
            var mData = it.next()
            // containsKey rather than put-overwrite is what makes the first occurrence win.
            if(!map.containsKey(mData.belongs_to_collection_name)){
                map.put(mData.belongs_to_collection_name,mData)
            }
        }
        var datas = ArrayList<MovieDBInfo>();
        var iter = map.entries.iterator()
        while (iter.hasNext()) {
            var entry = iter.next();
            var mData = entry.value;
           // Collection entries show the collection's name and poster; other entries show their
           // own name and cover.
           if(mData.is_collection){
               mData.show_name = mData.belongs_to_collection_name
               mData.show_poster_url = mData.belongs_to_collection_poster
           }else{
               mData.show_name = mData.name
               mData.show_poster_url = mData.cover_url
           }
          datas.add(mData)
        }
        // HashMap iteration order is not meaningful, so the order the user sees comes only from
        // this sort. With a sortType outside 0 to 4 it stays in map order.
        sort(datas)
        return datas;
    }



    /**
     * Loads all mounted, known movies and keeps those whose genre string contains the label. A
     * label that is part of a longer genre name also matches.
     */
    private fun getTypeMovies(type:String): ArrayList<MovieDBInfo>{
        var datas = ArrayList<MovieDBInfo>()
        var movies =SQLite.select().from(MovieDBInfo::class.java).where(
            MovieDBInfo_Table.is_unknown.`is`(false),
            MovieDBInfo_Table.unMount.eq(0)
        ).queryList() as   ArrayList<MovieDBInfo>
        var it = movies.iterator()
        while(it.hasNext()){
            var movie = it.next()
            if(movie.genre.contains(type)){
                datas.add(movie)
            }
        }

        return getMovieList(datas)
    }
    /**
     * Same substring matching as getTypeMovies, applied to the countries string.
     */
    private fun getCountriesMovies(countries:String): ArrayList<MovieDBInfo>{
        var datas = ArrayList<MovieDBInfo>()
        var movies =SQLite.select().from(MovieDBInfo::class.java).where(
            MovieDBInfo_Table.is_unknown.`is`(false),
            MovieDBInfo_Table.unMount.eq(0)
        ).queryList() as   ArrayList<MovieDBInfo>
        var it = movies.iterator()
        while(it.hasNext()){
            var movie = it.next()
            if(movie.countries.contains(countries)){
                datas.add(movie)
            }
        }
        return getMovieList(datas)
    }

    /**
     * Recomputes the display fields the same way getMovieList does.
     */
    override fun onChange(movieDBInfo: MovieDBInfo){
        if(movieDBInfo.is_collection){
            movieDBInfo.show_name = movieDBInfo.belongs_to_collection_name
            movieDBInfo.show_poster_url = movieDBInfo.belongs_to_collection_poster
        }else{
            movieDBInfo.show_name = movieDBInfo.name
            movieDBInfo.show_poster_url = movieDBInfo.cover_url
        }
        // Refreshes only the adapter's current position, so the edited movie must be the focused
        // one. The payload lets the adapter apply a partial rebind.
        posterAdapter.notifyItemChanged(posterAdapter.currentPosition,movieDBInfo)
    }

    /**
     * Sort settings are read from ParseDataService's static state at query time. A change there
     * affects the next load, not the list already shown.
     */
    private fun sort(datas: ArrayList<MovieDBInfo>) {
        // 0 file name, 1 publish date, 2 movie name, 3 last modified, 4 rating. isUp chooses
        // ascending over descending.
        when(ParseDataService.sortType){
            0->sortOfFileName(ParseDataService.isUp,datas)
            1->sortOfDatePublished(ParseDataService.isUp,datas)
            2->sortOfMovieName(ParseDataService.isUp,datas)
            3->sortOfLastModified(ParseDataService.isUp,datas)
            4->sortOfRatingNum(ParseDataService.isUp,datas)
        }
    }

    private fun sortOfFileName(isUp:Boolean,datas:ArrayList<MovieDBInfo>){
        if(isUp){
            datas.sortWith(FileNameAscComparator)
        }else {
            datas.sortWith(FileNameDescComparator)
        }
    }

    private fun sortOfLastModified(isUp:Boolean,datas:ArrayList<MovieDBInfo>){
        if(isUp){
            // Lists of zero or one entry are left as they are.
            if (datas.size > 1) {
                datas.sortWith(SortByLastModified());
            }
        }else {
            if (datas.size > 1) {
                datas.sortWith(SortByLastModifiedDescending());
            }
        }
    }

    private fun sortOfDatePublished(isUp:Boolean,datas:ArrayList<MovieDBInfo>){
        if(isUp){
            if (datas.size > 1) {
                datas.sortWith(SortByDatePublished());
            }
        }else {
            if (datas.size > 1) {
                datas.sortWith(SortByDatePublishedDescending());
            }
        }
    }

    private fun sortOfRatingNum(isUp:Boolean,datas:ArrayList<MovieDBInfo>){
        if(isUp){
            if (datas.size > 1) {
                datas.sortWith(SortByRatingNum());
            }
        }else {
            if (datas.size > 1) {
                datas.sortWith(SortByRatingNumDescending());
            }
        }
    }

    private fun sortOfMovieName(isUp:Boolean,datas:ArrayList<MovieDBInfo>){
        if(isUp){
            datas.sortWith(MovieNameAscComparator)
        }else {
            datas.sortWith(MovieNameDescComparator)
        }
    }

    /**
     * Assigned in initView only when the fragment is attached. Code that reads it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mActivity:HomeActivity
    lateinit var posterAdapter: PosterAdapter
    /**
     * The backing list handed to the adapter and used for the count text. It is cleared and
     * refilled in place on each load rather than replaced.
     */
    val mMovieDatas = ArrayList<MovieDBInfo>();
    private lateinit var hints: Array<String>

    override fun onResume() {
        // onResume can come before the adapter is assigned, so the isInitialized check avoids
        // touching an unset lateinit. The rebind picks up changes made while another screen was in
        // front.
        if (::posterAdapter.isInitialized)
            posterAdapter.notifyDataSetChanged()
        super.onResume()
    }
}
