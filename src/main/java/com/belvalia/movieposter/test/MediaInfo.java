package com.belvalia.movieposter.test;

/**
 * Wrapper of the native MediaInfo library: {@link #getMI(String)} gives a file's report, one
 * "Key : Value" a line (Video_Format, Audio_Format, Audio_Channels among them).
 */
public class MediaInfo {

    static {
        // Loaded once, when the class is first used; a missing library throws UnsatisfiedLinkError
        // there.
        System.loadLibrary("mediainfo_jni");
    }

    public native String getMI(String path);
}
