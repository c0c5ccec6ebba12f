/*
 * Routes every level (fine, finer, info, warning) to one verbose Log.v call under the tag
 * "SSDPSearch". setLogEnable(false) suppresses all of them.
 */
package com.bravevan.library.smartlinkver2;

import android.util.Log;

public class EzlinkLog {
    
    static final String TAG = "SSDPSearch";
    
    static boolean logEnabled = true;
    
    public static void setLogEnable(boolean enable){
        logEnabled = enable;
    }
    
    public static void fine(String message) {
        if(!logEnabled){
        	return;
        }
        Log.v(TAG, message);
    }
    
    public static void finer(String message) {
        fine(message);
    }

    public static void info(String message) {
        fine(message);
    }

    public static void warning(String message) {
        fine(message);
    }
}
