/*
 * Shows five fixed sort labels and marks the row at mPosition with a check image and an arrow. The
 * arrow points up or down according to isUp. setCurreentClick updates both values together and
 * redraws the list.
 */
package com.belvalia.movieposter.ui.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.bin.baselibrary.ext.hide
import com.bin.baselibrary.ext.show
import com.belvalia.movieposter.R
import com.belvalia.movieposter.view.MyTextView

class SortDialogAdapter(val context: Context): BaseAdapter() {
  private val listData = arrayListOf<String>("按文件名称排序","按上映日期排序","按电影名称排序","按文件日期排序","按电影评分排序")
  /**
   * Index into listData of the chosen row; it starts at the first entry, with the up arrow.
   */
  private var mPosition:Int = 0
  private var isUp:Boolean = true


  override fun getItem(position: Int): Any {
    return listData[position]
  }

  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  override fun getCount(): Int {
    return listData.size
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
    val view = convertView ?: View.inflate(context, R.layout.item_sort_list,null)
    // Both images are shown or hidden on every call because rows are recycled. Without the hide
    // branch, a row that was chosen earlier would keep its check.
    if (position == mPosition){
      view.findViewById<ImageView>(R.id.gou).show()
      view.findViewById<ImageView>(R.id.arrow).show()
    }else{
      view.findViewById<ImageView>(R.id.gou).hide()
      view.findViewById<ImageView>(R.id.arrow).hide()
    }
    // The arrow background is set on every row, even hidden ones, so only the visible arrow on the
    // chosen row shows the direction.
    if (isUp){
      view.findViewById<ImageView>(R.id.arrow).setBackgroundResource(R.drawable.selector_option_sort_up)
    }else{
      view.findViewById<ImageView>(R.id.arrow).setBackgroundResource(R.drawable.selector_option_sort_down)
    }
    val title = view.findViewById<MyTextView>(R.id.title)
    title.text = listData[position]
    return view
  }

  fun setCurreentClick(position: Int, isUp: Boolean){
    this.mPosition = position
    this.isUp = isUp
    notifyDataSetChanged()
  }
}
