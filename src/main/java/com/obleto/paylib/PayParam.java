/*
 * Holds one payment order (trade number, merchant id, notify and return URLs, description, channel
 * type, sandbox flag) and can be sent through an Android Parcel. Fields are public, and each also
 * has a setter that returns this, so an order can be built in one chained expression.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, or
 * values land in the wrong fields.
 */
package com.obleto.paylib;

import android.os.Parcel;
import android.os.Parcelable;

public class PayParam implements Parcelable {

    /**
     * **returnUrl指定支付成功的跳转链接
     */
    public String returnUrl;
    public String getReturnUrl() {
        return returnUrl;
    }
    /**
     * Every setter returns this, e.g. new
     * PayParam().setTradeNo(t).setSandbox(true).setChannelType(2).
     */
    public PayParam setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
        return this;
    }

    /**
     * 交易流水号
     */
    public String tradeNo;
    public String getTradeNo() {
        return tradeNo;
    }
    public PayParam setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
        return this;
    }

    /**
     * 回调地址
     */
    public String notifyUrl;
    public String getNotifyUrl() {
        return notifyUrl;
    }
    public PayParam setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    /**
     * 商户号
     */
    public String merchantId;
    public String getMerchantId() {
        return merchantId;
    }
    public PayParam setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    /**
     * 支付凭证描述
     *
     */
    public String payDescription;
    public String getPayDescription() {
        return payDescription;
    }
    public PayParam setPayDescription(String payDescription) {
        this.payDescription = payDescription;
        return this;
    }

    /**
     * 支付方式
     */
    public int channelType;
    public int getChannelType() {
        return channelType;
    }
    public PayParam setChannelType(int channelType) {
        this.channelType = channelType;
        return this;
    }

    /**
     * 是否支持沙箱模式
     */
    public boolean sandbox;
    public boolean isSandbox() {
        return sandbox;
    }
    public PayParam setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
        return this;
    }

    /**
     * Leaves every String null, channelType 0 and sandbox false until setters are called.
     */
    public PayParam() {
    }

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes tradeNo, merchantId, notifyUrl, channelType, payDescription, sandbox, returnUrl,
     * which is not the declaration order. The Parcel constructor reads in this exact order, so a
     * new field must go at the same position in both.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(tradeNo);
        out.writeString(merchantId);
        out.writeString(notifyUrl);
        out.writeInt(channelType);
        out.writeString(payDescription);
        // sandbox is written as one byte, 1 or 0, and read back as true for any non-zero byte.
        out.writeByte((byte) (sandbox ? 1 : 0));
        out.writeString(returnUrl);

    }

    /**
     * Android uses this static CREATOR to rebuild PayParam objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PayParam> CREATOR = new Parcelable.Creator<PayParam>() {
        public PayParam createFromParcel(Parcel in) {
            return new PayParam(in);
        }

        public PayParam[] newArray(int size) {
            return new PayParam[size];
        }
    };

    public PayParam(Parcel in) {
        this.tradeNo = in.readString();
        this.merchantId = in.readString();
        this.notifyUrl = in.readString();
        this.channelType = in.readInt();
        this.payDescription = in.readString();
        this.sandbox = in.readByte() != 0;
        this.returnUrl = in.readString();
    }


}
