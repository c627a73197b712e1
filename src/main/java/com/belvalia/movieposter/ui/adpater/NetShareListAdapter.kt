/*
 * Lists network shares from a Vector of NetSharerData. Each row shows the entry's server name and
 * mount point, with an icon picked from its type. When the showFolder flag is set, every row shows
 * a folder icon instead; both setters trigger a redraw.
 */
package com.belvalia.movieposter.ui.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.belvalia.movieposter.R
import com.belvalia.movieposter.data.NetSharerData
import com.belvalia.movieposter.view.MyTextView

import java.util.Vector

class NetShareListAdapter(val context: Context, private var smbList: Vector<NetSharerData>): BaseAdapter() {

  override fun getCount(): Int = smbList.size

  override fun getItem(position: Int): Any = smbList[position]

  override fun getItemId(position: Int): Long = position.toLong()

  private var showFolder = false

  override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
    val view = convertView ?: View.inflate(context, R.layout.item_net_share_list,null)
    val title = view.findViewById<MyTextView>(R.id.title)
    title.text = smbList[position].serverName
    val path = view.findViewById<MyTextView>(R.id.path)
    path.text = smbList[position].mountPoint
    // type 1 selects the smb icon and type 2 the nfs icon; any other value sets no icon here.
    if (smbList[position].type == 1){
      view.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.smb)
    }else if (smbList[position].type == 2){
      view.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.nfs)
    }
    // Checked after the type icons, so while showFolder is true the folder icon replaces them on
    // every row.
    if (showFolder){
      view.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.file_folder)
    }
    return view
  }

  /**
   * Replaces the backing Vector by reference; getCount and getView read it on each call.
   */
  fun setNewData(smbList: Vector<NetSharerData>){
    this.smbList = smbList
    notifyDataSetChanged()
  }

  fun showFolder(showFolder: Boolean){
    this.showFolder = showFolder
    notifyDataSetChanged()
  }


}
