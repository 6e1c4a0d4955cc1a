// Stand-in for the scan screen's camera preview (ScanImgCameraView, not in the first commit; the camera is a device).
// There is no camera here: the view shows its tip, and a tap "takes" a photo, a plain frame of the preview's size
// saved as a JPEG in the cache, which it hands to the listener as a file uri, as the real camera hands its shot.
package com.obleto.prirarix.user.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obleto.prirarix.camera.listener.ReturnListener;
import com.obleto.prirarix.camera.listener.YJCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScanImgCameraView extends FrameLayout {

    public final TextView tipView;
    public YJCameraListener cameraListener;
    public ReturnListener returnListener;
    public int mediaQuality;
    public int features;
    public boolean previewing;
    public boolean flashOn;

    public ScanImgCameraView(Context context) {
        this(context, null);
    }

    public ScanImgCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }

    public void setMediaQuality(int mediaQuality) {
        this.mediaQuality = mediaQuality;
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setCameraLisenter(YJCameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setReturnListener(ReturnListener returnListener) {
        this.returnListener = returnListener;
    }

    public void toggleFlashlight(ImageView lightImage) {
        flashOn = !flashOn;
        lightImage.setSelected(flashOn);
    }

    public void start() {
        previewing = true;
    }

    public void resume() {
        previewing = true;
    }

    public void pause() {
        previewing = false;
    }

    public void stop() {
        previewing = false;
    }

    /** Saves one frame of the preview and reports it; nothing is reported while the preview is stopped. */
    public void takePicture() {
        if (!previewing || cameraListener == null) {
            return;
        }
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        File file = new File(getContext().getCacheDir(), "scan_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        } finally {
            frame.recycle();
        }
        cameraListener.captureSuccess(Uri.fromFile(file).toString());
    }
}
