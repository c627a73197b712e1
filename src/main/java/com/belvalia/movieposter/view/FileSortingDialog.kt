/*
 * A centered dialog that lists two sort choices for files. The chosen position and direction
 * persist through SPUtils under file_sortType and file_isUp. Opening the dialog marks the saved
 * choice. Each tap flips the stored direction, saves it together with the tapped position, updates
 * the adapter's mark and posts an event.
 */
package com.belvalia.movieposter.view

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.WindowManager
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.base.LOAD_END
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.ui.home.adapter.SortAdapter
import com.belvalia.movieposter.utils.SPUtils
import org.greenrobot.eventbus.EventBus

class FileSortingDialog(context: Context) : Dialog(context, R.style.DialogFullscreen) {
    /**
     * The list order sets the stored value: position 0 sorts by file name and position 1 by file
     * date.
     */
    private val listData = arrayListOf<String>(App.AppContext.getString(R.string.sort_titles_file_name),
            App.AppContext.getString(R.string.sort_titles_file_date))
    init {
        setContentView(R.layout.dialog_sort_file)

        findViewById<RecyclerView>(R.id.rvSort).layoutManager = LinearLayoutManager(context)
        val adapterSort = SortAdapter(listData)
        findViewById<RecyclerView>(R.id.rvSort).adapter = adapterSort
        // The direction flips on every tap, whichever row is tapped. With the default true stored,
        // tapping row 1 saves isUp false and sortType 1; tapping row 1 again saves true.
        adapterSort.setOnItemClickListener{ _, position, _ ->
            val isUp = !SPUtils.getBoolean(context, "file_isUp", true)
            adapterSort.setCurreent(position, isUp)
            SPUtils.put(context, "file_isUp", isUp)
            SPUtils.put(context, "file_sortType", position)
            // Other screens are told through LOAD_END to re-sort with the values just saved.
            EventBus.getDefault().post(MessageEvent(LOAD_END))
        }
        // On creation, the saved type (default 0) and direction (default true) are marked in the
        // adapter.
        val isUp = SPUtils.getBoolean(context, "file_isUp", true)
        adapterSort.setCurreent(SPUtils.getInt(context, "file_sortType", 0), isUp)

    }


    override fun show() {
        val params: WindowManager.LayoutParams = window.attributes
        window.attributes.gravity = Gravity.CENTER
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        window.attributes = params
        super.show()
    }
}
