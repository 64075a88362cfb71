package com.facebook.internal.reporting.crash;

import java.io.File;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.json.JSONException;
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
        try (Scanner scanner = new Scanner(file, "UTF-8")) {
            report = new JSONObject(scanner.useDelimiter("\\A").next());
            callstack = report.optString("callstack", null);
            timestamp = report.has("timestamp") ? report.getLong("timestamp") : null;
        } catch (IOException | JSONException | NoSuchElementException e) {
            report = null;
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
