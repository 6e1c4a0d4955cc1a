/*
 * Carries a type code, a buy-now flag and a url, built through setters that each return this for
 * chaining. Implementing Parcelable lets Android flatten the object into a Parcel and rebuild it.
 */
package com.obleto.prirarix.personalized.eventbusbo;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderLaunchBo  implements Parcelable {

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<OrderLaunchBo> CREATOR = new Parcelable.Creator<OrderLaunchBo>() {
        @Override
        public OrderLaunchBo createFromParcel(Parcel source) {
            return new OrderLaunchBo(source);
        }

        @Override
        public OrderLaunchBo[] newArray(int size) {
            return new OrderLaunchBo[size];
        }
    };
    private int type;   //是否前往付要字页面1、受邀用户标志  2、非受邀用户
    private boolean isBuyNow;
    private String url;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBuyNow() {
        return isBuyNow;
    }

    public OrderLaunchBo setBuyNow(boolean buyNow) {
        isBuyNow = buyNow;
        return this;
    }

    public OrderLaunchBo setType(int type) {
        this.type = type;
        return this;
    }

    public OrderLaunchBo setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Writes type, then url, then the flag as one byte, 1 for true and 0 for false. The Parcel
     * constructor must read in this same order, so a new field has to be added at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeByte((byte) (this.isBuyNow ? 1 : 0));
    }

    public OrderLaunchBo() {
    }

    /**
     * Any nonzero byte reads back as true.
     */
    public OrderLaunchBo(Parcel in) {
        this.type = in.readInt();
        this.url = in.readString();
        this.isBuyNow = in.readByte() != 0;
    }
}
