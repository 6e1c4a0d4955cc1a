/*
 * Carries four public String fields for an anchor and makes them Parcelable, so an instance can be
 * written to an Android Parcel and rebuilt through CREATOR.
 */
package com.obleto.foundlib.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorInfo implements Parcelable {
    public String userID;                     ///< 主播 ID
    public String userName;                   ///< 主播姓名
    public String accelerateURL;              ///< 主播拉流地址
    public String userAvatar;                 ///< 主播头像

    public AnchorInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Uses only userID, so instances differing in other fields hash alike; a null userID
        // throws NullPointerException here.
        return userID.hashCode();
    }

    @Override
    public String toString() {
        return "AnchorInfo{" +
                "userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                ", accelerateURL='" + accelerateURL + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in AnchorInfo(Parcel); swapping two writes would
        // silently swap those fields when rebuilt.
        dest.writeString(userID);
        dest.writeString(userName);
        dest.writeString(accelerateURL);
        dest.writeString(userAvatar);
    }

    /**
     * Takes userAvatar before accelerateURL, unlike the field and Parcel order, so callers must
     * pass them in this order.
     */
    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }

    public AnchorInfo(Parcel orgin) {
        userID = orgin.readString();
        userName = orgin.readString();
        accelerateURL = orgin.readString();
        userAvatar = orgin.readString();
    }

    /**
     * Android reads this static CREATOR to unparcel; newArray returns an array of nulls.
     */
    public final static Parcelable.Creator<AnchorInfo> CREATOR = new Parcelable.Creator<AnchorInfo>() {

        @Override
        public AnchorInfo createFromParcel(Parcel source) {
            return new AnchorInfo(source);
        }

        @Override
        public AnchorInfo[] newArray(int size) {
            return new AnchorInfo[size];
        }
    };
}
