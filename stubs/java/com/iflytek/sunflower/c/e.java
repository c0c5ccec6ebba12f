/*
 * Stand-in for the encoder of the crash-report SDK (com.iflytek.sunflower) that turns a crash log
 * into the form a report keeps.
 */
package com.iflytek.sunflower.c;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class e {

	/**
	 * The log as one line of Base64 (UTF-8), so that a kept report fits on one line of the report
	 * file; null stays null.
	 */
	public static String a(String log) {
		if (log == null) {
			return null;
		}
		return Base64.getEncoder().encodeToString(log.getBytes(StandardCharsets.UTF_8));
	}
}
