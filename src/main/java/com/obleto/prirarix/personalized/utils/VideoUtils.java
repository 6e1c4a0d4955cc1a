/*
 * Grabs one video frame as a Bitmap with Android's MediaMetadataRetriever on the application
 * context.
 */
package com.obleto.prirarix.personalized.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.prirarix.utils.Cxt;

public class VideoUtils {

    /**
     * 截取指定时间点（单位微秒）最接近的一帧
     *
     * @return frame bitmap
     */
    public static Bitmap extractFrame(String path,long seconds) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(Cxt.get(), Uri.parse(path));
            // The time is read in microseconds, e.g. 2000000 for two seconds; OPTION_CLOSEST picks
            // the nearest frame, not only the nearest sync frame.
            return retriever.getFrameAtTime(seconds, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening or decoding yields null instead of an exception.
            return null;
        } finally {
            try {
                // Release has its own try, so a failure there cannot replace the returned bitmap.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
