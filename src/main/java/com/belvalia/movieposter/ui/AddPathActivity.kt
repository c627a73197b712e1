package com.belvalia.movieposter.ui

import android.content.Intent
import android.widget.AdapterView
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseActivity
import com.belvalia.movieposter.base.MessageEvent
import com.belvalia.movieposter.base.REFRESH_FILE
import com.belvalia.movieposter.db.MountDBInfo
import com.belvalia.movieposter.db.MountDBInfo_Table
import com.belvalia.movieposter.ui.adpater.AddPathAdapter
import com.belvalia.movieposter.ui.home.HomeActivity
import com.raizlabs.android.dbflow.kotlinextensions.save
import com.raizlabs.android.dbflow.sql.language.SQLite
import kotlinx.android.synthetic.main.activity_add_path.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.toast
import java.io.File
import java.util.UUID

/**
 * Picks a folder of a mounted share to save as a source. Started with the String extras
 * mount_path (the local mount point), type ("smb"/"nfs"), server, folder, user and pass.
 * OK on a row opens that subfolder, BACK goes up to the mount point (and then closes), and the
 * confirm button saves the folder shown as a MountDBInfo source, asks the scan to run (refresh,
 * 18) and returns to home.
 */
class AddPathActivity : BaseActivity() {

    internal var mountPath = ""
    internal var type = ""
    internal var server = ""
    internal var folder = ""
    internal var user = ""
    internal var pass = ""

    /** The folder shown. */
    private lateinit var current: File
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
        addPathList.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            showFolder(files[position])
        }
        addPathConfirm.setOnClickListener {
            savePath(current)
        }
    }

    override fun initData() {
        mountPath = intent.getStringExtra("mount_path") ?: ""
        type = intent.getStringExtra("type") ?: ""
        server = intent.getStringExtra("server") ?: ""
        folder = intent.getStringExtra("folder") ?: ""
        user = intent.getStringExtra("user") ?: ""
        pass = intent.getStringExtra("pass") ?: ""
        showFolder(File(mountPath))
    }

    override fun onBackPressed() {
        // Stops at the mount point, so BACK never climbs out of the share; a null parent means the
        // top of the file system.
        if (current.path != File(mountPath).path && current.parentFile != null) {
            showFolder(current.parentFile)
        } else {
            super.onBackPressed()
        }
    }

    /** Lists the visible subfolders of dir. */
    private fun showFolder(dir: File) {
        current = dir
        addPathTitle.text = dir.path
        files.clear()
        // Files and dot folders are left out; folders are sorted by name.
        dir.listFiles()?.filter { it.isDirectory && !it.name.startsWith(".") }
                ?.sortedBy { it.name }?.let { files.addAll(it) }
        addPathAdapter.setNewData(files)
        // The selection returns to the top on every folder change.
        addPathList.setSelection(0)
    }

    /**
     * Saves dir as a source (once per path), has ParseDataService scan it, and returns to home.
     */
    private fun savePath(dir: File) {
        // The path is the key: a folder already saved is refused with a toast.
        val saved = SQLite.select().from(MountDBInfo::class.java)
                .where(MountDBInfo_Table.path.eq(dir.path)).querySingle()
        if (saved != null) {
            toast(R.string.toast_hint_path_added)
            return
        }
        val info = MountDBInfo(
                path = dir.path,
                name = dir.name,
                nikeName = folder,
                type = if (type == "nfs") 2 else 1,
                server = server,
                folder = folder,
                user = user,
                pass = pass,
                uuid = UUID.randomUUID().toString(),
                unMount = 0)
        info.save()
        // Posted after the save, so the scan finds the new row.
        EventBus.getDefault().post(MessageEvent(REFRESH_FILE))
        // CLEAR_TOP with SINGLE_TOP returns to the existing home screen and closes those above it,
        // rather than starting a new one.
        startActivity(Intent(this, HomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }
}
