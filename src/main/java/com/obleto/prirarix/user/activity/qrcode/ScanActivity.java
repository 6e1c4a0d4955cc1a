/*
 * Runs a QR-code scanning screen: the ZXing view decodes camera frames and reports through the
 * delegate callbacks, while the album button lets the user pick one image, which is decoded on an
 * IO thread and sent to a server when local decoding finds nothing. Every decoded text goes first
 * to ScanParseUtils; if that does not take it, fromType 1 returns the text to the caller, and
 * otherwise the trimmed text goes to the rule interceptor. The interceptor can ask for a URL to be
 * resolved, which stores scanResult, extraFlag and extraHandled and calls the presenter, whose
 * answer in onSourceUrlLoaded is fed back with those stored flags. onCreate and onDestroy hand
 * their bodies to RenderAspect through closures that call the static aroundOnCreate and
 * aroundOnDestroy.
 */
package com.obleto.prirarix.user.activity.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.Result;
import com.prirarix.utils.CompatUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.BeepUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.CheckQrcodeBo;
import com.obleto.prirarix.personalized.utils.CheckQrcodeTools;
import com.obleto.prirarix.personalized.utils.qrcode.QrBarUtil;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.qrcode.rule.QrCodeScanRuleInterceptor;
import com.obleto.prirarix.user.activity.qrcode.scan.QRCodeView;
import com.obleto.prirarix.user.activity.qrcode.scan.ZXingView;
import com.obleto.prirarix.user.activity.qrcode.scan.contract.ScanContract;
import com.obleto.prirarix.user.activity.qrcode.scan.presenter.ScanPresenter;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码扫描
 */
@Route(path = "/yjuser/scan")
public class ScanActivity extends YJSwipeBackActivity implements QRCodeView.Delegate, ScanContract.ILoadSourceUrl {
    /**
     * Static join-point parts built once in ajc$preClinit; onCreate, onDestroy and the two catch
     * blocks pass them to Factory.makeJP so the aspects can tell which method or handler fired.
     */
    public static JoinPoint.StaticPart onCreateStaticPart;
    public static JoinPoint.StaticPart onDestroyStaticPart;
    public static JoinPoint.StaticPart jsonExceptionStaticPart;
    public static JoinPoint.StaticPart decodeExceptionStaticPart;
    @BindView(R2.id.ivBackBtn)
    ImageView mIvBackBtn;
    @BindView(R2.id.rlNavLayout)
    RelativeLayout mRlNavLayout;
    @BindView(R2.id.zxingView)
    ZXingView mZxingView;
    @BindView(R2.id.tvAlbum)
    TextView mTvAlbum;
    @BindView(R2.id.tvFlashlight)
    TextView mTvFlashlight;
    @BindView(R2.id.llToolLayout)
    LinearLayout mLlToolLayout;
    /**
     * Changed only by the flashlight button, and it decides both the icon shown and whether the
     * next tap opens or closes the torch.
     */
    public boolean flashlightOff = true;//开启或关闭闪光灯，默认关闭
    /**
     * Read from the "fromType" intent extra in initView; when the extra is absent it stays 0,
     * which sends results to the rule interceptor.
     */
    public int fromType = 0;//1---扫码结果回传给调用方，其他值---交给规则处理器处理
    /**
     * Created in initView; processScanResult and onSourceUrlLoaded use it without a null check,
     * while aroundOnDestroy checks for null.
     */
    public QrCodeScanRuleInterceptor ruleInterceptor;
    /**
     * Set together with scanResult and extraFlag in onScanUrl, then read back by
     * onSourceUrlLoaded when the presenter answers.
     */
    public boolean extraHandled;
    /**
     * Holds either the trimmed text last given to the interceptor by processScanResult or the URL
     * passed to onScanUrl.
     */
    public String scanResult;// 记录扫码得到的链接
    /**
     * Copy of the isRecall flag from onScanUrl, handed back as the first argument of
     * processScanUrl.
     */
    public boolean extraFlag;
    /**
     * Registered under key 1000 with this activity as its view, so its answers arrive in
     * onSourceUrlLoaded and onSourceUrlError.
     */
    public ScanPresenter presenter;
    public LoadingDialog loadingDialog;//加载loading
    /**
     * Sees every decoded text first; when handleHomeScanPreview returns true, that result goes no
     * further.
     */
    public ScanParseUtils parseUtils;

    static {
        // Runs when the class loads, so the static parts exist before any onCreate builds a join
        // point from them.
        ajc$preClinit();
    }

    /**
     * The two exception-handler parts describe the JSONException catch used in onSourceUrlLoaded
     * and the Exception catch used by decodeImageQrcode.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("ScanActivity.java", ScanActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.obleto.prirarix.user.activity.qrcode.ScanActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 93);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.user.activity.qrcode.ScanActivity", "", "",
                "", "void"), 203);
        jsonExceptionStaticPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.qrcode.ScanActivity",
                "org.json.JSONException", "e"), 351);
        decodeExceptionStaticPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.qrcode.ScanActivity$3",
                "java.lang.Exception", "e"), 312);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_activity_scan;
    }

    /**
     * The dialog and parseUtils are built before any callback can use them, and the presenter gets
     * this view before the interceptor listener can call loadSourceUrl.
     */
    @Override
    public void initView() {
        SmartStatusBarUtil.applyDefaultStatusBar(this);
        loadingDialog = new LoadingDialog(activity);
        parseUtils = new ScanParseUtils(this);
        mZxingView.setDelegate(this);
        // getIntExtra gives 0 when the extra is missing, so the interceptor path is the default.
        if (getIntent() != null) {
            fromType = getIntent().getIntExtra("fromType", 0);
        }
        presenter = addPresenter(1000, new ScanPresenter(context, 1000));
        presenter.putView(1000, this);
        ruleInterceptor = new QrCodeScanRuleInterceptor(this);
        ruleInterceptor.setExtraHandleStatusListener(new QrCodeScanRuleInterceptor.OnScanExtraStatusListener() {
            @Override
            public void onScanUrl(String url, boolean isRecall) {
                if (presenter != null) {
                    scanResult = url;
                    extraFlag = isRecall;
                    extraHandled = true;
                    presenter.loadSourceUrl(url);
                }
            }

            @Override
            public void onCancel() {
                startScanning();
            }
        });
    }

    @OnClick({R2.id.ivBackBtn, R2.id.tvAlbum, R2.id.tvFlashlight})
    public void onViewClicked(final View view) {
        int i = view.getId();
        if (i == R.id.ivBackBtn) {
            finish();
        } else if (i == R.id.tvAlbum) {
            checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isAllSucc) {
                    // Only when every requested storage permission is granted; otherwise the tap
                    // does nothing.
                    if (isAllSucc) {
                        YjReportEvent.pageLoad()
                                .withPageId("80348")
                                .withPointId("23107")
                                .send();
                        // The dialog stays up until onActivityResult dismisses it, whatever the
                        // picker returns.
                        loadingDialog.show();
                        Intent it = new Intent();
                        it.setClass(activity, PickOrTakeImageActivity.class);
                        // The picker is limited to one image, and onActivityResult reads only the
                        // first path of the returned "data" list.
                        it.putExtra("extra_nums", 1);
                        it.putExtra("preview", false);
                        // Request code 1000 is the one onActivityResult checks before it decodes.
                        activity.startActivityForResult(it, 1000);
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        } else if (i == R.id.tvFlashlight) {
            // State, icon and torch change together; from the default true, one tap gives false,
            // the open icon and the torch on, and a second tap reverses all three.
            if (flashlightOff) {
                flashlightOff = false;
                setFlashlightDrawable(R.drawable.scan_qrcode_open_flashlight);
                mZxingView.openFlashlight();
            } else {
                flashlightOff = true;
                setFlashlightDrawable(R.drawable.scan_qrcode_close_flashlight);
                mZxingView.closeFlashlight();
            }
        }
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
     * first; the icon sits above the text with 6 dp converted to pixels as padding.
     */
    public final void setFlashlightDrawable(int resId) {
        Drawable flashlightDrawable = activity.getResources().getDrawable(resId);
        flashlightDrawable.setBounds(0, 0, flashlightDrawable.getMinimumWidth(), flashlightDrawable.getMinimumHeight());
        mTvFlashlight.setCompoundDrawables(null, flashlightDrawable, null, null);
        mTvFlashlight.setCompoundDrawablePadding(PhoneUtils.dpToPx(activity, 6.0F));
    }

    /**
     * Spotting restarts and the dialog is dismissed for every result, including a cancel; decoding
     * happens only for request 1000 with RESULT_OK and a non-empty list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mZxingView.startSpotAndShowRect();
        loadingDialog.dismiss();
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("data");
            if (CollectionUtils.isNotEmpty(list)) {
                String result = list.get(0);
                // Only the first selected path is decoded.
                decodeImageQrcode(result);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera is opened on each start and released in onStop, so it reopens after returning
        // from the picker.
        mZxingView.startCamera();
        mZxingView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {//关闭相机
        // The camera is stopped before the superclass stop runs.
        mZxingView.stopCamera();
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Packs this, the bundle and the join point in the order ScanActivity$AjcClosure1.run
        // unpacks them, then lets RenderAspect wrap aroundOnCreate.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        aspect.aspectOnCreateOrigin(new ScanActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of onCreate: CompatUtils.fixBug2O runs before the superclass onCreate, and swipe-back
     * is turned off afterwards.
     */
    public static final void aroundOnCreate(ScanActivity activity, Bundle savedInstanceState, JoinPoint point) {
        CompatUtils.fixBug2O(activity);
        // Goes through super$onCreate because a static method cannot call super itself.
        activity.super$onCreate(savedInstanceState);
        activity.setSwipeBackEnable(false);
    }

    @Override
    public void onDestroy() {
        // Packs this and the join point in the order ScanActivity$AjcClosure3.run unpacks them,
        // then lets RenderAspect wrap aroundOnDestroy.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, point};
        aspect.aspectOnDestroy(new ScanActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Releases the scan view and resets the interceptor if initView created it, and only then runs
     * the superclass onDestroy.
     */
    public static final void aroundOnDestroy(ScanActivity activity, JoinPoint point) {
        activity.mZxingView.onDestroy();
        QrCodeScanRuleInterceptor ruleInterceptor = activity.ruleInterceptor;
        if (ruleInterceptor != null) {
            ruleInterceptor.reset();
        }
        activity.super$onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Beeps and restarts spotting before handling the text; an empty result only shows the
        // no-QR-code toast.
        BeepUtil.playBeep(activity, true);//扫码成功播放声音
        mZxingView.restartSpot();
        if (!TextUtils.isEmpty(result)) {
            // A null parseUtils skips the preview check; a true return from handleHomeScanPreview
            // ends handling here.
            if (parseUtils == null || !parseUtils.handleHomeScanPreview(result)) {
                if (fromType == 1) {
                    finishWithResult(result);
                } else {
                    // Camera path: fallbackToast is false here, while both album paths pass true.
                    processScanResult(result, false, "", false);
                }
            }
        } else {
            CommonTools.showToastFromResource(this, R.string.yj_user_no_qrcode);
        }
    }

    /**
     * Returns the text under "scanResult" with RESULT_OK and closes; used when fromType is 1.
     */
    public final void finishWithResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("scanResult", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 统一处理扫码结果，供相机/图片两条路径复用。
     *
     * @param result         原始扫码文本
     * @param usingImageFlow 是否使用服务端识别出的图片二维码内容
     * @param fallbackText   服务端识别出的二维码内容
     * @param fallbackToast  传给规则处理器的标记，相册识别时为 true
     */
    public final void processScanResult(String result, boolean usingImageFlow, String fallbackText, boolean fallbackToast) {
        // With usingImageFlow the server text replaces result, which lets the server path pass
        // null; the chosen text must not be null for trim. Example: fallbackText "  abc " with
        // usingImageFlow true gives scanResult "abc".
        scanResult = usingImageFlow ? fallbackText : result;
        scanResult = scanResult.trim();
        ruleInterceptor.handleScannedUrl(scanResult, fallbackToast);
    }

    public final void decodeImageQrcode(final String imagePath) {
        // QrBarUtil decodes off the main path on an IO thread; onSuccess gets a null Result when
        // nothing was found and falls back to CheckQrcodeTools.
        ThreadUtils.executeByIo(new Task.SimpleTask<Result>() {
            @Override
            public Result doInBackground() {
                Result result = QrBarUtil.decodeQrCode(imagePath);
                return result;
            }

            @Override
            public void onSuccess(Result result) {
                try {
                    // A found code follows the same preview, fromType and interceptor order as the
                    // camera path, but with fallbackToast true.
                    if (null != result) {
                        if (parseUtils == null
                                || !parseUtils.handleHomeScanPreview(result.getText())) {
                            if (fromType == 1) {
                                finishWithResult(result.getText());
                            } else {
                                processScanResult(result.getText(), false, "", true);
                            }
                        }
                    } else {
                        // The image is uploaded for recognition; an empty answer and a failure
                        // both end in the no-image-QR toast.
                        CheckQrcodeTools.getInstance().uploadQrcode(activity, imagePath, new CheckQrcodeTools.CheckQrcodeInterface() {
                            @Override
                            public void onSuccess5(CheckQrcodeBo.DataBean bean) {
                                // An empty server text counts as no code found.
                                if (!TextUtils.isEmpty(bean.getQrcodeData())) {
                                    if (parseUtils == null
                                            || !parseUtils.handleHomeScanPreview(bean.getQrcodeData())) {
                                        if (fromType == 1) {
                                            finishWithResult(bean.getQrcodeData());
                                        } else {
                                            //对于相册中识别的二维码优先过规则处理器
                                            processScanResult(null, true, bean.getQrcodeData(), true);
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
                    // An exception while handling a result is reported to TryCatchAspect and shown
                    // as the no-image-QR toast instead of propagating.
                    JoinPoint point = Factory.makeJP(decodeExceptionStaticPart, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    e.printStackTrace();
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_user_no_image_qrcode);
                }
            }

            @Override
            public void onFail(Throwable t) {
                // A failure in the background decode shows the same toast as finding no code.
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_user_no_image_qrcode);
            }
        });
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Camera open errors are only logged; no message is shown to the user.
        YjLog.appInfoLog("ScanActivity", "打开相机出错");
        YjLog.appInfoLog("ScanActivity", "ScanActivity打开相机出错");
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // When dark, the hint is appended once; when bright, it and anything after it are cut off,
        // so tip "X" becomes "X" plus the hint and then "X" again.
        String tipText = mZxingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            // The contains check stops repeated dark callbacks from appending the hint twice.
            if (!tipText.contains(ambientBrightnessTip)) {
                mZxingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZxingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onSourceUrlLoaded(JSONObject jsonObject) {
        try {
            // Passes the stored extraFlag and extraHandled with the response's "data" string; a
            // missing key throws JSONException, which is reported and shown as a network-failure
            // toast.
            ruleInterceptor.processScanUrl(extraFlag, jsonObject.getString("data"), extraHandled);
        } catch (JSONException e) {
            JoinPoint point = Factory.makeJP(jsonExceptionStaticPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
            CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.network_failure));
        }
    }

    @Override
    public void onSourceUrlError(int errorCode, String errorDesc) {
        // Shows the presenter's error text as it is, without touching the scanning state.
        CommonTools.showGlobalToastMessage(errorDesc);
    }

    public final void startScanning() {
        // Uses startSpot, not startSpotAndShowRect, which onStart and onActivityResult call.
        mZxingView.startSpot();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        // Reached from aroundOnCreate, which as a static method cannot use super.
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        // Reached from aroundOnDestroy, which as a static method cannot use super.
        super.onDestroy();
    }
}
