/*
 * Tells a provisioned device at the given IP to stop replying by sending it a GET to
 * /httpapi.asp?command=EasyLinkResponseStop. After a failure it waits 3 seconds and tries once
 * more. Each attempt can take 3 s to connect plus 3 s to read, so the worst case blocks for about
 * 15 s. All errors are logged and never thrown.
 */
package com.bravevan.library.smartlinkver2.matcheasylink.bc18983;

import com.bravevan.library.smartlinkver2.EzlinkLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class EasylinkStopHTTPProxy {
    
	public static void stopEasylink(String IP) {

		if (IP == null)
			return;
		
		
		String linkStopURL = "http://" + IP + "/httpapi.asp?command=EasyLinkResponseStop";
		HttpURLConnection conn = null;
		try {
			URL url = new URL(linkStopURL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.connect();

			InputStream is = conn.getInputStream();
			byte[] buf = new byte[100];
			// A single read of at most 100 bytes, for logging only. trim removes the unused zero
			// bytes.
			is.read(buf);
			is.close();
			
			EzlinkLog.fine("--------from ---stophttp---" + new String(buf).trim());

		} catch (Exception e1) {
			e1.printStackTrace();
			EzlinkLog.fine( IP + "--------from ---stophttp--- failure:" + e1.getMessage());
			
			try {
				if( conn != null ){
					conn.disconnect();
				}
			} catch (Exception e) {
			}
			try {
				Thread.sleep( 3000 );
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// The only retry. If it fails, that failure is logged too and the method returns
			// normally.
			try {
				URL url = new URL(linkStopURL);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(3000);
				conn.setReadTimeout(3000);
				conn.connect();

				InputStream is = conn.getInputStream();
				byte[] buf = new byte[100];
				is.read(buf);
				is.close();
				
				EzlinkLog.fine("--------from ---stophttp---#3" + new String(buf).trim());
				
			} catch (Exception e2) {
				EzlinkLog.fine( IP + "--------from ---stophttp--- failure #3:" + e2.getMessage());
			}
			
			
		} finally {
			// Disconnects whichever connection is current, which may be the retry's connection.
			try {
				if( conn != null ){
					conn.disconnect();
				}
			} catch (Exception e) {
			}
		}
	}

}
