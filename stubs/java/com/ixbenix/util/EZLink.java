/*
 * Stand-in for com.ixbenix.util.EZLink, the EasyLink sender of the speaker maker's Wi-Fi set-up
 * library (a native library in the original). Instead of coding the credentials into multicast
 * traffic it sends them in plain text to the speaker stand-in:
 *   - to the host named by the system property "speaker.host" (default 127.0.0.1), UDP port
 *     PORT = 18984;
 *   - one datagram, UTF-8: "ssid=<ssid>\npassword=<password>", repeated every SEND_INTERVAL_MS
 *     (1000 ms) on a background thread until STOP().
 * The speaker answers on UDP 18983, where EasylinkMatchHandler listens.
 */
package com.ixbenix.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public class EZLink
{
	public static final int PORT = 18984;
	static final long SEND_INTERVAL_MS = 1000;

	private static Thread sender;

	/**
	 * Starts sending the SSID of the connected Wi-Fi and the password; a sender already running
	 * is stopped first.
	 */
	public static synchronized void START (Context context, String password)
	{
		STOP();
		WifiManager wfman = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		String ssid = wfman.getConnectionInfo().getSSID();
		// WifiInfo puts quote marks around an SSID that is valid text
		if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\""))
		{
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		final byte[] message = ("ssid=" + ssid + "\npassword=" + password).getBytes(StandardCharsets.UTF_8);
		sender = new Thread("EZLink")
		{
			@Override
			public void run ()
			{
				try (DatagramSocket socket = new DatagramSocket())
				{
					InetAddress speaker = InetAddress.getByName(System.getProperty("speaker.host", "127.0.0.1"));
					DatagramPacket packet = new DatagramPacket(message, message.length, speaker, PORT);
					while (!isInterrupted())
					{
						socket.send(packet);
						EzlinkLog.fine("EZLink sent to " + speaker.getHostAddress() + ":" + PORT);
						Thread.sleep(SEND_INTERVAL_MS);
					}
				}
				catch (InterruptedException e)
				{
					// STOP()
				}
				catch (Exception e)
				{
					EzlinkLog.warning("EZLink send failed: " + e);
				}
			}
		};
		sender.setDaemon(true);
		sender.start();
	}

	/**
	 * Stops the sending; does nothing when none runs.
	 */
	public static synchronized void STOP ()
	{
		if (sender != null)
		{
			sender.interrupt();
			sender = null;
		}
	}
}
