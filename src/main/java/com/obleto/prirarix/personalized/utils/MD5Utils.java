/*
 * Computes a file's MD5 digest as a 32-character lowercase hex string, reading the file in
 * 2048-byte chunks. Any failure, including a missing file, returns an empty string after printing
 * the stack trace.
 */
package com.obleto.prirarix.personalized.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Utils {

    public static String getFileMd5(File file) {
        String value = "";
        FileInputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] byteArray = new byte[2048];
            int byteCount = 0;
            while ((byteCount = in.read(byteArray)) > 0) {
                digester.update(byteArray, 0, byteCount);
            }

            // Signum 1 keeps the number positive. toString(16) drops leading zeros, so the padding
            // below restores them: a digest starting with byte 0x0a gives 31 digits, padded to 32.
            BigInteger bi = new BigInteger(1, digester.digest());
            value = bi.toString(16);
            value = String.format("%32s", value).replace(' ', '0');
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so a read error does not leave the file open.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
