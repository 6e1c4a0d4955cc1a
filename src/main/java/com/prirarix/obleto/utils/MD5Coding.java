/*
 * Computes the MD5 digest of a byte array, as either 16 raw bytes or a hex string built by
 * HexUtil. Any failure, including null input, makes encode return null.
 */
package com.prirarix.obleto.utils;

import java.security.MessageDigest;

public class MD5Coding {

    public static byte[] encode(byte[] original) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(original);
            return messageDigest.digest();
        } catch (Exception e) {
            return null;
        }
    }

    public static String encode2HexStr(byte[] original) {
        return HexUtil.bytes2HexStr(encode(original));
    }
}
