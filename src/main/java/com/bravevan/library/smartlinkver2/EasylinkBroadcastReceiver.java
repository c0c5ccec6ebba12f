/*
 * Runs a provisioning task on a background thread and waits for a broadcast reporting success.
 * onCreate registers this receiver; each onStartEasylink builds a LinkTask with its own
 * EasyLinkController and Timer and starts it on a new thread. LinkTask.run schedules a 4-second
 * timer calling executeHeader, forwards the controller's events to the caller's listener and
 * begins the search. A broadcast carrying IP and UUID makes onReceive unregister, stop the task,
 * ask the device over HTTP to stop responding and report onLinkCompleted. After each success,
 * onCreate must be called again before the next run.
 */
package com.bravevan.library.smartlinkver2;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each onStartEasylink replaces linkTask, so onStopEasylink, onDestroy and onReceive act only on
 * the latest task.
 */
public class EasylinkBroadcastReceiver
        extends BroadcastReceiver {
    /**
     * Keeps register and unregister paired; unregisterReceiver on a receiver that is not
     * registered throws IllegalArgumentException.
     */
    boolean isRegisted = false;
    /**
     * The caller's listener, read by LinkTask's forwarding callbacks; each start replaces it.
     */
    OnLinkingListener linkListener ;

    private LinkTask linkTask;
    private String password ;

    /**
     * Idempotent: a second call while registered does nothing.
     */
    private void registEasylinkBroadcast(Context context) {
        if (!this.isRegisted) {
            IntentFilter filter = new IntentFilter("easy link successful");
            // From API 33 a receiver must declare whether it is exported. As not exported, it gets
            // no broadcasts from other apps; below API 33 the app's signature permission (declared
            // in its manifest) keeps them out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
            this.isRegisted = true;
        }
    }


    /**
     * Safe to call repeatedly; onReceive and onDestroy both use it.
     */
    private void unregistEasylinkBroadcast(Context context) {
        if (this.isRegisted) {
            context.unregisterReceiver(this);
            this.isRegisted = false;
        }
    }

    /**
     * Must run before a start, or the success broadcast never reaches onReceive.
     */
    public void onCreate(Application context) {
        registEasylinkBroadcast(context);
    }

    /**
     * Unregisters and stops the latest task, which cancels its timer and stops its controller.
     */
    public void onDestroy(Application context) {
        unregistEasylinkBroadcast(context);
        if ( this.linkTask != null ){
            linkTask.stopSearch();
        }
    }

    /**
     * Takes the Wi-Fi path (controller.beginSearch with a context); maxDuration 0 selects the
     * 60000 ms default. A null context also produces the "password is null" message.
     */
    public void onStartEasylink( Context context, String password , OnLinkingListener listener ){
        if ( password == null || context==null ){
            throw new IllegalArgumentException("password is null");
        }
        this.linkListener = listener ;
        this.password = password ;
        this.linkTask = new LinkTask( true, this.password , 0);
        this.linkTask.setContext( context );
        new Thread( this.linkTask).start();
    }

    /**
     * Counts below 8 are raised to 8 by the controller.
     */
    public void onStartEasylink( Context context, String password, int maxCycleCount
            , OnLinkingListener listener ){
        if ( password == null || context==null ){
            throw new IllegalArgumentException("password is null");
        }
        this.linkListener = listener ;
        this.password = password ;
        this.linkTask = new LinkTask( true, this.password , 0);
        linkTask.setMaxCycleCount( maxCycleCount );
        this.linkTask.setContext( context );
        new Thread( this.linkTask ).start();
    }

    /**
     * Settings are applied before the thread starts, so run sees them.
     */
    public void onStartEasylink( Context context, String password, int maxCycleCount, int maxDuration
            , int oneCycleMillis, int sendMillis, OnLinkingListener listener ){
        if ( password == null || context==null ){
            throw new IllegalArgumentException("password is null");
        }
        this.linkListener = listener ;
        this.password = password ;
        this.linkTask = new LinkTask( true, this.password , maxDuration);
        this.linkTask.setContext( context );

        linkTask.setCycleMillis( oneCycleMillis );
        linkTask.setSendingMillis( sendMillis );
        linkTask.setMaxCycleCount( maxCycleCount );

        new Thread( this.linkTask ).start();
    }

    /**
     * These variants pass false, so run calls the controller's native beginSearch(String) and
     * needs no context.
     */
    private void onStartEasylink( String password, OnLinkingListener listener ){
        if ( password == null ){
            throw new IllegalArgumentException("password is null");
        }
        this.linkListener = listener ;
        this.password = password ;
        this.linkTask = new LinkTask( false, this.password , 0);
        new Thread( this.linkTask ).start();
    }
    private void onStartEasylink( String password, int maxDuration, OnLinkingListener listener ){
        if ( password == null ){
            throw new IllegalArgumentException("password is null");
        }
        this.linkListener = listener ;
        this.password = password ;
        this.linkTask = new LinkTask( false, this.password , maxDuration);
        new Thread( this.linkTask ).start();
    }
    private void onStartEasylink( String password, int maxDuration
            , int oneCycleMillis, int sendMillis, OnLinkingListener listener ){
        if ( password == null ){
            throw new IllegalArgumentException("password is null");
        }
        this.linkListener = listener ;
        this.password = password ;
        this.linkTask = new LinkTask( false, this.password , maxDuration);

        linkTask.setCycleMillis( oneCycleMillis );
        linkTask.setSendingMillis( sendMillis );
        new Thread( this.linkTask ).start();
    }

    /**
     * Does nothing before the first start.
     */
    public void onStopEasylink(){
        if ( this.linkTask != null ){
            this.linkTask.stopSearch() ;
        }
    }

    @Override
    public void onReceive( Context context, Intent in ){
        // Ignores any broadcast whose action differs or that lacks either extra.
        if ((!in.getAction().equals("easy link successful"))||(!in.hasExtra("IP"))||(!in.hasExtra("UUID"))) {
            return;
        }

        // Unregistering first means later success broadcasts are ignored until onCreate runs
        // again.
        unregistEasylinkBroadcast( context );
        String IP = in.getStringExtra("IP");
        String UUID = in.getStringExtra("UUID");
        if ( this.linkTask != null ){
            this.linkTask.stopSearchAndCheckUpnp( IP, UUID );
        }
    }

    /**
     * Owns one controller and one timer; runs once on the thread started by onStartEasylink.
     */
    class LinkTask implements Runnable{
        private boolean isWifiInfoRequired ;
        private String password ;
        EasyLinkController controller ;
        /**
         * Created in the constructor, cancelled and set to null on stop; run makes a new one if
         * null, since a cancelled Timer cannot schedule again.
         */
        Timer linkTimer ;
        final String TaskName ;

        private Context context ;
        public void setContext( Context context ){
            this.context = context ;
        }
        public Context getContext(){
            return this.context ;
        }

        /**
         * maxDuration 0 makes the controller use its 60000 ms default.
         */
        public LinkTask( boolean isWifiInfoRequired, String password  ,int maxDuration ) {
            this.isWifiInfoRequired = isWifiInfoRequired ;
            this.password = password ;
            this.controller = new EasyLinkController() ;
            controller.setMaxDuration( maxDuration );
            this.linkTimer = new Timer() ;
            this.TaskName = password+" / "+System.currentTimeMillis() ;
        }

        public void setMaxCycleCount( int maxCycleCount ){
            if( this.controller!=null ){
                this.controller.setMaxCycleCount( maxCycleCount );
            }
        }
        public void setCycleMillis( int umillis ){
            if ( this.controller!=null ){
                this.controller.setCycleMillis(umillis);
            }
        }
        public void setSendingMillis( int umillis ){
            if ( this.controller != null ){
                this.controller.setSendingMillis( umillis );
            }
        }

        /**
         * cancel the header timer and stop the multicast search
         */
        private void stopSearch() {
            boolean isdebug = false;
            if ( isdebug ){
                return ;
            }
            // Cancelling the timer before stopping the controller ends executeHeader calls; the
            // controller's onStop then finds linkTimer null and only forwards onStop.
            Timer timer = this.linkTimer;
            if (timer != null) {
                timer.cancel();
                this.linkTimer = null;
            }
            if (this.controller != null) {
                this.controller.stopSearch();
            }
        }

        /**
         * stop the multicast search, ask the device to stop its EasyLink response and report completion
         * @param IP  device IPv4 address
         * @param UUID device UUID
         */
        public void stopSearchAndCheckUpnp( final String IP, final String UUID ) {
            // The caller therefore gets onStop before onLinkCompleted.
            this.stopSearch();
            final String stopURL = "http://" + IP + "/httpapi.asp?command=EasyLinkResponseStop";
            // The request runs on its own thread because onReceive runs on the main thread, where
            // Android forbids network access.
            new Thread() {
                @Override
                public void run() {
                    // At most one read of up to 100 bytes; unfilled bytes stay zero and appear in
                    // the printed string.
                    byte[] buf = new byte[100] ;
                    try {
                        URL url = new URL(stopURL);
                        URLConnection conn = url.openConnection();
                        // Only the read timeout is set here.
                        conn.setReadTimeout(3000);
                        InputStream is = conn.getInputStream();
                        try {
                            is.read( buf ) ;
                        } finally {
                            is.close();
                        }
                        System.err.println("sending EasyLinkHeader onCompleted-----report IP " + IP + ", stop:"+new String( buf ) ) ;
                    } catch ( Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            System.out.println( "sending EasyLinkHeader parse ok all-----stopSearchAndCheckUpnp" ) ;
            // Reported at once, without waiting for the HTTP request; a failure there is only
            // printed.
            if (EasylinkBroadcastReceiver.this.linkListener != null) {
                EasylinkBroadcastReceiver.this.linkListener.onLinkCompleted(IP, UUID);
            }

        }
        /**
         * start the periodic header timer and the search
         */
        @Override
        public void run() {
            if (this.linkTimer == null) {
                this.linkTimer = new Timer();
            }
            // First tick runs immediately, then every 4000 ms on the Timer's thread. A tick
            // cancels the timer once the controller is not searching and reports more than 2000
            // ms; otherwise it calls executeHeader.
            this.linkTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    boolean isdebug = false;
                    if ((!isdebug)&&(!LinkTask.this.controller.isSearching())&&(LinkTask.this.controller.getDuration() > 2000)) {
                        Timer timer = LinkTask.this.linkTimer;
                        if (timer != null) {
                            timer.cancel();
                            LinkTask.this.linkTimer = null;
                        }
                        return;
                    }
                    EasylinkBroadcastReceiver.this.executeHeader();
                }
            }
                    , 0, 4 * 1000);

            // forward the controller's events to the caller's listener
            this.controller.setOnLinkingListener( new OnLinkingListener( ) {
                @Override
                public void onStop() {
                    boolean isdebug = false;
                    if ( isdebug ){
                        return ;
                    }
                    // Stops the periodic ticks on every controller stop, including the timeout
                    // path, which calls stopSearch before onTimeout.
                    Timer timer = LinkTask.this.linkTimer;
                    if (timer != null) {
                        timer.cancel();
                        LinkTask.this.linkTimer = null;
                    }
                    if (EasylinkBroadcastReceiver.this.linkListener != null) {
                        EasylinkBroadcastReceiver.this.linkListener.onStop();
                    }
                }

                @Override
                public void onStart() {
                    if (EasylinkBroadcastReceiver.this.linkListener != null) {
                        EasylinkBroadcastReceiver.this.linkListener.onStart();
                    }
                }

                @Override
                public void onSending(int currentDuration, int maxDuration) {
                    if (EasylinkBroadcastReceiver.this.linkListener != null) {
                        EasylinkBroadcastReceiver.this.linkListener.onSending(currentDuration, maxDuration);
                    }
                }

                @Override
                public void onSendFailure(Exception e) {
                    if (EasylinkBroadcastReceiver.this.linkListener != null) {
                        EasylinkBroadcastReceiver.this.linkListener.onSendFailure(e);
                    }
                }

                @Override
                public void onTimeout() {
                    if (EasylinkBroadcastReceiver.this.linkListener != null) {
                        EasylinkBroadcastReceiver.this.linkListener.onTimeout();
                    }
                }

                @Override
                public void onLinkCompleted(String IP, String uuid) {
                    if (EasylinkBroadcastReceiver.this.linkListener != null) {
                        EasylinkBroadcastReceiver.this.linkListener.onLinkCompleted(IP, uuid);
                    }
                }
            } );
            // false means the native path; true means the Wi-Fi path, which needs the context
            // given through setContext.
            if ( !this.isWifiInfoRequired ){
                this.controller.beginSearch( this.password );
            } else {
                try {
                    this.controller.beginSearch( this.getContext() , this.password );
                } catch ( Exception e ){
                    // Stopping first gives the caller onStop, then onTimeout, when Wi-Fi is not
                    // enabled or the start fails.
                    this.stopSearch();
                    if ( EasylinkBroadcastReceiver.this.linkListener != null ){
                        EasylinkBroadcastReceiver.this.linkListener.onTimeout();
                    }
                }
            }
        }

    }

    /**
     * Optional; while null, timer ticks do nothing.
     */
    IEasylinkSearchExecutor easylinkSearchExecutor = null;
    public void setEasylinkSearchExecutor(IEasylinkSearchExecutor easylinkSearchExecutor){
        this.easylinkSearchExecutor = easylinkSearchExecutor;
    }

    /**
     * called periodically by the link task's timer
     */
    private void executeHeader() {

        // Called on the LinkTask timer's thread, every 4 seconds while the timer runs.
        if ( this.easylinkSearchExecutor != null ){
            System.err.println("sending EasyLinkHeader entry-----" ) ;
            this.easylinkSearchExecutor.executeEasylinkSearch();
        }
    }
}
