/*
 * Shows a toast with a fixed Chinese prompt asking the user to connect to a network.
 */
package com.belvalia.movieposter.service

import android.content.Context
import org.jetbrains.anko.toast

internal object PleaseConnectNetworkToast : (Context) -> Unit {
    override fun invoke(ctx: Context) {
        ctx.toast("请连接网络")
    }

}
