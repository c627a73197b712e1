/*
 * Supplies the rows of a menu list. Nine fixed label lists are read from the app's string
 * resources when the adapter is built, and an integer type set through setTypes decides which one
 * getCount, getItem and getView read. The three when-blocks map the same type numbers to the same
 * lists, so a new menu has to be added to all three.
 */
package com.belvalia.movieposter.ui.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.view.MyTextView

class MenuDialogAdapter(val context: Context): BaseAdapter() {

  // Selects which menu list is shown; values outside 0..7 fall back to listUnknown
  private var type:Int = 0
  /**
   * Eight rows. listAll2 holds the same actions in the same order and differs only at position 0,
   * where no_keep replaces current_type_keep.
   */
  private val listAll = arrayListOf<String>(
    App.AppContext.getString(R.string.current_type_keep),
    App.AppContext.getString(R.string.bottom_dialog_refresh),
    App.AppContext.getString(R.string.sort_title_hint),
    App.AppContext.getString(R.string.edit),
    App.AppContext.getString(R.string.delete_poster),
    App.AppContext.getString(R.string.delete_file),
    App.AppContext.getString(R.string.forced_refresh),
    App.AppContext.getString(R.string.bottom_dialog_add_path),
  )

  private val listAll2 = arrayListOf<String>(
    App.AppContext.getString(R.string.no_keep),
    App.AppContext.getString(R.string.bottom_dialog_refresh),
    App.AppContext.getString(R.string.sort_title_hint),
    App.AppContext.getString(R.string.edit),
    App.AppContext.getString(R.string.delete_poster),
    App.AppContext.getString(R.string.delete_file),
    App.AppContext.getString(R.string.forced_refresh),
    App.AppContext.getString(R.string.bottom_dialog_add_path),
  )

  /**
   * listAll3 and listAll4 repeat listAll and listAll2 without the edit row, so every row after
   * index 2 moves up by one. For example, delete_poster is position 4 under type 0 but position 3
   * under type 2, so a click handler that works by position must know the current type.
   */
  private val listAll3 = arrayListOf<String>(
    App.AppContext.getString(R.string.current_type_keep),
    App.AppContext.getString(R.string.bottom_dialog_refresh),
    App.AppContext.getString(R.string.sort_title_hint),
    App.AppContext.getString(R.string.delete_poster),
    App.AppContext.getString(R.string.delete_file),
    App.AppContext.getString(R.string.forced_refresh),
    App.AppContext.getString(R.string.bottom_dialog_add_path),
  )

  private val listAll4 = arrayListOf<String>(
    App.AppContext.getString(R.string.no_keep),
    App.AppContext.getString(R.string.bottom_dialog_refresh),
    App.AppContext.getString(R.string.sort_title_hint),
    App.AppContext.getString(R.string.delete_poster),
    App.AppContext.getString(R.string.delete_file),
    App.AppContext.getString(R.string.forced_refresh),
    App.AppContext.getString(R.string.bottom_dialog_add_path),
  )

  /**
   * Same four labels as listHome, but the first two are swapped: position 0 is sort here and
   * refresh under type 7.
   */
  private val listFile = arrayListOf<String>(
    App.AppContext.getString(R.string.sort_title_hint),
    App.AppContext.getString(R.string.bottom_dialog_refresh),
    App.AppContext.getString(R.string.forced_refresh),
    App.AppContext.getString(R.string.bottom_dialog_add_path),
  )

  private val listUnknown = arrayListOf<String>(
    App.AppContext.getString(R.string.edit),
    App.AppContext.getString(R.string.delete_file),
    App.AppContext.getString(R.string.bottom_dialog_add_path),
  )

  /**
   * listColl and listColl2 differ only in the first row, in the same way as listAll and listAll2.
   */
  private val listColl = arrayListOf<String>(
    App.AppContext.getString(R.string.current_type_keep),
    App.AppContext.getString(R.string.edit),
    App.AppContext.getString(R.string.delete_poster),
    App.AppContext.getString(R.string.delete_file),
  )

  private val listColl2 = arrayListOf<String>(
    App.AppContext.getString(R.string.no_keep),
    App.AppContext.getString(R.string.edit),
    App.AppContext.getString(R.string.delete_poster),
    App.AppContext.getString(R.string.delete_file),
  )

  private val listHome = arrayListOf<String>(
    App.AppContext.getString(R.string.bottom_dialog_refresh),
    App.AppContext.getString(R.string.sort_title_hint),
    App.AppContext.getString(R.string.forced_refresh),
    App.AppContext.getString(R.string.bottom_dialog_add_path),
  )

  override fun getCount(): Int {
    // Reads type on every call, so the count follows the last setTypes value. Type 2 gives 7, type
    // 4 gives 4, and type 9 gives 3.
    return when(type){
      0-> { listAll.size }
      1-> { listAll2.size }
      2-> { listAll3.size }
      3-> { listAll4.size }
      4-> { listFile.size }
      5-> { listColl.size }
      6-> { listColl2.size }
      7-> { listHome.size }
      else -> { listUnknown.size }
    }
  }

  /**
   * notifyDataSetChanged makes the attached list ask for the count and rows again. Without it,
   * rows already drawn would keep labels from the previous list.
   */
  fun setTypes(type: Int){
    this.type = type
    notifyDataSetChanged()
  }

  /**
   * position must be below the size of the list chosen by type, or ArrayList indexing throws
   * IndexOutOfBoundsException. The returned item is the label string itself.
   */
  override fun getItem(position: Int): Any {
    return when(type){
      0-> { listAll[position] }
      1-> { listAll2[position] }
      2-> { listAll3[position] }
      3-> { listAll4[position] }
      4-> { listFile[position] }
      5-> { listColl[position] }
      6-> { listColl2[position] }
      7-> { listHome[position] }
      else -> { listUnknown[position] }
    }
  }

  /**
   * The id is only the position, so it names a row slot, not an action, and its meaning changes
   * when type changes.
   */
  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
    // A recycled row is reused as it is. Because the title is set on every call below, a reused
    // row never keeps the label from its earlier position.
    val view = convertView ?: View.inflate(context, R.layout.item_menu_list,null)
    val title = view.findViewById<MyTextView>(R.id.title)
    when(type){
      0-> { title.text = listAll[position] }
      1-> { title.text = listAll2[position] }
      2-> { title.text = listAll3[position] }
      3-> { title.text = listAll4[position] }
      4-> { title.text = listFile[position] }
      5-> { title.text = listColl[position] }
      6-> { title.text = listColl2[position] }
      7-> { title.text = listHome[position] }
      else -> { title.text = listUnknown[position] }
    }
    return view
  }
}
