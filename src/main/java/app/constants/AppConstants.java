package app.constants;

public class AppConstants {

    /**
     * Mutable and process-wide, so any class may reassign it at runtime.
     */
    public static String defaultText = "";
}
