package com.bravevan.library.smartlinkver2;

/**
 * Called on every tick of a link task's header timer, while the EasyLink search runs.
 */
public interface IEasylinkSearchExecutor {

	void executeEasylinkSearch();
}
