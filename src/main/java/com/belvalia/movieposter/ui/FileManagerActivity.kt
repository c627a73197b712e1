package com.belvalia.movieposter.ui

import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseActivity
import com.belvalia.movieposter.db.MountDBInfo
import com.belvalia.movieposter.ui.adpater.FileManagerListAdapter
import com.raizlabs.android.dbflow.sql.language.SQLite
import kotlinx.android.synthetic.main.activity_file_manager.*

/**
 * The saved sources (MountDBInfo rows). For now it lists them.
 */
class FileManagerActivity : BaseActivity() {

    private val mounts = ArrayList<MountDBInfo>()
    private lateinit var fileManagerListAdapter: FileManagerListAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_file_manager
    }

    override fun initView() {
        fileManagerListAdapter = FileManagerListAdapter(this, mounts)
        fileManagerList.adapter = fileManagerListAdapter
    }

    override fun initEvent() {
    }

    override fun initData() {
        mounts.clear()
        mounts.addAll(SQLite.select().from(MountDBInfo::class.java).queryList())
        fileManagerListAdapter.setNewData(mounts)
    }
}
