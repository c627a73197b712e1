/*
 * Binds MovieDBInfo items to poster cells and restyles a cell when it gains or loses focus.
 * setData sets the poster image, the name, a playback progress bar and a format badge. The
 * progress bar's max and progress come from a string saved under the item's file_path.
 * setFocusData enlarges the cell, switches the name to black on white and lets it wrap to two
 * lines. After layout it sizes the name container from the real line count. setNoFocusData
 * reverses these changes, and both focus methods pin the progress bar to the bottom of its parent.
 */
package com.belvalia.movieposter.ui.home.adapter

import android.support.v4.view.ViewCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.utils.SPUtils
import com.belvalia.movieposter.view.MyPlayProgressBar
import com.belvalia.movieposter.view.MyTextView

import java.util.ArrayList

/**
 * The list is passed straight to BaseRvAdapter and may be null.
 */
class PosterAdapter(mDatas: ArrayList<MovieDBInfo>?) : BaseRvAdapter<MovieDBInfo>(mDatas) {
    override fun setData(view: View, data: MovieDBInfo?, position: Int) {
        if (data != null) {
            // While the list scrolls, only the local default poster is set, so no Glide request
            // starts for rows that fly past. The real image appears only when setData runs again
            // with mIsScroll false.
            if (mIsScroll) {
                view.findViewById<ImageView>(R.id.movieIcon).setImageResource(R.mipmap.default_season_poster)
            } else {
                // The default poster is used both while loading and on failure.
                // DiskCacheStrategy.RESULT caches the resized image, and override decodes it at
                // 245x345 pixels.
                Glide.with(mContext).load(data.show_poster_url).placeholder(R.mipmap.default_season_poster)
                        .error(R.mipmap.default_season_poster)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .override(245,345)
                        .into(view.findViewById<ImageView>(R.id.movieIcon))
            }
            view.findViewById<MyTextView>(R.id.movieName).text = data.show_name
            // stored as "max-progress"
            val playInfo = SPUtils.getString(mContext, data.file_path, "")
            // Collections never show a bar, nor do items with no saved entry. GONE also frees the
            // space the bar would take.
            if (TextUtils.isEmpty(playInfo)||data.is_collection == true) {
                view.findViewById<MyPlayProgressBar>(R.id.pbSeekerBar).visibility = View.GONE
            } else {
                view.findViewById<MyPlayProgressBar>(R.id.pbSeekerBar).visibility = View.VISIBLE
                var playStatus: List<String>? = null
                // For example, a saved "5400-1200" splits into ["5400", "1200"], giving max 5400
                // and progress 1200.
                playStatus = playInfo?.split("-")
                view.findViewById<MyPlayProgressBar>(R.id.pbSeekerBar).setMax(playStatus!![0].toFloat())
                view.findViewById<MyPlayProgressBar>(R.id.pbSeekerBar).setProgress(playStatus[1].toFloat())
            }
            // Only the listed format strings show a badge; any other value, or null, removes it, so
            // a recycled row does not keep the badge of an earlier item.
            when (data.format_type) {
                "UHD" -> {
                    view.findViewById<ImageView>(R.id.type).show()
                    view.findViewById<ImageView>(R.id.type).setImageResource(R.mipmap.mark_4kbd)
                }
                "4K" -> {
                    view.findViewById<ImageView>(R.id.type).show()
                    view.findViewById<ImageView>(R.id.type).setImageResource(R.mipmap.mark_4k)
                }
                "DVD" -> {
                    view.findViewById<ImageView>(R.id.type).show()
                    view.findViewById<ImageView>(R.id.type).setImageResource(R.mipmap.markd_dvd)
                }
                "BD" -> {
                    view.findViewById<ImageView>(R.id.type).show()
                    view.findViewById<ImageView>(R.id.type).setImageResource(R.mipmap.mark_bd)
                }
                "3DBD" -> {
                    view.findViewById<ImageView>(R.id.type).show()
                    view.findViewById<ImageView>(R.id.type).setImageResource(R.mipmap.mark_3dbd)
                }
                "3D" -> {
                    view.findViewById<ImageView>(R.id.type).show()
                    view.findViewById<ImageView>(R.id.type).setImageResource(R.mipmap.mark_3d)
                }
                else -> view.findViewById<ImageView>(R.id.type).remove()
            }
        }
    }

    /**
     * Layout resource that BaseRvAdapter uses for every poster row.
     */
    override fun getItemLayoutID() = R.layout.item_all_poster

    override fun setFocusData(view: View, data: MovieDBInfo?, position: Int) {
        // Grows the cell to 1.23 times its size over 200 ms. setNoFocusData scales it back to 1.0.
        ViewCompat.animate(view).scaleX(1.23f).scaleY(1.23f).setDuration(200).start()
        view.findViewById<LinearLayout>(R.id.mRooView).setBackgroundResource(R.drawable.shape_rectangle_hollow_0_c_ffffff)
        view.findViewById<MyTextView>(R.id.movieName).setBackgroundResource(R.color.c_ffffff)
        view.findViewById<MyTextView>(R.id.movieName).setTextColor(mContext.resources.getColor(R.color.c_000000))
        view.findViewById<MyPlayProgressBar>(R.id.pbSeekerBar).setProgressColor(mContext.resources.getColor(R.color.c_04c308))
        // A focused name may wrap to two lines. lineCount is only known after the next layout
        // pass, hence the post below.
        view.findViewById<MyTextView>(R.id.movieName).setSingleLine(false)
        view.findViewById<MyTextView>(R.id.movieName).maxLines = 2
        // Runs after the pending layout, so lineCount reflects the new two-line limit.
        view.findViewById<MyTextView>(R.id.movieName).post {
            val nameRootParams = view.findViewById<RelativeLayout>(R.id.movieNameRoot).layoutParams
            var lineCount = view.findViewById<MyTextView>(R.id.movieName).lineCount
            // A name that wraps gives lineCount 2 and a 75 px container, while one line keeps it
            // at 55 px. These are raw pixels, not dp.
            if (lineCount >1){
                nameRootParams.height= 75
            }else{
                nameRootParams.height= 55
            }
            // Builds new RelativeLayout params from the bar's current ones and adds
            // ALIGN_PARENT_BOTTOM, so the bar stays at the bottom as the container height changes.
            val pbSeekerBarParams = RelativeLayout.LayoutParams(view.findViewById<MyPlayProgressBar>(R.id.pbSeekerBar).layoutParams)
            pbSeekerBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            view.findViewById<MyPlayProgressBar>(R.id.pbSeekerBar).layoutParams = pbSeekerBarParams
            view.findViewById<RelativeLayout>(R.id.movieNameRoot).layoutParams = nameRootParams
            view.findViewById<RelativeLayout>(R.id.movieNameRoot).requestLayout()
        }
    }

    override fun setNoFocusData(view: View, data: MovieDBInfo?, position: Int) {
        // The cell shrinks back only while menuRoot is GONE. When that menu is visible, the cell
        // stays enlarged.
        if (view.findViewById<LinearLayout>(R.id.menuRoot).visibility == View.GONE) {
            ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
        }
        // Restores the unfocused look: transparent frame, translucent name background, white text
        // and a darker green progress bar.
        view.findViewById<LinearLayout>(R.id.mRooView).setBackgroundResource(R.color.transparent)
        view.findViewById<MyTextView>(R.id.movieName).setBackgroundResource(R.color.c_50000000)
        view.findViewById<MyTextView>(R.id.movieName).setTextColor(mContext.resources.getColor(R.color.c_ffffff))
        view.findViewById<MyPlayProgressBar>(R.id.pbSeekerBar).setProgressColor(mContext.resources.getColor(R.color.c_008703))
        view.findViewById<MyTextView>(R.id.movieName).setSingleLine(true)
        view.findViewById<MyTextView>(R.id.movieName).maxLines = 1
        view.findViewById<MyTextView>(R.id.movieName).post {
            val nameRootParams = view.findViewById<RelativeLayout>(R.id.movieNameRoot).layoutParams
            // The unfocused name is always limited to one line, so the height is fixed at 55 px
            // without measuring lineCount.
            nameRootParams.height = 55
            view.findViewById<RelativeLayout>(R.id.movieNameRoot).layoutParams = nameRootParams
            view.findViewById<RelativeLayout>(R.id.movieNameRoot).requestLayout()
            val pbSeekerBarParams = RelativeLayout.LayoutParams(view.findViewById<MyPlayProgressBar>(R.id.pbSeekerBar).layoutParams)
            pbSeekerBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            view.findViewById<MyPlayProgressBar>(R.id.pbSeekerBar).layoutParams = pbSeekerBarParams
        }
    }
}
