/*
 * Lists five sort options. Picking one flips the stored sort direction, saves the sort type and
 * direction to preferences, copies them into ParseDataService and posts LOAD_END. On opening, the
 * row for the saved type is highlighted.
 */
package com.belvalia.movieposter.view

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.WindowManager
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.base.LOAD_END
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.service.ParseDataService
import com.belvalia.movieposter.ui.home.adapter.SortAdapter
import com.belvalia.movieposter.utils.SPUtils
import kotlinx.android.synthetic.main.dialog_sorting.*
import org.greenrobot.eventbus.EventBus

/**
 * 排序
 **/
class SortingDialog @JvmOverloads constructor(context: Context) : Dialog(context, R.style.DialogFullscreen) {
    /**
     * The list position is used as the sortType value, so this order defines the codes: 0 is file
     * name and 4 is movie score.
     */
    private val listData = arrayListOf(
            App.AppContext.getString(R.string.sort_titles_file_name),
            App.AppContext.getString(R.string.sort_titles_movie_date),
            App.AppContext.getString(R.string.sort_titles_name),
            App.AppContext.getString(R.string.sort_titles_file_date),
            App.AppContext.getString(R.string.sort_titles_movie_score))

    init {
        setContentView(R.layout.dialog_sorting)
        rvSort.layoutManager = LinearLayoutManager(context)
        val adapter = SortAdapter(listData)
        rvSort.adapter = adapter
        adapter.setOnItemClickListener { _, position, _ ->
            val isUp = !SPUtils.getBoolean(context, "isUp", true)
            adapter.setCurreent(position, isUp)
            SPUtils.put(context, "isUp", isUp)
            SPUtils.put(context, "sortType", position)
            ParseDataService.sortType = position
            ParseDataService.isUp = isUp
            // LOAD_END tells subscribers to apply the new sort.
            EventBus.getDefault().post(MessageEvent(LOAD_END))
        }
        // Restores the saved selection on opening, or type 0 ascending if nothing is saved.
        adapter.setCurreent(SPUtils.getInt(context, "sortType", 0), SPUtils.getBoolean(context, "isUp", true))
    }

    /**
     * Centres the dialog and turns off dimming and blur, and keeps the layout's own size.
     */
    override fun show() {
        val params = window.attributes
        window.attributes.gravity = Gravity.CENTER
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        window.attributes = params
        super.show()
    }
}
