/*
 * Shows a tap-through advertising popup over a mask layer: an image with optional HTML text, a
 * close button and an optional row of save and share buttons, all driven by one
 * AdvertisingBo.DataBean. The caller first calls bindAdvertisement, which shows a placeholder and
 * starts a Glide load; the popup is only shown from the load-success callback, and only while the
 * bottom tab bar is on position 0. Tapping the content runs onClick, which routes on the message's
 * link type to a screen, a web page, a WeChat mini program or an image save, and then dismisses. A
 * load failure or missing data is reported through the dismiss listener stored by
 * setOnDismissListener.
 */
package com.prirarix.obleto.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prirarix.utils.BarrierfreeUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.bo.AdvertisingBo;
import com.prirarix.obleto.view.bottombar.BottomTabBar;
import com.prirarix.yunjicore.image.loader.LoadFilter;
import com.prirarix.yunjicore.image.module.GlideApp;
import com.prirarix.yunjicore.image.module.GlideRequest;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.URLUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.message.MessageJumpUtil;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Uses a click listener on the content layout for the ad action, and separate listeners for the
 * close and share buttons.
 */
public class TipBoxPopWindow extends BasePopupWindow implements View.OnClickListener {
    private LinearLayout contentLayout;
    private ImageView iconView;
    private TextView contentText;
    private ImageView closeButton;
    private LinearLayout shareTypeLayout;

    /**
     * Created lazily on the first image save and reused for later saves.
     */
    private LoadingDialog loadingDialog;

    /**
     * May be null; onClick and bindAdvertisement both check for this first and fall back to
     * dismissing or notifying the dismiss listener.
     */
    private final AdvertisingBo.DataBean messageData;
    private Activity activity;
    /**
     * A copy of the listener passed to setOnDismissListener, kept so that a failed image load or
     * null data can notify the caller without the popup ever having been shown.
     */
    private PopupWindow.OnDismissListener dismissListener;


    /**
     * Only stores the activity and data; views are bound in initView and content is bound later by
     * bindAdvertisement.
     */
    public TipBoxPopWindow(final Activity context, final AdvertisingBo.DataBean messageData) {
        super(context);
        this.activity = context;
        this.messageData = messageData;
    }

    /**
     * Takes the full-screen content layout out of accessibility focus and gives the close button a
     * spoken label and blind-mode focus; both null checks let this run safely before initView.
     */
    public void setupAccessibility() {
        if (contentLayout != null) {  //屏蔽蒙层的焦点
            BarrierfreeUtils.setAccessibilityFocusable(contentLayout, false);
        }

        if (closeButton != null) {
            BarrierfreeUtils.setAccessibilityDesc(closeButton, "关闭广告弹窗");
            BarrierfreeUtils.obtainBlindModeFocusable(closeButton);
        }
    }

    /**
     * A mask layer is always drawn behind the popup.
     */
    @Override
    public boolean getIsShowMaskLayer() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_tipbox;
    }

    /**
     * Looks up the views in the popwin_tipbox layout; the other methods expect these fields to be
     * set, so this must run before bindAdvertisement or onClick.
     */
    @Override
    public void initView(GenericViewHolder helper) {
        contentLayout = (LinearLayout) helper.findRawView(R.id.popwin_tipbox_layout);
        shareTypeLayout = (LinearLayout) helper.findRawView(R.id.shareTypeLayout);

        iconView = helper.findImageView(R.id.popwin_tipbox_iv_icon);

        contentText = helper.findTextView(R.id.popwin_tipbox_tv_content);

        closeButton = (ImageView) helper.findRawView(R.id.popwin_tipbox_tv_confirm);

        // A tap anywhere on the content layout triggers the ad action in onClick below.
        contentLayout.setOnClickListener(this);

        // The close button reports a close event with the message id and dismisses without running
        // any link action.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJReportTrack.trackOperation("btn_关闭弹窗", messageData.getMessageId() + "");
                dismiss();
            }
        });
    }

    /**
     * Static catch-clause descriptors, built once in the static block and passed with each caught
     * exception to TryCatchAspect in onClick.
     */
    private static final JoinPoint.StaticPart subjectPoint;
    private static final JoinPoint.StaticPart firstIdPoint;
    private static final JoinPoint.StaticPart secondIdPoint;

    static {
        // Each descriptor names this class and an Exception catch parameter, one for each catch
        // block in onClick that reports to TryCatchAspect.
        Factory factory = new Factory("TipBoxPopWindow.java", TipBoxPopWindow.class);
        subjectPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.view.TipBoxPopWindow", "java.lang.Exception", "e"), 424);
        firstIdPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.view.TipBoxPopWindow", "java.lang.Exception", "e"), 452);
        secondIdPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.view.TipBoxPopWindow", "java.lang.Exception", "e"), 465);
    }

    /**
     * Routes the tap by link type; every branch, including ones that start async work, falls
     * through to the dismiss at the end.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // With no data there is nothing to open, so the popup just closes.
        if (messageData == null) {
            dismiss();
            return;
        }
        String url = messageData.getMessageUrl();
        // Link types 7, 8 and any value above 13 reach the default branch and only dismiss.
        switch (messageData.getLinkType()) {

            // Type 0 opens a subject page when the URL is recognised as a subject URL, and
            // otherwise opens it as a web page after adding time parameters.
            case 0:
                if (!TextUtils.isEmpty(url)) {
                    boolean isSubjectUrl = BaseYJConstants.isSubjectUrl(url);
                    if (isSubjectUrl) {
                        ACTLaunch.getInstance().openSubjectFromUrl(url);
                    } else {
                        // Only plain web links get the extra time parameters; subject URLs are
                        // passed on unchanged.
                        url = UrlUtils.splicingTimeParameters(url);
                        ACTLaunch.getInstance().openWebUrl(url);
                    }
                    // In types 0, 1 and 2 the click is reported only when the URL is non-empty.
                    reportPopupClick();
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(url)) {
                    ACTLaunch.getInstance().openWebUrl(url);
                    reportPopupClick();
                }
                break;
            // Type 2 reads subjectId from the URL query string, so for example a URL ending in
            // ?subjectId=42 opens topic "42"; a URL without that key opens nothing but is still
            // reported.
            case 2:
                try {
                    if (!TextUtils.isEmpty(url)) {
                        Map<String, String> paramsMap = URLUtils.parseQueryParams(url);
                        if (paramsMap.containsKey("subjectId")) {
                            String subjectId = paramsMap.get("subjectId");
                            ACTLaunch.getInstance().openSpecialTopicById(subjectId);
                        }
                        // A parse failure thrown above skips this report and is passed to
                        // TryCatchAspect.
                        reportPopupClick();
                    }
                } catch (Exception e) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(subjectPoint, this, null, e));
                    e.printStackTrace();
                }
                break;
            // Types 3 to 6 open and report with no empty check on the id or URL.
            case 3:
                ACTLaunch.getInstance().openItemDetailById(messageData.getItemId());
                reportPopupClick();
                break;
            case 4:
                MessageJumpUtil.dispatchOpenValue(messageData.getMessageUrl(), false);
                reportPopupClick();
                break;
            case 5:
                MessageJumpUtil.openLabel(messageData.getMessageUrl());
                reportPopupClick();
                break;
            case 6:
                MessageJumpUtil.openUserText(messageData.getMessageUrl());
                reportPopupClick();
                break;
            // Type 9 reads the message URL as an integer id and passes it as the third argument of
            // openLiveDefault; an empty or non-numeric value leaves it at 0.
            case 9:
                int videoFirstId = 0;
                try {
                    if (!TextUtils.isEmpty(messageData.getMessageUrl())) {
                        // For example a URL of "123" gives 123, while "abc" throws
                        // NumberFormatException, which is caught so the live screen still opens
                        // with 0.
                        videoFirstId = Integer.parseInt(messageData.getMessageUrl());
                    }
                } catch (Exception e) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(firstIdPoint, this, null, e));
                    e.printStackTrace();
                }
                // The second argument is fixed at 0 here; type 10 below fills the second argument
                // instead and sets the third to 0.
                ACTLaunch.getInstance().openLiveDefault(v.getContext(), 0, videoFirstId);
                reportPopupClick();
                break;
            // Same parsing as type 9, but the id goes into the second argument of openLiveDefault.
            case 10:
                int videoSecondId = 0;
                try {
                    if (!TextUtils.isEmpty(messageData.getMessageUrl())) {
                        videoSecondId = Integer.parseInt(messageData.getMessageUrl());
                    }
                } catch (Exception e) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(secondIdPoint, this, null, e));
                    e.printStackTrace();
                }
                ACTLaunch.getInstance().openLiveDefault(v.getContext(), videoSecondId, 0);
                reportPopupClick();
                break;
            // Type 11 saves a snapshot of the whole content layout (image plus text) after a
            // storage permission check; the activity must be a BaseYJActivity or the cast throws.
            case 11://保存图片
                ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isRefusePermiss) {
                        // The save only goes ahead when the callback flag is true; any other value
                        // returns without saving.
                        if (!isRefusePermiss) {
                            return;
                        }

                        // Without a drawable on the image view there is nothing useful to capture
                        // yet.
                        if (contentLayout == null || iconView.getDrawable() == null) {
                            return;
                        }

                        // Renders the content layout into a bitmap; a null result means nothing
                        // could be captured, so the save is skipped.
                        Bitmap drawingCache = BitmapTools.viewToBitmap(contentLayout, true);
                        if (drawingCache == null) {
                            return;
                        }

                        // The save result comes back as a Message on a Handler created on the
                        // calling thread.
                        ImageUtils.saveImageWithMessage(activity, drawingCache, false, new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                // what 2 means the save succeeded and what 3 means it failed; any
                                // other value shows no toast but still dismisses.
                                if (2 == msg.what) {
                                    CommonTools.showToastNow(activity, "已保存至本地相册");
                                } else if (3 == msg.what) {
                                    CommonTools.showToastNow(activity, "保存失败");
                                }
                                // Returning false lets any other handling of the message still run
                                // after the toast.
                                dismiss();
                                return false;
                            }
                        }));
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                break;
            // Type 12 treats the message URL as a mini program page path; no click report is sent
            // for this type.
            case 12://跳转外部小程序
                launchMiniProgram(messageData.getMessageUrl());
                break;
            // Type 13 launches a mini program for a video id stored in the message URL; an empty
            // id does nothing.
            case 13:
                String videoId = messageData.getMessageUrl();
                if (EmptyUtils.isNotEmpty(videoId)) {
                    // On success the server's path gets appCont, shopId and videoId query
                    // parameters added, and the app id, program type and user name are copied from
                    // the response; null data launches nothing.
                    new BaseWechatUtils().requestMiniAppletByUrl("9", new BaseYJSubscriber<MiniAppletResponse>() {
                        @Override
                        public void doNextError(int status, String msg) {
                            if (!StringUtils.isNullOrEmpty(msg)) {
                                CommonTools.showToastMessage(Cxt.get(), msg);
                            }
                        }

                        @Override
                        public void doNext(MiniAppletResponse result) {
                            WxMiniProgramBo wxMiniProgramBo = new WxMiniProgramBo();
                            if (result.getData() != null) {
                                Map<String, String> params = new HashMap<>();
                                // appCont and shopId are turned into strings by concatenation, so
                                // a null value becomes the text "null".
                                params.put("appCont", Authentication.getInstance().getAuthAppCont() + "");
                                params.put("shopId", Authentication.getInstance().getShopId() + "");
                                params.put("videoId", videoId);

                                wxMiniProgramBo.setAppId(result.getData().getWeixinAppId());
                                wxMiniProgramBo.setPath(ShareOtherUtils.buildShareUrl(result.getData().getPath(), params));
                                wxMiniProgramBo.setMiniprogramType(result.getData().getMiniProgramType());
                                wxMiniProgramBo.setId(result.getData().getUserName());
                                ShareOtherUtils.launchMiniProgram(wxMiniProgramBo);
                            }
                        }
                    });
                }
                break;
            // Unknown link types do nothing except the dismiss below.
            default:
                break;
        }
        // Runs for every link type right after the action starts, so the async results in types
        // 11, 12 and 13 arrive after the popup has closed.
        dismiss();
    }

    /**
     * 上报弹窗点击浏览
     */
    private void reportPopupClick() {
        // The click event is sent only when the gray-release check passes; otherwise the click
        // goes unreported.
        if (GrayUtils.getInstance().isNotNeverVersion()) {
            YjReportEvent.others().withPageId("10001")
                    .withPointId("21716")
                    .withMessageId(messageData.getMessageId())
                    .withModuleName("弹窗")
                    .send();
        }
    }

    /**
     * 跳转外部小程序
     *
     * @param path 小程序页面路径
     */
    private void launchMiniProgram(String path) {
        // Fetches the mini program app id and user name from the server, then launches it with the
        // caller's path; a server error shows its message as a toast when there is one.
        BaseWechatUtils baseWechatUtils = new BaseWechatUtils();
        baseWechatUtils.requestMiniApplet("1", 0, new BaseYJSubscriber<MiniAppletResponse>() {
            @Override
            public void doNextError(int status, String msg) {
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showToastMessage(Cxt.get(), msg);
                }
            }

            @Override
            public void doNext(MiniAppletResponse result) {
                MiniAppletResponse.MiniAppletInfo miniAppletInfo = result.getData();
                if (miniAppletInfo != null) {
                    WxMiniProgramBo miniProgram = new WxMiniProgramBo();
                    // The program type is 2 when AppUrlConfig.environment is 1 and 0 for any other
                    // environment, rather than taken from the response as in link type 13.
                    int miniprogramType = AppUrlConfig.environment == 1 ? 2 : 0;
                    miniProgram.setAppId(miniAppletInfo.getWeixinAppId());
                    miniProgram.setPath(path);
                    miniProgram.setId(miniAppletInfo.getUserName());
                    miniProgram.setMiniprogramType(miniprogramType);
                    ShareOtherUtils.launchMiniProgram(miniProgram);
                }
            }
        });
    }

    /**
     * Sizes the image view to a fixed width and a height that keeps the source aspect ratio;
     * originalWidth must not be zero, since the integer division would throw ArithmeticException.
     */
    private void adjustImageSize(int originalWidth, int originalHeight) {
        int screenWidth = PhoneUtils.getScreenWidth(activity);
        // The target width is the screen width less 36dp on each side; on a 1080px screen at
        // density 3 that is 1080 - 2 * 108 = 864.
        int screenWidth2 = screenWidth - PhoneUtils.dpToPx(activity, 36.0F) * 2;
        // Near-square screens at least 1080px wide use 1080 as the target width instead of the
        // margin-based width.
        if (PhoneUtils.isNearSquareScreen(activity) && PhoneUtils.getScreenWidth(activity) >= 1080) {// 1:1屏幕最大显示完整图1080
            screenWidth2 = 1080;
        }
        // A view without layout params gets wrap-content params, which are then replaced by the
        // explicit size below.
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Integer arithmetic truncates; with width 864 and a 600x800 source the height is 864 *
        // 800 / 600 = 1152.
        params.height = screenWidth2 * originalHeight / originalWidth;
        params.width = screenWidth2;
        System.out.println("height -- " + params.height);
        System.out.println("width -- " + params.width);
        final ViewGroup.LayoutParams finalLayoutParam = params;
        // Layout params may only be applied on the main thread, so calls from another thread post
        // the change to the view instead.
        if (CommonTools.isMainThread()) {
            iconView.setLayoutParams(params);
        } else {
            iconView.post(new Runnable() {
                @Override
                public void run() {
                    if (iconView != null) {
                        iconView.setLayoutParams(finalLayoutParam);
                    }
                }
            });
        }
    }

    /**
     * Binds the data and starts the image load; the popup is shown only later, from the Glide
     * success callback, and showCallback is told true at that point.
     */
    public void bindAdvertisement(final View parent, final Consumer<Boolean> showCallback, final BottomTabBar bottomTabBar) {
        if (messageData != null) {
            // A local placeholder is shown and sized first, so the view has a size before the real
            // image arrives; the close button stays hidden until the image loads.
            Bitmap placeHolderBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.image_load_default1);
            adjustImageSize(placeHolderBitmap.getWidth(), placeHolderBitmap.getHeight());
            iconView.setImageBitmap(placeHolderBitmap);
            contentLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            String url = messageData.getMessageImg();
            if (!StringUtils.isNullOrEmpty(url)) {
                // Non-empty image URLs are rewritten by LoadFilter.img2Webp before loading; the
                // GIF check below runs on this rewritten URL.
                url = LoadFilter.img2Webp(url);
            }
            GlideRequest<Drawable> request = GlideApp.with(activity)
                    .load(url)
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed load never shows the popup, so the caller is told through
                            // its dismiss listener instead; returning false lets Glide apply its
                            // error handling.
                            if (dismissListener != null) {
                                dismissListener.onDismiss();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                // The popup is only shown while the bottom tab bar is on position
                                // 0; on any other tab the image loads but nothing is shown and
                                // showCallback is not called.
                                if (bottomTabBar.getCurrentItemPosition() == 0) {
                                    adjustImageSize(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                    if (parent != null) {
                                        closeButton.setVisibility(View.VISIBLE);
                                        if (activity != null && !activity.isFinishing()) {
                                            // Showing is skipped when the parent is null or the
                                            // activity is finishing, which avoids attaching a
                                            // window to a dead activity.
                                            showAtLocation(parent, Gravity.CENTER, 0, 0);
                                            showCallback.accept(true);
                                        }
                                    }
                                }
                            } catch (Throwable throwable) {
                                TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionPoint, this, null, throwable));
                                throwable.printStackTrace();
                            }

                            // Returning false lets Glide still set the drawable into the image
                            // view after this listener runs.
                            return false;
                        }

                        // Catch-clause descriptor for this listener's Throwable handler, built in
                        // the instance initializer below and passed to TryCatchAspect.
                        private final JoinPoint.StaticPart exceptionPoint;

                        {
                            Factory factory = new Factory("TipBoxPopWindow.java", getClass());
                            exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.view.TipBoxPopWindow$7", "java.lang.Throwable", "throwable"), 334);
                        }
                    });
            // URLs containing ".gif" skip transformations, since Glide applies bitmap
            // transformations to single frames.
            if (url != null && url.contains(".gif")) {
                request.dontTransform().into(iconView);
            } else {
                // Identity transformation: it returns the bitmap unchanged, which replaces any
                // default transformation the request would otherwise apply.
                request.transform(new BitmapTransformation() {
                            @Override
                            public Bitmap transform(@androidx.annotation.NonNull BitmapPool pool, @androidx.annotation.NonNull Bitmap toTransform, int outWidth, int outHeight) {
                                return toTransform;
                            }

                            @Override
                            public boolean equals(Object o) {
                                return o instanceof BitmapTransformation;
                            }

                            @Override
                            public int hashCode() {
                                return -578980269;
                            }

                            private final JoinPoint.StaticPart exceptionPoint;

                            {
                                Factory factory = new Factory("TipBoxPopWindow.java", getClass());
                                exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.view.TipBoxPopWindow$8", "java.lang.Exception", "e"), 361);
                            }

                            // The disk cache key is built from the class name bytes; an encoding
                            // failure is passed to TryCatchAspect and leaves the digest unchanged.
                            @Override
                            public void updateDiskCacheKey(@androidx.annotation.NonNull MessageDigest messageDigest) {
                                try {
                                    messageDigest.update(getClass().getName().getBytes("UTF-8"));
                                } catch (Exception e) {
                                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionPoint, this, null, e));
                                    e.printStackTrace();
                                }
                            }
                        })
                        .dontAnimate()
                        .into(iconView);
            }
            iconView.setVisibility(View.VISIBLE);
            // Text is shown only when the description is non-empty, the user is a seller and the
            // content category is not 6; the close button is also made visible here before the
            // image has loaded.
            boolean hasText = EmptyUtils.isNotEmpty(messageData.getMessageDesc()) && Authentication.getInstance().isSeller() && messageData.getContentCategory() != 6;
            if (hasText) {
                contentLayout.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(Html.fromHtml(messageData.getMessageDesc()));
            } else {
                contentText.setVisibility(View.GONE);
            }
            // Share buttons are built for every bind, whether or not text is shown.
            bindShareButtons();
        } else {
            // With no data the popup cannot be shown, so the caller is told through the stored
            // dismiss listener.
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    /**
     * Keeps a reference to the listener so it can be called directly when the popup is never
     * shown.
     */
    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        this.dismissListener = listener;
    }

    @SuppressLint("CheckResult")
    private void saveImage() {
        // Requests the storage permission at runtime before writing; the activity must be a
        // FragmentActivity for the cast, and a denial does nothing.
        new RxPermissions((FragmentActivity) activity).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Throwable {
                if (aBoolean) {
                    try {
                        // Encodes a snapshot of the image view only (not the text) to a PNG named
                        // after the current time in milliseconds.
                        ImageUtils.encodeBitmapToFile(getShareBitmap(), System.currentTimeMillis() + ".png", false).subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                // The loading dialog is created on first use and only shown if it
                                // is not already visible, so repeated saves reuse one dialog.
                                if (loadingDialog == null) {
                                    loadingDialog = new LoadingDialog(activity);
                                }
                                if (!loadingDialog.isShowing()) {
                                    loadingDialog.show();
                                }
                            }

                            @Override
                            public void onNext(@NonNull String s) {
                                //通知图库更新
                                CommonTools.scanMediaFile(Cxt.get(), Uri.parse(s));
                                // The emitted string is parsed as a Uri and handed to a media scan
                                // so the image appears in the gallery, then a success toast is
                                // shown.
                                CommonTools.showGlobalToastMessage("保存成功");
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // The dialog is closed on both error and completion, so it never
                                // stays open after the save finishes.
                                CommonTools.showGlobalToastMessage("保存失败");
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onComplete() {
                                loadingDialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        // A synchronous failure, for example while taking the snapshot, is
                        // reported to TryCatchAspect and any open dialog is closed.
                        TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionPoint, this, null, e));
                        e.printStackTrace();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }

            private final JoinPoint.StaticPart exceptionPoint;

            {
                Factory factory = new Factory("TipBoxPopWindow.java", getClass());
                exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.view.TipBoxPopWindow$5", "java.lang.Exception", "e"), 230);
            }
        });

    }

    /**
     * Builds one text button for each share type in the data; clearing the layout first keeps a
     * second bind from adding duplicate buttons.
     */
    private void bindShareButtons() {
        if (EmptyUtils.isNotEmpty(messageData.getShareTypes())) {
            // With no share types the whole row is hidden instead.
            shareTypeLayout.removeAllViews();
            shareTypeLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < messageData.getShareTypes().size(); i++) {
                TextView textView = new TextView(shareTypeLayout.getContext());
                String name = "";
                int imgRes = 0;

                textView.setMaxLines(1);
                textView.setTextColor(ResUtils.getColor(R.color.white));
                textView.setCompoundDrawablePadding(ViewModifyUtils.scaleValueWithDesign(9));
                textView.setTextSize(12);
                // Each entry is cast to Integer, so the list must hold Integer values; 1 is save,
                // 2 is WeChat friends and 3 is WeChat Moments.
                if ((Integer) messageData.getShareTypes().get(i) == 1) {
                    CommonTools.setClickListener(textView, new Consumer() {
                        @Override
                        public void accept(Object o) throws Throwable {
                            saveImage();
                        }
                    });
                    name = "保存图片";
                    imgRes = R.drawable.ic_dowmload;
                } else if ((Integer) messageData.getShareTypes().get(i) == 2) {
                    CommonTools.setClickListener(textView, new Consumer() {
                        @Override
                        public void accept(Object o) throws Throwable {
                            new RxPermissions((FragmentActivity) activity).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Throwable {
                                    if (aBoolean) {
                                        // Shares the image-view snapshot after the storage
                                        // permission is granted, using scene 1 for friends; type 3
                                        // below is the same but with scene 2.
                                        ShareOtherUtils.shareBitmapToWechat(shareTypeLayout.getContext(), getShareBitmap(), 1);
                                    }
                                }
                            });
                        }
                    });
                    name = "微信好友";
                    imgRes = R.drawable.ic_wechat;
                } else if ((Integer) messageData.getShareTypes().get(i) == 3) {
                    CommonTools.setClickListener(textView, new Consumer() {
                        @Override
                        public void accept(Object o) throws Throwable {
                            new RxPermissions((FragmentActivity) activity).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Throwable {
                                    if (aBoolean) {
                                        ShareOtherUtils.shareBitmapToWechat(shareTypeLayout.getContext(), getShareBitmap(), 2);
                                    }
                                }
                            });
                        }
                    });
                    name = "朋友圈";
                    imgRes = R.drawable.ic_wechat_moment;
                }
                // Types other than 1, 2 and 3 still add a button, but with empty text, resource 0
                // and no click listener.
                textView.setText(name);
                ResUtils.setTopDrawable(shareTypeLayout.getContext(), textView, imgRes, ViewModifyUtils.scaleValueWithDesign(44), ViewModifyUtils.scaleValueWithDesign(44));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every button except the first gets a left margin scaled from the design value
                // 35, which puts the gap between buttons.
                if (i != 0) {
                    layoutParams.setMargins(ViewModifyUtils.scaleValueWithDesign(35), 0, 0, 0);
                }
                shareTypeLayout.addView(textView, layoutParams);
            }
        } else {
            shareTypeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 弹窗分享用的图片内容
     */
    public Bitmap getShareBitmap() {
        // Captures only the image view, so saved and shared images leave out the text shown below
        // it.
        Bitmap bitmap = BitmapTools.viewToBitmap(iconView, true);
        return bitmap;
    }

}
