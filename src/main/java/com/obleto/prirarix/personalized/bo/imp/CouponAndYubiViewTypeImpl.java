/*
 * Annotation type used only to hold two view-type int constants.
 */
package com.obleto.prirarix.personalized.bo.imp;

public @interface CouponAndYubiViewTypeImpl {

    public static final int NOMAL_TYPE = 0;
    public static final int SHARE_TYPE = 1;

}
