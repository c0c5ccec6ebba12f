package com.iflytek.sunflower.c;

import android.content.Context;

import com.iflytek.sunflower.task.g;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The crash-report handler in its host: installs it over a default handler, lets a thread die of an
 * uncaught exception and prints the report written to the app's files and what the earlier handler got.
 * Run only when named: mvn test -Dtest=CrashReport
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReport {

    @Test
    public void crash() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) ->
                System.out.println("  the earlier default handler got: " + ex + " (thread " + thread.getName() + ")"));
        try {
            Context app = RuntimeEnvironment.getApplication();
            d.a(app);
            System.out.println("\nd.a(context) installed " + Thread.getDefaultUncaughtExceptionHandler().getClass().getName());
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("the speaker list is empty");
            }, "worker");
            worker.start();
            worker.join();
            File reports = new File(app.getFilesDir(), g.FILE_NAME);
            System.out.println("  " + reports.getName() + " (time, app key, log as kept):");
            for (String line : Files.readAllLines(reports.toPath())) {
                System.out.println("    " + line);
            }
            System.out.println();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
