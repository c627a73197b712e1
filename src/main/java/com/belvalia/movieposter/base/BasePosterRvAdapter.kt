/*
 * RecyclerView adapter base in which each row is bound from one inner list of a list-of-lists,
 * with subclasses supplying the row layout and three binding hooks. Binding sets the click
 * listener straight away. Key and long-click listeners are only attached the first time a row
 * gains focus. On focus the adapter also records currentPosition, fires the select listener and
 * calls setFocusData. Losing focus calls setNoFocusData.
 */
package com.belvalia.movieposter.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belvalia.movieposter.ext.isNotNullorEmpty

abstract class BasePosterRvAdapter<T>(
        private var mDatas: ArrayList<ArrayList<T>>?
) : RecyclerView.Adapter<BasePosterRvAdapter.BaseHolder>() {

    private lateinit var mContext: Context

    private var itemClickListener: ((View, Int, ArrayList<T>?) -> Unit)? = null
    private var itemClickListenerForHolder: ((BaseHolder, Int, ArrayList<T>?) -> Unit)? = null
    private var itemLongClickListener: ((View, Int, ArrayList<T>?) -> Boolean)? = null
    private var itemFocusChangeListener: ((View, Boolean) -> Unit)? = null
    private var itemSelectListener: ((View, Int, ArrayList<T>?) -> Unit)? = null
    private var itemKeyListener: ((View, Int, KeyEvent) -> Boolean)? = null
    /**
     * This is the position of the row that last gained focus. It stays 0 until any row is focused.
     */
    private var currentPosition: Int = 0

    private var mIsScroll = false

    abstract fun getItemLayoutID(): Int

    init {
        // This must run before an observer attaches. Because getItemId returns the position, an
        // item's id changes whenever rows shift.
        setHasStableIds(true)
    }

    class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    abstract fun setData(view: View, data: ArrayList<T>?, position: Int)

    abstract fun setNoFocusData(view: View, data: ArrayList<T>?, position: Int)

    abstract fun setFocusData(view: View, data: ArrayList<T>?, position: Int)
    fun setOnItemClickListener(listener: (View, Int, ArrayList<T>?) -> Unit) {
        itemClickListener = listener
    }

    fun setOnItemClickListenerForHolder(listener: (BaseHolder, Int, ArrayList<T>?) -> Unit) {
        itemClickListenerForHolder = listener
    }

    fun setOnItemLongClickListener(listener: (View, Int, ArrayList<T>?) -> Boolean) {
        itemLongClickListener = listener
    }

    fun setOnItemFocusChangeListener(listener: (View, Boolean) -> Unit) {
        itemFocusChangeListener = listener
    }

    fun setOnItemSelectListener(listener: (View, Int, ArrayList<T>?) -> Unit) {
        itemSelectListener = listener
    }

    fun setOnItemKeyListener(listener: (View, Int, KeyEvent) -> Boolean) {
        itemKeyListener = listener
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    override fun getItemCount(): Int {
        return when {
            // A null or empty outer list gives 0 rows, so onBindViewHolder is never reached with
            // null data in practice.
            mDatas.isNotNullorEmpty() -> mDatas!!.size
            else -> 0
        }
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        // The context is captured from the parent here, so mContext is unset until the first
        // holder is created.
        mContext = parent.context
        val itemView = LayoutInflater.from(mContext).inflate(getItemLayoutID(), parent, false)
        return BaseHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val itemView = holder.itemView
        var data: ArrayList<T>? = null
        if (mDatas.isNotNullorEmpty()) {
            data = mDatas!!.get(position)
        }
        setData(itemView, data, position)
        // Each listener captures the position bound at that moment. A rebind replaces the
        // listeners, so a recycled view reports its newest position.
        itemView.setOnClickListener {
            itemClickListener?.invoke(it, position, data)
            itemClickListenerForHolder?.invoke(holder, position, data)
        }
        itemView.setOnFocusChangeListener { v, hasFocus ->
            itemFocusChangeListener?.invoke(v, hasFocus)
            if (hasFocus) {
                currentPosition = position
                // A row that has never been focused has no key or long-click listener. When no
                // listener is set, the result is false, which leaves the event unhandled.
                itemView.setOnKeyListener { v, keyCode, event ->
                    itemKeyListener?.invoke(v, keyCode, event) ?: false
                }
                itemSelectListener?.invoke(v, position, data)
                itemView.setOnLongClickListener {
                    itemLongClickListener?.invoke(it, position, data)
                            ?: false
                }
                // The focus styling runs after the select listener. For example, focusing row 3
                // sets currentPosition to 3, invokes the select listener, then restyles the row.
                setFocusData(itemView, data, position)
            } else {
                setNoFocusData(itemView, data, position)
            }
        }
    }

    fun setScrollStatus(isScroll: Boolean) {
        mIsScroll = isScroll
        if (!isScroll) {
            // Only stopping a scroll triggers a full rebind; starting one changes nothing visible.
            notifyDataSetChanged()
        }
    }

    fun setDatas(datas: ArrayList<ArrayList<T>>?) {
        // Null or empty input is ignored, so this method cannot clear existing rows.
        if (datas.isNotNullorEmpty()) {
            mDatas = datas
            notifyDataSetChanged()
        }
    }

}
