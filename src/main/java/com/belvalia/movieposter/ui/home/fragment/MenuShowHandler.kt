/*
 * Opens the action menu on a poster item when invoked with the item view, its position and the
 * movie. It shows menuRoot, removes btn2 for collection entries, and labels btn1 from the keep
 * flag. It then gives btn1 the focus and attaches key and click listeners to the three buttons.
 * Each listener holds this handler, the item view and the position, and each click listener also
 * holds the movie.
 */
package com.belvalia.movieposter.ui.home.fragment

import android.view.View
import android.widget.LinearLayout
import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.view.MyButton

class MenuShowHandler(val fragment: AllPosterFragment) :
    Function3<View, Int, MovieDBInfo?, Boolean> {

    override fun invoke(
        itemView: View, position: Int,
        movie: MovieDBInfo?
    ): Boolean {
        itemView.findViewById<LinearLayout>(R.id.menuRoot).show()
        // A null movie throws here, before any button is changed.
        if (movie!!.is_collection) {
            itemView.findViewById<MyButton>(R.id.btn2).remove()
        }
        if (movie.is_keep)
            itemView.findViewById<MyButton>(R.id.btn1).text = App.AppContext.getString(R.string.no_keep)
        else
            itemView.findViewById<MyButton>(R.id.btn1).text = App.AppContext.getString(R.string.current_type_keep)
        itemView.findViewById<MyButton>(R.id.btn1).requestFocus()
        // New listener objects are built on every call and replace any listeners set earlier on
        // these buttons.
        itemView.findViewById<MyButton>(R.id.btn1).setOnKeyListener(KeepKeyListener(this,itemView,position))
        itemView.findViewById<MyButton>(R.id.btn2).setOnKeyListener(EditKeyListener(this,itemView,position))
        itemView.findViewById<MyButton>(R.id.btn3).setOnKeyListener(DeleteKeyListener(this,itemView,position))

        itemView.findViewById<MyButton>(R.id.btn1).setOnClickListener(KeepClickListener(this,itemView,position,movie))
        itemView.findViewById<MyButton>(R.id.btn2).setOnClickListener(EditClickListener(this,itemView,position,movie))
        itemView.findViewById<MyButton>(R.id.btn3).setOnClickListener(DeleteClickListener(this,itemView,position,movie))

        return false
    }
}
