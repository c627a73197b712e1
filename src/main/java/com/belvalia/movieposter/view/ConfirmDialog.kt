/*
 * A centered confirmation dialog with two buttons. Callers set the title and button texts,
 * register a ConfirmListener and then show it. Taps on the confirm and cancel views are forwarded
 * to the listener's matching method.
 */
package com.belvalia.movieposter.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.belvalia.movieposter.R

class ConfirmDialog(context: Context) : Dialog(context, R.style.DialogFullscreen)  {

    /**
     * Must be assigned through setListener before either button is tapped, since both click
     * handlers call into it.
     */
    private lateinit var listener :ConfirmListener
    init {
        setContentView(R.layout.dialog_cofirm)
        findViewById<MyTextView>(R.id.confirm).setOnClickListener {
            if (listener != null)
                listener.onConfirm()
        }
        findViewById<MyTextView>(R.id.cancel).setOnClickListener {
            if (listener != null)
                listener.onCancel()
        }

    }
    fun setTitle(title:String){
        findViewById<MyTextView>(R.id.mTitle).text =title
    }
    fun setConfirm(title:String){
        findViewById<MyTextView>(R.id.confirm).text =title
    }
    fun setCancel(title:String){
        findViewById<MyTextView>(R.id.cancel).text =title
    }

    /**
     * Sets the window's gravity to center and clears the dim-behind and blur-behind flags.
     * Reassigning the attributes then applies the gravity change to the window before super.show()
     * displays it.
     */
    override fun show() {
        val  params : WindowManager.LayoutParams = window.attributes
        window.attributes.gravity = Gravity.CENTER
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        window.attributes = params
        super.show()
    }

    fun setListener(listener: ConfirmListener) {
        this.listener = listener
    }

        interface ConfirmListener{
            fun onConfirm()
            fun onCancel()
        }


}
