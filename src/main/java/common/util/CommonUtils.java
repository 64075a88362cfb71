/*
 * Gathers static helpers: a duration parser for the music sources, and a small file layer that the
 * report classes build on. getReportDir finds and creates the folder. Writing, reading and
 * deleting all go through it, and they do nothing, return null or return false when the
 * application context is missing. sendReports posts a batch as one JSON array string.
 */
package common.util;

import com.zensalor.app.Ghrinine_BrowserApplication_GG;

import lib.sdk.ApiRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers for the music sources and the report files.
 */
public class CommonUtils {

    /**
     * Turns "m:ss" or "h:mm:ss" into seconds. Anything else gives 0.
     */
    public static int parseDuration(String time) {
        if (time == null) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        if (parts.length < 2 || parts.length > 3) {
            return 0;
        }
        int seconds = 0;
        try {
            for (String part : parts) {
                int value = Integer.parseInt(part);
                // parseInt accepts a leading minus sign, so negative parts are caught here.
                if (value < 0) {
                    return 0;
                }
                // Each part shifts the running total by 60, so 1:02:03 gives ((0*60+1)*60+2)*60+3
                // = 3723.
                seconds = seconds * 60 + value;
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /**
     * The folder of the crash and error reports under the app's cache folder, or null before the
     * application has set its context.
     */
    public static File getReportDir() {
        if (Ghrinine_BrowserApplication_GG.appContext == null) {
            return null;
        }
        File dir = new File(Ghrinine_BrowserApplication_GG.appContext.getCacheDir(), "instrument");
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes content into the report folder under name. Null content writes nothing.
     */
    public static void writeReportFile(String name, String content) {
        File dir = getReportDir();
        if (dir == null || name == null || content == null) {
            return;
        }
        // try-with-resources closes the stream on both success and failure. An existing file of
        // that name is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The JSON object that a report file holds, or null when it can't be read.
     */
    public static JSONObject readReportFile(File file) {
        try (Scanner scanner = new Scanner(file, "UTF-8")) {
            // The \A delimiter makes next() return the whole file as one token. An empty file
            // throws NoSuchElementException, which is caught below.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        } catch (IOException | JSONException | NoSuchElementException e) {
            return null;
        }
    }

    /**
     * Deletes the report file called name.
     */
    public static boolean deleteFile(String name) {
        File dir = getReportDir();
        // Short-circuiting returns false without touching the disk when the folder or the name is
        // missing.
        return dir != null && name != null && new File(dir, name).delete();
    }

    /**
     * Posts the reports under the given key and hands the server's answer to the callback.
     * Nothing is sent when there is no report.
     */
    public static void sendReports(String type, JSONArray reports, ApiRequest.Callback callback) {
        // An empty array returns early, so the callback is never invoked for it.
        if (reports.length() == 0) {
            return;
        }
        ApiRequest.post(type, reports.toString(), callback);
    }
}
