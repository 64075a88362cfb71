// Small working replacement of the SDK's settings: whether the crash and error reports are sent.
package lib.sdk;

public class SdkConfig {
    public static boolean reportingEnabled = true;

    public static boolean isReportingEnabled() {
        return reportingEnabled;
    }
}
