package com.belvalia.movieposter.ui

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.BaseActivity
import com.belvalia.movieposter.data.NetSharerData
import com.belvalia.movieposter.hinetshare.HiNfsClientManager
import com.belvalia.movieposter.hinetshare.Jni
import com.belvalia.movieposter.hinetshare.SambaTreeNative
import com.belvalia.movieposter.smb.HostBean
import com.belvalia.movieposter.smb.NetInfo
import com.belvalia.movieposter.smb.SmbDiscovery
import com.belvalia.movieposter.ui.adpater.NetShareListAdapter
import kotlinx.android.synthetic.main.activity_net_share.*
import java.io.File
import java.util.Vector

/**
 * The network-share browser. Level 0 of the list holds the hosts (SMB hosts found on the local
 * network, type 1, and NFS hosts from the share library, type 2); level 1 the shares or exports of
 * the chosen host; further levels the subfolders of a mounted path. The blocking work runs in the
 * ui/\*Runnable classes on worker threads; they reach the views through [mHandler].
 */
class NetShareActivity : BaseActivity() {

    lateinit var mNetShareListAdapter: NetShareListAdapter

    /** Main-thread handler; the runnables post every view change through it. */
    val mHandler = Handler(Looper.getMainLooper())

    lateinit var jni: Jni
    lateinit var nfsClient: HiNfsClientManager
    var mSmbTree: SambaTreeNative? = null

    /** The device's network, read by SmbDiscovery (as a field) for the gateway address. */
    lateinit var net: NetInfo

    /** Index of the level shown; 0 is the host list. */
    var currentIndex = 0
    /**
     * Lists of the levels by index. A click on a level with no entry here is ignored, and goBack
     * falls back to workFolderList for a level with no entry.
     */
    val workFolderListForIndex = HashMap<Int, Vector<NetSharerData>>()

    /** The host list (level 0). */
    val workFolderList = Vector<NetSharerData>()

    /** Selected row of the host list, restored when it is shown again. */
    var currentPosition = 0
    /**
     * While true, searchDevices and list clicks do nothing, and back leaves the screen instead of
     * stepping up a level.
     */
    var isLoading = false

    private var mSmbDiscovery: SmbDiscovery? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_net_share
    }

    override fun initView() {
    }

    override fun initEvent() {
        netShareList.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            onShareItemClick(position)
        }
        netShareList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only the host list's selection is kept, because deeper levels are rebuilt each
                // time they are opened.
                if (currentIndex == 0) currentPosition = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    override fun initData() {
        jni = Jni()
        nfsClient = HiNfsClientManager()
        mSmbTree = SambaTreeNative()
        searchDevices()
    }

    override fun onBackPressed() {
        if (currentIndex > 0 && !isLoading) {
            goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Cancel the scan and drop the queued posts so that runnables finishing later do not touch
        // views. A post made after this line still runs.
        mSmbDiscovery?.cancel(true)
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** Whether the list adapter exists yet (isInitialized cannot be read from another class). */
    val isNetShareListAdapterInitialized: Boolean
        get() = this::mNetShareListAdapter.isInitialized

    /**
     * Starts a new search for hosts: SMB on the local network and NFS through the share library.
     */
    fun searchDevices() {
        // Guards against a second search. A new search clears every level and returns to level 0.
        if (isLoading) return
        isLoading = true
        mSmbDiscovery?.cancel(true)
        workFolderList.clear()
        workFolderListForIndex.clear()
        currentIndex = 0
        loadingRight.visibility = View.VISIBLE
        runInBackground(SearchDevicesRunnable(this))
    }

    /**
     * Reads the device's network and starts the SMB scan of its subnet. Called from a worker
     * thread; the task itself is started on the main thread. Without a connected IPv4 network
     * nothing is scanned. Subnets larger than /24 are scanned as the /24 around the own address.
     */
    fun startSmbDisconvery(activity: NetShareActivity) {
        net = NetInfo(activity)
        val ip = NetInfo.getUnsignedLongFromIp(net.ip)
        // An address of 0 means there is no connected IPv4 network, so nothing is scanned.
        if (ip == 0L) return
        val cidr = if (net.cidr < 24) 24 else net.cidr
        val shift = 32 - cidr
        var start = ip shr shift shl shift
        var end = start or ((1L shl shift) - 1)
        // For /31 both addresses are hosts, and for /32 start and end are the own address, so
        // neither is narrowed.
        if (cidr < 31) {
            start++
            end--
        }
        val discovery = SmbDiscovery(activity)
        discovery.setNetwork(ip, start, end)
        // The AsyncTask is swapped and started on the main thread, so mSmbDiscovery is only
        // written there.
        mHandler.post {
            mSmbDiscovery?.cancel(true)
            mSmbDiscovery = discovery
            discovery.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    /**
     * Called by SmbDiscovery (from its worker thread, or on cancel) once every address is queued;
     * the hosts it found are already listed, so nothing is left to do.
     */
    fun finishSmbSearch() {
    }

    /**
     * A host found by SmbDiscovery (main thread): added once per address to the host list.
     */
    fun addSmbHost(host: HostBean) {
        val ip = host.ipAddress ?: return
        // Deduplicated by address among SMB hosts only. An NFS entry with the same address stays
        // separate.
        if (workFolderList.any { it.type == 1 && it.serverIp == ip }) return
        val name = host.hostname?.trim()
        val data = NetSharerData()
        // A missing or blank hostname is shown as the address.
        data.nickName = if (name.isNullOrEmpty()) ip else name
        data.serverName = data.nickName
        data.serverIp = ip
        data.infos = ip
        data.type = 1
        workFolderList.add(data)
        // The view is refreshed only while the host list is shown. Otherwise the host appears when
        // goBack reaches level 0.
        if (currentIndex == 0) {
            if (this::mNetShareListAdapter.isInitialized) {
                mNetShareListAdapter.setNewData(workFolderList)
            } else {
                mNetShareListAdapter = NetShareListAdapter(this, workFolderList)
                netShareList.adapter = mNetShareListAdapter
            }
        }
    }

    private fun onShareItemClick(position: Int) {
        if (isLoading) return
        val list = workFolderListForIndex[currentIndex] ?: return
        if (position < 0 || position >= list.size) return
        val data = list[position]
        when {
            currentIndex == 0 -> {
                // Type 2 is an NFS host. Any other host is listed as guest, with an empty account
                // and password.
                if (data.type == 2) showServerFolderList(data.nickName)
                else showServerFolderDetails(data.nickName, "", "")
            }
            // A folder of a mounted path
            data.parentPath.isNotEmpty() -> getDirectory(File(data.parentPath, data.serverName).path, data.type)
            // A share or export of a host
            data.workPath.isNotEmpty() -> {
                if (data.type == 2) mountNfcPath(position) else mountPath(position)
            }
            // The "..." entry
            else -> goBack()
        }
    }

    /** Shows the level above the current one. */
    fun goBack() {
        if (currentIndex <= 0) return
        // The level's list is dropped, so a later visit rebuilds it.
        workFolderListForIndex.remove(currentIndex)
        currentIndex--
        val list = workFolderListForIndex[currentIndex] ?: workFolderList
        if (this::mNetShareListAdapter.isInitialized) {
            mNetShareListAdapter.setNewData(list)
            // Folder mode is on when any entry has a parentPath, that is, when the level lists
            // subfolders of a mounted path.
            mNetShareListAdapter.showFolder(list.any { it.parentPath.isNotEmpty() })
        }
        // Posted so the selection is applied after the list has taken the new data.
        if (currentIndex == 0) netShareList.post { netShareList.setSelection(currentPosition) }
    }

    /** NFS host: lists its exports. */
    fun showServerFolderList(nickName: String) {
        runInBackground(ShowServerFolderListRunnable(this, nickName))
    }

    /** SMB host: lists its shares with the given account ("" for guest). */
    fun showServerFolderDetails(nickName: String, account: String, pass: String) {
        runInBackground(ShowServerFolderDetailsRunnable(this, nickName, account, pass))
    }

    /** SMB host: lists its shares after a login. */
    fun showServerFolderListByUser(nickName: String, username: String, password: String) {
        runInBackground(ServerFolderListByUserRunnable(this, nickName, username, password))
    }

    /** SMB share at position of the current level: mounts it as guest. */
    fun mountPath(position: Int) {
        runInBackground(MountPathRunnable(this, position))
    }

    /** NFS export at position of the current level: mounts it. */
    fun mountNfcPath(position: Int) {
        runInBackground(MountNfcPathRunnable(this, position))
    }

    /** SMB share with credentials. */
    fun mountByUser(server: String, folder: String, username: String, password: String) {
        runInBackground(MountByUserRunnable(this, server, folder, username, password))
    }

    /** Subfolders of a mounted path, as a new level. */
    fun getDirectory(mountPath: String, type: Int) {
        runInBackground(GetDirectoryRunnable(this, mountPath, type))
    }

    /**
     * The share list of host nickName as the share library returns it, shown as a new level.
     * Called from worker threads. The list holds entries separated by "|". An entry is a share
     * name (SMB) or an export path (NFS); it may name its server as "server:share" (a server part
     * without "/" or "\"), and a "\\HOST\share" form keeps the text after the last "\". Entries
     * without a server are on the host's address from the host list, or on nickName itself.
     */
    fun showSharedDirectory(details: String?, nickName: String, type: Int) {
        val hostIp = workFolderList.firstOrNull { it.nickName == nickName && it.serverIp.isNotEmpty() }?.serverIp
                ?: nickName
        val list = Vector<NetSharerData>()
        details?.split("|")?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { entry ->
            var server = hostIp
            var path = entry
            val colon = entry.indexOf(':')
            // Example: "srv:/movies" gives server "srv" and path "/movies". "/mnt/a:b" is kept
            // whole, and a colon at index 0 is not split.
            if (colon > 0 && !entry.substring(0, colon).contains('/') && !entry.substring(0, colon).contains('\\')) {
                server = entry.substring(0, colon)
                path = entry.substring(colon + 1)
            }
            // Example: "\\HOST\share" gives "share". Without a "\", lastIndexOf returns -1 and the
            // whole path is kept.
            if (type == 1) path = path.substring(path.lastIndexOf('\\') + 1)
            // Entries left empty, such as "srv:", are dropped.
            if (path.isNotEmpty()) {
                val data = NetSharerData()
                data.nickName = nickName
                data.serverName = path
                data.serverIp = server
                data.workPath = path
                data.type = type
                list.add(data)
            }
        }
        // currentIndex and the map change only on the main thread. An empty details string still
        // adds an empty level.
        mHandler.post {
            currentIndex++
            workFolderListForIndex[currentIndex] = list
            if (this::mNetShareListAdapter.isInitialized) {
                mNetShareListAdapter.setNewData(list)
                mNetShareListAdapter.showFolder(false)
            } else {
                mNetShareListAdapter = NetShareListAdapter(this, list)
                netShareList.adapter = mNetShareListAdapter
            }
        }
    }

    private fun runInBackground(runnable: Runnable) {
        // Each call starts a new thread, and nothing here limits how many run at once.
        Thread(runnable).start()
    }
}
