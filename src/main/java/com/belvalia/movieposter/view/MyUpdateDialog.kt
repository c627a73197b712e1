/*
 * Shows an update prompt that either opens the package installer for a downloaded APK or records
 * the offered version as skipped. The setters return the dialog so they can be chained before
 * show(). Confirm sends a view intent with the APK's file URI and then dismisses. Skip saves the
 * version under SP_UPDATE_SKIP and then dismisses.
 */
package com.belvalia.movieposter.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.WindowManager
import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.utils.SPUtils
import java.io.File

//升级
class MyUpdateDialog @JvmOverloads constructor(context: Context) : Dialog(context, R.style.DialogFullscreen) {
    /**
     * Stays 0 unless setVersion is called, so skipping without it stores 0.
     */
    private var version = 0
    /**
     * Must be set through setApkFile before the confirm button is pressed, or reading it throws an
     * uninitialized-property exception.
     */
    private lateinit var apkFile: File
    init {
        setContentView(R.layout.dialog_update)
        // Gives the confirm button focus first, so a key press confirms by default.
        findViewById<MyButton>(R.id.tv_confirm_2).requestFocus()
        findViewById<MyButton>(R.id.tv_confirm_2).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
            context.startActivity(intent)
            dismiss()
        }
        findViewById<MyButton>(R.id.tv_skip).setOnClickListener {
            // Only this button records the version, so cancelling with back stores nothing.
            SPUtils.put(context, "SP_UPDATE_SKIP", version)
            dismiss()
        }
    }

    fun setDoc(content: String): MyUpdateDialog {
        val tvContent = this.findViewById<MyTextView>(R.id.tv_content)
        tvContent.text = content
        return this
    }

    /**
     * When skipping is not allowed, the skip button is removed and back or outside taps no longer
     * cancel, which leaves confirm as the only way out.
     */
    fun setIsCanSkip(canSkip: Boolean): MyUpdateDialog {
        findViewById<MyButton>(R.id.tv_skip).isEnabled = canSkip
        if (canSkip) {
            findViewById<MyButton>(R.id.tv_skip).show()
            setCancelable(true)
        } else {
            findViewById<MyButton>(R.id.tv_skip).remove()
            setCancelable(false)
        }
        return this
    }

    fun setApkFile(apkFile: File): MyUpdateDialog {
        this.apkFile = apkFile
        return this
    }

    fun setVersion(version: Int): MyUpdateDialog {
        this.version = version
        return this
    }

    /**
     * Fixes the width at 1100 pixels, shows the dialog as a system alert window centred on screen,
     * and turns off dimming and blur behind it.
     */
    override fun show() {
        val params = window.attributes
        params.width = 1100
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
        window.attributes.gravity = Gravity.CENTER
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        // Writes the changed attributes back so the window applies the new width and gravity.
        window.attributes = params
        super.show()
    }
}
