/*
 * Converts strings to gzip-compressed, URL-safe Base64 text and back. compress gzips the string's
 * bytes and Base64-encodes them, and decompress reverses both steps. On null or empty input, or
 * any exception, each method returns its input unchanged.
 */
package com.prirarix.yunjicore.utils;

import android.util.Base64;

import com.prirarix.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIPUtils {

    public static String compress(String str) {

        if (str == null || str.length() <= 0)
            return str;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(bos);
            // getBytes uses the platform default charset, and decompress decodes with the same
            // default through out.toString, so both sides must run with matching defaults.
            gzip.write(str.getBytes());
            // Closing finishes the stream and writes the gzip trailer into bos; reading bos before
            // this would give incomplete data.
            gzip.close();
            // Without NO_WRAP, Android's encoder inserts line breaks; decoding with the same
            // URL_SAFE flag accepts them.
            return Base64.encodeToString(bos.toByteArray(), Base64.URL_SAFE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(bos);
            IOUtils.closeQuietly(gzip);
        }

        return str;
    }

    public static String decompress(String gzipStr) {

        if (gzipStr == null || gzipStr.length() <= 0)
            return gzipStr;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = null;
        GZIPInputStream gzip = null;

        try {
            in = new ByteArrayInputStream(Base64.decode(gzipStr, Base64.URL_SAFE));
            gzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int offset = -1;
            // read returns -1 at end of stream; each chunk of up to 256 bytes is appended to out.
            while ((offset = gzip.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
            return out.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(gzip);
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
        // Reached on malformed Base64 or gzip data, so the caller gets back the encoded text
        // unchanged.
        return gzipStr;
    }
}
