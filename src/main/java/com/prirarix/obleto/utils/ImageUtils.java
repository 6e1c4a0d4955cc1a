package com.prirarix.obleto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Saving the app's network images into the phone's album.
 */
public class ImageUtils {

    /**
     * Downloads each image of imgUrls (separated by "," or ";") and saves it into the album. Runs on
     * the caller's thread, so callers start it on a worker. When handler is given it gets 2 with
     * arg1 = id once all are saved, or -1 at the first failure.
     *
     * @return whether every image was saved (false for no image at all)
     */
    public static boolean saveImage(Context context, String imgUrls, int id, Handler handler) {
        List<String> urls = com.obleto.prirarix.personalized.utils.ImageUtils.splitImageUrls(imgUrls);
        boolean saved = !urls.isEmpty();
        for (String url : urls) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                Bitmap bitmap;
                try (InputStream is = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    conn.disconnect();
                }
                if (bitmap == null) {
                    saved = false;
                    break;
                }
                com.obleto.prirarix.personalized.utils.ImageUtils.saveBitmapToGallery(context, bitmap, url);
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
                break;
            }
        }
        if (handler != null) {
            Message msg = handler.obtainMessage(saved ? 2 : -1);
            msg.arg1 = id;
            handler.sendMessage(msg);
        }
        return saved;
    }
}
