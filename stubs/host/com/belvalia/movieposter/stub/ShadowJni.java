package com.belvalia.movieposter.stub;

import com.belvalia.movieposter.hinetshare.Jni;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the share library's SMB mount (hinetshare.Jni, a Robolectric shadow): mounts a
 * share of a {@link ShareHosts} host as its folder. Only the calls the app makes.
 */
@Implements(Jni.class)
public class ShadowJni {

    /** Replaces System.loadLibrary and sambaInit. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * Called as (server, share, " ", user, password): 0 mounted, -1 the share refuses this login
     * (or does not exist), -5 no such host on the network.
     */
    @Implementation
    protected int UImount(String server, String share, String space, String user, String pass) {
        ShareHosts.Host host = ShareHosts.find(server);
        if (host == null || !host.serves("smb")) return -5;
        File folder = host.share(share);
        if (folder == null || !host.login(folder.getName(), user, pass)) return -1;
        ShareHosts.MOUNTS.put(server + "/" + share, folder);
        return 0;
    }

    /** "server/share": the mounted folder, or "ERROR" when it is not mounted. */
    @Implementation
    protected String getMountPoint(String key) {
        File folder = ShareHosts.MOUNTS.get(key);
        return folder == null ? ShareHosts.UNKNOWN : folder.getPath();
    }

    @Resetter
    public static void reset() {
        ShareHosts.MOUNTS.clear();
    }
}
