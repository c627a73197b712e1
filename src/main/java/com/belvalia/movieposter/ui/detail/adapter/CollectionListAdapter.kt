/*
 * Binds each MovieDBInfo to an item_collection_list row, showing its poster, name, year, a
 * disc-format badge and a playback progress bar. The progress comes from SPUtils, looked up by the
 * item's file path. setFocusData enlarges the row and gives it a white frame with black text.
 * setNoFocusData reverses each of those changes, so any style added to one must be mirrored in the
 * other.
 */
package com.belvalia.movieposter.ui.detail.adapter

import android.support.v4.view.ViewCompat
import android.text.TextUtils
import android.view.View
import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.utils.SPUtils
import kotlinx.android.synthetic.main.item_collection_list.view.*

class CollectionListAdapter(var movies: ArrayList<MovieDBInfo>?): BaseRvAdapter<MovieDBInfo>(movies) {

    override fun getItemLayoutID(): Int = R.layout.item_collection_list

    override fun setData(view: View, data: MovieDBInfo?, position: Int) {
        //设置图片
        if (mIsScroll){
            view.movieIcon.setImageResource(R.mipmap.default_season_poster)
        }else{
            Glide.with(mContext).load(data?.cover_url).placeholder(R.mipmap.default_season_poster).diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.mipmap.default_season_poster).override(245,345).into(view.movieIcon)
        }
        view.movieName.apply {
            text = data?.name
        }
        view.movieYear.apply {
            text = data?.year
        }
        // Known format_type values pick a badge image. Any other value, including null, calls
        // remove() on the badge, so each bind sets the badge state explicitly rather than keeping
        // one from an earlier bind of the same view.
        when(data!!.format_type){
            "DVD" -> view.type.apply {
                show()
                setImageResource(R.mipmap.markd_dvd)
            }
            "BD" -> view.type.apply {
                show()
                setImageResource(R.mipmap.mark_bd)
            }
            "4K" -> view.type.apply {
                show()
                setImageResource(R.mipmap.mark_4k)
            }
            "UHD" -> view.type.apply {
                show()
                setImageResource(R.mipmap.mark_4kbd)
            }
            "3D" -> view.type.apply {
                show()
                setImageResource(R.mipmap.mark_3d)
            }
            "3DBD" -> view.type.apply {
                show()
                setImageResource(R.mipmap.mark_3dbd)
            }
            else -> view.type.remove()
        }
        // The play record is stored under the file_path key, and an empty result means there is no
        // record, so the bar is hidden.
        val historyStr = SPUtils.getString(mContext,data.file_path,"")
        if (TextUtils.isEmpty(historyStr)) {
            view.pbSeekerBar.setVisibility(View.GONE)
        } else {
            view.pbSeekerBar.setVisibility(View.VISIBLE)

            //播放记录：最大值-当前进度
            val split = historyStr?.split("-")

            // The record reads max-current: for example "5400-1200" gives max 5400 and progress
            // 1200. Both parts must parse as floats.
            view.pbSeekerBar.setMax(split!!.get(0).toFloat())
            view.pbSeekerBar.setProgress(split.get(1).toFloat())
        }
    }

    override fun setFocusData(view: View, data: MovieDBInfo?, position: Int) {
        // Grows the row to 1.2x over 200 ms, and setNoFocusData animates it back to 1x.
        ViewCompat.animate(view)
                .scaleX(1.2f)
                .scaleY(1.2f)
                .translationZ(1.2f)
                .setDuration(200)
                .start()
        view.mRooView.setBackgroundResource(R.drawable.shape_rectangle_hollow_0_c_ffffff)
        view.movieName.setBackgroundResource(R.color.c_ffffff)
        view.movieYear.setBackgroundResource(R.color.c_ffffff)
        view.movieName.setTextColor(mContext.resources.getColor(R.color.c_000000))
        view.movieYear.setTextColor(mContext.resources.getColor(R.color.c_000000))

    }

    override fun setNoFocusData(view: View, data: MovieDBInfo?, position: Int) {
        ViewCompat.animate(view)
                .scaleX(1f)
                .scaleY(1f)
                .translationZ(1f)
                .setDuration(200)
                .start()
        view.mRooView.setBackgroundResource(R.color.transparent)
        view.movieName.setBackgroundResource(R.color.c_333333)
        view.movieYear.setBackgroundResource(R.color.c_333333)
        view.movieName.setTextColor(mContext.resources.getColor(R.color.c_ffffff))
        view.movieYear.setTextColor(mContext.resources.getColor(R.color.c_ffffff))
    }
}
