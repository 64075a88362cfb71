/*
 * Parses a report file once, at construction, into its JSON object and pulls out the callstack and
 * timestamp. toString hands back that same JSON for upload.
 */
package com.facebook.internal.reporting.crash;

import common.util.CommonUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * A crash report read back from its file. Fields stay null when the file can't be read.
 */
public class CrashReportFile {

    public final String fileName;
    public String callstack;
    public Long timestamp;
    public JSONObject report;

    public CrashReportFile(File file) {
        fileName = file.getName();
        report = CommonUtils.readReportFile(file);
        if (report != null) {
            callstack = report.optString("callstack", null);
            long seconds = report.optLong("timestamp", -1);
            // optLong's default of -1 marks a missing timestamp, which becomes null rather than a
            // time; a stored 0 stays 0.
            timestamp = seconds < 0 ? null : seconds;
        }
    }

    /**
     * The report as the JSON text that is uploaded.
     */
    @Override
    public String toString() {
        return report == null ? null : report.toString();
    }
}
