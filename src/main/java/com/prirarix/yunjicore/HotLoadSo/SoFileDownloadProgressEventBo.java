package com.prirarix.yunjicore.HotLoadSo;

/**
 * Posted on the event bus while the SDK package downloads: the share of it read so far, 0 to 1.
 */
public class SoFileDownloadProgressEventBo {

    private final float progress;

    public SoFileDownloadProgressEventBo(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
