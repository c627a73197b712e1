package com.belvalia.movieposter.hinetshare;

public class Jni {
    static {
        // Same library choice as HiNfsClientManager. sambaInit runs once, before any UImount or
        // other native call.
        if (android.os.Build.VERSION.SDK_INT == 24) {
            System.loadLibrary("hinetshare_jni");
        } else {
            System.loadLibrary("hinet_jni");
        }

        sambaInit();
    }


    public native int UImount(String rootPath, String userName,
                              String passWord, String path, String mount);


    public native int myUmount(String str);

    public native String getPcName(String smbPathToPara);
    public native String getMountPoint(String str);
    public native int umountlist();
    private static final native int sambaInit();
}
