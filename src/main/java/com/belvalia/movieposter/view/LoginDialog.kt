/*
 * A centered login dialog with username and password fields that can be prefilled. Confirm passes
 * the entered credentials to a LoginListener, and cancel calls onCancel. The dialog does not
 * dismiss itself, so the listener decides what happens next.
 */
package com.belvalia.movieposter.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.belvalia.movieposter.R

class LoginDialog(context: Context) : Dialog(context, R.style.DialogFullscreen) {

    /**
     * Must be assigned through setListener before either button is tapped, since both click
     * handlers call into it.
     */
    private lateinit var listener: LoginListener

    init {
        setContentView(R.layout.dialog_login)
        // Both fields are trimmed before they are handed over, so " bob " arrives as "bob". Empty
        // values are passed through as empty strings.
        findViewById<MyButton>(R.id.confirm).setOnClickListener {
            if (listener != null) {
                val username = findViewById<MyEditText>(R.id.username).text.toString().trim()
                val password = findViewById<MyEditText>(R.id.password).text.toString().trim()
                listener.onConfirm(username, password)
            }
        }
        findViewById<MyButton>(R.id.cancel).setOnClickListener {
            if (listener != null)
                listener.onCancel()
        }
    }

    /**
     * Prefills the username field, for example with previously used credentials, and overwrites
     * anything already typed.
     */
    fun setUser(user: String) {
        findViewById<MyEditText>(R.id.username).setText(user)
    }

    fun setPass(pass: String) {
        findViewById<MyEditText>(R.id.password).setText(pass)
    }

    override fun show() {
        val params: WindowManager.LayoutParams = window.attributes
        window.attributes.gravity = Gravity.CENTER
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        window.attributes = params
        super.show()
    }

    fun setListener(listener: LoginListener) {
        this.listener = listener
    }

    interface LoginListener {
        fun onConfirm(username: String, password: String)
        fun onCancel()
    }

}
