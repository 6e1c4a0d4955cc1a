// Stand-in for the Ximalaya open SDK's track (not served by Maven Central): an audio lesson as the shop's server describes it.
package com.ximalaya.ting.android.opensdk.model.track;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class Track extends PlayableModel {

    @SerializedName("track_title")
    private String trackTitle;
    @SerializedName("track_intro")
    private String trackIntro;
    /** Seconds. */
    @SerializedName("duration")
    private int duration;
    @SerializedName("is_free")
    private boolean free;
    @SerializedName("has_sample")
    private boolean hasSample;
    /** Seconds of the free sample. */
    @SerializedName("sample_duration")
    private int sampleDuration;

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getTrackIntro() {
        return trackIntro;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isHasSample() {
        return hasSample;
    }

    public int getSampleDuration() {
        return sampleDuration;
    }
}
