/*
 * Static logging wrapper in which every level method routes to fine(). fine() writes a verbose
 * Android log under one fixed tag unless setLogEnable(false) has switched logging off.
 */
package com.ixbenix.util;

import android.util.Log;

public class EzlinkLog
{
	final static String TAG = "SSDPSearch";
	/**
	 * Logging starts enabled, and this flag is shared by all callers.
	 */
	static boolean logEnabled = true;

	public static void setLogEnable (boolean enable)
	{
		logEnabled = enable;
	}

	public static void fine (String msg)
	{
		if (!logEnabled)
		{
			return ;
		}
		Log.v(TAG, msg);
	}

	public static void finer (String msg)
	{
		fine(msg);
	}

	public static void info (String msg)
	{
		fine(msg);
	}

	public static void warning (String msg)
	{
		fine(msg);
	}

	public static void debug (String msg)
	{
		fine(msg);
	}

	
}
