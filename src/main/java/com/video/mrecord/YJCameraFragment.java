/*
 * Hosts a ScanImgCameraView as the fragment's whole view and returns its capture or recording
 * result to the hosting activity. initCamera configures the view from the feature and quality
 * arguments, then checks storage, audio and camera permissions. The camera view is resumed only
 * once permissionsGranted is true, either at once or after the permission dialog grants all three.
 * A denial or the view's return action finishes the activity. Results come back through the
 * YJCameraListener methods, which set RESULT_OK with the file paths and finish.
 */
package com.video.mrecord;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obleto.prirarix.camera.listener.ReturnListener;
import com.obleto.prirarix.camera.listener.YJCameraListener;
import com.obleto.prirarix.user.activity.view.ScanImgCameraView;

public class YJCameraFragment extends Fragment implements YJCameraListener {

    public Context context;

    public ScanImgCameraView cameraView;
    public Activity activity;
    /**
     * Matched in onRequestPermissionsResult to recognise this fragment's own permission request.
     */
    public final int permissionRequestCode = 100;


    /**
     * Only the feature code goes into the arguments, so the quality read in initCamera takes its
     * default of 1600000.
     */
    public static YJCameraFragment newInstance(int cameraFeutre) {
        YJCameraFragment fragment = new YJCameraFragment();
        Bundle args = new Bundle();
        args.putInt(cameraFeautreKey, cameraFeutre);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the permission checks and the Toast.
        this.context = context;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        cameraView = new ScanImgCameraView(this.getContext());

        // Must run after the view exists, because it configures it and registers this fragment as
        // its listener.
        initCamera();


        return cameraView;
    }


    //相机功能
    private final static String cameraFeautreKey = "camera_type_key";
    //相机画质
    private final static String cameraMediaQualityKey = "media_quality_key";

    //权限是否开启
    public boolean permissionsGranted = false;

    public final void initCamera() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments neither setter runs and the view keeps its own settings; with
            // arguments, a missing key falls back to 259 or 1600000.
            int cameraFeature = bundle.getInt(cameraFeautreKey, 259);
            int mediaQuality = bundle.getInt(cameraMediaQualityKey, 1600000);
            cameraView.setMediaQuality(mediaQuality);
            cameraView.setFeatures(cameraFeature);
        }
        cameraView.setCameraLisenter(this);
        cameraView.setReturnListener(new ReturnListener() {
            @Override
            public void onReturn() {
                // Uses the activity stored by onAttach(Activity).
                activity.finish();
            }
        });

        checkPermissions();

    }

    public final void checkPermissions() {
        // Below API 23 permissions are granted at install time, so the flag is set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                // Requests all three together even if only one is missing. The flag stays false,
                // so onResume won't resume the view until the result grants them.
                requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA
                        },
                        permissionRequestCode);
                permissionsGranted = false;
            } else {
                permissionsGranted = true;
            }
        } else {
            permissionsGranted = true;
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 判断权限是否都已开启
        if (requestCode == permissionRequestCode) {
            // Results arrive in request order: storage, audio, then camera.
            if (grantResults.length >= 1) {
                int storageResult = grantResults[0];
                boolean storageGranted = storageResult == PackageManager.PERMISSION_GRANTED;//存储权限

                int recordResult = grantResults[1];
                boolean recordPermissionGranted = recordResult == PackageManager.PERMISSION_GRANTED;//录制音频权限

                int cameraResult = grantResults[2];
                boolean cameraGranted = cameraResult == PackageManager.PERMISSION_GRANTED;//摄像头权限
                // A single denial is enough to show a hint to enable the permissions in settings
                // and close the activity.
                if (!storageGranted || !recordPermissionGranted || !cameraGranted) {
                    Toast.makeText(context, "请到设置-权限管理中开启", Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    permissionsGranted = true;
                    // Setting the flag lets later onResume calls resume the view, and the view is
                    // also resumed right away.
                    cameraView.resume();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (permissionsGranted) {
            cameraView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused on every pause, including when it was never resumed because permissions were
        // missing.
        cameraView.pause();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the host activity used for setResult and finish; the Context overload stores the
        // context separately.
        this.activity = activity;
    }


    @Override
    public void captureSuccess(String path) {
        // Photo results carry only YJImagePath; video results carry YJVideoPath and
        // YJVideoImagePath for the thumbnail.
        Intent intent = new Intent();
        //如果是拍照
        intent.putExtra("YJImagePath", path);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void recordSuccess(String videoPath, String thumImagePath) {
        Intent intent = new Intent();
        intent.putExtra("YJVideoPath", videoPath);
        intent.putExtra("YJVideoImagePath", thumImagePath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
