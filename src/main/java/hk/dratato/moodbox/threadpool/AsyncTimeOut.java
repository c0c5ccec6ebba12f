/*
 * Keeps one process-wide list of pending timeouts, sorted by time left and guarded by the class
 * monitor. A daemon WatchDog thread sleeps until the earliest entry is due, unlinks it and calls
 * its timeOut() hook. Callers call enter() before the guarded work and one of the exit() forms
 * after it. exit reports true when the watchdog has already unlinked the node, meaning it timed
 * out. The head sentinel is created lazily along with the watchdog. After 60 seconds with an empty
 * list the watchdog clears head and stops, so the next enter() starts a new one.
 */
package hk.dratato.moodbox.threadpool;

import java.util.concurrent.TimeUnit;

/**
 * asynctimeout实现原理:
 * 1.整个队列结构为单向链表并且继承了TimeOut(单位统一为nanos);
 * 2.deadline表示结点超时的时刻,deadline-now<=0表示该结点已到时;
 * 3.head虚结点(不带值,方便链表操作),永远在其他结点之前;
 * timeoutAt指结点超时的时刻,即当(System.nanoTime()-timeoutAt)>=0时,该结点超时.
 *
 */
class AsyncTimeOut extends TimeOut{
	
	/**
	 * Null whenever no watchdog is running, which is how scheduleTimeOut knows it must create a
	 * sentinel and start a thread.
	 */
	private static AsyncTimeOut head;
	
	/**
	 * false,结点未排入队列或已经判断为超时;true结点在队列中
	 */
	private boolean inQueue;
	
	/**
	 * 单向链表
	 */
	private AsyncTimeOut next;
	
	/**
	 * 表示待定时间
	 */
	private long timeoutAt;
	
	
	/**
	 * How long the watchdog waits on an empty list before shutting down, kept in millis for wait()
	 * and in nanos for the elapsed-time check.
	 */
	private static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
	private static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);
	
	/**
	 * 入队列
	 */
	public final void enter() {
		if (inQueue) {
			throw new IllegalStateException("already in the Queue,please exit()");
		}
		long timeoutNanos = getTimeoutNanos();
		boolean hasDeadline = hasDeadline();
		// With neither a timeout nor a deadline the node is never queued and inQueue stays false,
		// so a later exit() simply returns false.
		if (timeoutNanos == 0 && !hasDeadline) {
			// nothing to do
			return;
		}
		inQueue = true;
		scheduleTimeOut(this, timeoutNanos, hasDeadline);
	}
	
	/**
	 * 在现有队列中安插结点
	 * @param timeout
	 * @param timeoutNanos
	 * @param hasDeadline
	 */
	private static synchronized void scheduleTimeOut(AsyncTimeOut timeout,long timeoutNanos,boolean hasDeadline) {
		
		//每次调用都判断head是否存在,head存在说明后台WatchDog线程一直在运行
		if (head == null) {
			head = new AsyncTimeOut();
			new WatchDog().start();
		}
		long now = System.nanoTime();
		if (timeoutNanos != 0 && hasDeadline) {
			// The nearer limit wins: a 5 s timeout with the deadline 3 s away gives timeoutAt =
			// now + 3 s.
			timeout.timeoutAt = now + Math.min(timeoutNanos,timeout.getDeadlineNanoTime() - now);
		}else if (timeoutNanos != 0) {
			timeout.timeoutAt = now + timeoutNanos;
		}else if (hasDeadline) {
			timeout.timeoutAt = timeout.getDeadlineNanoTime();
		}else {
			throw new AssertionError();
		}
		
		//按剩余时间升序插入
		long remainingNanos = timeout.remainingNanos(now);
		// Stops at the first successor due later than this node, so the list stays ascending and
		// nodes with equal times keep insertion order.
		for (AsyncTimeOut prev = head; prev != null; prev = prev.next) {
			if (prev.next == null || remainingNanos < prev.next.remainingNanos(now)) {
				timeout.next = prev.next;
				//将结点插入到比他大的结点的prev之后,比较运算都在prev中
				prev.next = timeout;
				// A new front node may be due before the watchdog's current wait ends, so it is
				// woken to recompute. The static synchronized method holds the class monitor, as
				// notify requires.
				if (prev == head) {
					//通知线程运行
					AsyncTimeOut.class.notify();
				}
				break;
			}
		}
	}
	
	/**
	 * 出队列
	 * @return false表示正常退出
	 */
	public final boolean exit() {
		if (!inQueue) {
			return false;
		}
		inQueue = false;
		return cancelScheduleTimeOut(this);
	}
	
	/**
	 * 出队列
	 * @param throwOnTimeOut
	 * @throws Exception
	 */
	final void exit(boolean throwOnTimeOut) throws Exception{
		boolean timeOut = exit();
		if (timeOut && throwOnTimeOut) {
			// Throws only when the watchdog had already unlinked the node and the caller asked for
			// an exception.
			throw newTimeoutException(null);
		}
	}
	
	/**
	 * 出队列
	 * @param cause 包装原始异常信息
	 * @return cause or new exception with cause as its cause
	 */
	final Exception exit(Exception cause) throws Exception{
		if (!exit()) {
			return cause;
		}else {
			return newTimeoutException(cause);
		}
	}
	
	protected Exception newTimeoutException(Exception cause) {
		Exception e = new Exception("timeout");
		if (cause != null) {
			e.initCause(cause);
		}
		return e;
	}
	
	/**
	 * 移除当前time结点
	 * @param timeout
	 * @return true表示结点已不在队列中(已超时)
	 */
	private static boolean cancelScheduleTimeOut(AsyncTimeOut timeout) {
		synchronized(AsyncTimeOut.class){
			for (AsyncTimeOut predecessor = head; predecessor != null; predecessor = predecessor.next) {
				if (predecessor.next == timeout) {
					predecessor.next = timeout.next;
					timeout.next = null;
					return false;
				}
			}
			// The node is absent because awaitTimeOut already unlinked it, so its timeout has
			// fired or is about to.
			return true;
		}
	}
	
	private long remainingNanos(long now) {
		return timeoutAt - now;
	}
	
	/**
	 * 睡眠直到被唤醒,并找到已超时的结点
	 * @return 已超时的结点;空闲超时时返回head;否则返回null
	 * @throws InterruptedException
	 */
	private static final AsyncTimeOut awaitTimeOut() throws InterruptedException {
		
		//head永远是最小的那个
		AsyncTimeOut node = head.next;
		
		//如果head没有后续结点,则线程将被挂起
		if (node == null) {
			long startNanos = System.nanoTime();
			AsyncTimeOut.class.wait(IDLE_TIMEOUT_MILLIS);
			// Returns head only if the list is still empty and a full idle period has passed. An
			// early wake-up or a newly added node gives null, so the caller loops.
			return head.next == null && (System.nanoTime() - startNanos) 
					>= IDLE_TIMEOUT_NANOS ? head : null;
		}
		
		long waitNanos = node.remainingNanos(System.nanoTime());
		if (waitNanos > 0) {//睡眠一段时间再醒
			// wait takes millis plus a nanos remainder: 2,500,000 ns becomes wait(2, 500000).
			long waitMillis = waitNanos / (1000 * 1000);
			waitNanos -= (waitMillis * 1000 * 1000);
			
			AsyncTimeOut.class.wait(waitMillis,(int)waitNanos);
			return null;
		}
		
		//可以运行了
		head.next = node.next;
		node.next = null;
		return node;
	}
	
	/**
	 * Invoked when timeout occurs
	 */
	protected void timeOut() {
		/*实现超时处理方法*/
	}
	
	/**
	 * 后台监控线程,负责触发超时回调
	 */
	private static final class WatchDog extends Thread{
		public WatchDog() {
			super("lrg Tool watchdog");//用于定时器与监控超时时间,执行回调操作
			setDaemon(true);
		}
		
		@Override 
		public void run() {
			while (true) {
				try {
					AsyncTimeOut timeOut;
					synchronized(AsyncTimeOut.class){
						timeOut = awaitTimeOut();
						// Didn't find a node to interrupt. Try again.
						if (timeOut == null) {
							continue;
						}
						
						// 超时处理
						if (timeOut == head) {
							//空闲超时,WatchDog退出
							head = null;
							// With head cleared, the next scheduleTimeOut creates a fresh sentinel
							// and watchdog.
							return;
						}
					}
					// The callback runs after the monitor is released, so a slow timeOut() does
					// not block enter() or exit() on other threads.
					timeOut.timeOut();
				}catch(InterruptedException e) {
					// An interrupted wait is only logged, and the loop carries on.
					e.printStackTrace();
				}
			}
		}
	}
}
