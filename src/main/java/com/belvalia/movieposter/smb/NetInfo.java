/*
 * Builds the snapshot once, in the constructor: getLinkProperties picks a network, the first IPv4
 * link address gives ip and cidr, and the first default route with an IPv4 gateway gives
 * gatewayIp. The two static helpers turn a dotted address into an unsigned 32-bit value held in a
 * long and back, so address ranges can be computed with plain arithmetic.
 */
package com.belvalia.movieposter.smb;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.os.Build;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;

/**
 * The device's own IPv4 address, prefix length and gateway, taken from the connected network that
 * the system reports (ConnectivityManager). When there is no connected IPv4 network, ip and
 * gatewayIp stay {@link #NOIP}.
 */
public class NetInfo {

    private static final String TAG = "NetInfo";

    public static final String NOIP = "0.0.0.0";
    public static final String NOMAC = "00:00:00:00:00:00";

    public String ip = NOIP;
    /**
     * Stays 24 when no IPv4 address is found.
     */
    public int cidr = 24;
    public String gatewayIp = NOIP;

    public NetInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service, every field keeps its default.
        if (cm == null) {
            return;
        }
        LinkProperties props = getLinkProperties(cm);
        if (props == null) {
            Log.i(TAG, "No connected network");
            return;
        }
        // IPv6 addresses are skipped; the first IPv4 one is kept.
        for (LinkAddress la : props.getLinkAddresses()) {
            InetAddress addr = la.getAddress();
            if (addr instanceof Inet4Address) {
                ip = addr.getHostAddress();
                cidr = la.getPrefixLength();
                break;
            }
        }
        for (RouteInfo route : props.getRoutes()) {
            InetAddress gw = route.getGateway();
            if (route.isDefaultRoute() && gw instanceof Inet4Address) {
                gatewayIp = gw.getHostAddress();
                break;
            }
        }
        Log.i(TAG, "ip=" + ip + "/" + cidr + ", gateway=" + gatewayIp);
    }

    @SuppressWarnings("deprecation")
    private static LinkProperties getLinkProperties(ConnectivityManager cm) {
        // From API 23 the system's active network is used; older versions take the first network
        // that reports itself connected.
        if (Build.VERSION.SDK_INT >= 23) {
            Network active = cm.getActiveNetwork();
            return active == null ? null : cm.getLinkProperties(active);
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkInfo info = cm.getNetworkInfo(network);
            if (info != null && info.isConnected()) {
                return cm.getLinkProperties(network);
            }
        }
        return null;
    }

    /**
     * "192.168.1.2" -> 3232235778. Returns 0 for text that is not a dotted IPv4 address.
     */
    public static long getUnsignedLongFromIp(String ip_addr) {
        if (ip_addr == null) {
            return 0;
        }
        String[] octets = ip_addr.split("\\.");
        // For example, "1.2.3" splits into three parts and gives 0.
        if (octets.length != 4) {
            return 0;
        }
        try {
            return (Long.parseLong(octets[0]) << 24) | (Long.parseLong(octets[1]) << 16)
                    | (Long.parseLong(octets[2]) << 8) | Long.parseLong(octets[3]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 3232235778 -> "192.168.1.2".
     */
    public static String getIpFromLongUnsigned(long ip_long) {
        return ((ip_long >> 24) & 0xFF) + "." + ((ip_long >> 16) & 0xFF) + "."
                + ((ip_long >> 8) & 0xFF) + "." + (ip_long & 0xFF);
    }
}
