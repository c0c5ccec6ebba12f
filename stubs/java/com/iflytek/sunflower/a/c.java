/*
 * Stand-in for the crash report record of the crash-report SDK (com.iflytek.sunflower).
 */
package com.iflytek.sunflower.a;

public class c {

	/** App key. */
	public String a;

	/** The crash log, as com.iflytek.sunflower.c.e.a encoded it. */
	public String b;

	/** When it happened, ms since the epoch. */
	public long c;
}
