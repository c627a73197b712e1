/*
 * Chainable View visibility helpers that return the same view. Each writes visibility only when it
 * differs from the target state. The If variants evaluate their predicate only when the view is
 * not already in that state, so the predicate may not run at all.
 */
package com.bin.baselibrary.ext

import android.view.View

fun View.show():View {
    if (this.visibility!= View.VISIBLE) {
        this.visibility = View.VISIBLE
    }
    return this
}

fun View.showIf(isShow: () -> Boolean): View {
    if (this.visibility!= View.VISIBLE && isShow())  {
        this.visibility = View.VISIBLE
    }
    return this
}

fun View.hide(): View  {
    // INVISIBLE keeps the view's layout space, unlike remove, which uses GONE.
    if (this.visibility!= View.INVISIBLE) {
        this.visibility = View.INVISIBLE
    }

    return this
}

fun View.hideIf(isHide: () -> Boolean): View {
    if (this.visibility!= View.INVISIBLE && isHide()) {
        this.visibility = View.INVISIBLE
    }

    return this
}

fun View.remove(): View  {
    if (this.visibility!= View.GONE) {
        this.visibility = View.GONE
    }

    return this
}

fun View.removeIf(isGone: () -> Boolean): View {
    if (this.visibility!= View.GONE && isGone())  {
        this.visibility = View.GONE
    }

    return this
}
