/*
 * Receives the downloaded update APK and decides whether to show MyUpdateDialog for it, with a
 * Chinese description for locale country CN and English otherwise. The dialog is not shown only
 * for an optional update (updatetype 0) whose version equals the stored SP_UPDATE_SKIP value.
 * Otherwise it is shown, and it can be skipped only when updatetype is 0.
 */
package com.belvalia.movieposter.service

import android.os.Build
import com.belvalia.movieposter.data.UpdateData
import com.belvalia.movieposter.utils.SPUtils
import com.belvalia.movieposter.view.MyUpdateDialog
import com.zhy.http.okhttp.callback.FileCallBack
import okhttp3.Call
import java.io.File

class UpdateFileCallback internal constructor(private val task: CheckUpdateTask, private val updateData: UpdateData, destDir: String, destFileName: String) : FileCallBack(destDir, destFileName) {
    override fun onResponse(file: File?, id: Int) {
        // Android N and later expose a list of locales, so the first entry is used; older versions
        // have only the single locale field.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            task.service.resources.configuration.locales[0]
        else
            task.service.resources.configuration.locale
        val doc = if ("CN" == locale.country) updateData.descripton_cn else updateData.descripton_en
        /*无须更新*/
        if (SPUtils.getInt(task.service, "SP_UPDATE_SKIP", 0) == updateData.version_code && updateData.updatetype == 0) return

        /*需更新处理*/
        MyUpdateDialog(task.service)
                .setDoc(doc)
                .setIsCanSkip(updateData.updatetype == 0)
                .setApkFile(file!!)
                .setVersion(updateData.version_code)
                .show()
    }

    override fun onError(call: Call?, e: Exception?, id: Int) {

    }
}
