package com.belvalia.movieposter.smb;

/**
 * One host found by the SMB discovery.
 */
public class HostBean {

    /** Device type of the gateway. */
    public static final int TYPE_GATEWAY = 0;
    /** Device type of any other host. */
    public static final int TYPE_COMPUTER = 1;

    public String ipAddress = null;
    public String hostname = null;
    /** Stays all zeros until it is looked up in the ARP table. */
    public String hardwareAddress = NetInfo.NOMAC;
    /**
     * Every host starts as a computer; only setting TYPE_GATEWAY marks the gateway.
     */
    public int deviceType = TYPE_COMPUTER;
}
