/*
 * Gives the activity's mNetShareListAdapter field a bound, mutable property reference, with get
 * and set both going through the stored NetShareActivity receiver.
 */
package com.belvalia.movieposter.ui

import com.belvalia.movieposter.ui.adpater.NetShareListAdapter
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class SearchDevicesAdapterProperty(activity: NetShareActivity) : MutablePropertyReference0Impl(activity, NetShareActivity::class.java, "mNetShareListAdapter", "getMNetShareListAdapter()Lcom/belvalia/movieposter/ui/adpater/NetShareListAdapter;", 0) {
    public override fun get(): Any? {
        return (this.receiver as NetShareActivity).mNetShareListAdapter
    }

    /**
     * A null or a value of another type fails the cast and throws.
     */
    public override fun set(value: Any?) {
        (this.receiver as NetShareActivity).mNetShareListAdapter = value as NetShareListAdapter
    }
}
