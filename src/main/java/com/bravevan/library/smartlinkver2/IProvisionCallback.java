package com.bravevan.library.smartlinkver2;

/**
 * Result of a provisioning run for products other than MAINMUZO.
 */
public interface IProvisionCallback {

	/**
	 * @param jsonData the device's answer as JSON, see MessageResponse.convert2Json
	 */
	void success(String jsonData);

	void fail(String message);
}
