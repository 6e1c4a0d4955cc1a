/*
 * Scans QR and bar codes live with a ZXingView and can also decode a picture picked from storage.
 * Each decoded text goes to ScanParseUtils first; if that does not handle it and the host intent
 * has "fromType" 1, the text goes back to the caller as the activity result. Otherwise the text is
 * trimmed and passed to QrCodeScanRuleInterceptor. The interceptor calls back into onScanUrl,
 * which saves the scan state and asks ScanPresenter to load the source URL. onSourceUrlLoaded then
 * hands the loaded "data" back to the interceptor along with the saved flags. A picked image is
 * first decoded on an IO thread; if that finds nothing, the image is uploaded with
 * CheckQrcodeTools.
 */
package com.obleto.prirarix.user.activity.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.zxing.Result;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.utils.BeepUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BaseExtendYJFragment;
import com.obleto.prirarix.personalized.bo.CheckQrcodeBo;
import com.obleto.prirarix.personalized.utils.CheckQrcodeTools;
import com.obleto.prirarix.personalized.utils.qrcode.QrBarUtil;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.qrcode.rule.QrCodeScanRuleInterceptor;
import com.obleto.prirarix.user.activity.qrcode.scan.QRCodeView;
import com.obleto.prirarix.user.activity.qrcode.scan.ZXingView;
import com.obleto.prirarix.user.activity.qrcode.scan.contract.ScanContract;
import com.obleto.prirarix.user.activity.qrcode.scan.presenter.ScanPresenter;
import com.obleto.prirarix.user.activity.view.ICameraLightView;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * android 原生扫一扫
 */
public class ScanFragment extends BaseExtendYJFragment implements QRCodeView.Delegate, ScanContract.ILoadSourceUrl, ICameraLightView {
    /**
     * ScanFragment_ViewBinding assigns this and sets it back to null on unbind.
     */
    @BindView(10910)
    ZXingView mZxingView;
    public ScanPresenter presenter;
    /**
     * True means the flashlight is off; showLightImage flips it on each call.
     */
    public boolean flashlightOff = true;
    public String scanResultText;
    /**
     * Set together with extraHandled in onScanUrl and read back in onSourceUrlLoaded; extraHandled
     * is only ever set to true in this class.
     */
    public boolean fromExtraScan;
    public boolean extraHandled;
    public QrCodeScanRuleInterceptor ruleInterceptor;
    public ScanParseUtils parseUtils;
    /**
     * Shown while the image picker is open and dismissed when its result arrives.
     */
    public LoadingDialog loadingDialog;

    public static ScanFragment newInstance() {
        ScanFragment fragment = new ScanFragment();
        return fragment;
    }

    @Override
    public void initView2() {
        // handleScanText uses ruleInterceptor without a null check, so scan callbacks must come
        // after this setup.
        parseUtils = new ScanParseUtils(activity);
        loadingDialog = new LoadingDialog(activity);
        mZxingView.setDelegate(this);
        // The presenter and this view are registered under the same key 1000, so presenter results
        // come back through onSourceUrlLoaded and onSourceUrlError.
        presenter = (ScanPresenter) putPresenter(1000, new ScanPresenter(context, 1000));
        presenter.putView(1000, this);
        ruleInterceptor = new QrCodeScanRuleInterceptor(activity);
        ruleInterceptor.setExtraHandleStatusListener(new QrCodeScanRuleInterceptor.OnScanExtraStatusListener() {
            @Override
            public void onScanUrl(String source, boolean exScan) {
                if (presenter != null) {
                    scanResultText = source;
                    fromExtraScan = exScan;
                    extraHandled = true;
                    presenter.loadSourceUrl(source);
                }
            }

            @Override
            public void onCancel() {
                restartScanning();
            }
        });
    }

    /**
     * When fromQrCode is true, content replaces text; for example, (null, true, " abc ", true)
     * gives "abc". When it is false, text must not be null, since it is trimmed.
     */
    public final void handleScanText(String text, boolean fromQrCode, String content, boolean scanFromImage) {
        if (fromQrCode) {
            text = content;
        }
        scanResultText = text;
        scanResultText = scanResultText.trim();
        ruleInterceptor.handleScannedUrl(scanResultText, scanFromImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_user_fragment_scan;
    }

    /**
     * Example: the first call sees flashlightOff true, so it stores false, shows the open icon and
     * turns the light on; the next call reverses this.
     */
    @Override
    public void showLightImage(ImageView imageView) {
        if (mZxingView != null) {
            if (flashlightOff) {
                flashlightOff = false;
                setFlashIcon(imageView, R.drawable.scan_qrcode_open_flashlight);
                mZxingView.openFlashlight();
            } else {
                flashlightOff = true;
                setFlashIcon(imageView, R.drawable.scan_qrcode_close_flashlight);
                mZxingView.closeFlashlight();
            }
        }
    }

    public final void setFlashIcon(ImageView imageView, int resourceId) {
        imageView.setImageResource(resourceId);
    }

    /**
     * Empty paths are ignored; any other path is decoded as an image.
     */
    @Override
    public void showLightText(String path) {
        if (EmptyUtils.isNotEmpty(path)) {
            decodeImagePath(path);
        }
    }


    /**
     * Decodes the image at path on an IO thread; the result goes through the same preview,
     * caller-return or rule path as a live scan, but with scanFromImage true.
     */
    public final void decodeImagePath(final String path) {
        ThreadUtils.executeByIo(new Task.SimpleTask<Result>() {

            @Override
            public Result doInBackground() {
                return QrBarUtil.decodeQrCode(path);
            }

            @Override
            public void onSuccess(Result result) {
                try {
                    if (result != null) {
                        if (parseUtils != null && parseUtils.
                                handleHomeScanPreview(result.getText())) {
                            // already handled as a home scan preview
                        } else {
                            if (activity.getIntent() != null && activity.getIntent().getIntExtra("fromType", 0) == 1) {
                                finishWithScanResult(result.getText());
                            } else {
                                handleScanText(result.getText(), false,"",true);
                            }
                        }
                    } else {
                        // When local decoding finds nothing, the image is uploaded for a
                        // server-side check; an empty returned value or a failure shows the
                        // no-QR-code toast.
                        CheckQrcodeTools.getInstance().uploadQrcode(activity, path, new CheckQrcodeTools.CheckQrcodeInterface() {
                            @Override
                            public void onSuccess5(CheckQrcodeBo.DataBean qrcodeBean) {
                                if (!TextUtils.isEmpty(qrcodeBean.getQrcodeData())) {
                                    if (parseUtils != null && parseUtils.
                                            handleHomeScanPreview(qrcodeBean.getQrcodeData())) {
                                        // already handled as a home scan preview
                                    } else {
                                        if (activity.getIntent() != null && activity.getIntent().getIntExtra("fromType", 0) == 1) {
                                            finishWithScanResult(qrcodeBean.getQrcodeData());
                                        } else {
                                            // Passes null text with fromQrCode true, so
                                            // handleScanText takes the server value from content.
                                            handleScanText(null, true, qrcodeBean.getQrcodeData(),true);
                                        }
                                    }
                                } else {
                                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_user_no_image_qrcode);
                                }
                            }

                            @Override
                            public void onFailure() {
                                CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_user_no_image_qrcode);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_user_no_image_qrcode);
                }
            }

            @Override
            public void onFail(Throwable t) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_user_no_image_qrcode);
            }
        });
    }

    /**
     * Camera and spotting start on every onStart; onStop stops the camera before calling super.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mZxingView != null){
            mZxingView.startCamera();
            mZxingView.startSpotAndShowRect();
        }
    }

    @Override
    public void onStop() {
        if (mZxingView != null){
            mZxingView.stopCamera();
        }
        super.onStop();
    }


    /**
     * Frees the scanner view and resets the interceptor so no rule state outlives the fragment.
     */
    @Override
    public void onDestroy() {
        if (mZxingView != null) {
            mZxingView.onDestroy();
        }
        if(ruleInterceptor != null){
            ruleInterceptor.reset();
        }
        super.onDestroy();
    }

    /**
     * When flag is true, the dark-scene hint is appended once, since the contains check stops
     * repeats. When false, the text is cut at the hint; for example, "A" plus the hint becomes
     * "A", and anything after the hint is dropped too.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean flag) {
        String tipText = mZxingView.getScanBoxView().getTipText();
        if(flag){
            String tip="\n环境过暗，请打开闪光灯";
            if(!tipText.contains(tip)){
                mZxingView.getScanBoxView().setTipText(tipText + tip);
            }
        }else{
            String tip="\n环境过暗，请打开闪光灯";
            if(tipText.contains(tip)) {
                tipText = tipText.substring(0, tipText.indexOf(tip));
                mZxingView.getScanBoxView().setTipText(tipText);
            }
        }

    }

    /**
     * Spotting stops right after the beep, so later frames do not fire again until restartScanning
     * or hideLight starts it again. An empty result only shows a toast.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        //成功播放声音
        BeepUtil.playBeep(activity, true);
        mZxingView.stopSpot();
        if (!TextUtils.isEmpty(result)) {
            if (parseUtils != null && parseUtils.
                    handleHomeScanPreview(result)) {
                // already handled as a home scan preview
            } else {
                if (activity.getIntent() != null && activity.getIntent().getIntExtra("fromType", 0) == 1) {
                    finishWithScanResult(result);
                } else {
                    handleScanText(result, false,"",false);
                }
            }
        } else {
            CommonTools.showToastFromResource(activity, R.string.yj_user_no_qrcode);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        YjLog.appInfoLog("ScanFragment", "打开相机出错");
        YjLog.appInfoLog("ScanFragment", "ScanFragment打开相机出错");
    }

    /**
     * A missing "data" key raises JSONException, which shows the network-failure toast instead of
     * reaching the interceptor.
     */
    @Override
    public void onSourceUrlLoaded(JSONObject jsonObject) {
        try {
            ruleInterceptor.processScanUrl(fromExtraScan, jsonObject.getString("data"), extraHandled);
        } catch (JSONException e) {
            e.printStackTrace();
            CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.network_failure));
        }
    }

    public final void restartScanning() {
        mZxingView.restartSpot();
    }

    @Override
    public void onSourceUrlError(int errCode, String errMsg) {
        // Shows the presenter's error message as given; errCode is not used.
        CommonTools.showGlobalToastMessage(errMsg);
    }

    /**
     * Returns the text under "scanResult" with RESULT_OK; does nothing when there is no activity.
     */
    public final void finishWithScanResult(String result) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("scanResult", result);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void hideLight() {
        // Needs storage permission; on refusal nothing happens. On grant, it reports a page load,
        // shows the loading dialog and opens a one-image picker under request code 1000.
        activity2.checkPermission(new BaseYJActivity.CheckPermListener() {
            @Override
            public void superPermission(boolean isOpen) {
                if (isOpen) {
                    YjReportEvent.pageLoad().withPageId("80348").withPointId("23107").send();
                    loadingDialog.show();
                    Intent intent = new Intent();
                    intent.setClass(activity, PickOrTakeImageActivity.class);
                    intent.putExtra("extra_nums", 1);
                    intent.putExtra("preview", false);
                    activity.startActivityForResult(intent, 1000);
                    activity2.addOnActivityResultListener(1000, new BaseYJActivity.OnActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // Spotting restarts and the dialog closes on every result, including a
                            // cancel, before the result code is checked; only the first path of an
                            // OK result is decoded.
                            mZxingView.startSpotAndShowRect();
                            loadingDialog.dismiss();
                            if (resultCode == Activity.RESULT_OK) {
                                ArrayList<String> filePaths = data.getStringArrayListExtra("data");
                                if (CollectionUtils.isNotEmpty(filePaths)) {
                                    decodeImagePath(filePaths.get(0));
                                }
                            }
                        }
                    });
                }
            }
        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);

    }
}
