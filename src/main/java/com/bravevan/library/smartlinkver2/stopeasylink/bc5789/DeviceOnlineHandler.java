/*
 * Holds one process-wide Observable that broadcasts EasyLink events to registered observers. Each
 * notify method first marks the object changed, because notifyObservers does nothing without that.
 * It then sends a NotifyItem with the event type and an optional payload. The stop event always
 * has a null message.
 */
package com.bravevan.library.smartlinkver2.stopeasylink.bc5789;

import java.util.Observable;

public class DeviceOnlineHandler extends Observable {
	private DeviceOnlineHandler() {
	}

	/**
	 * The holder class creates the singleton lazily and thread-safely on the first call to me().
	 */
	private final static class InstanceHolder {
		 static DeviceOnlineHandler instance = new DeviceOnlineHandler();
	}

	public enum NotifyType {
		DEVICE_ON_LINE, STOP_EASY_LINK
	}

	public static DeviceOnlineHandler me() {
		return InstanceHolder.instance;
	}

	public static class NotifyItem {
		NotifyType type;
		Object message;

		public NotifyItem(NotifyType type, Object message) {
			this.type = type;
			this.message = message;
		}

		public NotifyType getType() {
			return type;
		}

		public Object getMessage() {
			return message;
		}

	}

	public void notifyDeviceOnline(Object message) {
		this.setChanged();
		this.notifyObservers(new NotifyItem(NotifyType.DEVICE_ON_LINE, message));
	}
	public void notifyStopEasylink() {
		this.setChanged();
		this.notifyObservers(new NotifyItem(NotifyType.STOP_EASY_LINK, null));
	}
}
