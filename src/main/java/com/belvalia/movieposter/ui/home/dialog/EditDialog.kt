package com.belvalia.movieposter.ui.home.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.view.MyEditText
import com.belvalia.movieposter.view.MyTextView

/**
 * Edits a poster's movie: the name to match it under, for the file it belongs to. It is opened
 * either with the movie (EditDialog(movie, ctx)) or empty and given the movie through
 * setSelectMovieData. A saved change is reported to the OnDataChangeListener.
 */
class EditDialog(context: Context) : Dialog(context, R.style.DialogFullscreen) {

    private var movie: MovieDBInfo? = null
    private var position = 0
    private var listener: OnDataChangeListener? = null

    init {
        setContentView(R.layout.dialog_edit)
    }

    constructor(movie: MovieDBInfo, context: Context) : this(context) {
        setSelectMovieData(movie, 0)
    }

    fun setSelectMovieData(movie: MovieDBInfo, position: Int) {
        this.movie = movie
        this.position = position
        findViewById<MyTextView>(R.id.tvTitle).text = movie.file_name
        findViewById<MyEditText>(R.id.edtName).setText(movie.name)
    }

    fun setListener(listener: OnDataChangeListener) {
        this.listener = listener
    }

    fun setOnDatasChangeListener(listener: OnDataChangeListener): EditDialog {
        this.listener = listener
        return this
    }

    fun setHint(hint: String) {
        findViewById<MyTextView>(R.id.tvHint).text = hint
        findViewById<MyTextView>(R.id.tvHint).show()
    }

    override fun show() {
        val params = window.attributes
        window.attributes.gravity = Gravity.CENTER
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        window.attributes = params
        super.show()
    }

    interface OnDataChangeListener {
        fun onChange(movieDBInfo: MovieDBInfo)
    }
}
