/*
 * Closes streams and other Closeable resources. Null is treated as nothing to close, and any
 * IOException has its stack trace printed instead of reaching the caller.
 */
package com.prirarix.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    private void close(Closeable... ioArray) {
        int length = ioArray.length;
        // Closing stops at the first failure; every slot is cleared afterwards either way.
        try {
            Closeable io;
            for (int i = 0; i < length; i++) {
                io = ioArray[i];
                if (io != null) {
                    io.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Nulling the slots changes the array the caller passed in, so a caller passing its
            // own array gets it back emptied.
            for (int i = 0; i < length; i++)
                ioArray[i] = null;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
