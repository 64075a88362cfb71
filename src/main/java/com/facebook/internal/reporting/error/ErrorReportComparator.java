/*
 * Compares b's timestamp to a's, reversing natural order so the latest report sorts first.
 */
package com.facebook.internal.reporting.error;

import java.util.Comparator;

/**
 * Orders error reports newest first.
 */
public class ErrorReportComparator implements Comparator<ErrorReportFile> {

    @Override
    public int compare(ErrorReportFile a, ErrorReportFile b) {
        return b.timestamp.compareTo(a.timestamp);
    }
}
