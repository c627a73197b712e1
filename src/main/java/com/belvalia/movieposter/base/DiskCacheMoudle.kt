/*
 * Configures Glide to keep its disk cache in a "cache" folder of the app's external cache storage,
 * capped at 904 * 1024 * 1024 = 947,912,704 bytes.
 */
package com.belvalia.movieposter.base

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory
import com.bumptech.glide.module.GlideModule

class DiskCacheMoudle : GlideModule {
    /**
     * 储存图片到sd卡缓存
     */
    override fun applyOptions(context: Context?, builder: GlideBuilder?) {
        //自定义位置的路径
        builder!!.setDiskCache(ExternalCacheDiskCacheFactory(context, "cache", 904 * 1024 * 1024))
    }

    /**
     * Registers nothing, so Glide keeps its default components.
     */
    override fun registerComponents(context: Context?, glide: Glide?) {

    }
}
