/*
 * Parcelable ID card record filled by LFIDCardParser and LFIDCardResultPresenter, holding one
 * string per recognised field plus a side flag and the card type. writeToParcel writes the fields
 * in a fixed order and the protected Parcel constructor reads them back in that same order, so any
 * added or reordered field has to change in both places together.
 */
package cn.welvarex.idcard;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welvarex.ocr.LFCard;

public class LFIDCard extends LFCard {
    private String name;
    private String sex;
    private String nation;
    /**
     * The birth date is kept as three separate strings, copied unchanged from the reply with no
     * numeric check.
     */
    private String year;
    private String month;
    private String day;
    private String address;
    // 号码
    private String number;
    // 机关
    private String authority;
    // 有效期限
    private String timelimit;
    // 0 正面，1 反面
    private int side;
    /**
     * Set by the presenter from the reply's top-level type; it has no getter, so outside this
     * class it only travels through the parcel.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }

    public int getSide() {
        return side;
    }

    /**
     * The presenter stores 0 when the reply side is "front" and 1 for any other value.
     */
    public void setSide(int side) {
        this.side = side;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * CREATOR rebuilds instances through the Parcel constructor, as Parcelable requires for
     * unmarshalling.
     */
    public static final Parcelable.Creator<LFIDCard> CREATOR = new Parcelable.Creator<LFIDCard>() {
        @Override
        public LFIDCard[] newArray(int size) {
            return new LFIDCard[size];
        }

        @Override
        public LFIDCard createFromParcel(Parcel source) {
            return new LFIDCard(source);
        }
    };

    /**
     * Writes ten strings, then side as an int, then type; inserting a field anywhere shifts every
     * later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.nation);
        dest.writeString(this.year);
        dest.writeString(this.month);
        dest.writeString(this.day);
        dest.writeString(this.address);
        dest.writeString(this.number);
        dest.writeString(this.authority);
        dest.writeString(this.timelimit);
        dest.writeInt(this.side);
        dest.writeString(this.type);
    }

    public LFIDCard() {
    }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes, since any mismatch would put values into
     * the wrong fields.
     */
    protected LFIDCard(Parcel in) {
        this.name = in.readString();
        this.sex = in.readString();
        this.nation = in.readString();
        this.year = in.readString();
        this.month = in.readString();
        this.day = in.readString();
        this.address = in.readString();
        this.number = in.readString();
        this.authority = in.readString();
        this.timelimit = in.readString();
        this.side = in.readInt();
        this.type = in.readString();
    }
}
