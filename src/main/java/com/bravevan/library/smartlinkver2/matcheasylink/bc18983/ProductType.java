package com.bravevan.library.smartlinkver2.matcheasylink.bc18983;

/**
 * Which kind of product answers the search; it decides what MessageResponse accepts and which
 * callback EasylinkConnector reports to.
 */
public enum ProductType {
	ALIBABA, MAINMUZO, LOCAL_TESTER
}
