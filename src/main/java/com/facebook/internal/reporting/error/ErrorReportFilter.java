/*
 * Matches the whole name, so a digit run is required and names with extra characters before or
 * after it are refused.
 */
package com.facebook.internal.reporting.error;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the error report files, named error_log_<seconds>.json.
 */
public class ErrorReportFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return name.matches("^error_log_[0-9]+\\.json$");
    }
}
