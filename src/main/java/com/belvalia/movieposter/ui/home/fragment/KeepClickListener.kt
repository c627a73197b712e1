/*
 * Toggles a poster's keep flag from its inline menu, saves it, shows a toast and relabels the
 * menu's first button to offer the opposite action. A single poster is saved and the fragment
 * refreshed at once. For a poster in a collection, a background task also writes the new flag to
 * every record with the same collection name, and the fragment refreshes after that loop.
 */
package com.belvalia.movieposter.ui.home.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.bin.baselibrary.ext.remove
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.db.MovieDBInfo_Table
import com.belvalia.movieposter.view.MyButton
import com.belvalia.movieposter.view.MyRecyclerView
import com.raizlabs.android.dbflow.kotlinextensions.save
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.jetbrains.anko.doAsync

class KeepClickListener(private val parent: MenuShowHandler,
        private val itemView: View, private val position: Int, private val movieDBInfo: MovieDBInfo) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 去掉菜单面板
        itemView.findViewById<LinearLayout>(R.id.menuRoot).remove()
        itemView.requestFocus()
        parent.fragment.view!!.findViewById<MyRecyclerView>(R.id.posterRv).scrollToPosition(position)
        // For an item outside a collection only its own record changes; for example, is_keep false
        // becomes true, the toast reports it as kept and btn1 switches to the not-keep label.
        if (!movieDBInfo.is_collection) {
            movieDBInfo.is_keep = !movieDBInfo.is_keep
            movieDBInfo.save()
            if (movieDBInfo.is_keep) {
                Toast.makeText(parent.fragment.activity, App.AppContext.getString(R.string.toast_hint_keeped),
                        Toast.LENGTH_SHORT).show()
                itemView.findViewById<MyButton>(R.id.btn1).setText(App.AppContext.getString(R.string.no_keep))
            } else {
                Toast.makeText(parent.fragment.activity, App.AppContext.getString(R.string.toast_hint_cancel),
                        Toast.LENGTH_SHORT).show()
                itemView.findViewById<MyButton>(R.id.btn1).setText(App.AppContext.getString(R.string.current_type_keep))
            }
            parent.fragment.refresh()
        } else {
            movieDBInfo.is_keep = !movieDBInfo.is_keep
            movieDBInfo.save()
            // The new value is captured before the async block, so every record in the collection
            // gets the same flag as the clicked one.
            val isKeep = movieDBInfo.is_keep
            if (movieDBInfo.is_keep) {
                Toast.makeText(parent.fragment.activity, App.AppContext.getString(R.string.toast_hint_keeped),
                        Toast.LENGTH_SHORT).show()
                itemView.findViewById<MyButton>(R.id.btn1).setText(App.AppContext.getString(R.string.no_keep))
            } else {
                Toast.makeText(parent.fragment.activity, App.AppContext.getString(R.string.toast_hint_cancel),
                        Toast.LENGTH_SHORT).show()
                itemView.findViewById<MyButton>(R.id.btn1).setText(App.AppContext.getString(R.string.current_type_keep))
            }
            // The query matches on belongs_to_collection_name, which includes the clicked record
            // itself, so that record is saved again with the same value; refresh runs only after
            // the whole loop has finished.
            parent.fragment.doAsync {
                val movieDBInfos = SQLite.select()
                        .from(MovieDBInfo::class.java)
                        .where(MovieDBInfo_Table.belongs_to_collection_name.eq(movieDBInfo.belongs_to_collection_name))
                        .queryList()
                for (info in movieDBInfos) {
                    info.is_keep = isKeep
                    info.save()
                }
                parent.fragment.refresh()
            }
        }
    }

}
