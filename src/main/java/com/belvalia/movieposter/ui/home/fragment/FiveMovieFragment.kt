/*
 * A view-pager fragment whose only content is fragment_five_movie, returned from getLayoutID. Its
 * view, event, data and refresh hooks are empty, so nothing here binds views, listeners or data to
 * that layout.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseViewPagerFragment

class FiveMovieFragment : BaseViewPagerFragment() {
    override fun getLayoutID(): Int {
        return R.layout.fragment_five_movie
    }

    override fun initView() {

    }

    override fun initEvent() {

    }

    override fun initData() {

    }

    override fun toReFreshData() {

    }

}
