/*
 * Binds workgroup and share-detail lookups to hinetshare_jni, but loading the class runs no init
 * call.
 */
package com.selnelor.android.hinetshare;

public class SambaTreeNative {

    static{
        System.loadLibrary("hinetshare_jni");
    }
    public native String getWorkgroups();

    public native String getDetailsBy(String workgroup, String hostname, String sharename);

}
