/*
 * A full-screen loading dialog that the user cannot cancel. Before it displays the dialog_loading
 * layout, show() stretches its window to match the parent, centers it and clears the dim and blur
 * flags.
 */
package com.belvalia.movieposter.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.belvalia.movieposter.R

class LoadingDialog(context: Context) : Dialog(context, R.style.DialogFullscreen) {

    init {
        setContentView(R.layout.dialog_loading)
        // Back presses do not close it, so the code that shows it must also dismiss it.
        setCancelable(false)
    }

    override fun show() {
        val params: WindowManager.LayoutParams = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes.gravity = Gravity.CENTER
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        window.attributes = params
        super.show()
    }

}
