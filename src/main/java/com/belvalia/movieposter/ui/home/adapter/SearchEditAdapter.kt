/*
 * Binds Data search results to cells showing a cover, a name and a year. While the list scrolls,
 * the cover is the default poster; otherwise Glide loads data.cover. The name falls back to
 * fileName when title is null. Under the exact Locale.CHINA the year comes from years; everywhere
 * else it is cut from date_published by getYears. The focus methods scale the cell to 1.2 and back
 * over 200 ms and swap the text between black on white and white on translucent.
 */
package com.belvalia.movieposter.ui.home.adapter

import android.support.v4.view.ViewCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseRvAdapter
import com.belvalia.movieposter.data.Data
import com.belvalia.movieposter.view.MyTextView

import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern

class SearchEditAdapter(val datas: ArrayList<Data>?) : BaseRvAdapter<Data>(datas) {
    override fun setData(view: View, data: Data?, position: Int) {
        // Skipping Glide during scrolling avoids a load per row, as in PosterAdapter. The cover
        // appears only when setData runs with mIsScroll false.
        if (mIsScroll) {
            view.findViewById<ImageView>(R.id.movieIcon).setImageResource(R.mipmap.default_season_poster)
        } else {
            Glide.with(mContext).load(data?.cover).into(view.findViewById<ImageView>(R.id.movieIcon))
        }
        // data must be non-null from here on.
        val title = data!!.title
        if (title == null) {
            view.findViewById<MyTextView>(R.id.movieName).text = data.fileName
        } else {
            view.findViewById<MyTextView>(R.id.movieName).text = title
        }

        // Locale.equals compares language, country and variant, so zh_TW or en_US take the
        // getYears branch.
        if (Locale.getDefault().equals(Locale.CHINA)) { //大陆
            view.findViewById<MyTextView>(R.id.movieYear).text = data.years
        } else { //海外
            view.findViewById<MyTextView>(R.id.movieYear).text = getYears(data.date_published)
        }
    }

    /**
     * Returns the first run of four digits, so "2019-05-03" gives "2019". Text with no such run
     * gives null, and null or empty input gives "".
     */
    private fun getYears(date_published: String?): String? {
        if (!TextUtils.isEmpty(date_published)) {
            val regex = Regex("([0-9]{4})");//正则表达式
            val matchResults = regex.find(date_published!!);
            return matchResults?.value
        } else {
            return ""
        }

    }

    /**
     * Collects each maximal run of CJK ideographs, lowercase ASCII letters or digits. Uppercase
     * letters and spaces split runs, so "Hello 世界2" gives ["ello", "世界2"].
     */
    private fun splitLettersNumbers(input: String): ArrayList<String> {
        val results = ArrayList<String>()
        val pattern = Pattern.compile("[\\u4e00-\\u9fa5a-z0-9]+")
        val matcher = pattern.matcher(input)

        while (matcher.find()) {
            results.add(matcher.group())
        }
        return results
    }

    override fun getItemLayoutID() = R.layout.item_search_edit

    override fun setFocusData(view: View, data: Data?, position: Int) {
        ViewCompat.animate(view).scaleX(1.2f).scaleY(1.2f).setDuration(200).start()
        view.findViewById<LinearLayout>(R.id.mRooView).setBackgroundResource(R.drawable.shape_rectangle_hollow_0_c_ffffff)
        view.findViewById<MyTextView>(R.id.movieName).setBackgroundResource(R.color.c_ffffff)
        view.findViewById<MyTextView>(R.id.movieYear).setBackgroundResource(R.color.c_ffffff)
        view.findViewById<MyTextView>(R.id.movieName).setTextColor(mContext.resources.getColor(R.color.c_000000))
        view.findViewById<MyTextView>(R.id.movieYear).setTextColor(mContext.resources.getColor(R.color.c_000000))
    }

    override fun setNoFocusData(view: View, data: Data?, position: Int) {
        // Unlike PosterAdapter, the cell always scales back to 1.0, with no menu check.
        ViewCompat.animate(view).scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
        view.findViewById<LinearLayout>(R.id.mRooView).setBackgroundResource(R.color.transparent)
        view.findViewById<MyTextView>(R.id.movieName).setBackgroundResource(R.color.c_50000000)
        view.findViewById<MyTextView>(R.id.movieYear).setBackgroundResource(R.color.c_50000000)
        view.findViewById<MyTextView>(R.id.movieName).setTextColor(mContext.resources.getColor(R.color.c_ffffff))
        view.findViewById<MyTextView>(R.id.movieYear).setTextColor(mContext.resources.getColor(R.color.c_ffffff))
    }
}
