/*
 * Plain mutable holder for one track in the song lists. The parsers in Achyutaya_JsonClient_AA
 * create it and fill only the fields their source provides, leaving the rest null, empty or zero.
 * The public fields and the getters and setters give the same access.
 */
package com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA;

public class Mp3Bean {

    public String songname;
    public String img;
    public String artistname;
    /**
     * Numeric length derived from time by CommonUtils.parseDuration in some parsers; it stays 0
     * where a parser sets only time.
     */
    public int duation;
    /**
     * Display duration text, either as received or assembled, for example hour:minute:second.
     */
    public String time;
    public String mp3Url;

    public String hash;
    public String songid;
    /*
     * true->播放
     * flase->暂停
     * */
    public boolean is_play = false;
    /**
     * Set in place of mp3Url by one getTubeList branch, which leaves mp3Url empty.
     */
    public String detail_url;
    public String songmid;

    public String getArtistname() {
        return artistname;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public int getDuation() {
        return duation;
    }

    public String getHash() {
        return hash;
    }

    public String getImg() {
        return img;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public String getSongid() {
        return songid;
    }

    public String getSongmid() {
        return songmid;
    }

    public String getSongname() {
        return songname;
    }

    public String getTime() {
        return time;
    }

    public boolean isIs_play() {
        return is_play;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setDuation(int duation) {
        this.duation = duation;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_play(boolean is_play) {
        this.is_play = is_play;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public void setSongid(String songid) {
        this.songid = songid;
    }

    public void setSongmid(String songmid) {
        this.songmid = songmid;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
