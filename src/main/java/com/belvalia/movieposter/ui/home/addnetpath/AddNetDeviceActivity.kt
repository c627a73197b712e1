/*
 * Lets the user add an SMB or NFS network share and, once it is mounted, hands the mount details
 * to AddPathActivity. The "mode" extra picks the protocol in initView, which also trims the form
 * for NFS. The confirm handler checks the input, then runs mountSmb or mountNfs on a background
 * thread. UI work inside those methods is sent back through runOnUiThread.
 */
package com.belvalia.movieposter.ui.home.addnetpath

import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.bin.baselibrary.common.Constant
import com.bin.baselibrary.ext.remove
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.base.BaseActivity
import com.belvalia.movieposter.hinetshare.HiNfsClientManager
import com.belvalia.movieposter.hinetshare.Jni
import com.belvalia.movieposter.hinetshare.SambaTreeNative
import com.belvalia.movieposter.ui.AddPathActivity
import com.belvalia.movieposter.view.LoginDialog
import kotlinx.android.synthetic.main.activity_add_net_device.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity

class AddNetDeviceActivity : BaseActivity() {

    val ipRegex ="((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}".toRegex()
    /**
     * The lateinit helpers are created in initData; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var jni: Jni
    private lateinit var mSmbTree: SambaTreeNative
    private lateinit var nfsClient: HiNfsClientManager
    private lateinit var mode: String

    override fun initView() {
        editServer.setSelection(editServer.text.length)
        // The mode value selects both the fields shown and the mount routine run on confirm; a
        // value other than "smb" or "nfs" leaves the full form but mounts nothing.
        mode = intent.getStringExtra("mode")
        when (mode) {
            "nfs" -> {
                // An NFS mount here takes no user or password, so both input fields are taken off
                // the form.
                editUser.remove()
                editPass.remove()
            }
        }
    }

    override fun initEvent() {
        tvConfirm.setOnClickListener {
            // Every input is trimmed, so a server entered with stray spaces still passes the
            // address check.
            val server = editServer.text.toString().trim()
            val folder = editFolder.text.toString().trim()
            val user = editUser.text.toString().trim()
            val pass = editPass.text.toString().trim()
            // The empty check runs before the address check, and either failure returns early with
            // a toast and no mount attempt.
            if (TextUtils.isEmpty(server) || TextUtils.isEmpty(folder)) {
                val toast = Toast.makeText(this, "请输入服务器地址和共享文件夹", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }
            if (!ipRegex.matches(server)){
                val toast = Toast.makeText(this, "请输入正确的服务器地址", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }
            // Mounting runs off the main thread, which is why each toast and dialog in the mount
            // methods is wrapped in runOnUiThread.
            doAsync {
                when (mode) {
                    "smb" -> mountSmb(server, folder, user, pass)
                    "nfs" -> mountNfs(server, folder)
                }
            }

        }
        tvCancel.setOnClickListener {
            finish()
        }
    }

    /**
     * Branches on the result code from jni.UImount; a code outside the three handled constants
     * ends silently with no feedback.
     */
    fun mountSmb(server: String, folder: String, user: String, pass: String) {
        val mountDir = StringBuilder(server).append("/").append(folder)
        // -1 asks for credentials again, -5 reports a network error
        when (jni.UImount(server, folder, " ", user, pass)) {
            Constant.MOUNT_SUCCESS -> {
                Log.e("cyb", "SUCCESS")
                startActivity<AddPathActivity>(
                    "mount_path" to jni.getMountPoint(mountDir.toString()), "type" to "smb",
                    "server" to server,
                    "folder" to folder, "user" to user, "pass" to pass
                )
                finish()
            }
            // The login dialog retries by calling mountSmb again on a new background thread with
            // the entered credentials. If either field is blank it only shows a toast, and the
            // dialog is dismissed in both cases.
            Constant.MOUNT_ERROR -> {
                Log.e("cyb", "ERROR")
                runOnUiThread {
                    val dialog = LoginDialog(this)
                    dialog.show()
                    dialog.setListener(object : LoginDialog.LoginListener {
                        override fun onConfirm(username: String, password: String) {
                            if (username.isEmpty() || password.isEmpty()) {
                                val toast = Toast.makeText(
                                    this@AddNetDeviceActivity,
                                    App.AppContext.getString(R.string.toast_hint_user_pass_error),
                                    Toast.LENGTH_SHORT
                                )
                                toast.show()
                            } else {
                                doAsync { mountSmb(server, folder, username, password) }
                            }
                            dialog.dismiss()
                        }

                        override fun onCancel() {
                            dialog.dismiss()
                        }

                    })
                }
            }
            Constant.MOUNT_NET_ERROR -> {
                runOnUiThread {
                    val toast = Toast.makeText(
                        this,
                        App.AppContext.getString(R.string.toast_net_error),
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                }
            }
        }
    }

    /**
     * Reuses an existing mount when there is one, and otherwise mounts and branches on the result
     * code the same way mountSmb does.
     */
    fun mountNfs(server: String, folder: String) {
        val mountDir = StringBuilder(server).append(":").append(folder)
        // Backslashes become forward slashes only for the lookup; the mount call below receives
        // the unconverted string.
        val mountPoint = nfsClient.getMountPoint(mountDir.toString().replace("\\", "/"))
        // "ERROR" means the share is not mounted yet
        if ("ERROR" == mountPoint) {
            when (nfsClient.mount(mountDir.toString(),null)) {
                Constant.MOUNT_SUCCESS -> {
                    Log.e("cyb", "SUCCESS")
                    startActivity<AddPathActivity>(
                        "mount_path" to nfsClient.getMountPoint(mountDir.toString().replace("\\","/")), "type" to "nfs",
                        "server" to server, "folder" to folder, "user" to "", "pass" to ""
                    )
                    finish()
                }
                // No credentials can be retried for NFS, so an error only shows a generic message.
                Constant.MOUNT_ERROR -> {
                    Log.e("cyb", "ERROR")
                    runOnUiThread {
                        val toast = Toast.makeText(
                            this,
                            App.AppContext.getString(R.string.toast_hint_unkown_error),
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                    }
                }
                Constant.MOUNT_NET_ERROR -> {
                    runOnUiThread {
                        val toast = Toast.makeText(
                            this,
                            App.AppContext.getString(R.string.toast_net_error),
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                    }
                }
            }
        } else {
            // The share is already mounted, so the existing mount point is passed on without
            // mounting again.
            startActivity<AddPathActivity>(
                "mount_path" to mountPoint,
                "type" to "nfs", "server" to server,
                "folder" to folder, "user" to "", "pass" to ""
            )
            finish()
            Log.e("cyb", "mountPath=" + mountPoint)
        }

    }

    /**
     * Creates the native helpers that the mount methods depend on.
     */
    override fun initData() {
        jni = Jni()
        mSmbTree = SambaTreeNative()
        nfsClient = HiNfsClientManager()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_net_device
    }
}
