/*
 * When the edit entry of a poster's inline menu is clicked, it removes the menu, refocuses and
 * scrolls to the poster, then opens an EditDialog for that record with the fragment registered to
 * receive data changes.
 */
package com.belvalia.movieposter.ui.home.fragment

import android.view.View
import android.widget.LinearLayout
import com.bin.baselibrary.ext.remove
import com.belvalia.movieposter.R
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.ui.home.dialog.EditDialog
import com.belvalia.movieposter.view.MyRecyclerView

class EditClickListener(private val parent: MenuShowHandler,
    private val itemView: View, private val position: Int, private val movieDBInfo: MovieDBInfo) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 去掉菜单面板
        itemView.findViewById<LinearLayout>(R.id.menuRoot).remove()
        itemView.requestFocus()
        parent.fragment.view!!.findViewById<MyRecyclerView>(R.id.posterRv).scrollToPosition(position)
        EditDialog(movieDBInfo, parent.fragment.activity!!)
                .setOnDatasChangeListener(parent.fragment)
                .show()
    }

}
