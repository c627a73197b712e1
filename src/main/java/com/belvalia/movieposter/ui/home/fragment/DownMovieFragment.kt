/*
 * Supplies fragment_down_movie as the layout of a BaseViewPagerFragment page; its initView,
 * initEvent, initData and toReFreshData overrides have empty bodies.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseViewPagerFragment

class DownMovieFragment:BaseViewPagerFragment(){

    override fun getLayoutID()= R.layout.fragment_down_movie

    override fun initView() {

    }

    override fun initEvent() {

    }

    override fun initData() {

    }

    override fun toReFreshData() {

    }


}
