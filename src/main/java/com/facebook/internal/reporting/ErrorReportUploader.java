package com.facebook.internal.reporting;

import com.facebook.internal.FeatureCallback;
import com.facebook.internal.reporting.error.ErrorReportComparator;
import com.facebook.internal.reporting.error.ErrorReportDeleteCallback;
import com.facebook.internal.reporting.error.ErrorReportFile;
import com.facebook.internal.reporting.error.ErrorReportFilter;

import common.util.CommonUtils;

import lib.sdk.SdkConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

/**
 * An internal utility class to upload collected error reports.
 */
public final class ErrorReportUploader implements FeatureCallback {

    /**
     * Uploads the stored error reports once the feature check has completed.
     * @param success true if error reporting is enabled
     */
    @Override
    public void onCompleted(boolean success) {
        // Runs only when the feature check succeeded and reporting is enabled in SdkConfig.
        // Otherwise the report files stay on disk for a later run.
        if (success && SdkConfig.isReportingEnabled()) {
            File reportDir = CommonUtils.getReportDir();
            File[] errorFiles;
            if (reportDir == null) {
                errorFiles = new File[0];
            } else {
                errorFiles = reportDir.listFiles(new ErrorReportFilter());
                // listFiles returns null when the directory can't be read.
                if (errorFiles == null) {
                    errorFiles = new File[0];
                }
            }
            ArrayList<ErrorReportFile> errors = new ArrayList<>();
            for (File file: errorFiles) {
                ErrorReportFile reportFile = new ErrorReportFile(file);
                if (reportFile.isValid()) {
                    errors.add(reportFile);
                }
            }

            // ErrorReportComparator sets the order, so the cap below keeps the first 1000 reports
            // in that order.
            Collections.sort(errors, new ErrorReportComparator());

            JSONArray errorReports = new JSONArray();
            for (int i = 0; i < errors.size() && i < 1000; i++) {
                errorReports.put(errors.get(i));
            }

            // Files are removed only by the callback, after the server has answered, and only those
            // of the reports sent.
            CommonUtils.sendReports("error_reports", errorReports,
                    new ErrorReportDeleteCallback(new ArrayList<>(errors.subList(0, errorReports.length()))));
        }
    }
}
