package com.facebook.internal.reporting.error;

import java.io.File;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.json.JSONException;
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
        try (Scanner scanner = new Scanner(file, "UTF-8")) {
            report = new JSONObject(scanner.useDelimiter("\\A").next());
            errorMessage = report.optString("error_message", null);
            timestamp = report.has("timestamp") ? report.getLong("timestamp") : null;
        } catch (IOException | JSONException | NoSuchElementException e) {
            report = null;
        }
    }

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
