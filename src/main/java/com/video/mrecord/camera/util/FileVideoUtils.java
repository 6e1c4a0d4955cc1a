/*
 * Null-tolerant existence check for files: a null file counts as absent.
 */
package com.video.mrecord.camera.util;

import java.io.File;

public final class FileVideoUtils {

    private FileVideoUtils() {
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }
}
