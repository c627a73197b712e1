/*
 * Shows two lists. The first is a fixed control list built once in initView, with three rows in
 * the order shown. The second holds the saved sources, reloaded from the database on each onResume
 * so that a source saved on another screen appears on return. Tapping a control row passes its
 * path on as the mode extra, or opens the share browser when the path is empty.
 */
package com.belvalia.movieposter.ui

import android.widget.AdapterView
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseActivity
import com.belvalia.movieposter.data.MountPathData
import com.belvalia.movieposter.db.MountDBInfo
import com.belvalia.movieposter.ui.adpater.FileControlListAdapter
import com.belvalia.movieposter.ui.adpater.FileManagerListAdapter
import com.belvalia.movieposter.ui.home.addnetpath.AddNetDeviceActivity
import com.raizlabs.android.dbflow.sql.language.SQLite
import kotlinx.android.synthetic.main.activity_file_manager.*
import org.jetbrains.anko.startActivity

/**
 * The saved sources (MountDBInfo rows) and, as its control list, the ways to add one: the
 * network shares (NetShareActivity) and a device by address (AddNetDeviceActivity, SMB or NFS).
 * A control row's path is the AddNetDeviceActivity mode; "" opens the network shares.
 */
class FileManagerActivity : BaseActivity() {

    private val mounts = ArrayList<MountDBInfo>()
    private lateinit var fileManagerListAdapter: FileManagerListAdapter
    private val controls = ArrayList<MountPathData>()
    private lateinit var fileControlListAdapter: FileControlListAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_file_manager
    }

    override fun initView() {
        controls.add(MountPathData(getString(R.string.file_manager_net_share), ""))
        controls.add(MountPathData(getString(R.string.file_manager_add_smb), "smb"))
        controls.add(MountPathData(getString(R.string.file_manager_add_nfs), "nfs"))
        fileControlListAdapter = FileControlListAdapter(this, controls)
        fileControlList.adapter = fileControlListAdapter
        fileManagerListAdapter = FileManagerListAdapter(this, mounts)
        fileManagerList.adapter = fileManagerListAdapter
    }

    override fun initEvent() {
        fileControlList.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val mode = controls[position].path
            // isNullOrEmpty also sends a null path to the share browser.
            if (mode.isNullOrEmpty()) {
                startActivity<NetShareActivity>()
            } else {
                // The mode extra is "smb" or "nfs", as set in initView.
                startActivity<AddNetDeviceActivity>("mode" to mode)
            }
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // The list is cleared and refilled in place, so the adapter, which was built on this same
        // list, sees the current rows, and a source deleted elsewhere drops out.
        mounts.clear()
        mounts.addAll(SQLite.select().from(MountDBInfo::class.java).queryList())
        fileManagerListAdapter.setNewData(mounts)
    }
}
