/*
 * Used with file listing to pick report files by name alone. matches() needs the whole name to
 * fit, so extra suffixes or an empty digit run are rejected.
 */
package com.facebook.internal.reporting;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the crash report files, named crash_log_<seconds>.json.
 */
public class CrashFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return name.matches("^crash_log_[0-9]+\\.json$");
    }
}
