/*
 * Keeps the music folder's path relative to external storage and resolves it to an absolute one on
 * each call, creating the folder as it goes.
 */
package app.music;

import android.os.Environment;

import java.io.File;

/**
 * The folder on external storage that downloads go to and the downloaded screen lists.
 */
public class MusicDirectory {

    /**
     * The folder's path below the external storage root, as the menu shows it.
     */
    public static String path = File.separator + Environment.DIRECTORY_MUSIC;

    /**
     * The folder's absolute path. The folder is created when it is missing.
     */
    public static String getDirectoryPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        dir.mkdirs();
        return dir.getPath();
    }
}
