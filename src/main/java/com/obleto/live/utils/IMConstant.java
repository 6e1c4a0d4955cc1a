/*
 * Declares the IMConstant interface and its nested RecType and SendType interfaces, none of which
 * declare any members.
 */
package com.obleto.live.utils;

public interface IMConstant {

    interface RecType {
    }

    interface SendType {
    }
}
