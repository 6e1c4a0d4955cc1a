/*
 * A Parcelable pair of int id and int yb. writeToParcel writes id and then yb, the Parcel
 * constructor reads them back in that same order, and CREATOR uses that constructor to rebuild
 * instances.
 */
package com.obleto.prirarix.market.entitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * @function 红包
 *
 */
public class RedPacket implements Parcelable {
    public int id;
    public int yb;
    public RedPacket(int id, int yb) {
        this.id = id;
        this.yb = yb;
    }

    /**
     * The no-argument constructor leaves both id and yb at 0.
     */
    public RedPacket() {

    }

    @Override
    public String toString() {
        return "RedPacket{" +
                "id=" + id +
                ", yb=" + yb +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match RedPacket(Parcel); swapping the order on only one side would
        // exchange id and yb in the rebuilt object.
        dest.writeInt(this.id);
        dest.writeInt(this.yb);
    }

    public RedPacket(Parcel in) {
        this.id = in.readInt();
        this.yb = in.readInt();
    }

    public static final Creator<RedPacket> CREATOR = new Creator<RedPacket>() {
        @Override
        public RedPacket createFromParcel(Parcel source) {
            return new RedPacket(source);
        }

        @Override
        public RedPacket[] newArray(int size) {
            return new RedPacket[size];
        }
    };
}
