/*
 * Checks for an app update off the main thread. It reads the update address from UpdateXmlParser
 * and fetches it synchronously with a random query value appended. It parses the JSON body into
 * UpdateData with Gson, and when the version code is above 40 it starts an asynchronous APK
 * download into sdcard/.poster as poster.apk, which UpdateFileCallback handles.
 */
package com.belvalia.movieposter.service

import com.belvalia.movieposter.data.UpdateData
import com.belvalia.movieposter.utils.UpdateXmlParser
import com.google.gson.Gson
import com.zhy.http.okhttp.OkHttpUtils
import org.jetbrains.anko.AnkoAsyncContext
import java.util.Random

internal class CheckUpdateTask(val service: ParseDataService) : (AnkoAsyncContext<ParseDataService>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<ParseDataService>) {
        // With no address from the parser there is nothing to request, so the check ends here.
        val updateUrl = UpdateXmlParser.parse()
        if (updateUrl == null) return
        // random query value keeps the request from being served from a cache
        val random = Random().nextInt()
        val url = "$updateUrl?=$random"
        val response = OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute()
        if (response.isSuccessful) {
            val resultStr = response.body()!!.string()
            val gson = Gson()
            val updateData = gson.fromJson(resultStr,
                    UpdateData::class.java)
            if (updateData.version_code > 40) {
                OkHttpUtils
                        .get()
                        .url(updateData.download_url)
                        .build()
                        .execute(UpdateFileCallback(this, updateData, "sdcard/.poster", "poster.apk"))

            }
        } else {
            response.close()
        }

    }

}
