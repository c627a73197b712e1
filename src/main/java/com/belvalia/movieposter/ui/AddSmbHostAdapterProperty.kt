/*
 * Binds the activity's mNetShareListAdapter field as a mutable property reference: get reads it
 * from the stored receiver, set writes into it.
 */
package com.belvalia.movieposter.ui

import com.belvalia.movieposter.ui.adpater.NetShareListAdapter
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class AddSmbHostAdapterProperty(activity: NetShareActivity) : MutablePropertyReference0Impl(activity, NetShareActivity::class.java, "mNetShareListAdapter", "getMNetShareListAdapter()Lcom/belvalia/movieposter/ui/adpater/NetShareListAdapter;", 0) {
    public override fun get(): Any? {
        return (this.receiver as NetShareActivity).mNetShareListAdapter
    }

    /**
     * Casting to the non-null NetShareListAdapter type makes a null or any other value throw.
     */
    public override fun set(value: Any?) {
        (this.receiver as NetShareActivity).mNetShareListAdapter = value as NetShareListAdapter
    }
}
