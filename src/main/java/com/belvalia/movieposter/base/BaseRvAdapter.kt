/*
 * Binds each position of an optional list to an inflated item view, and routes click, long-click,
 * key and focus callbacks to lambdas the caller sets. Focus drives the rows: a row that gains
 * focus records currentPosition, fires the select listener and draws its focused look through
 * setFocusData; a row that loses focus draws its unfocused look. setDatas and
 * setScrollStatus(false) rebind every row.
 */
package com.belvalia.movieposter.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belvalia.movieposter.ext.isNotNullorEmpty

/**
 * One T an item; the single-item form of [BasePosterRvAdapter].
 */
abstract class BaseRvAdapter<T>(
        private var mDatas: ArrayList<T>?
) : RecyclerView.Adapter<BaseRvAdapter.BaseHolder>() {

    /**
     * Set in onCreateViewHolder, so it can be used only from the bind calls onward.
     */
    protected lateinit var mContext: Context

    private var itemClickListener: ((View, Int, T?) -> Unit)? = null
    private var itemLongClickListener: ((View, Int, T?) -> Boolean)? = null
    private var itemFocusChangeListener: ((View, Boolean) -> Unit)? = null
    private var itemSelectListener: ((View, Int, T?) -> Unit)? = null
    private var itemKeyListener: ((View, Int, KeyEvent) -> Boolean)? = null

    /**
     * Position of the row that last gained focus; 0 until any row does.
     */
    var currentPosition: Int = 0
        private set

    protected var mIsScroll = false

    abstract fun getItemLayoutID(): Int

    class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    abstract fun setData(view: View, data: T?, position: Int)

    abstract fun setNoFocusData(view: View, data: T?, position: Int)

    abstract fun setFocusData(view: View, data: T?, position: Int)

    fun setOnItemClickListener(listener: (View, Int, T?) -> Unit) {
        itemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: (View, Int, T?) -> Boolean) {
        itemLongClickListener = listener
    }

    fun setOnItemFocusChangeListener(listener: (View, Boolean) -> Unit) {
        itemFocusChangeListener = listener
    }

    fun setOnItemSelectListener(listener: (View, Int, T?) -> Unit) {
        itemSelectListener = listener
    }

    fun setOnItemKeyListener(listener: (View, Int, KeyEvent) -> Boolean) {
        itemKeyListener = listener
    }

    override fun getItemCount(): Int = mDatas?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        mContext = parent.context
        return BaseHolder(LayoutInflater.from(mContext).inflate(getItemLayoutID(), parent, false))
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val itemView = holder.itemView
        // An empty list or an out-of-range position gives null data, so subclasses and listeners
        // must accept a null T.
        val data: T? = if (mDatas.isNotNullorEmpty() && position < mDatas!!.size) mDatas!![position] else null
        setData(itemView, data, position)
        // Listeners are set again on every bind and capture this bind's position and data; with no
        // listener set, key and long-click return false, so the event goes on to the default
        // handling.
        itemView.setOnClickListener { itemClickListener?.invoke(it, position, data) }
        itemView.setOnKeyListener { v, keyCode, event -> itemKeyListener?.invoke(v, keyCode, event) ?: false }
        itemView.setOnLongClickListener { itemLongClickListener?.invoke(it, position, data) ?: false }
        itemView.setOnFocusChangeListener { v, hasFocus ->
            itemFocusChangeListener?.invoke(v, hasFocus)
            if (hasFocus) {
                currentPosition = position
                itemSelectListener?.invoke(v, position, data)
                setFocusData(itemView, data, position)
            } else {
                setNoFocusData(itemView, data, position)
            }
        }
    }

    /**
     * Stores the flag for subclasses to read; only the change to not scrolling calls
     * notifyDataSetChanged, so every row is bound again once scrolling ends.
     */
    fun setScrollStatus(isScroll: Boolean) {
        mIsScroll = isScroll
        if (!isScroll) {
            notifyDataSetChanged()
        }
    }

    /**
     * Keeps the given list reference itself, without copying, and rebinds all rows; null makes the
     * list empty.
     */
    fun setDatas(datas: ArrayList<T>?) {
        mDatas = datas
        notifyDataSetChanged()
    }
}
