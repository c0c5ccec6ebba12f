/*
 * A Runnable that can hand back the Runnable it represents.
 */
package hk.dratato.moodbox.threadpool;

interface WrappedRunnable extends Runnable {

	Runnable getRealRunnable();
}
