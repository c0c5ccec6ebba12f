/*
 * Watches port 5789 and stops EasyLink when a STOP_EZLINK message names this device's Wi-Fi IP.
 * init creates the socket loop and runs it on the shared cached thread pool. Each received packet
 * is parsed on a pool thread. A match clears the searching flag, closes the socket, calls
 * EZLink.STOP and notifies DeviceOnlineHandler observers.
 */
package com.bravevan.library.smartlinkver2.stopeasylink.bc5789;

import android.content.Context;

import com.bravevan.library.smartlinkver2.EzlinkLog;
import com.ixbenix.util.EZLink;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EasylinkStopHandler extends Thread{
	DatagramIOImpl5789 packIO;
	private boolean isSearching = true;
	ExecutorService exec = Executors.newCachedThreadPool();
	Context context;
	public EasylinkStopHandler(Context context){
		this.context = context;
	}

	public void init(InetAddress bindAddress) {
		packIO = new DatagramIOImpl5789();
		try {
			packIO.init(bindAddress, this);
		} catch (Exception e) {
			e.printStackTrace();
			// If socket setup fails, packIO stays set but its receive loop is never started.
			return;
		}
		getExecutorService().execute(packIO);
		
	}
	public DatagramIOImpl5789 getPackIO() {
		return packIO;
	}
	@Override
	public void run()
	{
		super.run();
		startSearch();
	}
	public void stopSearch() {
	    getPackIO().stop();        
    } 
	public void startSearch(){
		setSearching(true);
	}
	public synchronized void setSearching(boolean isSearching) {
    	this.isSearching = isSearching;
    }
	public boolean isSearching() { return isSearching; }

    public void received(final DatagramPacket packs) {
         getExecutorService().execute(new Runnable() {
            public void run() {	
            		// Decodes the whole buffer, not just the received length, so trim() below
            		// removes the unused trailing zero bytes.
            		String data = new String(packs.getData());
            		matchEasylink(data);            	
            }
        });
    }
	private synchronized void matchEasylink(String data) {
    	
    	// Locks the same monitor as setSearching, so after one match clears the flag, packets
    	// still queued return here.
    	if(!isSearching()) return;
    	String message = data.trim();
    	EzlinkLog.fine("received----for5789---"+message);
		// Expected message: STOP_EZLINK:<ip>
		if ((message.startsWith("STOP_EZLINK")) ) {
            try {
                String ip = message.split(":")[1].trim();
                String destIP = WifiIPUtils.getWifiIP(context);
                EzlinkLog.fine("received-- to compare ip " +   ip + "," + destIP);
                if (ip.equals(destIP)){
                    setSearching(false);
                    stopSearch();
                    EZLink.STOP();
                    DeviceOnlineHandler.me().notifyStopEasylink();
                    EzlinkLog.fine("received--"+ip+","+message);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
		}
	}
	private ExecutorService getExecutorService(){
		 return exec;
	}
    public void execute(Runnable searchTask) {
        exec.execute(searchTask);
    }
}
