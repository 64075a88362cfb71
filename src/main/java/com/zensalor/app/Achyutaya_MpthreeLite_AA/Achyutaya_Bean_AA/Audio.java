/*
 * Plain holder for one format of a track, filled through its setters and read through the matching
 * getters.
 */
package com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA;

/**
 * One downloadable format of a track, as the detail service lists it.
 */
public class Audio {

    /**
     * ext, quality and fileSize are held as plain strings, with no parsing or validation here. The
     * fields are public as well as exposed through accessors, so callers may set them either way.
     */
    public String ext;
    public String fileSize;
    public String quality;
    /**
     * Used as given for m4a. Other formats are prefixed with the converter host.
     */
    public String download_url;
    /**
     * Label shown in the format dialog, such as "mp3  320kbps".
     */
    public String name;

    public String getDownload_url() {
        return download_url;
    }

    public String getExt() {
        return ext;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getName() {
        return name;
    }

    public String getQuality() {
        return quality;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
