/*
 * Java bindings to a native library that lists workgroups and share folders and mounts or unmounts
 * shares; loading the class loads the library and runs its init.
 */
package com.belvalia.movieposter.hinetshare;

public class HiNfsClientManager {

    static {
        if (android.os.Build.VERSION.SDK_INT == 24) {
            System.loadLibrary("hinetshare_jni");
        } else {
            System.loadLibrary("hinet_jni");
        }
        nfsInit();
    }

    private static final native int nfsInit();
    public native String getWorkgroups();
    public native String getShareFolders(String hostName);
    public native int mount(String uri, String mountPoint);
    public native int unmount(String nfsMountPoint);
    public native String getMountPoint(String mountPath);

}
