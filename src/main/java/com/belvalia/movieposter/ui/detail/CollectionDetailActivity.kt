package com.belvalia.movieposter.ui.detail

import com.bumptech.glide.Glide
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseActivity
import com.belvalia.movieposter.db.MovieDBInfo
import kotlinx.android.synthetic.main.activity_collection_detail.*

/**
 * A collection's screen, opened from a collection tile with extra "movie_data" (a movie of the
 * collection) and "type", which tells where it was opened from: "search", "keep", or none.
 */
class CollectionDetailActivity : BaseActivity() {

    private lateinit var movie: MovieDBInfo
    private var type: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_collection_detail
    }

    override fun initView() {
        movie = intent.getParcelableExtra("movie_data")
        type = intent.getStringExtra("type")
        Glide.with(this).load(movie.belongs_to_collection_poster).placeholder(R.mipmap.default_season_poster)
                .error(R.mipmap.default_season_poster).into(collectionIcon)
        tvName.text = movie.belongs_to_collection_name
    }

    override fun initEvent() {
    }

    override fun initData() {
    }
}
