package com.bravevan.library.smartlinkver2;

/**
 * Events of an EasyLink search, as EasyLinkController and EasylinkBroadcastReceiver report them.
 */
public interface OnLinkingListener {

	void onStart();

	/**
	 * @param currentDuration ms counted so far
	 * @param maxDuration     ms after which the search times out
	 */
	void onSending(int currentDuration, int maxDuration);

	void onStop();

	void onTimeout();

	void onSendFailure(Exception e);

	void onLinkCompleted(String IP, String uuid);
}
