/*
 * Abstract fragment base that inflates the layout ID a subclass returns and provides a main-thread
 * Handler and an overridable EventBus MessageEvent callback. Nothing here calls initView,
 * initEvent or initData.
 */
package com.belvalia.movieposter.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment() {

    protected val mUIHandler = Handler(Looper.getMainLooper())

    abstract fun initView()

    abstract fun initEvent()

    abstract fun initData()

    abstract fun getLayoutID(): Int


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutID = getLayoutID()
        // The assertion on container throws when the fragment has no parent view. attachToRoot is
        // false because the fragment manager attaches the view itself.
        return inflater!!.inflate(layoutID, container!!, false)
    }

    /**
     * Runs on the main thread only while this fragment is registered with EventBus, and does
     * nothing by default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageEvent) {
    }

}
