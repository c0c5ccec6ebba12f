/*
 * Declares an empty main method, so running this class does nothing.
 */
package com.bravevan.library.smartlinkver2;

public class EasylinkClient {
    public static void main(String[] args) {
    }
}
