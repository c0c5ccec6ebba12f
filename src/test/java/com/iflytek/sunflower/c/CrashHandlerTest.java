/*
 * Checks, under Robolectric, that d.a installs an instance of d as the default uncaught-exception
 * handler and that a second call leaves it in place. A crash on another thread must leave one
 * tab-separated line in the report file in the app's files directory and still reach the handler
 * that was the default before. The test clears d's static instance first. It restores the earlier
 * default handler and a.j in finally, so later tests in the same JVM are unaffected.
 */
package com.iflytek.sunflower.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.iflytek.sunflower.config.a;
import com.iflytek.sunflower.task.g;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void keepsAndWritesTheReportThenHandsTheCrashOn() throws Exception {
        java.lang.reflect.Field instance = d.class.getDeclaredField("instance"); // a fresh process: none installed yet
        instance.setAccessible(true);
        instance.set(null, null);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> previous = new CopyOnWriteArrayList<>();
        // Records every exception that reaches the previous default, so the test can see that each
        // crash was passed on.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> previous.add(ex));
        try {
            Context app = RuntimeEnvironment.getApplication();
            d.a(app);
            Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(installed instanceof d);
            // The second call must leave the same object installed rather than putting a new one
            // over it.
            d.a(app);
            assertSame(installed, Thread.getDefaultUncaughtExceptionHandler());

            a.f = "app-key";
            Throwable boom = crash("boom");
            File reports = new File(app.getFilesDir(), g.FILE_NAME);
            List<String> lines = Files.readAllLines(reports.toPath());
            assertEquals(1, lines.size());
            // The test expects the value set in a.f at index 1 and the stack trace passed through
            // e.a at index 2. It compares against that same transformation, not the raw text.
            String[] report = lines.get(0).split("\t");
            assertEquals("app-key", report[1]);
            StringWriter trace = new StringWriter();
            boom.printStackTrace(new PrintWriter(trace));
            assertEquals(e.a(trace.toString()), report[2]);
            assertEquals(List.of(boom), previous);

            a.j = false; // reporting off: nothing kept, the crash still handed on
            Throwable quiet = crash("quiet");
            // Still one line: the second crash added nothing to the file.
            assertEquals(1, Files.readAllLines(reports.toPath()).size());
            assertEquals(List.of(boom, quiet), previous);
        } finally {
            // a.j is static, so it is set back even when an assertion fails, or later tests would
            // run with it off.
            a.j = true;
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** A thread that dies of an uncaught exception; returns it. */
    private static Throwable crash(String message) throws InterruptedException {
        IllegalStateException ex = new IllegalStateException(message);
        Thread worker = new Thread(() -> {
            throw ex;
        });
        worker.start();
        // join returns only after the uncaught-exception handler has run on the dying thread, so
        // the caller can read the file and the list at once.
        worker.join();
        return ex;
    }
}
