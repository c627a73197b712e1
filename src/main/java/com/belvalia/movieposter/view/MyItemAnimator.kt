/*
 * Item animator built on BaseItemAnimator in which only the change hooks act. The old holder is
 * faded to alpha 0 through the supplied animator. The new holder's item view is set toward 0 at
 * init and then animated back to 1. The add, remove, cancel and end hooks are empty.
 */
package com.belvalia.movieposter.view

import android.support.v4.view.ViewPropertyAnimatorCompat
import android.support.v7.widget.RecyclerView

class MyItemAnimator : BaseItemAnimator() {
    override fun addAnimationCancel(holder: RecyclerView.ViewHolder?) {}

    override fun addAnimationInit(holder: RecyclerView.ViewHolder?) {}

    override fun oldChangeAnimationEnd(holder: RecyclerView.ViewHolder) {}

    override fun newChangeAnimationEnd(holder: RecyclerView.ViewHolder) {}

    override fun removeAnimationEnd(holder: RecyclerView.ViewHolder?) {}

    override fun setOldChangeAnimation(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat) {
        animator.alpha(0f)
    }

    override fun newChangeAnimationInit(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate().alpha(0f)
    }

    /**
     * Uses the item view's own animate() rather than the animator parameter.
     */
    override fun setNewChangeAnimation(holder: RecyclerView.ViewHolder, animator: ViewPropertyAnimatorCompat) {
        holder.itemView.animate().alpha(1f)
    }

    override fun setAddAnimation(holder: RecyclerView.ViewHolder?, animator: ViewPropertyAnimatorCompat?) {}

    override fun setRemoveAnimation(holder: RecyclerView.ViewHolder?, animator: ViewPropertyAnimatorCompat?) {}
}
