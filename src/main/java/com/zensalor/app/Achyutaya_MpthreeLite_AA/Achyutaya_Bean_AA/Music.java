/*
 * Holds one file's name, display title and path, with no checks. The fields are public and are
 * also reachable through getters and setters.
 */
package com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA;

/**
 * One file of the music folder, as the downloaded screen lists it.
 */
public class Music {

    public String fileName;
    public String title;
    public String path;

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
