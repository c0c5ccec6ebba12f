/*
 * Starts and stops a Wi-Fi provisioning run for a password and reports progress through an
 * OnLinkingListener. beginSearch(Context, String) requires Wi-Fi to be enabled, reads and unquotes
 * the SSID, then hands the password to EZLink.START; beginSearch(String) goes to a native method
 * instead. The private byte-array loop repeatedly calls send_with_mcast, which encodes message
 * bytes into IPv4 239.x.y.z and IPv6 FF02:: destination addresses, one small UDP packet per
 * address. The volatile isSearching flag is shared: the loops poll it and stopSearch clears it.
 * Set the listener before starting to receive events.
 */
package com.bravevan.library.smartlinkver2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.ixbenix.util.EZLink;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;

public class EasyLinkController {
    static {
        // Loads the native library behind withPassword2Search, test and WithWifiInfoBeginSearch
        // when the class is initialised; if it cannot be found, initialisation fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("EasylinkControllerVer2");
    }

    /**
     * Local UDP port that every socket in send and send6 binds to.
     */
    static final int MCAST_PORT = 22349;

    static final int EASYLINKDUR = 120;
    static final boolean DEBUG = false;

    /**
     * Log tag for the search loop's progress lines and for send errors.
     */
    static final String TAG = "UDP_LINK_HANDLER";
    static final int MCAST_ADDR0 = 239;
    /**
     * The tag alternates with seq_num parity: even numbers get 170, odd numbers get 85, placed in
     * IP[2] and IP6[13].
     */
    static final int ODD_SEQ_TAG = 85;  // 85 0x55
    static final int EVEN_SEQ_TAG = 170;  // 170 0xAA
    /**
     * Number of address entries read for IPv4 (dotted octets) and IPv6 (bytes).
     */
    static final int IP_ARR_LEN = 4;
    static final int IP_ARR_LEN6 = 16;
    static final String EASY_LINK_MULTI_CAST_IP = "224.0.0.251";
    static final int EASY_LINK_PORT    = 5353;
    /**
     * Used whenever setMaxDuration gets zero or a negative value; 60000 ms.
     */
    public static final int MAX_DURATION_DEFAULT = 1 * 60 * 1000;  // ms

    /**
     * Sending cycles with mCycleStep below this pause 200 ms afterwards; later ones pause 400 ms.
     */
    private static final int CYLCE_SEPERATOR = 5;

    private Context context;
    private int maxDuration = MAX_DURATION_DEFAULT;

    /**
     * Starts true and stays true until stopSearch or a failed native start clears it.
     */
    private volatile boolean isSearching = true;
    /**
     * Estimated elapsed milliseconds, built from configured pause lengths rather than a clock.
     */
    private int duration;
    private String pass;
    OnLinkingListener onLinkingListener;
    /**
     * Pause after each loop iteration (mCycleMillis) and after each packet in send_with_mcast
     * (mSendingMillis).
     */
    private int mCycleMillis = 400;
    private int mSendingMillis = 50;

    public EasyLinkController() {

    }

    private static String getIP(int[] IP) {
        String IPStr = "";
        for (int i = 0; i < IP_ARR_LEN; i++) {
            if (i < 3) {
                IPStr += IP[i] + ".";
            } else {
                IPStr += IP[i];
            }
        }
        return IPStr;
    }

    /**
     * Same as getIP but each entry in hex, e.g. {239, 5, 170, 65} gives "ef.5.aa.41".
     */
    private static String getIPHex(int[] IP) {
        String IPStr = "";
        for (int i = 0; i < IP_ARR_LEN; i++) {
            if (i < 3) {
                IPStr += Integer.toHexString(IP[i]) + ".";
            } else {
                IPStr += Integer.toHexString(IP[i]);
            }
        }
        return IPStr;
    }

    /**
     * Only entries 12 to 15 are read, as two 16-bit groups after the fixed prefix, e.g. 0x85,
     * 0xAA, 0x41, 0x07 gives "FF02::85aa:4107".
     */
    private static String getIP6(int[] IP) {
        String IPStr = "FF02::";
        IPStr += get2zero(IP[12]) + "" + get2zero(IP[13]) + ":" + get2zero(IP[14]) + "" + get2zero(IP[15]);
        return IPStr;
    }

    /**
     * Pads to two hex digits: 0 gives "00", 7 gives "07", 200 gives "c8".
     */
    private static String get2zero(int ipb) {
        if (ipb == 0) {
            return "00";
        } else if (ipb <= 0x0F) {
            return "0" + Integer.toHexString(ipb);
        } else {
            return Integer.toHexString(ipb);
        }
    }

    /**
     * LinkTask passes 0 here when the caller gave no duration, selecting the 60000 ms default.
     */
    public void setMaxDuration(int _maxDuration) {
        if (_maxDuration <= 0) {
            this.maxDuration = MAX_DURATION_DEFAULT;
        } else {
            this.maxDuration = _maxDuration;
        }
    }

    /**
     * Values below 8 are raised to 8, so a run always has at least 8 sending cycles.
     */
    public void setMaxCycleCount(int _maxCycleCount) {
        if (_maxCycleCount < this.MAX_CYCLE_COUNT_DEFAULT) {
            this.maxCycleCount = this.MAX_CYCLE_COUNT_DEFAULT;
        } else {
            this.maxCycleCount = _maxCycleCount;
        }
    }

    public int getMaxCycleCount() {
        return this.maxCycleCount;
    }

    public int getMaxDuration() {
        return this.maxDuration;
    }

    public int getCycleMillis() {
        return mCycleMillis;
    }

    /**
     * The sending loop overwrites this after each sending cycle with 200 or 400.
     */
    public void setCycleMillis(int umillis) {
        this.mCycleMillis = umillis;
    }


    public int getSendingMillis() {
        return this.mSendingMillis;
    }

    public void setSendingMillis(int sendingSleepTime) {
        this.mSendingMillis = sendingSleepTime;
    }

    private native void WithWifiInfoBeginSearch(String password, String currSSID, int ipAsInt);

    private void beginSearch(String password, String currSSID, int ipAsInt) {
    }


    private final int MAX_CYCLE_COUNT_DEFAULT = 8;
    private int maxCycleCount = this.MAX_CYCLE_COUNT_DEFAULT;
    private int mCycleStep = 0;
    private final int NONE_FLEXIBLE_SIZE = 2;

    /**
     * On success nothing further happens here; on failure the state is reset so isSearching reads
     * false, and the listener gets onSendFailure.
     */
    public void beginSearch(String password) {
        boolean ok = withPassword2Search(password);
        if (!ok) {
            isSearching = false;
            duration = 0;

            mCycleStep = 0;
            mSendingMillis = 50;

            if (onLinkingListener != null) {
                onLinkingListener.onSendFailure(new Exception(" beginSearch called failed"));
            }
        }
    }

    /**
     * Each iteration either times out, sends the whole message (first maxCycleCount iterations),
     * or only adds the pause to duration. Example: 20 bytes at 35 ms add 700 per sending cycle, so
     * 8 cycles reach 5600; idle iterations then add 400 each, and 136 of them reach the 60000 ms
     * default and trigger the timeout.
     */
    private void beginSearch(byte[] message) {
        isSearching = true;
        duration = 0;
        mCycleStep = 0;
        // Overrides any value from setSendingMillis for this run.
        mSendingMillis = 35;
        if (onLinkingListener != null) {
            onLinkingListener.onStart();
            onLinkingListener.onSending(duration, getMaxDuration());
        }
        int msg_len = message.length;
        while (isSearching) {
            Log.v(TAG, "CycleStep is " + mCycleStep + " ,cycleMillis:" + getCycleMillis() + " ,sendMillis:" + getSendingMillis() + " , duration=" + duration);
            if (duration >= getMaxDuration()) {
                // stopSearch runs first, so the listener sees onStop before onTimeout and
                // isSearching is already false.
                this.stopSearch();
                onTimeout();
                break;
            } else if (mCycleStep < this.getMaxCycleCount()) {
                send_with_mcast(message, msg_len);
                // One sending pause is counted per message byte; the sleep below is not added
                // during sending cycles.
                duration += getSendingMillis() * msg_len;
                if (mCycleStep < CYLCE_SEPERATOR) {
                    this.setCycleMillis(200);
                } else {
                    this.setCycleMillis(400);
                }
            } else {
                duration += getCycleMillis();
            }

            if (null != onLinkingListener) {
                // No progress is reported after a stop or timeout inside this iteration.
                if (isSearching) {
                    onLinkingListener.onSending(duration, getMaxDuration());
                }
            }
            try {
                Thread.sleep(getCycleMillis());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Also counts idle iterations; once past maxCycleCount the loop stays in the idle
            // branch.
            mCycleStep++;
        }
    }

    /**
     * Sends the message byte by byte, encoded in IPv4 and IPv6 multicast destination addresses.
     */
    private void send_with_mcast(byte[] message, int msg_len) {
        Log.i("min", "send_with_mcast");
        // Advances once per IPv4 packet; only its low 7 bits go into the address, so 130 appears
        // as 2.
        int seq_num = 0;
        int[] IP = new int[IP_ARR_LEN];
        int[] IP6 = new int[IP_ARR_LEN6];

        // construct head segment
        for (int i = 0; i < IP_ARR_LEN; i++) {
            if (i == 0) {
                IP[i] = MCAST_ADDR0;
            } else {
                IP[i] = 0x00;
            }
        }
        for (int i = 0; i < IP_ARR_LEN6; i++) {
            if (i == 0) {
                IP6[i] = 0xFF;
            } else if (i == 1) {
                IP6[i] = 0x02;
            } else {
                IP6[i] = 0x00;
            }
        }

        int i = 0;
        int j = 0;
        // send the head segment first
        send(getIP(IP), message, 2);
        send6(getIP6(IP6), message, 2);
        for (int cnt = 0; ; cnt++) {
            if ((i < msg_len) && isSearching) {
                int tag = -1;
                if (seq_num % 2 > 0) {
                    tag = ODD_SEQ_TAG;
                } else {
                    tag = EVEN_SEQ_TAG;
                }

                // Second octet carries the sequence number and third the parity tag; the data byte
                // goes in the last octet.
                IP[1] = Math.abs(seq_num & 0x7F);
                IP[2] = Math.abs(tag);
                // Negative bytes go through UnsignedUtils.getUnsignedByte; others are used as is.
                if (message[i] < 0) {
                    byte value = message[i++];
                    IP[3] = UnsignedUtils.getUnsignedByte(value);
                } else {
                    IP[3] = message[i++];
                }
                String destIP = getIP(IP);
                // The payload is just the first two message bytes; the data travels in the
                // address.
                this.send(destIP, message, 2);
                try {
                    Thread.sleep(this.getSendingMillis());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The IPv6 side consumes two bytes per address, so it finishes in about half the
                // iterations and the rest send IPv4 only.
                if (j < msg_len) {
                    IP6[12] = Math.abs(seq_num & 0x7F);
                    IP6[13] = Math.abs(tag);
                    if (message[j] < 0) {
                        byte value = message[j++];
                        IP6[14] = UnsignedUtils.getUnsignedByte(value);
                    } else {
                        IP6[14] = message[j++];
                    }
                    // a second byte in the same address is flagged by the high bit of IP6[12]
                    if (j < msg_len) {
                        if (message[j] < 0) {
                            byte value = message[j++];
                            IP6[15] = UnsignedUtils.getUnsignedByte(value);
                        } else {
                            IP6[15] = message[j++];
                        }
                        // The sequence bits are masked to 7, leaving the high bit free for this
                        // flag.
                        IP6[12] |= 0x80;
                    } else {
                        // With an odd length the final address carries one byte, flag clear and
                        // last byte 00.
                        IP6[15] = 0x00;
                    }
                    this.send6(getIP6(IP6), message, 2);
                    try {
                        Thread.sleep(this.getSendingMillis());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                seq_num++;
            } else {
                break;
            }
        }
    }

    /**
     * Opens, uses and closes a fresh socket per packet; send errors are only logged, while socket,
     * address or local-host errors reach onSendFailure.
     */
    private void send(String destIP, byte[] message, int msg_len) {
        try {
            Inet4Address.getLocalHost();
            DatagramSocket sock = new DatagramSocket(MCAST_PORT);
            sock.setReuseAddress(true);
            DatagramPacket packet = new DatagramPacket(message, msg_len);
            packet.setAddress(InetAddress.getByName(destIP));
            try {
                sock.send(packet);
                sock.close();
            } catch (Exception e) {
                Log.e(TAG, "search err: " + e.getMessage());
                e.printStackTrace();
                try {
                    sock.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (onLinkingListener != null) {
                onLinkingListener.onSendFailure(e);
            }
        }


    }

    /**
     * Same as send but without the local-host lookup, and send errors print no stack trace.
     */
    private void send6(String destIP, byte[] message, int msg_len) {
        DatagramSocket sock;
        try {
            sock = new DatagramSocket(MCAST_PORT);
            sock.setReuseAddress(true);
            DatagramPacket packet = new DatagramPacket(message, msg_len);
            packet.setAddress(InetAddress.getByName(destIP));
            try {
                sock.send(packet);
                sock.close();
            } catch (Exception e) {
                Log.e(TAG, "search err: " + e.getMessage());
                try {
                    sock.close();
                } catch (Exception e1) {
                }
            }

        } catch (Exception e) {
            if (onLinkingListener != null) {
                onLinkingListener.onSendFailure(e);
            }
        }
    }

    private native boolean test(byte[] beacon_pkt);

    private native boolean withPassword2Search(String password);

    /**
     * Clears the flag that both sending loops check, resets duration to 0, calls EZLink.STOP and
     * then reports onStop.
     */
    public void stopSearch() {
        isSearching = false;
        duration = 0;
        EZLink.STOP();
        if (onLinkingListener != null) {
            onLinkingListener.onStop();
        }
    }

    private void onTimeout() {
        if (onLinkingListener != null) {
            onLinkingListener.onTimeout();
        }
    }

    public boolean isSearching() {
        return this.isSearching;
    }

    /**
     * Reads 0 after stopSearch or a failed native start.
     */
    public int getDuration() {
        return this.duration;
    }

    /**
     * Ones' complement style 16-bit checksum over the first size bytes of buf.
     */
    private static int check_sum(byte buf[], int size) {
        int pos;
        long sum = UnsignedUtils.getUnsignedLong(0);
        for (pos = 0; pos < size; pos++) {
            // Bytes add as signed values, so 0xFF adds -1; a negative total skips the folding
            // loop.
            sum += buf[pos];
        }
        // Folds carries back in, e.g. 0x1FFFF becomes 0x10000 and then 1.
        for (; (sum >> 16) > 0; ) {
            sum = (sum & 0xFFFFL) + (sum >> 16);
        }
        // For {1, 2} the sum is 3 and (short) ~3 is -4, bit pattern 0xFFFC.
        return UnsignedUtils.getUnsignedShort((short) (~sum));
    }

    public void test() {
    }

    public void setOnLinkingListener(OnLinkingListener ll) {
        this.onLinkingListener = ll;
    }


    /**
     * Throws IllegalArgumentException unless Wi-Fi is enabled; LinkTask catches that and reports
     * onTimeout.
     */
    public void beginSearch(Context context, String password) {
        this.context = context;
        this.pass = password;
        WifiManager wfman = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        boolean wifiStable = false;
        String WIFI_SSID = null;
        String WIFI_PWD = password;
        int ipAsInt = -1;
        // Only WIFI_STATE_ENABLED counts; enabling or disabling states throw below.
        if (wfman.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            wifiStable = true;
            WifiInfo wfInfo = wfman.getConnectionInfo();
            ipAsInt = wfInfo.getIpAddress();
            WIFI_SSID = wfInfo.getSSID();
            /**
             * remove the surrounding quote marks from the SSID
             */
            StringBuffer ssidBuf = new StringBuffer(WIFI_SSID);
            // Strips one leading and one trailing quote, e.g. "\"Home\"" becomes Home.
            if (ssidBuf.charAt(0) == '"') {
                ssidBuf.deleteCharAt(0);
            }
            if (ssidBuf.charAt(ssidBuf.length() - 1) == '"') {
                ssidBuf.deleteCharAt(ssidBuf.length() - 1);
            }
            WIFI_SSID = ssidBuf.toString();

        }
        if (wifiStable) {

            // EZLink.START receives only the context and the password.
            EZLink.START(context, WIFI_PWD);

        } else {
            throw new IllegalArgumentException("wfman.getWifiState()!=WifiManager.WIFI_STATE_ENABLED");
        }
    }

}
