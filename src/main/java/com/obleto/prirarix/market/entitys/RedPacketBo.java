/*
 * A red-packet claim result that is passed between Android components as a Parcelable.
 * writeToParcel writes total, isSnatch, errorCode, errorMessage, nextStartTime and redvalue in
 * that order, and RedPacketBo(Parcel) reads them back in the same order, so the two must always
 * change together.
 */
package com.obleto.prirarix.market.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @function 领红包bo
 *
 */
public class RedPacketBo implements Parcelable {
    private int total; //剩余能领取的次数 还能领取的红包个数
    private int isSnatch; //是否抢完 1还没抢完 2已经全部抢完
    private int errorCode;
    private String errorMessage;
    private String nextStartTime; //下一个时间段的起始时间

    /**
     * Returns nextStartTime, the same field that setEndtime writes.
     */
    public String getEndTimes() {
        return nextStartTime;
    }

    public void setEndtime(String nextStartTime) {
        this.nextStartTime = nextStartTime;
    }


    /**
     * Never returns null: when the list is missing it returns a new empty list, which is not
     * stored, so adding items to that list leaves this object unchanged.
     */
    public List<Integer> getRedvalue() {
        return redvalue == null ? new ArrayList<>() : redvalue;
    }

    public void setRedvalue(List<Integer> redvalue) {
        this.redvalue = redvalue;
    }

    private List<Integer> redvalue; //可领取的红包额度列表

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 是否还未抢完
     */
    public int getIsSnatch() {
        return isSnatch;
    }

    /**
     *是否已经全部领取完
     */
    public boolean hasSnathc() {
        return isSnatch == 2;
    }
    public void setIsSnatch(int isSnatch) {
        this.isSnatch = isSnatch;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.isSnatch);
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMessage);
        dest.writeString(this.nextStartTime);
        dest.writeList(this.redvalue);
    }

    public RedPacketBo() {
    }

    public RedPacketBo(Parcel in) {
        this.total = in.readInt();
        this.isSnatch = in.readInt();
        this.errorCode = in.readInt();
        this.errorMessage = in.readString();
        this.nextStartTime = in.readString();
        // The list is created before readList fills it, so every rebuilt object holds a non-null
        // redvalue.
        this.redvalue = new ArrayList<>();
        // Integer's class loader is passed so that readList can unmarshal the boxed values.
        in.readList(this.redvalue, Integer.class.getClassLoader());
    }

    public static final Creator<RedPacketBo> CREATOR = new Creator<RedPacketBo>() {
        @Override
        public RedPacketBo createFromParcel(Parcel source) {
            return new RedPacketBo(source);
        }

        @Override
        public RedPacketBo[] newArray(int size) {
            return new RedPacketBo[size];
        }
    };
}
