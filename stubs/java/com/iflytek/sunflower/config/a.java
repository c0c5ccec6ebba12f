/*
 * Stand-in for the settings of the crash-report SDK (com.iflytek.sunflower) whose crash handler
 * com.iflytek.sunflower.c.d the app carries.
 */
package com.iflytek.sunflower.config;

public class a {

	/** Crash reporting on. */
	public static boolean j = true;

	/** The app key that reports carry. */
	public static String f;
}
