/*
 * Builds a full-screen share card from an OfficerIdentityBo.DataBean and offers saving it or
 * sending it to WeChat, QQ or Weibo. The constructor inflates the layout and binds views, fills
 * them from one of two popup schemes, then captures the current activity on an IO thread. The
 * capture is blurred into the card's backdrop, and only that callback hides the loading dialog and
 * calls show(). Share clicks render contentLayout to a bitmap, either reused from cachedBitmap or
 * rendered fresh in saveShareImage. For QQ and save, isShareMode is set before the save starts,
 * and the save result comes back through messageHandler.
 */
package com.obleto.prirarix.item.view.selectionofficer.popwin;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.item.bo.OfficerIdentityBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ChannelHelper;
import com.obleto.prirarix.personalized.comm.share.newqrcode.IShareCallback;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ShareChannelView;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.jetbrains.annotations.Nullable;

public class SelectionShareWindow extends BaseDialog implements View.OnClickListener {

    public View rootView;
    public ImageView bgView;
    public ImageView closeView;
    public ImageView headView;
    public ImageView qrCodeView;
    public ImageView contentView;
    public TextView titleView;
    public TextView descView;
    public ImageView qrBgView;
    public ConstraintLayout contentLayout;
    public LoadingDialog loadingDialog;
    public ConstraintLayout bottomLayout;
    public TextView shareTitleView;
    public TextView shareDescView;
    public TextView tipView;
    public ShareChannelView shareChannelView;

    public OfficerIdentityBo.DataBean dataBean;
    public Activity activity;

    public boolean useSuccessPopup = false;

    /**
     * Delegates with a null LoadingDialog, so the full constructor creates its own loading dialog
     * and shows it straight away.
     */
    public SelectionShareWindow(Activity context, OfficerIdentityBo.DataBean dataBean, boolean useSuccessPopup) {
        this(context, dataBean, useSuccessPopup, null);
    }

    /**
     * Only sets up the dialog and never shows it. The show() call happens later in
     * loadBlurBackground, after the activity capture finishes.
     */
    public SelectionShareWindow(Activity context, OfficerIdentityBo.DataBean dataBean, boolean useSuccessPopup, LoadingDialog loadingDialog) {
        super(context, com.obleto.prirarix.item.R.style.qr_code_dialog);
        rootView = LayoutInflater.from(context).inflate(com.obleto.prirarix.item.R.layout.yj_item_share_invite_letter, null, false);
        setContentView(rootView);
        Window w = getWindow();
        w.setContentView(rootView);
        w.setWindowAnimations(0);
        w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = w.getAttributes();
        w.setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        w.setAttributes(layoutParams);
        // This call runs after the BOTTOM gravity set above, so CENTER_VERTICAL is the gravity the
        // window ends up with.
        w.setGravity(Gravity.CENTER_VERTICAL);

        this.activity = context;
        this.dataBean = dataBean;
        this.useSuccessPopup = useSuccessPopup;

        // A caller-supplied LoadingDialog is used as given and not shown here. Either way it is
        // dismissed from loadBlurBackground once the backdrop is ready or capture fails, or from
        // initData when there is nothing to show.
        if (loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(activity);
            this.loadingDialog.show();
        } else {
            this.loadingDialog = loadingDialog;
        }

        // initViews must come first, because initData writes into the views it looks up and would
        // hit null fields otherwise.
        initViews();
        initData();
    }

    @CatchException
    private void initData() {
        // With no data, the loading dialog is dismissed and the method returns before
        // loadBlurBackground is reached, so this class never shows the dialog.
        if (dataBean == null) {
            loadingDialog.dismiss();
            return;
        }

        OfficerIdentityBo.SharePopupBo popupScheme;
        // useSuccessPopup picks shareSuPopupBo over sharePopupBo. A missing scheme ends setup the
        // same way a missing dataBean does.
        if (useSuccessPopup) {
            if (dataBean.shareSuPopupBo == null) {
                loadingDialog.dismiss();
                return;
            }
            popupScheme = dataBean.shareSuPopupBo;
        } else {
            if (dataBean.sharePopupBo == null) {
                loadingDialog.dismiss();
                return;
            }
            popupScheme = dataBean.sharePopupBo;
        }

        if (popupScheme != null) {

            titleView.setText(popupScheme.title);

            descView.setText(popupScheme.copywriting);

            // Loads the head image as a circle into headView, with a placeholder drawable, a 2.0F
            // value and a color resource passed to the loader.
            ImageLoaderUtils.loadCircle(dataBean.headUrl, headView, com.obleto.prirarix.item.R.drawable.icon_new2018cirle, 2.0F,
                    Cxt.getColor(com.obleto.prirarix.item.R.color.c_fad378));

            ImageLoaderUtils.loadImg(popupScheme.equityUrl, contentView, com.obleto.prirarix.item.R.drawable.bg_selection_content);

            ImageLoaderUtils.loadImg(popupScheme.codeUrl, qrCodeView);

            // Runs asynchronously, so this method returns while the dialog is still hidden. The
            // channel items and callback below are attached before it becomes visible.
            loadBlurBackground();

            // Adds three channel items, for save picture, WeChat and QQ, in that order.
            shareChannelView.addWeightedItems(ChannelHelper.createSavePicItem(), ChannelHelper.createWeChatItem(),
                    ChannelHelper.createQqItem());

            shareChannelView.setShareCallback(new IShareCallback() {
                @Override
                public void onShareClickHandle(@Nullable String tag) {
                }

                @Override
                public void onClickWeiBo(@Nullable String shareTag) {
                    // Acts only when the app checked under "apk_microblog" is installed. The card
                    // is rendered once and kept in cachedBitmap, and a bitmap that has since been
                    // recycled is rendered again.
                    if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true)) {
                        if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                            cachedBitmap = BitmapTools.viewToBitmap(contentLayout, true);
                        }
                        ShareOtherUtils.shareImageToSina(activity, cachedBitmap);
                        SelectionShareWindow.this.dismiss();
                    }
                }

                @Override
                public void onClickAfter(@Nullable String shareTag) {

                }

                @Override
                public void onClickQQ(@Nullable String shareTag) {
                    // The point ID sent depends on useSuccessPopup; the page ID and share method
                    // are the same either way. The same pattern repeats for the save and WeChat
                    // clicks.
                    if (useSuccessPopup) {
                        YjReportEvent.clickList().withPageId("80462").withPointId("24198").withShareMethod("QQ").send();
                    } else {
                        YjReportEvent.clickList().withPageId("80462").withPointId("24196").withShareMethod("QQ").send();
                    }
                    // The QQ share needs the image saved to storage first, so it runs only after
                    // the storage permission is granted. If the activity is not a BaseYJActivity,
                    // only the report is sent.
                    if (activity != null && activity instanceof BaseYJActivity) {
                        ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean isOk) {
                                if (isOk) {
                                    // Must be set before saveShareImage, because both its observer
                                    // and messageHandler read the flag to choose the share path
                                    // over the save path.
                                    isShareMode = true;
                                    saveShareImage();
                                }
                            }
                        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                    }
                }

                @Override
                public void onClickSavePicture(@Nullable String shareTag) {
                    if (activity != null && activity instanceof BaseYJActivity) {
                        ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean isOk) {
                                if (isOk) {
                                    // False selects the save path, which shows a toast and closes
                                    // the dialog when the save succeeds.
                                    isShareMode = false;
                                    saveShareImage();
                                }
                            }
                        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                    }
                    // The report is sent once the permission request has been issued, whatever the
                    // user grants.
                    if (useSuccessPopup) {
                        YjReportEvent.clickList().withPageId("80462").withPointId("24198").withShareMethod("保存图片").send();
                    } else {
                        YjReportEvent.clickList().withPageId("80462").withPointId("24196").withShareMethod("保存图片").send();
                    }
                }

                @Override
                public void onClickWeChat(@Nullable String shareTag) {
                    if (useSuccessPopup) {
                        YjReportEvent.clickList().withPageId("80462").withPointId("24198").withShareMethod("微信").send();
                    } else {
                        YjReportEvent.clickList().withPageId("80462").withPointId("24196").withShareMethod("微信").send();
                    }
                    // WeChat gets the bitmap directly, with no file save and no permission check.
                    // It shares the lazily rendered cachedBitmap with the Weibo path.
                    if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                        cachedBitmap = BitmapTools.viewToBitmap(contentLayout, true);
                    }
                    ShareOtherUtils.shareBitmapToWechat(activity, cachedBitmap, 1);
                    SelectionShareWindow.this.dismiss();
                }

                @Override
                public void onClickWeChatFriends(@Nullable String shareTag) {

                }
            });

        }
    }

    /**
     * Rendered copy of contentLayout, shared by the WeChat and Weibo handlers. It is filled on
     * first use and rendered again only when null or recycled.
     */
    public Bitmap cachedBitmap;

    /**
     * Holds the mode of the most recent QQ or save click. The IO observer and the handler read it
     * later, so a second click made before a save finishes changes how the first save's result is
     * handled.
     */
    public boolean isShareMode;

    /**
     * Captures the activity with BlurUtil on an IO thread and delivers the result on the main
     * thread. Every path except onError ends by dismissing the loading dialog and showing this
     * dialog.
     */
    public final void loadBlurBackground() {
        final Observable<Bitmap> observable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(final ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap captured = BlurUtil.captureActivity(activity);
                // A null capture emits nothing, so the stream goes straight to onComplete.
                if (captured != null) {
                    emitter.onNext(captured);
                }

                emitter.onComplete();
            }
        });

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            // Records whether onNext ran, so that onComplete can tell a completed capture from an
            // empty one.
            private boolean received;

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bitmap bitmap) {
                received = true;
                if (bitmap != null) {
                    // Blurs the captured bitmap into qrBgView, with 10 passed as the blur
                    // argument. Both the error and success callbacks show the dialog, so a failed
                    // blur only loses the backdrop.
                    ImageLoaderUtils.setBlurByGlide(bitmap, qrBgView, 10, new ImageLoaderUtils.Callback() {
                        @Override
                        public void onError(Exception e) {
                            if(loadingDialog!=null) {
                                loadingDialog.dismiss();
                            }
                            SelectionShareWindow.this.show();
                        }

                        @Override
                        public void onSuccess() {
                            if(loadingDialog!=null) {
                                loadingDialog.dismiss();
                            }
                            SelectionShareWindow.this.show();
                        }
                    });
                } else {
                    if(loadingDialog!=null) {
                        loadingDialog.dismiss();
                    }
                    SelectionShareWindow.this.show();
                }

            }

            @Override
            public void onError(Throwable e) {
                // A capture error hides the loading dialog and logs, but does not call show(), so
                // the dialog stays hidden.
                if(loadingDialog!=null) {
                    loadingDialog.dismiss();
                }
                YjLog.appInfoLog(SelectionShareWindow.class.getSimpleName(), e.toString());
            }

            @Override
            public void onComplete() {
                // When the capture returned null, calling onNext(null) falls into its else branch.
                // That dismisses the loading dialog and shows the dialog without a blurred
                // backdrop.
                if (!received) {
                    onNext(null);
                }
            }
        });
    }

    public void initViews() {
        qrBgView = (ImageView) rootView.findViewById(com.obleto.prirarix.item.R.id.qr_code_bg_img);
        closeView = (ImageView) rootView.findViewById(com.obleto.prirarix.item.R.id.iv_close);
        bgView = (ImageView) rootView.findViewById(com.obleto.prirarix.item.R.id.iv_bg);
        headView = (ImageView) rootView.findViewById(com.obleto.prirarix.item.R.id.iv_head);
        qrCodeView = (ImageView) rootView.findViewById(com.obleto.prirarix.item.R.id.iv_qr_code);
        contentView = (ImageView) rootView.findViewById(com.obleto.prirarix.item.R.id.iv_content);
        titleView = (TextView) rootView.findViewById(com.obleto.prirarix.item.R.id.tv_title);
        descView = (TextView) rootView.findViewById(com.obleto.prirarix.item.R.id.tv_desc);
        shareTitleView = (TextView) rootView.findViewById(com.obleto.prirarix.item.R.id.tv_share_title);
        shareDescView = (TextView) rootView.findViewById(com.obleto.prirarix.item.R.id.tv_share_desc);
        tipView = (TextView) rootView.findViewById(com.obleto.prirarix.item.R.id.tv_tip);
        bottomLayout = rootView.findViewById(com.obleto.prirarix.item.R.id.cl_bottom);
        contentLayout = rootView.findViewById(com.obleto.prirarix.item.R.id.cl_content);
        shareChannelView = rootView.findViewById(com.obleto.prirarix.item.R.id.qr_code_control_scv);


        // White background for the bottom area, built with ShapeBuilder corner radii of 0, 0, 8
        // and 8.
        Drawable drawable = new ShapeBuilder().radius(0.0F, 0.0F, 8.0F, 8.0F)
                .solid(com.obleto.prirarix.item.R.color.white).build();
        bottomLayout.setBackground(drawable);

        // iv_close is the only view given this listener, and onClick checks for that ID alone.
        closeView.setOnClickListener(this);
    }

    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Passes the listener on to the dialog and also keeps it in dismissListener.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        dismissListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.obleto.prirarix.item.R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * Renders contentLayout to a bitmap and hands it to ImageUtils on an IO thread. The outcome is
     * reported later through messageHandler, as what 2 or what 3.
     */
    public final void saveShareImage() {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                try {
                    // If contentLayout is null, the emitter sends neither a value nor completion,
                    // so nothing is saved and no message is posted.
                    if (contentLayout != null) {
                        Bitmap bitmap = BitmapTools.viewToBitmap(contentLayout, true);
                        // A null render completes without onNext, so no save is attempted and no
                        // message is posted.
                        if (bitmap != null) {
                            e.onNext(bitmap);
                        }
                        e.onComplete();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    e.onError(e1);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap value) {
                        if (isShareMode) {
                            // The share path saves through saveImgToLocal, with 1000 passed, and
                            // relies on the handler receiving an "imgPath" for QQ.
                            ImageUtils.saveImgToLocal(activity, 1000, value, false, messageHandler);
                        } else {
                            ImageUtils.saveImageWithMessage(activity, value, false, messageHandler);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YjLog.appInfoLog(SelectionShareWindow.class.getSimpleName(), e.toString());
                        // Only the save path turns a render failure into a what 3 message. In
                        // share mode the error is just logged and the dialog stays open.
                        if (!isShareMode) {
                            messageHandler.sendEmptyMessage(3);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The handler is created during construction without an explicit Looper. It is therefore bound
     * to the constructing thread's Looper, so messages posted from the IO threads are handled
     * there.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The code treats what 2 as a successful save. In save mode it shows a toast and
            // dismisses. In share mode it reads the saved path from the message bundle and opens
            // QQ, leaving the dialog open.
            if (msg.what == 2) {
                if (!isShareMode) {
                    CommonTools.showToastNowFromResource(activity, R.string.save_image_succ);
                    dismiss();
                } else {
                    String imgPath = msg.getData().getString("imgPath");

                    // A null or empty path shows the share-failed toast instead of calling QQ.
                    if (!TextUtils.isEmpty(imgPath)) {
                        ShareOtherUtils.shareImageToQQ(activity, imgPath);
                    } else {
                        CommonTools.showToastFromResource(activity, R.string.share_failed);
                    }
                }
            } else if (msg.what == 3) {
                // The code treats what 3 as a failure and shows the toast for the current mode. It
                // then dismisses in both modes.
                if (!isShareMode) {
                    CommonTools.showToastNowFromResource(activity, R.string.save_image_fail);
                } else {
                    CommonTools.showToastNowFromResource(activity, R.string.share_failed);
                }
                dismiss();
            }

            // Returning false means the message is not marked as consumed, so the handler's own
            // handleMessage also runs after this callback.
            return false;
        }
    });
}
