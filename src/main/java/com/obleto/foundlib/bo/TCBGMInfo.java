package com.obleto.foundlib.bo;

import java.io.Serializable;

/**
 * One background music track: what the server lists (id, name, author, cover, url, collect state)
 * and what the picker tracks on the phone (download status and progress, local file, play state).
 */
public class TCBGMInfo implements Serializable {
    private int musicId;
    /** Collect state from the server: 1 collected, 2 not collected, 3 removed. */
    private int musicStatus;
    public String name;
    public String author;
    public String coverUrl;
    public String url;
    /** Download state: 1 not downloaded, 2 downloading, 3 downloaded. */
    public int status = 1;
    public int progress;
    public String localPath;
    /** Preview state: 0 stopped, 1 playing, 2 paused. */
    public int playState;

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public int getMusicStatus() {
        return musicStatus;
    }

    public void setMusicStatus(int musicStatus) {
        this.musicStatus = musicStatus;
    }
}
