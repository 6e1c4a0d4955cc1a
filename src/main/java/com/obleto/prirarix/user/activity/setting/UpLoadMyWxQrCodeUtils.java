/*
 * Takes an image Uri the user picked as their WeChat QR code, checks that it holds a QR code,
 * uploads it to cloud storage, saves the returned value to the server and updates the cached shop
 * summary. selectQrCode decodes the image locally and, if that fails, asks CheckQrcodeTools; a
 * failed check shows either UploadQRDialog, whose confirm button uploads anyway, or a toast.
 * startUpload shows the loading dialog and runs uploadFile, whose success feeds saveShopQrCode;
 * every failure path ends in hideLoadingAndToast. pendingUri carries the chosen image from
 * selection to a later confirm in the dialog. Once the loading dialog has been dismissed, release
 * has cleared activity, so the instance no longer starts uploads or shows the dialog.
 */
package com.obleto.prirarix.user.activity.setting;

import android.content.DialogInterface;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.CheckQrcodeBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.bo.UploadParamResponse;
import com.obleto.prirarix.personalized.qiniu.CloudTools;
import com.obleto.prirarix.personalized.qiniu.CloudUploadListener;
import com.obleto.prirarix.personalized.utils.CheckQrcodeTools;
import com.obleto.prirarix.personalized.utils.qrcode.QrBarUtil;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.view.UploadQRDialog;
import com.obleto.prirarix.user.comm.Constants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传自己微信二维码工具类
 *
 */
public class UpLoadMyWxQrCodeUtils {

    /**
     * Receives the server's error code after a successful save; release sets it to null, so later
     * results are dropped.
     */
    public Consumer<Integer> resultCallback;
    public BaseActivity activity;
    public LoadingDialog loadingDialog;
    /**
     * Built on the first showUploadDialog call and reused until release sets it to null.
     */
    public UploadQRDialog uploadDialog;
    /**
     * Image chosen in the latest selectQrCode call; the dialog's confirm button re-uploads this
     * value.
     */
    public Uri pendingUri;

    /**
     * The loading dialog is created only for a non-null activity; otherwise showLoading and
     * hideLoadingAndToast skip it.
     */
    public UpLoadMyWxQrCodeUtils(BaseActivity activity, Consumer<Integer> resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
        if(activity != null){
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal of the loading dialog, on success or failure, releases this
                    // helper.
                    release();
                }
            });
        }
    }

    /**
     * Dismisses the confirm dialog and drops the activity and callback references; loadingDialog
     * itself is kept.
     */
    public void release() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        uploadDialog = null;
        resultCallback = null;
        activity = null;
    }

    public final void hideLoadingAndToast(int emptyResId) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Passing 0 only hides the loading dialog; the toast also needs a live activity.
        if (activity != null && !activity.isFinishing() && emptyResId != 0) {
            CommonTools.showToastFromResource(activity, emptyResId);
        }
    }

    public final void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * 开始上传
     *
     * @param uri uri
     */
    public void startUpload(Uri uri) {
        // With a null or finishing activity nothing happens, so no loading dialog is left on
        // screen.
        if (activity != null && !activity.isFinishing()) {
            showLoading();
            uploadFile(uri);
        }
    }

    /**
     * The subscribe body runs on the io scheduler, but completion comes from the CloudTools
     * listener, so the emitter stays open until the cloud upload reports back.
     */
    public final void uploadFile(final Uri uri) {
        Observable.create(new ObservableOnSubscribe<UploadParamResponse>() {
            @Override
            public void subscribe(ObservableEmitter<UploadParamResponse> emitter) {
                // A missing file emits an error, which reaches onError below and shows the
                // upload-error toast.
                if (!FileUtils.uriExists(uri) && emitter != null) {
                    emitter.onError(new FileNotFoundException("文件不存在: " + uri));
                    return;
                }

                try {
                    int currentShopId = Authentication.getInstance().getShopId();
                    long now = System.currentTimeMillis();

                    // The object name combines shop id and current time, for example shop 42 at
                    // time 1000 gives "SHOPQRCode_42_1000.jpg".
                    String filePath = "SHOPQRCode_" + currentShopId + "_" + now + ".jpg";
                    CloudTools.uploadUri(uri, filePath, new CloudUploadListener() {
                        @Override
                        public void onSuccess(@NonNull String s) {
                            UploadParamResponse uploadParamResponse = new UploadParamResponse();
                            uploadParamResponse.setParam(s);
                            if (emitter != null) {
                                emitter.onNext(uploadParamResponse);
                                emitter.onComplete();
                            }

                        }

                        @Override
                        public void onFailed(@NonNull String s) {
                            if (emitter != null) {
                                emitter.onError(new IOException(s));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (emitter != null) {
                        emitter.onError(e);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<UploadParamResponse>() {
                    @Override
                    public void doNext(UploadParamResponse uploadParamResponse) {
                        saveShopQrCode(uploadParamResponse.getParam());
                    }

                    @Override
                    public void doNextError(int i, String msg) {
                        // A server-reported error and a transport error (onError below) end the
                        // same way.
                        hideLoadingAndToast(R.string.yj_user_upload_pic_error);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingAndToast(R.string.yj_user_upload_pic_error);
                    }
                });

    }


    /**
     * 保存服务器
     *
     * @param qrCode 二维码
     */
    public final void saveShopQrCode(final String qrCode) {
        // The QR value travels in the URL itself; paramMap stays empty, so the POST carries no
        // form fields.
        final String url = Constants.getUpdateWxQrCodeUrl(qrCode);
        final Map<String, String> paramMap = new HashMap<>();

        Observable
                .create(new ObservableOnSubscribe<BaseYJBo>() {
                    @Override
                    public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                        // postMapAsync is handed the emitter and is what calls its onNext or
                        // onError.
                        YJApiNetTools.getInstance().postMapAsync(url, paramMap, emitter, BaseYJBo.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseYJBo) {
                            // Updates the cached shop summary so it holds the new QR value without
                            // reloading it.
                            ShopSummaryBo summaryBo = BoHelp.getInstance().getShopSummaryBo();
                            summaryBo.setWxQRcode(qrCode);

                        BoHelp.getInstance().setShopSummaryBo(summaryBo);

                        if (resultCallback != null) {
                            try {
                                // Exceptions from the callback are caught so the loading dialog is
                                // still hidden and the success toast still shown.
                                resultCallback.accept(baseYJBo.getErrorCode());
                            }catch (Throwable e){
                                e.printStackTrace();
                            }
                        }

                        hideLoadingAndToast(R.string.yj_user_upload_pic_succ);
                    }

                    @Override
                    public void doNextError(int i, String msg) {
                        hideLoadingAndToast(R.string.yj_user_upload_pic_error);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingAndToast(R.string.yj_user_upload_pic_error);
                    }
                });
    }


    /**
     * pendingUri is overwritten even with null; a null Uri ends the method without any feedback.
     */
    public void selectQrCode(Uri uri){
        pendingUri = uri;
        if (pendingUri != null) {
            String imagePath = pendingUri.toString();
            //判断是不是二维码
            if (QrBarUtil.decodeQrCode(imagePath) != null) {
                startUpload(pendingUri);
            } else {
                CheckQrcodeTools.getInstance().uploadQrcode(activity, imagePath, new CheckQrcodeTools.CheckQrcodeInterface() {
                    @Override
                    public void onSuccess5(CheckQrcodeBo.DataBean dataBean) {
                        // Reads the field when the check answers, so a newer selectQrCode call
                        // made meanwhile decides which image is uploaded.
                        startUpload(pendingUri);
                    }

                    @Override
                    public void onFailure() {
                        //是否有权限可以直接上传
                        if (AppPreference.getInstance().getVersionInfo().getConstraintUpload() == 1) {
                            showUploadDialog();
                        } else {
                            CommonTools.showToastMessage(activity, activity.getString(R.string.yj_user_wxcard_no_qrcode));
                        }
                    }
                });
            }
        }
    }

    /**
     * 弹出二维码上传确认框
     */
    public final void showUploadDialog() {
        // Returns before building anything when the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) return;
        if (uploadDialog == null) {
            UploadQRDialog.Builder mUpLoadQRDialogBuilder = new UploadQRDialog.Builder(activity);
            mUpLoadQRDialogBuilder.setConfirmListener(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    //重新上传
                    startUpload(pendingUri);
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                }
            });

            mUpLoadQRDialogBuilder.setAgainListener(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // Requests storage permission with request code 21; the album opens only when
                    // needHandle is true and the activity is still alive.
                    activity.checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean needHandle) {
                            if (needHandle) {
                                if (activity != null && !activity.isFinishing()) {
                                    PhoneUtils.openAlbum(activity);
                                }
                            }
                        }
                    }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);

                    // The dialog closes right away, without waiting for the permission result.
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                }
            });

            mUpLoadQRDialogBuilder.setCancelListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                }
            });
            uploadDialog = mUpLoadQRDialogBuilder.build();
            // Lets back or an outside tap close the dialog besides the cancel button.
            uploadDialog.setCancelable(true);
        }
        // Avoids calling show on a dialog that is already visible.
        if (!uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }
}
