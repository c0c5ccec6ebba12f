package hk.dratato.moodbox.threadpool;

import java.util.concurrent.TimeUnit;

/**
 * A timeout and a deadline, in the manner of okio's Timeout; AsyncTimeOut queues itself by them.
 * <ul>
 * <li>timeout: a relative span in nanoseconds, counted from when AsyncTimeOut.enter() runs;
 * 0 means none.</li>
 * <li>deadline: an absolute point in {@link System#nanoTime()} time; hasDeadline() tells
 * whether one is set.</li>
 * </ul>
 * When both are set, whichever comes first applies. The setters return this, so they chain.
 */
public class TimeOut {

    private boolean hasDeadline;
    private long deadlineNanoTime;
    private long timeoutNanos;

    public TimeOut() {
    }

    /** The relative timeout in nanoseconds, 0 when none is set. */
    public long getTimeoutNanos() {
        return timeoutNanos;
    }

    /** True when a deadline is set. */
    public boolean hasDeadline() {
        return hasDeadline;
    }

    /**
     * The deadline as a {@link System#nanoTime()} value.
     *
     * @throws IllegalStateException when no deadline is set
     */
    public long getDeadlineNanoTime() {
        if (!hasDeadline) {
            throw new IllegalStateException("No deadline");
        }
        return deadlineNanoTime;
    }

    /** Sets the deadline to the given {@link System#nanoTime()} value. */
    public TimeOut deadlineNanoTime(long deadlineNanoTime) {
        this.hasDeadline = true;
        this.deadlineNanoTime = deadlineNanoTime;
        return this;
    }

    /** Sets the deadline to {@code duration} from now. */
    public final TimeOut deadline(long duration, TimeUnit unit) {
        if (duration <= 0) {
            throw new IllegalArgumentException("duration <= 0: " + duration);
        }
        if (unit == null) {
            throw new IllegalArgumentException("unit == null");
        }
        return deadlineNanoTime(System.nanoTime() + unit.toNanos(duration));
    }
}
