/*
 * Reopens the login dialog with the attempt's previous username and password. On confirm with both
 * fields non-empty, it lists the folders of the attempt's nickName server using the newly typed
 * credentials; otherwise it shows the user/password error toast.
 */
package com.belvalia.movieposter.ui

import android.util.Log
import android.widget.Toast
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.view.LoginDialog

/**
 * 显示一个新的登录框并填入上次的账号密码
 */
internal class PrefilledLoginDialogRunnable(private val attempt: ShowServerFolderListByUserRunnable) : Runnable {

    override fun run() {
        // 弹出登录框
        val dialog = LoginDialog(attempt.activity)
        // The attempt's values only seed the fields: onConfirm uses what the user typed, and only
        // nickName comes from the attempt.
        dialog.setUser(attempt.username)
        dialog.setPass(attempt.pass)
        dialog.show()
        dialog.setListener(object : LoginDialog.LoginListener {
            override fun onConfirm(username: String, password: String) {
                Log.e("cyb", "username=$username")
                if (!username.isEmpty() && !password.isEmpty()) {
                    /// 显示服务器下文件夹
                    attempt.activity.showServerFolderListByUser(attempt.nickName, username, password)
                } else
                    Toast.makeText(attempt.activity, App.AppContext.getString(R.string.toast_hint_user_pass_error),
                            Toast.LENGTH_SHORT).show()
                // This runs after either branch, so a rejected empty entry also closes the dialog.
                dialog.dismiss()
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
    }
}
