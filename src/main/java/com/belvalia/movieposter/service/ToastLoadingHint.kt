/*
 * Can be called as a function to show a short loading-hint toast. The text comes from
 * App.AppContext, while the toast itself is shown with the caller's context.
 */
package com.belvalia.movieposter.service

import android.content.Context
import android.widget.Toast

import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App

object ToastLoadingHint : (Context) -> Unit {

    override fun invoke(context: Context) {
        val text: String = App.AppContext.getString(R.string.toast_hint_loading);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).run {
            show();
        };
    }

}
