/*
 * A Thread whose run only calls startMatch, so start() turns matching on. init creates a
 * DatagramIOImpl18983 and runs its receive loop on the cached pool. Each received packet is
 * decoded on its own pool task. matchEasylink is synchronized and clears isSearching on the first
 * match, so later replies are dropped until startMatch turns searching back on. On a match it asks
 * the device to stop, then notifies DeviceOnlineHandler.
 */
package com.bravevan.library.smartlinkver2.matcheasylink.bc18983;

import android.content.Context;

import com.bravevan.library.smartlinkver2.EzlinkLog;
import com.bravevan.library.smartlinkver2.stopeasylink.bc5789.DeviceOnlineHandler;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EasylinkMatchHandler extends Thread {

	DatagramIOImpl18983 packIO;
	private boolean isSearching = true;
	ExecutorService exec = Executors.newCachedThreadPool();
	Context context;
	public EasylinkMatchHandler(Context context) {
		this.context = context;
	}

	public void init(InetAddress networkAddress) {
		packIO = new DatagramIOImpl18983();
		try {
			packIO.init(networkAddress, this);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the receive loop is not submitted and the handler stays silent.
			return;
		}

		getExecutorService().execute(packIO);
	}

	public DatagramIOImpl18983 getPackIO() {
		return packIO;
	}

	@Override
	public void run() {
		super.run();

		startMatch();
	}

	public void stopMatch() {
		getPackIO().stop();
	}

	public void startMatch() {
		// stopMatch closed the socket and ended its receive loop
		if (!getPackIO().isRunning) {
			init(null);
		}
		setSearching(true);
	}

	public synchronized void setSearching(boolean isSearching) {
		this.isSearching = isSearching;
	}

	public boolean isSearching() {
		return isSearching;
	}

	public void received(DatagramPacket packs) {
		getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				// Decodes the whole 640-byte buffer, not only the received length.
				String data = new String(packs.getData());
				matchEasylink(data);
			}
		});
	}

	private synchronized void matchEasylink(String data) {
		
		if (!isSearching())
			return;

		EzlinkLog.fine("received--" + data);

		Map<String, Object> bufs = MessageResponse.matchsEasylink(data);
		if (bufs != null) {
			// Cleared before any other work, so replies queued behind this one return at the
			// isSearching check.
			setSearching(false);
			
			String IP = bufs.get("IP").toString();

			// This blocks for the HTTP retries while the lock is held. Other replies and the
			// online notice wait until it finishes.
			EasylinkStopHTTPProxy.stopEasylink(IP);
			DeviceOnlineHandler.me().notifyDeviceOnline( bufs );
		}
	}

	private ExecutorService getExecutorService() {
		return exec;
	}

	public void execute(Runnable searchTask) {
		exec.execute(searchTask);
	}

}
