/*
 * Carries the identity and play state of the current audio (course, sub-class, status, id and play
 * path) between Android components through Parcelable. writeToParcel and the Parcel constructor
 * must handle the five strings in the same order, and CREATOR lets the framework rebuild instances
 * from a Parcel.
 */
package com.obleto.prirarix.personalized.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrentAudioBo implements Parcelable {
    public String classManageId;//课程id
    public String childClassId;//小课id
    public String audioPlayStatus;//当前音频移动状态
    public String courseId;
    public String url;//播放路径


    public CurrentAudioBo(String classManageId, String childClassId, String audioPlayStatus, String courseId, String url) {
        this.classManageId = classManageId;
        this.childClassId = childClassId;
        this.audioPlayStatus = audioPlayStatus;
        this.courseId = courseId;
        this.url = url;
    }

    /**
     * Prints four of the five fields; url is not part of the text.
     */
    @Override
    public String toString() {
        return "CurrentAudioBo{" +
                "classManageId='" + classManageId + '\'' +
                ", childClassId='" + childClassId + '\'' +
                ", audioPlayStatus='" + audioPlayStatus + '\'' +
                ", courseId='" + courseId + '\'' +
                '}';
    }


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor exactly: classManageId, childClassId,
     * audioPlayStatus, courseId, url. Swapping two writes silently swaps those fields on the
     * receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classManageId);
        dest.writeString(this.childClassId);
        dest.writeString(this.audioPlayStatus);
        dest.writeString(this.courseId);
        dest.writeString(this.url);
    }

    public CurrentAudioBo() {
    }

    public CurrentAudioBo(Parcel in) {
        this.classManageId = in.readString();
        this.childClassId = in.readString();
        this.audioPlayStatus = in.readString();
        this.courseId = in.readString();
        this.url = in.readString();
    }

    /**
     * Android requires this static field to unparcel the type; newArray builds typed arrays of the
     * requested size.
     */
    public static final Creator<CurrentAudioBo> CREATOR = new Creator<CurrentAudioBo>() {
        @Override
        public CurrentAudioBo createFromParcel(Parcel source) {
            return new CurrentAudioBo(source);
        }

        @Override
        public CurrentAudioBo[] newArray(int size) {
            return new CurrentAudioBo[size];
        }
    };
}
