/*
 * Records uncaught exceptions that pass through SDK code as JSON report files, and uploads the
 * stored ones later. enable() runs first: when reporting is on, it calls collectCrashReports(),
 * which reads the report directory, keeps complete reports, sorts them and sends at most five,
 * handing only those to CrashReportDeleteCallback. enable() then installs one shared CrashHandler
 * as the default handler, keeping the old one. uncaughtException() writes a report only when a
 * frame in the cause chain belongs to the com.facebook package, then forwards the exception to the
 * earlier handler, if there is one.
 */
package com.facebook.internal.reporting.crash;

import android.os.Build;
import android.util.Log;

import com.facebook.internal.AppInfo;
import com.facebook.internal.reporting.CrashFileFilter;

import common.util.CommonUtils;

import lib.sdk.SdkConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handler class responsible for listening to crashes within the SDK, which are stored as JSON
 * files for later upload to Facebook.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String LOG_TAG = CrashHandler.class.getCanonicalName();
    /**
     * Singleton held in a static field; once set, later enable() calls still upload stored reports
     * but return before installing a second handler.
     */
    public static CrashHandler instance;
    /**
     * Default handler found at install time, possibly null; every exception is passed on to it so
     * the app's own crash handling still runs.
     */
    public final Thread.UncaughtExceptionHandler previousHandler;
    public boolean killAfterReport;

    /**
     * Instantiates a new crash handler.
     *
     * @param previousHandler the previous handler
     */
    public CrashHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
        this.killAfterReport = false;
    }

    /**
     * This method enables the crash report collection feature, it will process any previous crashes
     * on disk and setup a new crash handler to handle any new crashes for the application.
     *
     */
    public static synchronized void enable() {
        // The reporting flag gates only the upload; the handler below is installed either way, so
        // crashes are still written to disk while reporting is off.
        if (SdkConfig.isReportingEnabled()) {
            // Start processing previous crash reports
            collectCrashReports();
        }
        if (instance != null) {
            Log.w(LOG_TAG, "Already enabled!");
            return;
        }

        // Captured before being replaced, so the chain to the earlier handler survives.
        Thread.UncaughtExceptionHandler previousHandler =
                Thread.getDefaultUncaughtExceptionHandler();
        instance = new CrashHandler(previousHandler);

        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    /**
     * Process any crash reports on disk.
     *
     */
    public static void collectCrashReports() {
        File reportDir = CommonUtils.getReportDir();
        File[] crashFiles;
        if (reportDir == null) {
            crashFiles = new File[0];
        } else {
            crashFiles = reportDir.listFiles(new CrashFileFilter());
            if (crashFiles == null) {
                crashFiles = new File[0];
            }
        }
        ArrayList<CrashReportFile> crashes = new ArrayList<>();
        for (File file: crashFiles) {
            CrashReportFile reportFile = new CrashReportFile(file);
            // Files missing a callstack or timestamp are left out of the upload and are never
            // passed to the delete callback, so they stay on disk.
            if (reportFile.callstack != null && reportFile.timestamp != null) {
                crashes.add(reportFile);
            }
        }

        // The order from CrashReportComparator decides which five reports go out.
        Collections.sort(crashes, new CrashReportComparator());

        JSONArray crashReports = new JSONArray();
        // Cap of five: with eight valid files, the first five after sorting are sent and the other
        // three remain for a later enable().
        for (int i = 0; i < crashes.size() && i < 5; i++) {
            crashReports.put(crashes.get(i));
        }

        // Only the files of the reports sent are handed on for deletion.
        CommonUtils.sendReports("crash_reports", crashReports,
            new CrashReportDeleteCallback(new ArrayList<>(crashes.subList(0, crashReports.length()))));
    }

    @Override
    public void uncaughtException(
            final Thread crashingThread,
            final Throwable exception) {
        boolean isSDKCrash = false;
        Throwable previousException = null;
        Throwable currentException = exception;
        // Walks the cause chain; the inequality check also ends the walk if a cause returns the
        // same throwable.
        while (currentException != null && currentException != previousException) {
            for (StackTraceElement stackElement : currentException.getStackTrace()) {
                String className = stackElement.getClassName();
                // One matching frame anywhere in the chain is enough; the break leaves only the
                // frame loop, so later causes are still scanned.
                if (className.startsWith("com.facebook")) {
                    isSDKCrash = true;
                    break;
                }
            }

            previousException = currentException;
            currentException = currentException.getCause();
        }

        if (isSDKCrash) {
            final String appVersion = AppInfo.getAppVersion();
            // The reason goes one level deep: a RuntimeException caused by IOException("x") yields
            // "java.io.IOException: x"; without a cause, the exception's own toString is used.
            final String reason = exception == null ? null :
                    (exception.getCause() == null ? exception.toString() :
                            exception.getCause().toString());
            final String callstack;
            if (exception == null) {
                callstack = null;
            } else {
                // Collect the stack frames of the whole cause chain
                JSONArray callstackArray = new JSONArray();
                previousException = null;
                currentException = exception;
                // Frames of the outer exception come first, then those of each cause in turn,
                // flattened into one JSON array stored as a string.
                while (currentException != null && currentException != previousException) {
                    for (StackTraceElement stackElement :
                            currentException.getStackTrace()) {
                        callstackArray.put(stackElement.toString());
                    }
                    previousException = currentException;
                    currentException = currentException.getCause();
                }
                callstack = callstackArray.toString();
            }

            // Seconds since the epoch, so the file is named crash_log_<seconds>.json.
            final Long timestamp = System.currentTimeMillis() / 1000;
            final String logFileName = new StringBuffer()
                    .append("crash_log_")
                    .append(timestamp.toString())
                    .append(".json")
                    .toString();

            JSONObject jsonObject = null;
            // callstack is null only for a null exception, so no file is written in that case.
            if (null != callstack && null != timestamp) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("device_os_version", Build.VERSION.RELEASE);
                    jsonObject.put("device_model", Build.MODEL);
                    if (appVersion != null) {
                        jsonObject.put("app_version", appVersion);
                    }
                    if (timestamp != null) {
                        jsonObject.put("timestamp", timestamp);
                    }
                    if (reason != null) {
                        jsonObject.put("reason", reason);
                    }
                    if (callstack != null) {
                        jsonObject.put("callstack", callstack);
                    }
                } catch (JSONException e) {
                    // On a JSON failure, the content passed to writeReportFile becomes null.
                    jsonObject = null;
                }

                CommonUtils.writeReportFile(logFileName,
                                jsonObject != null ? jsonObject.toString() : null);
            }
        }

        // Runs for every exception, SDK or not, after any report file has been written.
        if (this.previousHandler != null) {
            this.previousHandler.uncaughtException(crashingThread, exception);
        }

        // Killing the process follows delegation; System.exit(10) is reached only if killProcess
        // returns, and anything thrown while exiting is swallowed.
        if (killAfterReport) {
            try {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            } catch (Throwable t) {
                // We don't care about any exceptions thrown when killing the process.
            }
        }
    }
}
