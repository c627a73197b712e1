package com.belvalia.movieposter.ui

import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseActivity
import com.belvalia.movieposter.ui.adpater.AddPathAdapter
import kotlinx.android.synthetic.main.activity_add_path.*
import java.io.File

/**
 * Picks a folder of a mounted share to save as a source. Started with the String extras
 * mount_path (the local mount point), type ("smb"/"nfs"), server, folder, user and pass.
 * For now it lists the visible folders of the mount point.
 */
class AddPathActivity : BaseActivity() {

    internal var mountPath = ""
    internal var type = ""
    internal var server = ""
    internal var folder = ""
    internal var user = ""
    internal var pass = ""

    private val files = ArrayList<File>()
    private lateinit var addPathAdapter: AddPathAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_add_path
    }

    override fun initView() {
        addPathAdapter = AddPathAdapter(this, files)
        addPathList.adapter = addPathAdapter
    }

    override fun initEvent() {
    }

    override fun initData() {
        mountPath = intent.getStringExtra("mount_path") ?: ""
        type = intent.getStringExtra("type") ?: ""
        server = intent.getStringExtra("server") ?: ""
        folder = intent.getStringExtra("folder") ?: ""
        user = intent.getStringExtra("user") ?: ""
        pass = intent.getStringExtra("pass") ?: ""
        files.clear()
        File(mountPath).listFiles()?.filter { it.isDirectory && !it.name.startsWith(".") }
                ?.sortedBy { it.name }?.let { files.addAll(it) }
        addPathAdapter.setNewData(files)
    }
}
