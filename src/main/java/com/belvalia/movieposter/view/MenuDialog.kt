/*
 * Shows a fullscreen-styled dialog holding a list of menu rows, pinned to the top-right corner of
 * the screen. Callers chain setType and setListener, then call show. The type chosen there sets
 * the list's height. Clicking a row passes that row's title text to the listener and closes the
 * dialog.
 */
package com.belvalia.movieposter.view

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView

import com.belvalia.movieposter.R
import com.belvalia.movieposter.ui.adpater.MenuDialogAdapter
import kotlinx.android.synthetic.main.dialog_menu.*

class MenuDialog @JvmOverloads constructor(context: Context) : Dialog(context, R.style.DialogFullscreen), AdapterView.OnItemSelectedListener {

    // Lateinit, so setListener must be called before any row is clicked or the click throws.
    private lateinit var listener: ItemClickListener
    private lateinit var adapter: MenuDialogAdapter
    private var type: Int = 0
    private var mOldView: View? = null
    private val mHandler = Handler(Looper.getMainLooper())

    init {
        setContentView(R.layout.dialog_menu)
        initData()
    }

    private fun initData() {
        adapter = MenuDialogAdapter(context)
        listView.adapter = adapter
        listView.onItemSelectedListener = this
        listView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // The callback gets the title text rather than the position, read from the row's
                // title view.
                val titleView = view.findViewById<MyTextView>(R.id.title)
                listener.onItemClick(titleView.text.toString())
                dismiss()
            }
        }

        // Selects the first row 188 ms after construction, posted to the main thread once the list
        // has been populated.
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                listView.setSelection(0)
            }
        }, 188)
    }

    // Sets both the adapter's type and the stored type, which show later reads to pick the list
    // height.
    fun setType(type: Int): MenuDialog {
        adapter?.setTypes(type)
        this.type = type
        return this
    }

    fun setListener(listener: ItemClickListener): MenuDialog {
        this.listener = listener
        return this
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    // The list height is in raw pixels: type 3 or below gives 620, 5 or 6 gives 380, and 4 or
    // anything above 6 gives 300.
    override fun show() {
        val lp = window.attributes
        lp.x = 50
        lp.y = 50
        when {
            type <= 3 -> {
                listView.layoutParams.height = 620
            }
            type == 5 || type == 6 -> {
                listView.layoutParams.height = 380
            }
            else -> {
                listView.layoutParams.height = 300
            }
        }

        // With END|TOP gravity, x and y are offsets from the right and top edges, here 50 pixels
        // each.
        window.attributes.gravity = Gravity.END or Gravity.TOP
        // Clearing the dim and blur flags leaves the screen behind the dialog unchanged.
        window.clearFlags((WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_BLUR_BEHIND))
        window.attributes = lp
        super.show()
    }

    interface ItemClickListener {
        fun onItemClick(title: String)
    }
}
