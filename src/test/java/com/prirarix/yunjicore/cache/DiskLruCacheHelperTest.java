/*
 * Stores bytes under a URL key with one DiskLruCacheHelper on the "/image" directory, then flushes
 * and closes it. A second helper on the same directory must find the key and read back the same
 * bytes, while an unknown key gives null.
 */
package com.prirarix.yunjicore.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiskLruCacheHelperTest {

    @Test
    public void welcomeImageStoredByOneHelperIsFoundByTheNextOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "https://img.example/welcome.png";
        byte[] image = {1, 2, 3, 4, 5};

        DiskLruCacheHelper writer = new DiskLruCacheHelper(context, "/image");
        // The test expects the key to be missing before the first put.
        assertFalse(writer.containsKey(url));
        writer.put(url, image);
        writer.flush();
        // The writer flushes and closes before the reader opens, so the entry is on disk when the
        // second helper opens the directory.
        writer.close();

        DiskLruCacheHelper reader = new DiskLruCacheHelper(context, "/image");
        assertTrue(reader.containsKey(url));
        assertArrayEquals(image, reader.getAsBytes(url));
        assertNull(reader.getAsBytes("https://img.example/other.png"));
        reader.close();
    }
}
