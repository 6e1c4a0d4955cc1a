/*
 * Shows a camera view for photographing an item to identify and sends each captured or picked
 * image path to the crop-and-recognize screen. Arguments give the camera features and media
 * quality, which initView2 applies to the view. The view starts in onStart and resumes in
 * onResume, each only after the host grants camera permission; it pauses in onPause and stops in
 * onStop. hideLight opens a one-image picker after storage permission and sends the first returned
 * path through captureSuccess. The host activity saved in onAttach(Activity) is cast to
 * BaseYJActivity for permission checks, so the fragment must live in such an activity.
 */
package com.obleto.prirarix.user.activity.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.camera.listener.ReturnListener;
import com.obleto.prirarix.camera.listener.YJCameraListener;
import com.obleto.prirarix.personalized.BaseExtendYJFragment;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.view.ICameraLightView;
import com.obleto.prirarix.user.activity.view.ScanImgCameraView;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;

/**
 * 扫一扫
 */
public class ScanCameraFragment extends BaseExtendYJFragment implements YJCameraListener,ICameraLightView {

    /**
     * Read from "camera_type_key", falling back to 259 when the key is absent, and passed to the
     * view's setFeatures in initView2.
     */
    public int cameraType;
    public ScanImgCameraView cameraView;
    /**
     * Read from "media_quality_key", which newInstance never puts, so the 1600000 fallback applies
     * unless the arguments were built elsewhere.
     */
    public int mediaQuality;
    /**
     * Only the onAttach(Activity) overload fills this; the return listener, the permission checks
     * and recordSuccess all read it.
     */
    public Activity hostActivity;
    public Context hostContext;

    /**
     * Stores only the camera type; handleArguments reads it back under the same key.
     */
    public static ScanCameraFragment newInstance(int cameraType) {
        ScanCameraFragment scanCameraFragment = new ScanCameraFragment();
        Bundle args = new Bundle();
        args.putInt("camera_type_key", cameraType);
        scanCameraFragment.setArguments(args);
        return scanCameraFragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // With null arguments, both fields keep the int default 0.
        if (arguments != null){
            cameraType = arguments.getInt("camera_type_key",259);
            mediaQuality = arguments.getInt("media_quality_key",1600000);
        }
    }

    @Override
    public void initView2() {
        // Uses the values set in handleArguments, so those must be in place before this runs.
        cameraView = (ScanImgCameraView) findView(R.id.cameraView);
        cameraView.setTip("点击拍摄，选择商品识别");
        cameraView.setMediaQuality(mediaQuality);
        cameraView.setFeatures(cameraType);
        cameraView.setCameraLisenter(this);
        // The view's return action closes the whole host activity, not just this fragment.
        cameraView.setReturnListener(new ReturnListener() {
            @Override
            public void onReturn() {
                hostActivity.finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_user_fragment_scan_camera;
    }


    /**
     * The toggle logic is in the view; the fragment only passes along the icon to update, and the
     * call is ignored before the view is found.
     */
    @Override
    public void showLightImage(ImageView imageView) {
        if(cameraView != null) {
            cameraView.toggleFlashlight(imageView);
        }
    }

    /**
     * Shared exit for live captures, showLightText and gallery picks; an empty path is dropped,
     * anything else is parsed as a Uri.
     */
    @Override
    public void captureSuccess(String path) {
        if(EmptyUtils.isNotEmpty(path)) {
            ACTLaunch.getInstance().openCropRecognize(Uri.parse(path));
        }
    }

    /**
     * Returns both paths to the caller under "YJVideoPath" and "YJVideoImagePath" with RESULT_OK,
     * then finishes the host.
     */
    @Override
    public void recordSuccess(String path ,String path2) {
        Intent intent = new Intent();
        intent.putExtra("YJVideoPath", path);
        intent.putExtra("YJVideoImagePath", path2);
        hostActivity.setResult(Activity.RESULT_OK, intent);
        hostActivity.finish();
    }

    /**
     * Treats the given text as an image path and routes it the same way as a capture.
     */
    @Override
    public void showLightText(String content) {
        captureSuccess(content);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostContext = context;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(cameraView != null){
            cameraView.pause();
        }
    }

    @Override
    public void onResume() {
        // Asks for camera permission again on every resume, with the same arguments as onStart;
        // when refused, a toast shows and the view is not resumed.
        super.onResume();
        ((BaseYJActivity) hostActivity).checkPermission(new BaseYJActivity.CheckPermListener() {
            @Override
            public void superPermission(boolean isOpen) {
                if (isOpen) {
                    if (cameraView != null) {
                        cameraView.resume();
                    }
                } else {
                    Toast.makeText(hostActivity, com.zhihu.matisse.R.string.basic_miss_camera_permissions_please_agree_permissions, Toast.LENGTH_SHORT).show();
                }
            }
        }, 17, "摄像头", PermissionConstant.PermissionGroup.cameraPermissions);

    }

    @Override
    public void onStart() {
        // The view is started only after camera permission is granted.
        super.onStart();
        ((BaseYJActivity) hostActivity).checkPermission(new BaseYJActivity.CheckPermListener() {
            @Override
            public void superPermission(boolean isOpen) {
                if (isOpen) {
                    if (cameraView != null) {
                        cameraView.start();
                    }
                } else {
                    Toast.makeText(hostActivity, com.zhihu.matisse.R.string.basic_miss_camera_permissions_please_agree_permissions, Toast.LENGTH_SHORT).show();
                }
            }
        }, 17, "摄像头", PermissionConstant.PermissionGroup.cameraPermissions);

    }

    @Override
    public void onStop() {
        super.onStop();
        if(cameraView != null){
            cameraView.stop();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    /**
     * Needs storage permission; on refusal nothing happens. On grant, it sends a page-load report
     * and opens the picker for one image without preview, under request code 1001.
     */
    @Override
    public void hideLight() {
        ((BaseYJActivity) hostActivity).checkPermission(new BaseYJActivity.CheckPermListener() {
            @Override
            public void superPermission(boolean isOpen) {
                if (isOpen){
                    YjReportEvent.pageLoad().withPageId("80348").withPointId("23107").send();
                    Intent intent2 = new Intent();
                    intent2.setClass(hostActivity, PickOrTakeImageActivity.class);
                    intent2.putExtra("extra_nums", 1);
                    intent2.putExtra("preview", false);
                    // The result comes back later, so registering the listener right after
                    // launching still catches it.
                    hostActivity.startActivityForResult(intent2, 1001);//启动另一个类
                    ((BaseYJActivity) hostActivity).addOnActivityResultListener(1001, new BaseYJActivity.OnActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // Only RESULT_OK is handled; of the paths under "data", just the first
                            // is used.
                            if (resultCode == Activity.RESULT_OK) {
                                ArrayList<String> filePaths = data.getStringArrayListExtra("data");
                                if (CollectionUtils.isNotEmpty(filePaths)) {
                                    captureSuccess(filePaths.get(0));
                                }
                            }
                        }
                    });
                }
            }
        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
    }

}
