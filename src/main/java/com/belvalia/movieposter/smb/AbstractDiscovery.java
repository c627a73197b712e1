package com.belvalia.movieposter.smb;

import android.os.AsyncTask;

import com.belvalia.movieposter.ui.NetShareActivity;

import java.lang.ref.WeakReference;

/**
 * Base of the LAN scans: holds the activity weakly and the address range to scan, and hands every
 * host found to the activity on the main thread.
 */
public abstract class AbstractDiscovery extends AsyncTask<Void, HostBean, Void> {

    /** Addresses checked so far, found or not. */
    protected int hosts_done = 0;
    /**
     * Held weakly so a running scan does not keep a closed activity alive.
     */
    protected final WeakReference<NetShareActivity> mActivity;

    /** Own address and the range to scan, as unsigned longs (see NetInfo). */
    protected long ip;
    protected long start = 0;
    protected long end = 0;
    /** Number of addresses from start to end. */
    protected long size = 0;

    public AbstractDiscovery(NetShareActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Sets the own address and the range; must be called before the task is executed.
     */
    public void setNetwork(long ip, long start, long end) {
        this.ip = ip;
        this.start = start;
        this.end = end;
        this.size = end - start + 1;
    }

    @Override
    protected void onProgressUpdate(HostBean... host) {
        if (mActivity != null) {
            NetShareActivity activity = mActivity.get();
            // A null host stands for an address that did not answer.
            if (activity != null && !isCancelled() && host != null && host.length > 0 && host[0] != null) {
                // Hosts are dropped once the task is cancelled or the activity is gone.
                activity.addSmbHost(host[0]);
            }
        }
    }
}
