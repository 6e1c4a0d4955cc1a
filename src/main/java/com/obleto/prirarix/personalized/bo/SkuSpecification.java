/*
 * The four strings can travel two ways: through Java serialization or as an Android Parcelable.
 * CREATOR rebuilds an instance from a Parcel through the protected constructor, and writeToParcel
 * produces that stream.
 */
package com.obleto.prirarix.personalized.bo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One specification of an item as the SKU page hands it to the picture browser: its name and its
 * price, member price and commission as the page formats them.
 */
public class SkuSpecification implements Serializable, Parcelable {
    private String itemName;
    private String commission;
    private String price;
    private String vipPrice;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public SkuSpecification() {
    }

    /**
     * Reads itemName, commission, price and vipPrice in the same order writeToParcel writes them.
     * A Parcel holds values by position, not by name, so a new field must go in the same place in
     * both methods.
     */
    protected SkuSpecification(Parcel in) {
        itemName = in.readString();
        commission = in.readString();
        price = in.readString();
        vipPrice = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemName);
        dest.writeString(commission);
        dest.writeString(price);
        dest.writeString(vipPrice);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Android looks up this field by name to unparcel the type, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<SkuSpecification> CREATOR = new Creator<SkuSpecification>() {
        @Override
        public SkuSpecification createFromParcel(Parcel in) {
            return new SkuSpecification(in);
        }

        @Override
        public SkuSpecification[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new SkuSpecification[size];
        }
    };
}
