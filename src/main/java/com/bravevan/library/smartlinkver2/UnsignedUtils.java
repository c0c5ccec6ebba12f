/*
 * Widens signed Java values by masking off the sign extension, for example byte -1 to 255, short
 * -1 to 65535 and int -1 to 4294967295L.
 */
package com.bravevan.library.smartlinkver2;

public class UnsignedUtils {

	public static int getUnsignedByte(byte data) {
		return data & 0xFF;
	}

	public static int getUnsignedChar(byte data) {

		return (data & 0xFF);

	}

	public static int getUnsignedShort(short data) {
		return data & 0xFFFF;
	}

	public static long getUnsignedInt(int data) {
		return data & 0xFFFFFFFFL;
	}

	/**
	 * Takes an int, just like getUnsignedInt, and gives the same result.
	 */
	public static long getUnsignedLong(int data) {
		return (data) & 0xFFFFFFFFL;
	}

}
