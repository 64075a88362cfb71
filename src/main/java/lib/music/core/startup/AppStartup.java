/*
 * Two static entry points for reporting. init enables the crash handler, and start feeds
 * SdkConfig's reporting flag straight into a new uploader's onCompleted. Neither method reads its
 * context argument.
 */
package lib.music.core.startup;

import android.content.Context;

import com.facebook.internal.reporting.ErrorReportUploader;
import com.facebook.internal.reporting.crash.CrashHandler;

import lib.sdk.SdkConfig;

/**
 * Starts the crash and error reporting. The application sets its context before calling these.
 */
public class AppStartup {

    /**
     * Installs the crash handler, which also uploads the stored crash reports.
     */
    public static void init(Context context) {
        CrashHandler.enable();
    }

    /**
     * Uploads the stored error reports, given whether reporting is enabled.
     */
    public static void start(Context context) {
        new ErrorReportUploader().onCompleted(SdkConfig.isReportingEnabled());
    }
}
