/*
 * Shows a list of strings, one per item_control_list row. setNewData swaps in a whole new backing
 * list and redraws.
 */
package com.belvalia.movieposter.ui.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.belvalia.movieposter.R
import com.belvalia.movieposter.view.MyTextView

class MovieControlListAdapter(val context: Context, private var files: ArrayList<String>): BaseAdapter() {

  override fun getCount(): Int = files.size

  override fun getItem(position: Int): Any = files[position]

  override fun getItemId(position: Int): Long = position.toLong()

  override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
    val view = convertView ?: View.inflate(context, R.layout.item_control_list,null)
    val title = view.findViewById<MyTextView>(R.id.mControlTitle)
    title.text = files[position]
    return view
  }

  /**
   * The list is kept by reference, not copied. Later changes the caller makes to it appear only
   * after another notifyDataSetChanged.
   */
  fun setNewData(files: ArrayList<String>){
    this.files = files
    notifyDataSetChanged()
  }
}
