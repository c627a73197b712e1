package com.belvalia.movieposter.ui.home.fragment

import android.view.View
import android.widget.LinearLayout
import com.bin.baselibrary.ext.remove
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.view.MyButton

/**
 * Item long-press style handler: shows the row's menu, labels and wires its three buttons for this
 * movie and position.
 */
class MenuShowHandler(val fragment: AllPosterFragment) :
    Function3<View, Int, MovieDBInfo?, Boolean> {

    override fun invoke(
        itemView: View, position: Int,
        movie: MovieDBInfo?
    ): Boolean {
        (itemView as View).findViewById<LinearLayout>(R.id.menuRoot).show()
        val binding = itemView
        // Throws if movie is null; collection entries lose btn2 entirely, so later lookups of btn2
        // still find the removed view.
        if (movie!!.is_collection) {
            binding.findViewById<MyButton>(R.id.btn2).remove()
        }
        if (movie.is_keep)
            binding.findViewById<MyButton>(R.id.btn1).text = App.AppContext.getString(R.string.no_keep)
        else
            binding.findViewById<MyButton>(R.id.btn1).text = App.AppContext.getString(R.string.current_type_keep)
        // Focus goes to btn1 so remote-control navigation starts inside the menu.
        binding.findViewById<MyButton>(R.id.btn1).requestFocus()
        binding.findViewById<MyButton>(R.id.btn1).setOnKeyListener(AllPosterFragmentInitEvent6KeyListener1(this,binding,position))
        binding.findViewById<MyButton>(R.id.btn2).setOnKeyListener(AllPosterFragmentInitEvent6KeyListener2(this,binding,position))
        binding.findViewById<MyButton>(R.id.btn3).setOnKeyListener(AllPosterFragmentInitEvent6KeyListener3(this,binding,position))

        binding.findViewById<MyButton>(R.id.btn1).setOnClickListener(AllPosterFragmentInitEvent6ClickListener4(this,binding,position,movie))
        binding.findViewById<MyButton>(R.id.btn2).setOnClickListener(AllPosterFragmentInitEvent6ClickListener5(this,binding,position,movie))
        binding.findViewById<MyButton>(R.id.btn3).setOnClickListener(AllPosterFragmentInitEvent6ClickListener6(this,binding,position,movie))

        // Returning false leaves the event unconsumed for other handlers.
        return false
    }
}
