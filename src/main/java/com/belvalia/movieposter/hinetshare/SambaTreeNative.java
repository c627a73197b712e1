/*
 * Native lookups of workgroups and of a host's details using credentials; loading the class loads
 * the library but calls no init.
 */
package com.belvalia.movieposter.hinetshare;

public class SambaTreeNative {
	
    static {
		if (android.os.Build.VERSION.SDK_INT == 24) {
			System.loadLibrary("hinetshare_jni");
		} else {
			System.loadLibrary("hinet_jni");
		}
    }

    public native String getWorkgroups();
    public native String getDetailsBy(String hostName, String user, String password);
    
}
