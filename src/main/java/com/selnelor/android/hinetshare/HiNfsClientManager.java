/*
 * Binds mount, unmount and share-listing calls to the hinetshare_jni native library. Loading the
 * class loads the library and calls nfsInit before any instance method runs.
 */
package com.selnelor.android.hinetshare;

public class HiNfsClientManager { 

	static { 
		System.loadLibrary("hinetshare_jni");
		nfsInit();
	} 

	private static final native int nfsInit();
	public native int mount(String server_path, String mount_point);
	public native int unmount(String mount_path);
	public native String getMountPoint(String share_path);
	public native String getWorkgroups();
	public native String getShareFolders(String host_name);
}
