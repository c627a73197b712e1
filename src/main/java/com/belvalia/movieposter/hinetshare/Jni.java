/*
 * Java bindings to native mount, unmount and lookup calls for shares given server, share, mount
 * point and credentials; loading the class loads the library and runs its init.
 */
package com.belvalia.movieposter.hinetshare;

public class Jni {
    static {
        if (android.os.Build.VERSION.SDK_INT == 24) {
            System.loadLibrary("hinetshare_jni");
        } else {
            System.loadLibrary("hinet_jni");
        }

        sambaInit();
    }


    public native int UImount(String server, String share,
                              String mountPoint, String user, String password);


    public native int myUmount(String mountPoint);

    public native String getPcName(String smbPathToPara);
    public native String getMountPoint(String sharePath);
    public native int umountlist();
    private static final native int sambaInit();
}
