package com.belvalia.movieposter.smb;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Looks up a host's MAC address in the kernel's ARP table.
 */
public class HardwareAddress {

    private static final String TAG = "HardwareAddress";
    private static final String ARP_TABLE = "/proc/net/arp";

    /**
     * Returns the MAC address of ip as listed in /proc/net/arp, or {@link NetInfo#NOMAC} when the
     * table has no complete entry for it or cannot be read.
     */
    public static String getHardwareAddress(String ip) {
        // All zeros stands for no address, also for a null ip.
        String hw = NetInfo.NOMAC;
        if (ip == null) {
            return hw;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(ARP_TABLE), 8 * 1024);
            String line;
            // Columns: IP address, HW type, Flags, HW address, Mask, Device
            while ((line = reader.readLine()) != null) {
                // Split on runs of whitespace, because the table pads its columns.
                String[] cols = line.trim().split("\\s+");
                // An exact string match, so ip must be dotted the same way as the table; the first
                // match wins.
                if (cols.length >= 4 && ip.equals(cols[0]) && cols[3].matches("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}")) {
                    hw = cols[3].toLowerCase();
                    break;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Can't read ARP table: " + e.getMessage());
        } finally {
            // A failed close is ignored; the result is already read.
            if (reader != null) try {
                reader.close();
            } catch (IOException e) {}
        }
        return hw;
    }
}
