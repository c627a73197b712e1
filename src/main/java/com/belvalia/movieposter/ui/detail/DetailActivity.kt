package com.belvalia.movieposter.ui.detail

import com.bumptech.glide.Glide
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseActivity
import com.belvalia.movieposter.db.MovieDBInfo
import kotlinx.android.synthetic.main.activity_detail.*

/**
 * A movie's detail screen, opened from a poster with extra "movie_data" (the MovieDBInfo); the
 * poster view is the "icon" shared element of the opening transition.
 */
class DetailActivity : BaseActivity() {

    private lateinit var movie: MovieDBInfo

    override fun getLayoutId(): Int {
        return R.layout.activity_detail
    }

    override fun initView() {
        movie = intent.getParcelableExtra("movie_data")
        Glide.with(this).load(movie.cover_url).placeholder(R.mipmap.default_season_poster)
                .error(R.mipmap.default_season_poster).into(movieIcon)
        tvName.text = movie.name
    }

    override fun initEvent() {
    }

    override fun initData() {
    }
}
