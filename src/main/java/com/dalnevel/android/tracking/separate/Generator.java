package com.dalnevel.android.tracking.separate;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Makes the machine client id (mcid). It is kept in a file on shared storage, so every app that
 * carries the SDK on this device, and a reinstall, reads the same id; the caller checks the
 * storage permission first.
 */
public class Generator {
    private static final String FILE_NAME = ".mx_mcid";

    public String generate() {
        File file = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
        try {
            if (file.isFile()) {
                byte[] buf = new byte[(int) file.length()];
                try (FileInputStream in = new FileInputStream(file)) {
                    int n = in.read(buf);
                    String saved = n > 0 ? new String(buf, 0, n, StandardCharsets.UTF_8).trim() : "";
                    if (!saved.isEmpty()) {
                        return saved;
                    }
                }
            }
            String mcid = UUID.randomUUID().toString();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(mcid.getBytes(StandardCharsets.UTF_8));
            }
            return mcid;
        } catch (IOException e) {
            // Storage not writable: the id then lives for this process only.
            return UUID.randomUUID().toString();
        }
    }
}
