/*
 * Holds the audio URL, cover image, title and course id for a floating audio player, and lets them
 * travel in a Parcel. writeToParcel and the Parcel constructor handle the same four strings in the
 * same order. Changing the order on only one side would put values into the wrong fields.
 */
package com.obleto.prirarix.personalized.eventbusbo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * describe：悬浮音频页，音频播放的数据
 */
public class AudioFloatsBo implements Parcelable {

    //音频地址
    public String audioUrl;
    //封面图地址
    public String thumbnail;
    //音频标题
    public String title;
    //课程id
    public String courseId;

    /**
     * Parcel reading uses this to rebuild instances; it hands the Parcel to the Parcel
     * constructor.
     */
    public static final Creator<AudioFloatsBo> CREATOR = new Creator<AudioFloatsBo>() {
        @Override
        public AudioFloatsBo createFromParcel(Parcel in) {
            return new AudioFloatsBo(in);
        }

        @Override
        public AudioFloatsBo[] newArray(int size) {
            return new AudioFloatsBo[size];
        }
    };

    @Override
    public String toString() {
        // courseId is left out of this text.
        return "AudioFloatsBo{" +
                "audioUrl='" + audioUrl + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(audioUrl);
        dest.writeString(thumbnail);
        dest.writeString(title);
        dest.writeString(courseId);
    }

    public AudioFloatsBo() {
    }

    /**
     * courseId stays null here; writeString and readString carry a null string through unchanged.
     */
    public AudioFloatsBo(String audioUrl, String thumbnail, String title) {
        this.audioUrl = audioUrl;
        this.thumbnail = thumbnail;
        this.title = title;
    }

    public AudioFloatsBo(String audioUrl, String  thumbnail, String title, String courseId) {
        this.audioUrl = audioUrl;
        this.thumbnail = thumbnail;
        this.title = title;
        this.courseId = courseId;
    }

    public AudioFloatsBo(Parcel in) {
        audioUrl = in.readString();
        thumbnail = in.readString();
        title = in.readString();
        courseId = in.readString();
    }
}
