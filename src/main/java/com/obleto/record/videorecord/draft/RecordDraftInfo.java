package com.obleto.record.videorecord.draft;

import java.util.ArrayList;
import java.util.List;

/**
 * An unfinished recording: its aspect ratio and the parts recorded so far, in order.
 */
public class RecordDraftInfo {

    private int aspectRatio;
    private List<RecordPart> parts = new ArrayList<>();

    public int getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public List<RecordPart> getParts() {
        return parts;
    }

    public static class RecordPart {
        private String path;

        public RecordPart(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
