/*
 * Background thread that counts seconds after startCountDown(). Once the count reaches MAX_COUNT,
 * it marks a timeout and broadcasts REFRESH_UI_COUNTDOWN through the given context. The thread
 * must be started separately. The counter sits at 0, and run() idles until startCountDown() sets
 * it to 1. After that, each one-second sleep adds 1, and destroyTask() clears isRunning so the
 * loop exits.
 */
package hk.dratato.moodbox.services;

import android.content.Context;
import android.content.Intent;

/**
 * 倒计时类
 */

public class CountDownTimeTask extends Thread {

    /**
     * Counting from 1, the value reaches 12 after 11 one-second sleeps. The timeout broadcast is
     * then sent by the doAscTime() that follows the 12th sleep.
     */
    final long MAX_COUNT = 12;//超时次数
    Context context;
    /**
     * 线程标志
     **/
    volatile boolean isRunning=true;
    /**
     * 超时拦截标记
     **/
    boolean isTimeout=false;
    /**
     * 多线程处理，是否线程已经执行对COUNT 操作
     **/
    volatile long mAscTime=0;
    private final int mSleepTime = 1000;
    /**
     * @param context 需要发送超时刷新UI
     */
    public CountDownTimeTask(Context context) {
        this.context=context;
    }

    /**
     * 线程启动倒计时
     */
    public void startCountDown() {
        resetAscTime();
    }

    /**
     * 摧毁线程
     */
    public void destroyTask() {
        isRunning = false;
    }

    /**
     * 重置倒计时
     */
    synchronized void resetAscTime() {
        isTimeout = false;
        // Setting 1 rather than 0 is what lets run() start counting, since 0 means not started.
        mAscTime = 1;
    }

    /**
     * 执行倒计时
     */
    synchronized void doAscTime() {
        if (isAscTimeEnd())
            return;
        mAscTime++;
        System.out.println("------------------doAscTime()");
    }

    public boolean isCountMax(){
        // Reads the count without side effects, unlike isAscTimeEnd, which also flags the timeout
        // and broadcasts.
        if(mAscTime>=MAX_COUNT) return true;
        return false;
    }


    /**
     * 是否倒计时结束
     *
     * @return true 结束，false 未结束
     */
    synchronized boolean isAscTimeEnd() {
        if (mAscTime >= MAX_COUNT) {
            // Once isTimeout is set, run() stops calling doAscTime(), so the broadcast goes out
            // once per countdown until resetAscTime().
            isTimeout = true;
            if(context!=null)
             context.sendBroadcast(new Intent("REFRESH_UI_COUNTDOWN"));
            return true;
        }
        return false;
    }

    /**
     * 判断线程是否可用
     *
     * @return true 可用，false 不可用
     */
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 线程执行体
     */
    @Override
    public void run() {
        super.run();
        while (isRunning()) {
            // While timed out or not yet started, the loop re-checks at once without sleeping.
            // resetAscTime() clears both conditions.
            if (isTimeout||mAscTime==0) {//拦截
                continue;
            }
            try {
                sleep(mSleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //执行计数
            doAscTime();
        }
    }
}
