/*
 * Reads and parses the file once, when constructed, keeping its JSON and the two fields that
 * isValid checks. toString returns the JSON for upload.
 */
package com.facebook.internal.reporting.error;

import common.util.CommonUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * An error report read back from its file: an error message and the seconds when it happened.
 */
public class ErrorReportFile {

    public final String fileName;
    public String errorMessage;
    public Long timestamp;
    public JSONObject report;

    public ErrorReportFile(File file) {
        fileName = file.getName();
        report = CommonUtils.readReportFile(file);
        if (report != null) {
            errorMessage = report.optString("error_message", null);
            long seconds = report.optLong("timestamp", -1);
            timestamp = seconds < 0 ? null : seconds;
        }
    }

    /**
     * True only when the file parsed and held both a message and a non-negative timestamp.
     */
    public boolean isValid() {
        return errorMessage != null && timestamp != null;
    }

    /**
     * The report as the JSON text that is uploaded.
     */
    @Override
    public String toString() {
        return report == null ? null : report.toString();
    }
}
