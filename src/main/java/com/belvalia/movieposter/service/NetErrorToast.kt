/*
 * Shows the network-error toast, taking its text from the application context's string resources
 * rather than from the passed context.
 */
package com.belvalia.movieposter.service

import android.content.Context
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import org.jetbrains.anko.toast

internal object NetErrorToast : (Context) -> Unit {
    override fun invoke(ctx: Context) {
        ctx.toast(App.AppContext.getString(R.string.toast_hint_net_error))
    }

}
