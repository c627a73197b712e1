package com.belvalia.movieposter.stub;

import com.belvalia.movieposter.hinetshare.HiNfsClientManager;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the share library's NFS client (hinetshare.HiNfsClientManager, a Robolectric
 * shadow): the {@link ShareHosts} hosts and their folders as exports "/name", mounted as the
 * folder. Only the calls the app makes.
 */
@Implements(HiNfsClientManager.class)
public class ShadowHiNfsClientManager {

    /** Replaces System.loadLibrary and nfsInit. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** The NFS hosts: "NAME:address|NAME:address" ("" when there is none). */
    @Implementation
    protected String getWorkgroups() {
        StringBuilder out = new StringBuilder();
        for (ShareHosts.Host host : ShareHosts.hosts()) {
            if (!host.serves("nfs")) continue;
            if (out.length() > 0) out.append('|');
            out.append(host.name).append(':').append(host.address);
        }
        return out.toString();
    }

    /** A host's exports: "address:/name|address:/name"; "ERROR" for an unknown host. */
    @Implementation
    protected String getShareFolders(String hostName) {
        ShareHosts.Host host = ShareHosts.find(hostName);
        if (host == null || !host.serves("nfs")) return ShareHosts.UNKNOWN;
        StringBuilder out = new StringBuilder();
        for (File share : host.shares()) {
            if (out.length() > 0) out.append('|');
            out.append(host.address).append(":/").append(share.getName());
        }
        return out.toString();
    }

    /** uri "server:/export": 0 mounted, -1 no such export, -5 no such host. */
    @Implementation
    protected int mount(String uri, String mountPoint) {
        String key = uri.replace("\\", "/");
        int colon = key.indexOf(':');
        if (colon < 0) return -1;
        ShareHosts.Host host = ShareHosts.find(key.substring(0, colon));
        if (host == null || !host.serves("nfs")) return -5;
        File folder = host.share(key.substring(colon + 1).replaceAll("^/+|/+$", ""));
        if (folder == null) return -1;
        ShareHosts.MOUNTS.put(key, folder);
        return 0;
    }

    /** "server:/export": the mounted folder, or "ERROR" when it is not mounted. */
    @Implementation
    protected String getMountPoint(String key) {
        File folder = ShareHosts.MOUNTS.get(key);
        return folder == null ? ShareHosts.UNKNOWN : folder.getPath();
    }
}
