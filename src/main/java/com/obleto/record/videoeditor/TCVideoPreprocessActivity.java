/*
 * Has no screen of its own: onCreate runs once, posts at most one event on the default EventBus
 * and then finishes. readVideo gets metadata strings from MediaMetadataRetriever, and parse turns
 * each into a number. saveCover writes the first frame next to the video. If the path is empty or
 * the file is missing, nothing is posted and the subscriber simply gets no event.
 */
package com.obleto.record.videoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares a recorded or chosen video for publishing: reads its length, size, frame rate and
 * bitrate, keeps its first frame as cover and posts GenerateVideoSuccessEvent to the record screen.
 */
public class TCVideoPreprocessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("key_video_editer_path");
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            EventBus.getDefault().post(readVideo(path, getIntent().getIntExtra("bgm_id", 0)));
        }
        finish();
    }

    private GenerateVideoSuccessEvent readVideo(String path, int musicId) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An unreadable source throws a RuntimeException here, which yields the fallback event
            // below.
            retriever.setDataSource(path);
            long durationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int bitrate = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            long frames = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
            // For example, 450 frames over 15000 ms give 450000 / 15000 = 30. Integer division
            // truncates, so 29.97 fps becomes 29.
            int frameRate = durationMs > 0 ? (int) (frames * 1000 / durationMs) : 0;
            // getFrameAtTime may return null, and then the cover is null.
            String cover = saveCover(retriever.getFrameAtTime(0), path);
            return new GenerateVideoSuccessEvent(path, cover, durationMs / 1000.0, frameRate, width, height,
                    new File(path).length(), bitrate, musicId);
        } catch (RuntimeException e) {
            // The fallback still carries the path, size and music id, so the receiver gets a
            // usable file with zeroed metadata.
            return new GenerateVideoSuccessEvent(path, null, 0, 0, 0, 0, new File(path).length(), 0, musicId);
        } finally {
            try {
                // release is wrapped so that its failure cannot replace the event already being
                // returned.
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /**
     * Null, empty or non-numeric text gives 0; "15320" gives 15320.
     */
    private static long parse(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The cover goes beside the video as a JPEG; null when no frame could be read. */
    private static String saveCover(Bitmap frame, String videoPath) {
        if (frame == null) {
            return null;
        }
        // The cover name is the video path plus ".jpg", so "/x/v.mp4" becomes "/x/v.mp4.jpg". An
        // existing cover of that name is overwritten.
        File cover = new File(videoPath + ".jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return cover.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
