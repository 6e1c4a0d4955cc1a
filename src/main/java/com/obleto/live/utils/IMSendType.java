/*
 * Declares the IMSendType class, which has no fields or methods.
 */
package com.obleto.live.utils;

public class IMSendType {
}
