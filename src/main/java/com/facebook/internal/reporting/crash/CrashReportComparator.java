/*
 * Sorts by timestamp in reverse by comparing b to a, so larger second counts come first.
 */
package com.facebook.internal.reporting.crash;

import java.util.Comparator;

/**
 * Orders crash reports newest first.
 */
public class CrashReportComparator implements Comparator<CrashReportFile> {

    @Override
    public int compare(CrashReportFile a, CrashReportFile b) {
        return b.timestamp.compareTo(a.timestamp);
    }
}
