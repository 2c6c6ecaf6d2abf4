/*
 * Looks up a local IPv4 address by walking the device's network interfaces.
 */
package com.fenmero.almightytreasure.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {

    /**
     * The device's IPv4 address on its active network (Wi-Fi or mobile); "" when it has none.
     */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The first IPv4 address of the first qualifying interface, in enumeration
                    // order, wins; IPv6 addresses are passed over.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during the walk ends in "".
            e.printStackTrace();
        }
        return "";
    }
}
