/*
 * Runs a wrapped Runnable under an AsyncTimeOut with a deadline of the given number of seconds. If
 * the deadline passes first, the watchdog thread calls timeOutHandler. Once the task ends, either
 * way, afterRunning is called on the running thread. Exceptions are printed, not propagated.
 */
package hk.dratato.moodbox.threadpool;

import java.util.concurrent.TimeUnit;

abstract class TimeOutWrappedRunnable implements WrappedRunnable{

	Runnable mRunnable;
	AsyncTimeOut mAsyncTimeOut;
	public TimeOutWrappedRunnable(long time,Runnable runnable) {
		mRunnable = runnable;
		mAsyncTimeOut = new AsyncTimeOut() {
			
			@Override
			protected void timeOut() {
				// Runs on the watchdog thread, possibly while mRunnable is still executing.
				timeOutHandler(TimeOutWrappedRunnable.this);
			}
		};
		mAsyncTimeOut.deadline(time, TimeUnit.SECONDS);
	}
	
	
	@Override
	public Runnable getRealRunnable() {
		return this;
	}

	@Override
	public void run() {
		 try{
             boolean throwOnTimeout = false;
            // 入超时时间管理
            mAsyncTimeOut.enter();
            try {
                mRunnable.run();
                // Set only after a normal return, so the finally exit throws a timeout exception
                // only for a run that finished but overran.
                throwOnTimeout = true;
            } catch (Exception e) {
                throw mAsyncTimeOut.exit(e);
            } finally {
                mAsyncTimeOut.exit(throwOnTimeout);
                afterRunning(this);
            }
        }catch(Exception e) {
		e.printStackTrace();
        }
	}
	
	protected abstract void timeOutHandler(WrappedRunnable timeOutRunnable);
	
	protected abstract void afterRunning(WrappedRunnable willBeRemoved);
}
