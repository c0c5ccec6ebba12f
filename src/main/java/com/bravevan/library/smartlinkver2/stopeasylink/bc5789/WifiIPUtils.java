package com.bravevan.library.smartlinkver2.stopeasylink.bc5789;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiIPUtils {

	/**
	 * The phone's IPv4 address on Wi-Fi, dotted, e.g. "192.168.1.5"; "0.0.0.0" when it has none.
	 */
	public static String getWifiIP(Context context) {
		WifiManager wfman = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// WifiInfo keeps the address with its first octet in the lowest byte.
		int ip = wfman.getConnectionInfo().getIpAddress();
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}
}
