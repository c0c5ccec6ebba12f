/*
 * Owns the UDP socket bound on port 18983 on every interface and runs a blocking receive loop that
 * passes each datagram to EasylinkMatchHandler.received. init must succeed before run is started.
 * stop clears isRunning and closes the socket, and the closed socket makes the pending receive
 * throw SocketException, which ends the loop. The match handler reads isRunning to decide whether
 * it has to call init again before a new session.
 */
package com.bravevan.library.smartlinkver2.matcheasylink.bc18983;

import com.bravevan.library.smartlinkver2.EzlinkLog;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;


public class DatagramIOImpl18983 implements Runnable {

	/**
	 * Datagrams longer than this are truncated to 640 bytes when they are received.
	 */
	static final int MAX_DATAGRAM_BYTES = 640;
	static final int TTL = 4;

	protected final int PORT = 18983;
	protected InetSocketAddress localAddress;
	protected MulticastSocket socket;
	boolean isRunning = true;
	
	private EasylinkMatchHandler ssdpHandler;

	public DatagramIOImpl18983() {
	}

	public synchronized void init(InetAddress networkAddress,
			EasylinkMatchHandler ssdpHandler) throws Exception {
		this.ssdpHandler = ssdpHandler;
		// Set before the socket opens, so the flag is already true even if binding then fails.
		isRunning = true;
		try {
			EzlinkLog.info("Creating bound socket (for datagram input/output) on: "
					+ networkAddress);
			localAddress = new InetSocketAddress(
					InetAddress.getByName("0.0.0.0"), PORT);
			// A null address creates an unbound socket, so broadcast can be switched on before
			// bind.
			socket = new MulticastSocket(null);
			socket.setBroadcast(true);
			socket.bind(localAddress);
			EzlinkLog.info("18983 , open success :" + socket.getBroadcast());

		} catch (Exception ex) {
			// Closes a socket that was partly set up, then rethrows. EasylinkMatchHandler.init
			// catches this and does not start the loop.
			if (socket != null) {
				socket.close();
			}
			throw new IllegalArgumentException("Could not initialize "
					+ getClass().getSimpleName() + ": " + ex);
		}
	}

	public synchronized void stop() {
		this.isRunning = false;
		if (socket != null && !socket.isClosed()) {
			socket.close();
		}
		EzlinkLog.fine("UDP datagram 18983 stop");
	}
	
	EasylinkMatchHandler getSSDPHandler() {
		return ssdpHandler;
	}

	@Override
	public void run() {
		EzlinkLog.fine("Entering blocking receiving loop, 18983 listening for UDP datagrams on: "
				+ socket.getLocalAddress() + socket.isConnected());
		
		while (isRunning) {
			
			
			try {
				
				// A new buffer for each packet, because the handler processes packets on other
				// threads and a reused buffer would be overwritten by the next receive.
				byte[] buf = new byte[MAX_DATAGRAM_BYTES];
				DatagramPacket datagram = new DatagramPacket(buf, buf.length);
				socket.receive(datagram);

				EzlinkLog.fine("UDP datagram 18983 received from: "
						+ datagram.getAddress().getHostAddress() + ":"
						+ datagram.getPort() + " on: " + localAddress);
				
				getSSDPHandler().received( datagram );
				
				

			} catch (SocketException ex) {
				EzlinkLog.fine("Socket closed");
				break;
			} catch (Exception ex) {
				// Any other receive error ends this thread with an unchecked exception.
				throw new RuntimeException(ex);
			}

		}

		// Covers a loop exit where the socket was left open.
		try {
			if (!socket.isClosed()) {
				EzlinkLog.fine("Closing unicast socket");
				socket.close();
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Send errors are only printed and never reach the caller.
	 */
	public synchronized void send(DatagramPacket datagram) {


		try {
			socket.send(datagram);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
