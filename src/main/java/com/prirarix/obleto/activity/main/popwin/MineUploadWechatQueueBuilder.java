/*
 * Shows a popup that asks the user to enter a WeChat ID and pick a QR code image, then uploads
 * both, as one step of a popup queue. getDataObservable fetches whether to show the popup, and
 * build2 fills the dialog. The save button uploads the chosen image to cloud storage, sends the
 * resulting URL with the ID to the server, and updates the cached shop summary. Picking an image
 * runs through a storage permission check, the gallery, a crop screen and a QR check, chained by
 * result listeners on the activity. The picker and the save button share state through the
 * qrCodeView, qrCodeUri and qrCodeUrl fields, and closing the dialog advances the queue.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.bo.UploadWechatQrCodePopupInfoBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.album.CropImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.CheckQrcodeBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.qiniu.CloudCompressUtils;
import com.obleto.prirarix.personalized.utils.CheckQrcodeTools;
import com.obleto.prirarix.personalized.utils.qrcode.QrBarUtil;
import com.obleto.prirarix.personalized.utils.tip.YJDialog;
import com.obleto.prirarix.user.comm.Constants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.google.zxing.Result;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

public class MineUploadWechatQueueBuilder implements PopWinNetBuilder<UploadWechatQrCodePopupInfoBo> {
    public Activity activity;
    /**
     * Rebound on every build2 call, so picker results draw into the view of the dialog now
     * showing.
     */
    public ImageView qrCodeView;
    /**
     * Set only after a cropped image decodes as a QR code locally or passes CheckQrcodeTools. The
     * save button refuses to upload while it is null.
     */
    public Uri qrCodeUri;
    /**
     * Carries the uploaded image URL from the upload step to the success handler, which writes it
     * into the cached shop summary.
     */
    public String qrCodeUrl;
    /**
     * Created on the first call that needs it and reused afterwards, so each later build2 rebinds
     * views and listeners on the same dialog.
     */
    public YJDialog dialog;

    public MineUploadWechatQueueBuilder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<UploadWechatQrCodePopupInfoBo> getDataObservable() {
        String url = URIConstants.getUserWxUpNoticePopUrl();
        // The request runs on the IO scheduler and the result is delivered on the main thread,
        // where build2 touches views.
        return new MainModel()
                .createObservable(url, UploadWechatQrCodePopupInfoBo.class)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public void build2(@Nullable UploadWechatQrCodePopupInfoBo data, @NonNull PopChain chain) {
        // The popup shows only when needPop equals 1. Null data, a null payload or any other value
        // passes straight to the next queued popup.
        if (data == null || data.data == null || data.data.needPop != 1) {
            chain.next();
            return;
        }

        if (dialog == null) {
            dialog = YJDialog.createBuilder(activity)
                    .setCustomLayoutId(R.layout.popwin_mine_qr_code)
                    .setWidthMargin(45)
                    .setGravity(Gravity.CENTER)
                    .setCancelable(true)
                    .create();
        }

        TextView titleTip = dialog.findViewById(R.id.titleTip);
        EditText wechatEt = dialog.findViewById(R.id.wechatEt);
        qrCodeView = dialog.findViewById(R.id.ivQrCode);
        TextView tvNotice = dialog.findViewById(R.id.tvNotice);
        TextView btnSave = dialog.findViewById(R.id.btnSave);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);

        titleTip.setText(String.format("%s%s", "您好，", data.data.nickName));
        // The same pickQrCodeClick instance is attached on each build, so the image flow always
        // writes into this builder's fields.
        ClicksUtils.setOnclickListener(qrCodeView, pickQrCodeClick);
        ClicksUtils.setOnclickListener(btnSave, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                String wechatNo = wechatEt.getText().toString();
                // IDs shorter than seven characters are rejected before any upload. A
                // six-character entry shows the wrong-ID toast and sends nothing.
                if (wechatNo.length() < 7) {
                    //提示输入正确的微信号
                    CommonTools.showToastFromResource(activity, R.string.yj_user_wechat_id_wrong);
                    return;
                }

                if (qrCodeUri == null) {
                    CommonTools.showToastMessage(activity, "请添加二维码图片");
                    return;
                }

                // Two requests run in sequence. The image upload emits its URL, flatMap turns that
                // URL into the update call, and only the update call's result reaches the
                // observer. If the upload fails, onError fires and the update call is never made.
                CloudCompressUtils.uploadFromUriString(qrCodeUri.toString())
                        .flatMap(new Function<String, ObservableSource<BaseYJBo>>() {
                            @Override
                            public ObservableSource<BaseYJBo> apply(String url) throws Throwable {
                                String uploadUrl = Constants.getUpdateWxQrCodeUploadUrl(wechatNo, url);
                                // Stored here because onNext receives only the server response,
                                // not the image URL.
                                qrCodeUrl = url;
                                // Wraps the callback-style getAsync in an Observable by handing it
                                // the emitter, and subscribes on the IO scheduler.
                                return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                                        YJApiNetTools.getInstance().getAsync(uploadUrl, emitter, BaseYJBo.class);
                                    }
                                }).subscribeOn(Schedulers.io());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseYJBo>() {
                            @Override
                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@io.reactivex.rxjava3.annotations.NonNull BaseYJBo data) {
                                // On success the cached shop summary gets the new QR URL, so code
                                // that later reads it from BoHelp sees the change, and dismissing
                                // the dialog advances the queue. On a server error the dialog
                                // stays open so the user can try again.
                                if (data.noException()) {
                                    CommonTools.showToastMessage(activity, "上传图片成功");
                                    ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
                                    shopSummaryBo.setWxQRcode(qrCodeUrl);
                                    BoHelp.getInstance().setShopSummaryBo(shopSummaryBo);
                                    dialog.dismiss();
                                } else {
                                    YjLog.appInfoLog("MineUploadWechatQueueBuilder", data.getErrorMessage());
                                    CommonTools.showToastMessage(activity, "上传图片失败");
                                }
                            }

                            @Override
                            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                                // Upload or network failures leave the dialog open. The message is
                                // logged and a failure toast is shown.
                                e.printStackTrace();
                                YjLog.appInfoLog("MineUploadWechatQueueBuilder", e.getMessage());
                                CommonTools.showToastMessage(activity, "上传图片失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });

        ClicksUtils.setOnclickListener(tvNotice, o -> openHelpPage(o));
        ClicksUtils.setOnclickListener(ivClose, o -> dismissDialog(o));
        // Every dismissal, whether by the close icon, a successful save or cancelling, calls
        // chain.next through finishOnDismiss.
        dialog.setOnDismissListener(dialog1 -> finishOnDismiss(chain, dialog1));
        dialog.show();
    }

    private void dismissDialog(Object o) throws Throwable {
        dialog.dismiss();
    }


    /**
     * Opens the help web page after BaseYJConstants.appendTimestamp adds a timestamp to its URL.
     */
    public static void openHelpPage(Object o) throws Throwable {
        ACTLaunch.getInstance().openWebUrl(BaseYJConstants.appendTimestamp("https://static.shop.example/html/wxcard-help/wxcard-help.html"));
    }

    /**
     * The dialog argument is ignored. Only the chain is used.
     */
    public static void finishOnDismiss(@NonNull PopChain chain, DialogInterface dialog1) {
        chain.next();
    }

    /**
     * Runs the image pick as nested steps. First comes a permission check with request code 21 and
     * the storage permission group, then the gallery on request code 22220, then the crop screen
     * on 22221. Each result listener is registered on the activity before the matching screen is
     * started, so the result has a handler when it returns.
     */
    public final Consumer<Object> pickQrCodeClick = new Consumer<Object>() {
        @Override
        public void accept(Object o) throws Throwable {
            //检查存储权限
            ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isPermission) {
                    // A denied permission ends the flow without any message.
                    if (!isPermission || !(activity instanceof BaseYJActivity)) {
                        return;
                    }
                    //开始选择图片
                    ((BaseYJActivity) activity).addOnActivityResultListener(22220, new BaseYJActivity.OnActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // A cancelled pick, a null intent or a missing URI leaves qrCodeUri
                            // unchanged.
                            if (resultCode == Activity.RESULT_OK && data != null) {
                                Uri originalUri = data.getData();
                                if (originalUri == null) {
                                    return;
                                }
                                //取得原图的路径
                                String originalPath = originalUri.toString();
                                if (TextUtils.isEmpty(originalPath)) {
                                    return;
                                }
                                //裁剪
                                ((BaseYJActivity) activity).addOnActivityResultListener(22221, new BaseYJActivity.OnActivityResultListener() {
                                    @Override
                                    public void onActivityResult(int childRequestCode, int childResultCode, Intent childData) {
                                        if (childResultCode == Activity.RESULT_OK && childData != null) {
                                            try {
                                                String filePath = childData.getStringExtra("RESULT_PATH");
                                                if (EmptyUtils.isNotEmpty(filePath)) {
                                                    // Below API level 23 a plain file URI is used. From
                                                    // 23 on, the file is exposed through the app's
                                                    // FileProvider authority.
                                                    Uri qrcodeUri = Build.VERSION.SDK_INT < 23 ? Uri.fromFile(new File(filePath)) :
                                                            FileProvider.getUriForFile(Cxt.get(), "com.prirarix.obleto.fileProvider",
                                                                    new File(filePath));
                                                    // Local decoding is tried first. Only when it finds
                                                    // no QR code is the image sent to CheckQrcodeTools,
                                                    // and a failure there shows a no-QR-code toast
                                                    // without touching qrCodeUri.
                                                    Result qrUrl = QrBarUtil.decodeQrCode(qrcodeUri.toString());
                                                    if (qrUrl != null) {
                                                        //本地解码
                                                        ImageLoaderUtils.setLocalImage(qrcodeUri, qrCodeView);
                                                        qrCodeUri = qrcodeUri;
                                                    } else {
                                                        //本地解码失败，交给 CheckQrcodeTools 校验二维码
                                                        CheckQrcodeTools.getInstance().uploadQrcode(activity, qrcodeUri.toString(), new CheckQrcodeTools.CheckQrcodeInterface() {
                                                            @Override
                                                            public void onSuccess5(CheckQrcodeBo.DataBean dataBean) {
                                                                ImageLoaderUtils.setLocalImage(qrcodeUri, qrCodeView);
                                                                qrCodeUri = qrcodeUri;
                                                            }

                                                            @Override
                                                            public void onFailure() {
                                                                CommonTools.showToastFromResource(activity, R.string.yj_user_wxcard_no_qrcode);
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    CommonTools.showToastFromResource(activity, R.string.yj_user_operate_error);
                                                }
                                            } catch (Exception e) {
                                                CommonTools.showToastFromResource(activity, R.string.yj_user_operate_error);
                                            }
                                        }
                                    }
                                });
                                // The crop is fixed at 250 by 250 in rectangle style.
                                CropImageActivity.CropBo cropBo = new CropImageActivity.CropBo(originalPath, 250, 250);
                                cropBo.rectangleStyle = true;
                                CropImageActivity.start(activity, cropBo, 22221);
                            }
                        }
                    });
                    //打开相册
                    Intent innerIntent = new Intent(Intent.ACTION_PICK, null);
                    innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    activity.startActivityForResult(innerIntent, 22220);
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }
    };
}
