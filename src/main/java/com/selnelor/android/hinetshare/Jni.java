/*
 * Binds mount and unmount calls to the hinetshare_jni native library. Class initialization loads
 * the library and runs sambaInit before any instance method is called.
 */
package com.selnelor.android.hinetshare;

public class Jni {
	static {
		System.loadLibrary("hinetshare_jni");
		sambaInit();
	}
	
	private static final native int sambaInit();
	public native int UImount(String host,String pcName, String user,String password, String mount_point);
	public native int myUmount(String mount_point);
	public native int umountlist();
	public native String getPcName(String host);
	public native String getMountPoint(String mount_point);
}
