/*
 * Runs a capture screen on the Tencent UGC recorder: a long press on the progress view starts a
 * video recording, the view's onRecordStart callback stops it, and a tap takes a still snapshot.
 * After either capture the fragment enters review mode. There the stop button returns the video or
 * saved JPEG path to the host activity as its result, and the back button discards the capture and
 * returns to the live camera. The calls run in this order: onCreateView runs initViews, which
 * reads the arguments and creates the first mediaObject. onResume then starts the preview once
 * camera permission is held, and a recording runs through startRecord, stopRecord and
 * onRecordComplete into playback. Shared state such as recordState (0 for video, 1 after a
 * snapshot), isCameraStarted and mediaObject ties these steps together.
 */
package com.video.mrecord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.video.mrecord.camera.MediaRecorderBase;
import com.video.mrecord.camera.MediaRecorderNative;
import com.video.mrecord.camera.VCamera;
import com.video.mrecord.camera.model.MediaObject;
import com.video.mrecord.camera.util.FileVideoUtils;
import com.video.mrecord.camera.util.RecLog;
import com.video.mrecord.view.RecordTimeProgressView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import pub.devrel.easypermissions.EasyPermissions;

import static com.video.mrecord.PermissionConstant.PermissionGroup.AUDIO;
import static com.video.mrecord.PermissionConstant.PermissionGroup.CAMERA;
import static com.video.mrecord.PermissionConstant.PermissionGroup.storageAndCamera;

/**
 * 视频录制主界面
 */
public class TxLiteRecordFragment extends Fragment implements View.OnClickListener, TXRecordCommon.ITXVideoRecordListener {

    //UI
    public RecordTimeProgressView progressView;
    public ImageView backButton;
    public ImageView stopButton;
    public ImageView cancelButton;
    public ImageView changeCameraButton;
    /**
     * Loops the finished recording during review; showPlayback sizes it once the media is
     * prepared.
     */
    public RecVideoView videoPlayer;
    public RelativeLayout playbackLayout;
    public TextView hintText;
    /**
     * Live camera surface that startCameraPreview hands to the recorder; it is hidden while
     * reviewing.
     */
    public TXCloudVideoView cloudVideoView;
    public ImageView previewImage;

    //设备方向监听器
    public AlbumOrientationEventListener orientationListener;

    //录制最大时长，单位毫秒
    public int maxDuration = 10 * 1000;
    //录制最小时长，单位毫秒
    public final int minDuration = 1 * 1000;

    /**
     * Set only by setReviewMode; onResume reads it to keep the live view hidden instead of
     * restarting the preview.
     */
    public boolean isReviewing;
    //腾讯录制api
    public TXUGCRecord ugcRecord;
    //选取类型，大于0时允许录制视频
    public int selectType;
    //音频管理
    public AudioManager audioManager;
    //音频焦点监听
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    //录制主页面
    public MainRecordActivity recordActivity;
    //录制资源管理
    public MediaRecorderBase recorder;
    //录制临时文件
    public MediaObject mediaObject;

    /**
     * Wall-clock time of the last long-press start; onRecordStart compares it with now to enforce
     * the one-second minimum.
     */
    public long lastStartTime = 0L;
    //是否是照片选取
    public int recordState = 0;
    //是否只能录制视频
    public int onlyVideoMode = 0;
    //当前设备方向角度
    public float orientation;
    //是否是横屏
    public boolean isLandscape = false;
    /**
     * Bitmap from the last successful snapshot, written out by saveSnapshot when stop is tapped in
     * photo state.
     */
    public Bitmap lastSnapshot;
    //允许拍摄照片
    public boolean canTakeSnapshot = true;
    //允许新增视频
    public boolean allowAddVideo = true;
    //是否已启动照相机
    public boolean isCameraStarted = false;
    public boolean touchFocus = false;
    /**
     * Defaults match the portrait case (orientation 0) that onLongPressStart chooses, which uses
     * home orientation 1 and render rotation 0.
     */
    public int homeOrientation = 1;
    public int renderRotation = 0;
    public int aspectRatio = 0;
    public boolean isFrontCamera = false;

    /**
     * Returns a fragment without arguments, so the caller must call setArguments before the view
     * is created, because initViews reads them from getArguments.
     */
    public static TxLiteRecordFragment newInstance() {
        return new TxLiteRecordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews runs during view creation, so the host activity and arguments must already be
        // attached.
        View root = inflater.inflate(R.layout.record_activity_main, container, false);

        initViews(root);

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag lets the startCameraPreview call from onResume open the camera again
        // instead of returning early.
        isCameraStarted = false;
        if (ugcRecord != null) {
            ugcRecord.stopCameraPreview();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is created in initViews, so this relies on the view having been created.
        orientationListener.disable();
        if (ugcRecord != null) {
            ugcRecord.stopBGM();
            ugcRecord.stopCameraPreview();
            // The listener is detached before release so that no recorder callback reaches a
            // destroyed fragment, and the recorded parts are deleted with it.
            ugcRecord.setVideoRecordListener(null);
            ugcRecord.getPartsManager().deleteAllParts();
            ugcRecord.release();
            ugcRecord = null;
            isCameraStarted = false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.change_camera) {
            // The flag flips even without a recorder, so the next startCameraPreview opens the
            // chosen side through config.isFront.
            isFrontCamera = !isFrontCamera;
            if (ugcRecord != null) {
                TXCLog.i("TxLiteRecordFragment", "switchCamera = " + isFrontCamera);
                ugcRecord.switchCamera(isFrontCamera);
            }

        } else if (id == R.id.back_record) {
            restartRecording();
        } else if (id == R.id.stop_record) {
            // In video state the output path is announced to the media scanner and returned as
            // YJVideoPath. In photo state (recordState 1) the snapshot is saved, and its path is
            // returned later through the handler.
            if (recordState == 0) {
                scanMediaFile(recordActivity, mediaObject.getOutputVideoPath());
                Intent intent = new Intent();
                intent.putExtra("YJVideoPath", mediaObject.getOutputVideoPath());
                recordActivity.setResult(Activity.RESULT_OK, intent);
                exitRecorder();
            } else if (lastSnapshot != null) {
                saveSnapshot(lastSnapshot);
            }
        } else if (id == R.id.cancle) {
            exitRecorder();
        }
    }

    /**
     * Sends a media-scanner broadcast for the file URI so the recording shows up in media
     * listings; the file's existence is not checked here.
     */
    public static void scanMediaFile(Context context, String videoPath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(videoPath);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    //启动腾讯录制预览并设置参数
    public final void startCameraPreview() {
        // Repeated calls do nothing until onPause, setReviewMode(true) or onDestroy clears
        // isCameraStarted.
        if (isCameraStarted)
            return;

        isCameraStarted = true;
        cloudVideoView.setVisibility(View.VISIBLE);

        // The recorder comes from the application context, and the listener is re-attached on
        // every fresh preview start.
        ugcRecord = TXUGCRecord.getInstance(getActivity().getApplicationContext());
        ugcRecord.setVideoRecordListener(this);

        // Fixed capture settings. The recorder's 300000 ms limit is separate from the maxDuration
        // field (10 s), which onRecordProgress enforces through the progress view.
        TXRecordCommon.TXUGCCustomConfig config = new TXRecordCommon.TXUGCCustomConfig();
        config.videoResolution = 1;
        config.videoBitrate = 3500;
        config.videoFps = 30;
        config.minDuration = 1000;
        config.maxDuration = 300000;
        config.isFront = isFrontCamera;
        config.touchFocus = touchFocus;
        config.needEdit = true;


        // Orientation and rotation are applied before the preview starts, and the aspect ratio
        // after it.
        ugcRecord.setHomeOrientation(homeOrientation);
        ugcRecord.setRenderRotation(renderRotation);
        ugcRecord.startCameraCustomPreview(config, cloudVideoView);
        ugcRecord.setAspectRatio(aspectRatio);

    }

    public static int dpToPx(Context context, float dp) {
        // Scales by screen density and adds 0.5 so truncation rounds to nearest; for example, 95
        // dp at density 2.75 gives 261.25 + 0.5 = 261.75, which becomes 261 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    //录制按钮触摸监听
    public RecordTimeProgressView.OnRecordViewListener recordViewListener = new RecordTimeProgressView.OnRecordViewListener() {
        // Tap handler. It is ignored in video-only mode. Without storage and camera permission it
        // only asks for them (request code 24) and takes no photo. Otherwise canTakeSnapshot
        // allows a single snapshot until restartRecording or onResume sets it again.
        @Override
        public void onTakePhoto() {
            if (1 == onlyVideoMode) {
                return;
            }
            if (!EasyPermissions.hasPermissions(recordActivity, storageAndCamera)) {
                recordActivity.requestPermission(new BaseRecActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean hasPermission) {

                    }
                }, 24, "存储、摄像头", storageAndCamera);
            } else if (canTakeSnapshot) {
                // Cleared before the asynchronous snapshot so that further taps while it is
                // pending do nothing.
                canTakeSnapshot = false;
                takeSnapshot();
            }
        }

        // Ends a recording, and only in video state with video allowed and microphone permission
        // held. For example, a start at t and a release at t+700 ms give 700 < 1000, so recording
        // pauses, the last part is deleted and a toast is shown. Longer takes are stopped, and a
        // loading dialog waits for onRecordComplete to dismiss it.
        @Override
        public void onRecordStart() {
            if (recordState == 0 && selectType > 0 && allowAddVideo && EasyPermissions.hasPermissions(recordActivity, AUDIO)) {
                if (System.currentTimeMillis() - lastStartTime < 1000) {
                    if (ugcRecord != null) {
                        ugcRecord.pauseRecord();
                    }
                    if (ugcRecord != null && ugcRecord.getPartsManager() != null) {
                        ugcRecord.getPartsManager().deleteLastPart();
                    }
                    Toast.makeText(recordActivity, "录制最短时间为1秒", Toast.LENGTH_SHORT).show();
                } else {
                    stopRecord();
                    recordActivity.showLoadingDialog();
                }
            }
        }

        @Override
        public void onRecordEnd() {

        }

        // Starts a recording only when video capture is allowed (selectType > 0 and addVideo) and
        // both permission groups are held; otherwise it requests the missing ones.
        @Override
        public void onLongPressStart() {
            if (selectType > 0 && allowAddVideo) {
                if (EasyPermissions.hasPermissions(recordActivity, AUDIO) && EasyPermissions.hasPermissions(recordActivity, storageAndCamera)) {
                    // Freezes the orientation for the whole take so the values stamped below match
                    // the recording; showCameraView enables the listener again.
                    orientationListener.disable();
                    // Orientation 0 maps to home 1 and rotation 0, 270 maps to home 0 and rotation
                    // 90, and 90 maps to home 2 and rotation 270. For 180 no branch matches, so
                    // the previous values are kept.
                    if (orientation == 0) {
                        isLandscape = false;
                        homeOrientation = 1;
                        renderRotation = 0;
                    } else if (orientation == 270) {
                        isLandscape = true;
                        homeOrientation = 0;
                        renderRotation = 90;
                    } else if (orientation == 90) {
                        isLandscape = true;
                        homeOrientation = 2;
                        renderRotation = 270;
                    }
                    if (ugcRecord != null) {
                        ugcRecord.setHomeOrientation(homeOrientation);
                        ugcRecord.setRenderRotation(renderRotation);
                    }


                    // Taken before startRecord so that onRecordStart measures the full take
                    // length.
                    lastStartTime = System.currentTimeMillis();
                    startRecord();

                    // startRecord has just replaced mediaObject with a fresh one, so the
                    // orientation is stamped onto the object for this take.
                    if (mediaObject != null) {
                        mediaObject.setOrientation(orientation);
                        mediaObject.setLandscape(isLandscape);
                    }
                    // Shows the cancel button and progress view; the startCameraPreview inside it
                    // returns early while the preview is running.
                    setReviewMode(false);
                } else {
                    // Each missing group is requested separately (22 for microphone, 24 for
                    // storage and camera). The callbacks are empty, so the user has to long-press
                    // again after granting.
                    if (!EasyPermissions.hasPermissions(recordActivity, AUDIO)) {
                        recordActivity.requestPermission(new BaseRecActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean hasPermission) {

                            }
                        }, 22, "麦克风", AUDIO);
                    }
                    if (!EasyPermissions.hasPermissions(recordActivity, storageAndCamera)) {
                        recordActivity.requestPermission(new BaseRecActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean hasPermission) {

                            }
                        }, 24, "存储、摄像头", storageAndCamera);
                    }
                }
            }
        }
    };

    //设备方向监听
    public class AlbumOrientationEventListener extends OrientationEventListener {

        public AlbumOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int rotation) {
            // -1 is OrientationEventListener's unknown value, reported for example when the device
            // lies flat; it is ignored so the last known orientation stays.
            if (rotation == -1)
                return;

            // Integer division snaps to the nearest multiple of 90 before the float conversion.
            // For example, 300 gives 345/90 = 3, which is 270, and 330 gives 375/90 = 4, which is
            // 360 and wraps to 0.
            float newOrientation = ((rotation + 45) / 90 * 90) % 360;
            if (newOrientation != orientation) {
                orientation = newOrientation;
            }
        }
    }

    public void initViews(View v) {
        // The cast requires the host to be a MainRecordActivity, whose permission, dialog and
        // result methods are used throughout.
        recordActivity = (MainRecordActivity) getActivity();

        videoPlayer = (RecVideoView) v.findViewById(R.id.vv_play);
        cloudVideoView = (TXCloudVideoView) v.findViewById(R.id.video_view);
        playbackLayout = (RelativeLayout) v.findViewById(R.id.vv_play_backly);
        previewImage = (ImageView) v.findViewById(R.id.iv_image);
        hintText = (TextView) v.findViewById(R.id.tv_hint);
        changeCameraButton = (ImageView) v.findViewById(R.id.change_camera);

        orientationListener = new AlbumOrientationEventListener(recordActivity, SensorManager.SENSOR_DELAY_NORMAL);

        Bundle extras = getArguments();
        // Missing keys fall back to 0, 0 and false; with addVideo false the hint stays hidden and
        // long presses do nothing.
        selectType = extras.getInt("selectType", 0);
        onlyVideoMode = extras.getInt("isOnlyVideo", 0);
        allowAddVideo = extras.getBoolean("addVideo", false);

        if (selectType <= 0 || !allowAddVideo) {
            hintText.setVisibility(View.GONE);
        } else {
            hintText.setVisibility(View.VISIBLE);
        }

        if (1 == onlyVideoMode) {
            hintText.setText("长按拍摄视频");
        }

        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            RecLog.log("TODO", "Can't Detect Orientation");
        }

        if (MediaRecorderBase.isSupportFrontCamera()) {
            changeCameraButton.setOnClickListener(this);
        } else {
            changeCameraButton.setVisibility(View.GONE);
        }
        // Creates the first mediaObject, which the stop and back buttons use even before any
        // recording.
        initRecorder();
        changeCameraButton.setOnClickListener(this);

        progressView = (RecordTimeProgressView) v.findViewById(R.id.start2);
        backButton = (ImageView) v.findViewById(R.id.back_record);
        stopButton = (ImageView) v.findViewById(R.id.stop_record);
        cancelButton = (ImageView) v.findViewById(R.id.cancle);

        backButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        progressView.setOnRecordViewListener(recordViewListener);
    }

    /**
     * Ensures the video cache directory exists and creates a mediaObject keyed by the current time
     * in milliseconds.
     */
    public final void initRecorder() {
        recorder = new MediaRecorderNative();
        File file = new File(VCamera.getVideoCachePath());
        if (!FileVideoUtils.exists(file)) {
            file.mkdirs();
        }
        String key = String.valueOf(System.currentTimeMillis());
        mediaObject = recorder.createMediaObject(key, VCamera.getVideoCachePath());
    }

    /**
     * The result arrives later through onRecordComplete; audio focus is released right away.
     */
    public final void stopRecord() {
        if (ugcRecord != null) {
            ugcRecord.stopRecord();
        }
        abandonAudioFocus();
    }

    public final void takeSnapshot() {
        // Dereferences ugcRecord directly, so it depends on startCameraPreview or startRecord
        // having created it.
        ugcRecord.snapshot(new TXRecordCommon.ITXSnapshotListener() {
            @Override
            public void onSnapshot(final Bitmap b) {
                // Results are applied on the UI thread because they touch views. A null bitmap
                // returns the screen to the live camera, and a real one switches to photo review
                // with recordState 1.
                recordActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (b != null) {
                            previewImage.setVisibility(View.VISIBLE);
                            previewImage.setImageBitmap(b);
                            hintText.setVisibility(View.GONE);
                            setReviewMode(true);
                            recordState = 1;
                            lastSnapshot = b;
                        } else {
                            restartRecording();
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes the bitmap as JPEG quality 100 into getImageDir, named by the current time in
     * milliseconds. It then queues message 202 carrying the file URI, which makes the handler
     * finish with that image. If the file cannot be opened, only a stack trace is printed and the
     * screen stays in review.
     */
    public void saveSnapshot(Bitmap b) {

        File file = new File(getImageDir(), System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            // Let's update the UI!
            Message m = new Message();
            m.what = 202;
            Bundle d = new Bundle();
            d.putString("IMAGEPATH", Uri.fromFile(file).toString());
            m.setData(d);
            handler.sendMessage(m);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prefers the app's external images directory and falls back to an images folder under
     * internal storage when the external one is null or missing.
     */
    public final File getImageDir() {

        // Where we will store the image
        File storageDir = recordActivity.getExternalFilesDir("images");
        if (storageDir == null || !storageDir.exists()) {
            storageDir = new File(recordActivity.getFilesDir(), "images");
            storageDir.mkdirs();
        }

        return storageDir;
    }

    /**
     * Returns the image path as YJImagePath with RESULT_OK and closes the screen.
     */
    public final void finishWithImage(String imagePath) {
        backButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        setReviewMode(false);

        Intent intent = new Intent();
        intent.putExtra("YJImagePath", imagePath);
        recordActivity.setResult(Activity.RESULT_OK, intent);
        exitRecorder();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        // Only message 202, sent by saveSnapshot, is handled.
        public void handleMessage(final Message msg) {
            if (msg.what == 202) {
                String path = msg.getData().getString("IMAGEPATH");
                finishWithImage(path);
            }
        }
    };

    /**
     * Entering review stops the preview and clears isCameraStarted so a later startCameraPreview
     * can reopen the camera. After a 1000 ms delay it swaps the progress view for the back and
     * stop buttons, which slide in over 100 ms. Leaving review restarts the preview and shows the
     * cancel button only in video state.
     */
    public final void setReviewMode(boolean isReview) {
        if (isReview) {
            isReviewing = true;
            isCameraStarted = false;
            if (ugcRecord != null) {
                ugcRecord.stopCameraPreview();
            }
            cancelButton.setVisibility(View.GONE);
            progressView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressView.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    stopButton.setVisibility(View.VISIBLE);
                    int screenWidth = recordActivity.getWindowManager().getDefaultDisplay().getWidth();
                    // On a 1080 px screen at density 3 the offset is 540 − 285 = 255. The back
                    // button starts 255 px to the right and the stop button 255 px to the left, so
                    // both start at the screen centre and slide out to their layout positions.
                    int offset = screenWidth / 2 - dpToPx(recordActivity, 95);
                    Animation anim1 = new TranslateAnimation(offset, 0, 0, 0);
                    anim1.setDuration(100);
                    backButton.startAnimation(anim1);
                    Animation anim2 = new TranslateAnimation(-offset, 0, 0, 0);
                    anim2.setDuration(100);
                    stopButton.startAnimation(anim2);
                }
            }, 1000);
        } else {
            isReviewing = false;
            startCameraPreview();
            if (recordState == 1) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
            }
            backButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns from playback to the live camera and re-enables the orientation listener that
     * onLongPressStart disabled.
     */
    public final void showCameraView() {
        orientationListener.enable();
        isLandscape = false;
        cloudVideoView.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.GONE);
        playbackLayout.setVisibility(View.GONE);
        videoPlayer.stop();
        changeCameraButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Discards the current capture. It goes back to video state, allows snapshots again, drops the
     * current part from mediaObject and the last part from the recorder, then starts over with a
     * new time-keyed mediaObject and the live preview.
     */
    public final void restartRecording() {
        recordState = 0;
        showCameraView();
        canTakeSnapshot = true;
        progressView.setProgress(0);
        if (mediaObject != null) {
            mediaObject.removePart(mediaObject.getCurrentPart());
        }

        String key = String.valueOf(System.currentTimeMillis());

        if (ugcRecord != null && ugcRecord.getPartsManager() != null) {
            ugcRecord.getPartsManager().deleteLastPart();
        }
        this.mediaObject = recorder.createMediaObject(key, VCamera.getVideoCachePath());
        setReviewMode(false);
        previewImage.setVisibility(View.GONE);
    }

    public final void showPlayback() {
        cloudVideoView.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        playbackLayout.setVisibility(View.VISIBLE);
        changeCameraButton.setVisibility(View.GONE);
        String path;
        // Concatenation with an empty string turns a null path into the text "null" rather than
        // passing null.
        path = "" + mediaObject.getOutputVideoPath();
        videoPlayer.setVideoPath(path);
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                int screenWidth = recordActivity.getWindowManager().getDefaultDisplay().getWidth();
                int screenHeight = recordActivity.getWindowManager().getDefaultDisplay().getHeight();
                ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
                // A narrower video is scaled up to the screen width while keeping its aspect
                // ratio. For example, 720×1280 on a 1080 px screen gives a ratio of 1.5 and a
                // height of 1920.
                if (videoWidth < screenWidth) {
                    layoutParams.width = recordActivity.getWindowManager().getDefaultDisplay().getWidth();
                    float ratio = screenWidth / (videoWidth * 1f);
                    layoutParams.height = (int) (videoHeight * ratio);
                } else if (videoWidth == screenWidth) {
                    layoutParams.width = videoWidth;
                    layoutParams.height = videoHeight;
                } else if (videoWidth > screenWidth) {
                    layoutParams.width = screenWidth;

                    // The video is scaled down to the screen width while keeping its aspect, and
                    // the height is capped at the screen height.
                    int t = (int) (videoHeight * (screenWidth / (videoWidth * 1f)));
                    if (t > screenHeight) {
                        layoutParams.height = screenHeight;
                    } else {
                        layoutParams.height = t;
                    }
                } else {
                    layoutParams.width = videoWidth;
                    layoutParams.height = videoHeight;
                }
                videoPlayer.setLayoutParams(layoutParams);
                videoPlayer.setLooping(true);
                videoPlayer.start();
            }
        });
        // When the player already reports itself prepared, looping playback starts right away
        // rather than waiting for the listener above.
        if (videoPlayer.isPrepared()) {
            videoPlayer.setLooping(true);
            videoPlayer.start();
        }
    }

    /**
     * Closes the host activity with the recorder's exit animation; any result set beforehand goes
     * back with it.
     */
    public void exitRecorder() {
        recordActivity.finish();
        recordActivity.overridePendingTransition(0, R.anim.recorde_out);
    }

    /**
     * Creates the manager and listener once and keeps them in fields so abandonAudioFocus can
     * release the same request. The listener only logs changes, and focus is asked for on the
     * music stream.
     */
    public final void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) recordActivity.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioFocusListener == null) {
            audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int i) {
                    try {
                        TXCLog.i("TxLiteRecordFragment", "requestAudioFocus, onAudioFocusChange focusChange = " + i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        try {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void abandonAudioFocus() {

        try {
            // Does nothing if focus was never requested.
            if (audioManager != null && audioFocusListener != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // During review the live view stays hidden and the preview is not restarted.
        if (isReviewing) {
            cloudVideoView.setVisibility(View.GONE);
        } else {
            cloudVideoView.setVisibility(View.VISIBLE);

            if (EasyPermissions.hasPermissions(recordActivity, CAMERA)) {
                startCameraPreview();
            } else {
                // Request code 17; the callback opens the preview as soon as camera permission is
                // granted.
                recordActivity.requestPermission(new BaseRecActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean hasPermission) {
                        if (hasPermission) {
                            startCameraPreview();
                        }
                    }
                }, 17, "摄像头", CAMERA);
            }

        }
        // Allows a snapshot again after returning to the screen.
        canTakeSnapshot = true;
    }

    public final void startRecord() {
        // Gets the recorder lazily with the activity context when no preview has created it yet.
        if (ugcRecord == null) {
            ugcRecord = TXUGCRecord.getInstance(recordActivity);
        }

        String key = String.valueOf(System.currentTimeMillis());
        // Each take gets a new time-keyed mediaObject whose record and cover paths are passed to
        // the recorder.
        mediaObject = recorder.createMediaObject(key, VCamera.getVideoCachePath());
        String customVideoPath = mediaObject.getRecordVideoPath();
        String customCoverPath = mediaObject.getCoverPath();
        ugcRecord.setVideoRecordListener(this);
        int result = ugcRecord.startRecord(customVideoPath, customCoverPath);

        // A nonzero start code is shown to the user, the listener is detached and recording is
        // stopped; success requests audio focus.
        if (result != 0) {
            Toast.makeText(recordActivity, "录制失败，错误码：" + result, Toast.LENGTH_SHORT).show();
            ugcRecord.setVideoRecordListener(null);
            stopRecord();
        } else {
            requestAudioFocus();
        }
    }

    /**
     * Shows the back and stop buttons in place of the progress view and hint, as after a finished
     * recording.
     */
    public final void showStopControls() {
        backButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
    }

    @Override
    public void onRecordEvent(int event, Bundle bundle) {
        TXCLog.d("TxLiteRecordFragment", "onRecordEvent event id = " + event);
        // Event 1 is ignored and event 3 is reported as a camera-open failure.
        if (event == 1) {

        } else if (event == 3) {
            Toast.makeText(recordActivity, "摄像头打开失败，请检查权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecordProgress(long duration) {
        // At or past maxDuration (10000 ms) the progress view is told to stop, for example at
        // 10050; otherwise it shows the elapsed milliseconds.
        if (duration >= maxDuration) {
            progressView.stopRecording();
        } else {
            progressView.setProgress(duration);
        }
    }

    @Override
    public void onRecordComplete(final TXRecordCommon.TXRecordResult b) {
        // Handled on the UI thread. A negative retCode shows a transcoding error and exits;
        // otherwise the recording moves into review with looping playback.
        recordActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (b.retCode < 0) {
                    recordActivity.dismissLoadingDialog();
                    Toast.makeText(recordActivity, R.string.record_video_transcoding_faild, Toast.LENGTH_SHORT).show();
                    exitRecorder();
                } else {
                    recordActivity.dismissLoadingDialog();
                    showStopControls();
                    setReviewMode(true);
                    showPlayback();
                }
            }
        });
    }
}
