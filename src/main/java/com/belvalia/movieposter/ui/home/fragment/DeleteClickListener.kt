/*
 * Runs when the delete entry of a poster's inline menu is clicked: it closes the menu, gives focus
 * back to the poster and scrolls the grid to it, then uses a DeletePosterDialog to ask whether to
 * delete the file or the poster record.
 */
package com.belvalia.movieposter.ui.home.fragment

import android.view.View
import android.widget.LinearLayout
import com.bin.baselibrary.ext.remove
import com.belvalia.movieposter.R
import com.belvalia.movieposter.db.MovieDBInfo
import com.belvalia.movieposter.view.DeletePosterDialog
import com.belvalia.movieposter.view.MyRecyclerView

class DeleteClickListener(private val parent: MenuShowHandler,
      private val itemView: View, private val position: Int, private val movieDBInfo: MovieDBInfo) : View.OnClickListener {

  override fun onClick(v: View?) {
    // 去掉菜单面板
    itemView.findViewById<LinearLayout>(R.id.menuRoot).remove()
    itemView.requestFocus()
    parent.fragment.view!!.findViewById<MyRecyclerView>(R.id.posterRv).scrollToPosition(position)

    // 删除该条海报
    val dialog = DeletePosterDialog(parent.fragment.activity!!)
    // Each choice dismisses the dialog first; only the two delete choices call back into the
    // fragment with this item.
    dialog.setListener(object : DeletePosterDialog.ConfirmListener {
      override fun onDeleteFile() {
        dialog.dismiss()
        parent.fragment.deleteFile(movieDBInfo)
      }

      override fun onDeletePoster() {
        dialog.dismiss()
        parent.fragment.deletePoster(movieDBInfo)
      }

      override fun onCancel() {
        dialog.dismiss()
      }
    })
    dialog.show()
  }

}
