package com.belvalia.movieposter.stub;

import com.belvalia.movieposter.hinetshare.SambaTreeNative;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the share library's SMB browser (hinetshare.SambaTreeNative, a Robolectric
 * shadow): the share list of a {@link ShareHosts} host. Only the call the app makes.
 */
@Implements(SambaTreeNative.class)
public class ShadowSambaTreeNative {

    /** Replaces System.loadLibrary. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * Called as (host name or address, user, password): the shares "name|name", or
     * NT_STATUS_ACCESS_DENIED (the list needs a login and none was given),
     * NT_STATUS_LOGON_FAILURE (a wrong login) or ERROR (no such host).
     */
    @Implementation
    protected String getDetailsBy(String hostName, String user, String pass) {
        ShareHosts.Host host = ShareHosts.find(hostName);
        if (host == null || !host.serves("smb")) return ShareHosts.UNKNOWN;
        if (host.needsLogin("") && (user == null || user.isEmpty())) return "NT_STATUS_ACCESS_DENIED";
        if (!host.login("", user, pass)) return "NT_STATUS_LOGON_FAILURE";
        StringBuilder out = new StringBuilder();
        for (File share : host.shares()) {
            if (out.length() > 0) out.append('|');
            out.append(share.getName());
        }
        return out.toString();
    }
}
