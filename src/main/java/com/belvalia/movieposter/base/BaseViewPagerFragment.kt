package com.belvalia.movieposter.base

import android.os.Bundle
import android.view.View
import org.greenrobot.eventbus.EventBus

/**
 * A page of the home ViewPager; it hears the app's events while its view exists.
 */
abstract class BaseViewPagerFragment : BaseFragment() {

    abstract fun toReFreshData()

    /** Hands focus to the page's content. */
    open fun setFocus() {
    }

    /**
     * This page's own flag, kept while the page is hidden.
     */
    private var pageHaveData = false

    /** Whether this page has data; the class-wide flag follows the page on screen. */
    fun setHaveData(hasData: Boolean) {
        pageHaveData = hasData
        // Only the visible page writes the shared flag, so it always describes the page on screen.
        if (userVisibleHint) haveData = hasData
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) haveData = pageHaveData
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initView()
        initEvent()
        initData()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    companion object {
        private var haveData = false

        /** Whether the page on screen has data to focus. */
        fun isHaveData(): Boolean = haveData
    }
}
