/*
 * Stand-in for the report store of the crash-report SDK (com.iflytek.sunflower): keeps reports in
 * memory until com.iflytek.sunflower.task.g writes them out.
 */
package com.iflytek.sunflower;

import com.iflytek.sunflower.a.c;

import java.util.ArrayList;
import java.util.List;

public class f {

	private static final List<c> reports = new ArrayList<>();

	/** Keeps the report. */
	public static synchronized void a(c report) {
		reports.add(report);
	}

	/** Hands over the kept reports and forgets them. */
	public static synchronized List<c> b() {
		List<c> kept = new ArrayList<>(reports);
		reports.clear();
		return kept;
	}
}
