/*
 * Full-screen black pop-up holding a VideoView with playback controls. setVideoData gives the URL,
 * and show opens the window centred on the anchor's window and starts playing. A tap on the black
 * area, the end of the video or any dismissal closes it and stops playback.
 */
package com.prirarix.obleto.view.poupwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.VideoView;

/**
 * Plays a material's video full screen over the page; a tap outside the video, or its end, closes
 * it.
 */
public class VideoPopWindow extends PopupWindow {

    private final VideoView videoView;

    public VideoPopWindow(Context context) {
        super(context);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.setOnClickListener(v -> dismiss());
        videoView.setOnCompletionListener(mp -> dismiss());
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable pop-up takes key events, so the back key can close it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Stops the player on every dismissal, so sound does not continue after the window is
        // gone.
        setOnDismissListener(videoView::stopPlayback);
    }

    public void setVideoData(String videoUrl) {
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
        videoView.start();
    }
}
