package app.constants;

public class AppConstants {

    /**
     * The finder's token for the next page of results. Mutable and process-wide, so any class may
     * reassign it at runtime.
     */
    public static String pageToken = "";
}
