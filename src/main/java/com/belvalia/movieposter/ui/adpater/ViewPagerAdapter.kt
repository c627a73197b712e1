/*
 * Feeds a view pager with fragments and their tab titles, taken from two lists that are filled
 * separately through setFragment and setTitles.
 */
package com.belvalia.movieposter.ui.adpater

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.belvalia.movieposter.base.BaseViewPagerFragment

class ViewPagerAdapter(fm: FragmentManager):
    FragmentStatePagerAdapter(fm) {

  private val titles = ArrayList<String>()
  private val fragments = ArrayList<BaseViewPagerFragment>()

  /**
   * Copies into its own list, so later changes to the caller's list do not affect the tabs.
   */
  fun setTitles(titles: ArrayList<String>) {
    this.titles.clear()
    this.titles.addAll(titles)
    notifyDataSetChanged()
  }

  /**
   * The page count comes from fragments alone, so titles needs at least as many entries, or
   * getPageTitle throws for the missing positions.
   */
  fun setFragment(fragments: ArrayList<BaseViewPagerFragment>) {
    this.fragments.clear()
    this.fragments.addAll(fragments)
    notifyDataSetChanged()
  }

  override fun getItem(position: Int): Fragment = fragments[position]

  override fun getCount(): Int  = fragments.size

  override fun getPageTitle(position: Int): CharSequence {
    return titles[position]
  }

}
