/*
 * Opens with the file name as its title and a prefilled name: guess_name for an unknown poster,
 * otherwise its name. Confirming writes the typed name into the row and runs findMovieInfo on a
 * worker thread. On a match the listener gets the row and the dialog closes. Otherwise a hint
 * appears and the dialog stays open for another try.
 */
package com.belvalia.movieposter.ui.home.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.belvalia.movieposter.R
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.service.findMovieInfo
import com.belvalia.movieposter.view.MyButton
import com.belvalia.movieposter.view.MyEditText
import com.belvalia.movieposter.view.MyTextView
import com.bin.baselibrary.ext.show
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Matches a poster by hand: the user types the movie's name, the title is looked up on the
 * movie-information server, and the row is saved with what was found; the
 * OnDataChangeListener then gets the row.
 */
class EditDialog(private val movie: MovieDBInfo, context: Context) : Dialog(context, R.style.DialogFullscreen) {

    private var listener: OnDataChangeListener? = null

    init {
        setContentView(R.layout.dialog_edit)
        findViewById<MyTextView>(R.id.tvTitle).text = movie.file_name
        findViewById<MyEditText>(R.id.edtName).setText(if (movie.is_unknown) movie.guess_name else movie.name)
        findViewById<MyButton>(R.id.btnConfirm).setOnClickListener { search() }
    }

    fun setOnDatasChangeListener(listener: OnDataChangeListener): EditDialog {
        this.listener = listener
        return this
    }

    private fun search() {
        val name = findViewById<MyEditText>(R.id.edtName).text.toString().trim()
        // Blank input (after trimming) does nothing.
        if (name.isEmpty()) return
        // The caller's row is changed before the lookup, and it stays changed even if no match is
        // found. imdb_id and year are cleared so the search goes by the new name alone.
        movie.guess_name = name
        movie.imdb_id = ""
        movie.year = ""
        doAsync {
            val found = findMovieInfo(movie)
            uiThread {
                if (found) {
                    listener?.onChange(movie)
                    dismiss()
                } else {
                    findViewById<MyTextView>(R.id.tvHint).text = context.getString(R.string.dialog_edit_no_match)
                    findViewById<MyTextView>(R.id.tvHint).show()
                }
            }
        }
    }

    override fun show() {
        // The gravity is set on the attributes object and then assigned back so the window applies
        // it. Clearing the dim and blur flags leaves the screen behind undimmed.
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
