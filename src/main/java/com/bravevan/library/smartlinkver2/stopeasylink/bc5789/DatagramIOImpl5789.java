/*
 * Listens for UDP datagrams on port 5789 and passes each one to an EasylinkStopHandler. init must
 * run before run or send, because both use the socket it creates. run is the blocking receive loop
 * and is meant to run on another thread. stop ends that loop by clearing the flag and closing the
 * socket.
 */
package com.bravevan.library.smartlinkver2.stopeasylink.bc5789;

import com.bravevan.library.smartlinkver2.EzlinkLog;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

public class DatagramIOImpl5789 implements Runnable {
	/**
	 * Size of each receive buffer; a longer datagram is cut to this many bytes when it is
	 * received.
	 */
	static final int MAX_DATAGRAM_BYTES = 640;
	static final int TTL = 4;
	protected InetSocketAddress localAddress;

	protected MulticastSocket socket;
	private int PORT = 5789;
	private EasylinkStopHandler ssdpHandler;
	boolean isRunning = true;

	public synchronized void init(InetAddress bindAddress,
                                  EasylinkStopHandler ssdpHandler) throws Exception {
		this.ssdpHandler = ssdpHandler;
		isRunning = true;
		try {
			EzlinkLog.info("Creating bound socket (for datagram input/output) on: "
					+ bindAddress);
			// Binds to the wildcard address, so datagrams that reach port 5789 on any interface
			// are received; bindAddress is only used in the log line.
			localAddress = new InetSocketAddress(
					InetAddress.getByName("0.0.0.0"), PORT);
			socket = new MulticastSocket(null);
			socket.setLoopbackMode(false);
			socket.setTimeToLive(TTL);
			socket.setReceiveBufferSize(32768);
			// Address reuse has to be set before bind to take effect; it lets other sockets share
			// the port.
			socket.setReuseAddress(true);
			socket.bind(localAddress);
			EzlinkLog.fine(PORT+"---open success");
		} catch (Exception ex) {
			// Closes a half-configured socket so the port is freed before the failure is rethrown
			// as IllegalArgumentException.
			if (socket != null) {
				socket.close();
			}
			throw new IllegalArgumentException("Could not initialize "
					+ getClass().getSimpleName() + ": " + ex);
		}
	}

	public synchronized void stop() {
		isRunning = false;
		EzlinkLog.fine(PORT+" stop  it entry------");
		if (socket != null && !(socket.isClosed())) {
			socket.close();
			EzlinkLog.fine(PORT+" stop  it entry------ok");
		}
	}

	EasylinkStopHandler getSSDPHandler() {
		return ssdpHandler;
	}

	@Override
	public void run() {
		EzlinkLog.fine("Entering blocking receiving loop, listening for UDP datagrams on: "
				+ socket.getLocalAddress());
		while (isRunning) {
			try {
				// Uses a new buffer on every pass because the handler reads the packet later on a
				// pool thread, and a reused buffer would be overwritten by the next receive.
				byte[] buf = new byte[MAX_DATAGRAM_BYTES];
				DatagramPacket datagram = new DatagramPacket(buf, buf.length);

				socket.receive(datagram);

				EzlinkLog.fine("UDP datagram received from: "
						+ datagram.getAddress().getHostAddress() + ":"
						+ datagram.getPort() + " on: " + localAddress);

				getSSDPHandler().received(datagram);
			} catch (SocketException ex) {
				// Thrown when stop() closes the socket while receiving
				EzlinkLog.fine("Socket closed");
				break;
			} catch (Exception ex) {
                throw new RuntimeException(ex);
			}
		}

		// Makes sure the socket is closed however the loop ended.
		try {
			if (!(socket.isClosed())) {
				EzlinkLog.fine("Closing unicast socket");
				socket.close();
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public synchronized void send(DatagramPacket datagram) {
		try {
			socket.send(datagram);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
