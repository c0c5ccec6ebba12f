/*
 * Stand-in for the report task of the crash-report SDK (com.iflytek.sunflower). Instead of sending
 * the kept reports it appends them to FILE_NAME in the app's files folder, one line each:
 * "<time ms>\t<app key>\t<log as e.a encoded it>".
 */
package com.iflytek.sunflower.task;

import android.content.Context;

import com.iflytek.sunflower.a.c;
import com.iflytek.sunflower.f;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class g {

	public static final String FILE_NAME = "crash_reports.txt";

	private final Context context;

	public g(Context context) {
		this.context = context;
	}

	/** Writes out the reports kept so far. */
	public void a() {
		List<c> reports = f.b();
		if (reports.isEmpty()) {
			return;
		}
		File file = new File(context.getFilesDir(), FILE_NAME);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
			for (c report : reports) {
				out.write(report.c + "\t" + report.a + "\t" + report.b + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
