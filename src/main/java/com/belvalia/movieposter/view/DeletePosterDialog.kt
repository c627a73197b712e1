/*
 * A centered dialog for deleting a poster that offers up to two delete choices plus cancel. The
 * caller sets the title and row texts, picks which of the two rows appear, registers a
 * ConfirmListener and shows the dialog. Each tap is passed to the listener method tied to the
 * tapped view.
 */
package com.belvalia.movieposter.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R

class DeletePosterDialog(context: Context) : Dialog(context, R.style.DialogFullscreen) {

    /**
     * Must be assigned through setListener before any of the three views is tapped, since each
     * click handler calls into it.
     */
    private lateinit var listener: ConfirmListener

    init {
        setContentView(R.layout.dialog_delete_poster)
        findViewById<MyTextView>(R.id.delete_poster).setOnClickListener {
            if (listener != null)
                listener.onDeletePoster()
        }
        findViewById<MyTextView>(R.id.delete_file).setOnClickListener {
            if (listener != null)
                listener.onDeleteFile()
        }
        findViewById<MyTextView>(R.id.cancel).setOnClickListener {
            if (listener != null)
                listener.onCancel()
        }

    }

    fun setTitle(title: String) {
        findViewById<MyTextView>(R.id.mTitle).text = title
    }

    fun setLineOneText(title: String) {
        findViewById<MyTextView>(R.id.delete_poster).text = title
    }

    fun setLineTwoText(title: String) {
        findViewById<MyTextView>(R.id.delete_file).text = title
    }

    /**
     * The two rows are toggled independently, so a caller can offer one delete option, both, or
     * neither next to cancel.
     */
    fun setLineOneShowOrHide(isShow : Boolean){
        if (isShow){
            findViewById<MyTextView>(R.id.delete_poster).show()
        }else{
            findViewById<MyTextView>(R.id.delete_poster).remove()
        }
    }
    fun setLineTwoShowOrHide(isShow : Boolean){
        if (isShow){
            findViewById<MyTextView>(R.id.delete_file).show()
        }else{
            findViewById<MyTextView>(R.id.delete_file).remove()
        }
    }

    /**
     * Centers the window and clears the dim and blur flags. Reassigning the attributes applies the
     * gravity before the dialog is shown.
     */
    override fun show() {
        val params: WindowManager.LayoutParams = window.attributes
        window.attributes.gravity = Gravity.CENTER
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        window.attributes = params
        super.show()
    }

    fun setListener(listener: ConfirmListener) {
        this.listener = listener
    }

    /**
     * There is one callback per choice: the delete_poster row, the delete_file row and the cancel
     * view.
     */
    interface ConfirmListener {
        fun onDeletePoster()
        fun onDeleteFile()
        fun onCancel()
    }


}
