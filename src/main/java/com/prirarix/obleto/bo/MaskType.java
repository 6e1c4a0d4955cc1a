/*
 * Byte constants for coupon, money and a third kind of use, with values 1, 2 and 3; as interface
 * fields they are implicitly public static final.
 */
package com.prirarix.obleto.bo;

/**
 * @Description:掩码
 */
public interface MaskType {
    //优惠券 掩码
    public static final byte IS_USE_COUPON = (byte) 1;
    //金币 掩码
    public static final byte IS_USE_MONEY = (byte) 2;
    public static final byte IS_USE_BRICK_GOODS = (byte) 3;
}
