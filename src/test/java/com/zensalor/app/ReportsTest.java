/*
 * Exercises the crash and error report path against ReplacementServer under Robolectric.
 * CrashHandler, installed as the default uncaught handler, writes crash_log_<timestamp>.json files
 * into CommonUtils.getReportDir(); AppStartup.init sends stored crash reports and AppStartup.start
 * sends stored error reports, deleting the files the server accepts. Each test starts the server
 * and clears the reports it has recorded, and the @After method turns SdkConfig.reportingEnabled
 * back on so that one test switching it off doesn't affect the next.
 */
package com.zensalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.internal.reporting.CrashFileFilter;
import com.facebook.internal.reporting.crash.CrashHandler;
import com.facebook.internal.reporting.crash.CrashReportDeleteCallback;
import com.facebook.internal.reporting.crash.CrashReportFile;

import common.util.CommonUtils;

import lib.music.core.startup.AppStartup;
import lib.sdk.SdkConfig;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Report folder, looked up again before each test; one test replaces it with a plain file.
     */
    File dir;

    @Before
    public void startServer() throws Exception {
        ReplacementServer.start();
        // ReplacementServer.reports is static, so it must be emptied here; received() and the
        // isEmpty checks would otherwise see reports from earlier tests.
        ReplacementServer.reports.clear();
        dir = CommonUtils.getReportDir();
    }

    @After
    public void enableReporting() {
        SdkConfig.reportingEnabled = true;
    }

    static void write(String name, String json) {
        CommonUtils.writeReportFile(name, json);
    }

    /**
     * Builds the smallest crash report the tests treat as valid: a callstack holding a JSON array
     * as a string, a reason and a numeric timestamp. For example, crash(1000) ends in
     * "timestamp":1000}.
     */
    static String crash(long timestamp) {
        return "{\"callstack\":\"[\\\"at x\\\"]\",\"reason\":\"r\",\"timestamp\":" + timestamp + "}";
    }

    /**
     * Walks a copy of the server's list so that reports arriving from another thread don't disturb
     * the loop, and keeps the server's arrival order. org.json's get throws JSONException if a
     * matching report lacks the field.
     */
    List<Object> received(String type, String field) throws Exception {
        List<Object> values = new ArrayList<>();
        for (JSONObject report : new ArrayList<>(ReplacementServer.reports)) {
            if (report.getString("type").equals(type)) {
                values.add(report.get(field));
            }
        }
        return values;
    }

    @Test
    public void aCrashWithAFacebookFrameInItsCausesIsWrittenAndHandedOn() throws Exception {
        // Checks that the handler under test is the installed default before any thread dies.
        assertSame(CrashHandler.instance, Thread.getDefaultUncaughtExceptionHandler());
        IllegalStateException cause = new IllegalStateException("no fill");
        // The cause's only frame is in com.facebook, while the thrown RuntimeException's own trace
        // is not, so the test shows that causes are searched.
        cause.setStackTrace(new StackTraceElement[] {new StackTraceElement("com.facebook.ads.AdView", "loadAd", "AdView.java", 42)});
        Thread thread = new Thread(() -> {
            throw new RuntimeException("banner", cause);
        });
        thread.start();
        // join returns after the thread has died, and the default handler runs on that thread
        // before it ends, so the file already exists here.
        thread.join();
        File[] files = dir.listFiles(new CrashFileFilter());
        assertEquals(1, files.length);
        JSONObject report = CommonUtils.readReportFile(files[0]);
        assertEquals("crash_log_" + report.getLong("timestamp") + ".json", files[0].getName());
        // The reason comes from the cause, not from the outer "banner" exception.
        assertEquals("java.lang.IllegalStateException: no fill", report.getString("reason"));
        assertEquals("1.0", report.getString("app_version"));
        assertTrue(report.getString("callstack").contains("com.facebook.ads.AdView.loadAd(AdView.java:42)"));

        List<Throwable> handedOn = new ArrayList<>();
        RuntimeException other = new RuntimeException("app");
        // A crash with no com.facebook frame only reaches the handler given to the constructor,
        // and no file is written, so the count stays at one.
        new CrashHandler((t, e) -> handedOn.add(e)).uncaughtException(Thread.currentThread(), other);
        assertEquals(Collections.singletonList(other), handedOn);
        assertEquals(1, dir.listFiles(new CrashFileFilter()).length);
    }

    @Test
    public void theFiveNewestValidCrashReportsAreSentAndDeletedOnSuccess() throws Exception {
        // Seven valid reports, 1000 to 1006; only the five newest, 1006 down to 1002, are
        // expected, newest first.
        for (long t = 1000; t <= 1006; t++) {
            write("crash_log_" + t + ".json", crash(t));
        }
        // 2000 is the newest timestamp, but the report has no callstack or reason, so it is passed
        // over and its file must survive.
        write("crash_log_2000.json", "{\"timestamp\":2000}");
        AppStartup.init(RuntimeEnvironment.getApplication());
        // Deletion of the newest file signals that the server has answered; by then 1002 must be
        // gone too.
        TestSupport.waitFor(() -> !new File(dir, "crash_log_1006.json").exists());
        // org.json reads these timestamps as Integer, so they compare equal to the int literals.
        assertEquals(List.of(1006, 1005, 1004, 1003, 1002), received("crash_reports", "timestamp"));
        assertFalse(new File(dir, "crash_log_1002.json").exists());
        assertTrue(new File(dir, "crash_log_2000.json").exists());
    }

    @Test
    public void crashReportsStayWhenTheServerRefusesThem() throws Exception {
        // The app reads a quoted timestamp; the server wants a number.
        write("crash_log_3000.json", "{\"callstack\":\"[]\",\"timestamp\":\"3000\"}");
        // The callback gets the list of files that were sent; because the server refuses the
        // quoted timestamp, the file must still exist after it runs.
        ArrayList<CrashReportFile> crashes = new ArrayList<>(List.of(new CrashReportFile(new File(dir, "crash_log_3000.json"))));
        AtomicBoolean answered = new AtomicBoolean();
        CommonUtils.sendReports("crash_reports", new JSONArray().put(crashes.get(0)), response -> {
            new CrashReportDeleteCallback(crashes).onResponse(response);
            answered.set(true);
        });
        // answered is set only after the delete callback returns, so the file checks below run
        // after it.
        TestSupport.waitFor(answered::get);
        assertTrue(new File(dir, "crash_log_3000.json").exists());
        assertTrue(ReplacementServer.reports.isEmpty());
    }

    @Test
    public void validErrorReportsAreSentAtStartAndDeletedOnSuccess() throws Exception {
        write("error_log_10.json", "{\"error_message\":\"first\",\"timestamp\":10}");
        write("error_log_11.json", "{\"error_message\":\"second\",\"timestamp\":11}");
        // This report has no error_message, so it is not sent and its file stays.
        write("error_log_12.json", "{\"timestamp\":12}");
        AppStartup.start(RuntimeEnvironment.getApplication());
        // error_log_10 is deleted after the server accepts the batch, so waiting for that puts
        // both sent messages in the server's list, newest first.
        TestSupport.waitFor(() -> !new File(dir, "error_log_10.json").exists());
        assertEquals(List.of("second", "first"), received("error_reports", "error_message"));
        assertFalse(new File(dir, "error_log_11.json").exists());
        assertTrue(new File(dir, "error_log_12.json").exists());

        // A report folder that can't be listed is passed over.
        for (File file : dir.listFiles()) {
            assertTrue(file.delete());
        }
        // A plain file with the folder's name makes File.listFiles return null there; the test
        // passes only if start then does not throw.
        assertTrue(dir.delete() && dir.createNewFile());
        AppStartup.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void nothingIsSentWhenReportingIsDisabled() throws Exception {
        // The @After method sets this back to true.
        SdkConfig.reportingEnabled = false;
        write("crash_log_4000.json", crash(4000));
        write("error_log_4000.json", "{\"error_message\":\"e\",\"timestamp\":4000}");
        AppStartup.init(RuntimeEnvironment.getApplication());
        AppStartup.start(RuntimeEnvironment.getApplication());
        // There is no event to wait for, so the test runs about a second: 20 rounds of a 50 ms
        // sleep plus 50 ms of main-looper time. Only then does it check that nothing was sent or
        // deleted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(new File(dir, "crash_log_4000.json").exists());
        assertTrue(new File(dir, "error_log_4000.json").exists());
        assertTrue(ReplacementServer.reports.isEmpty());
    }
}
