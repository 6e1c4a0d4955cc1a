/*
 * Shows a web page in a bottom-anchored dialog that spans the screen width and stops 190dp short
 * of its height, built from a fragment's host activity. The constructor inflates the layout, binds
 * the web view and mask, then sizes the window and configures the web view. create() shows the
 * dialog before it loads the URL. Navigation passes through RecruitWebViewClient, which turns
 * share-scheme links into a WeChat share popup via shareItem and hands other links to the URL
 * handler. The dialog is an EventBus subscriber from construction or show until dismiss, so a
 * posted DialogControlBo can close it, and focus changes send start and stop calls to the page's
 * JavaScript.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.JsonUtils;
import com.obleto.apm.aop.WebErrorAspect;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.DetailRewardBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.ShopPersonCenterInfo;
import com.obleto.prirarix.personalized.eventbusbo.DialogControlBo;
import com.obleto.prirarix.personalized.eventbusbo.VideoVolumeEventBus;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoGoodsDetailDialog extends Dialog {

    private LayoutInflater inflater;
    private ViewGroup contentView;
    /**
     * Used by the web client, the URL handler and every JavaScript call. It is null until
     * initViews runs.
     */
    private BaseWebView webView;
    /**
     * Made visible 300ms after the share popup opens and hidden again when the popup is dismissed.
     */
    private View maskView;
    /**
     * Assigned in initWindow. While it is null, shouldInterceptUrl lets every URL load normally.
     */
    private WebUrlImpl urlImpl;

    private BaseActivity activity;

    /**
     * Replaced with a new popup on each shareItem call.
     */
    private WeChatPopuWindow wechatPopup;


    /**
     * The fragment must be attached to a BaseActivity, because getActivity() is cast to it.
     * initViews must run before initWindow, since initWindow passes webView to WebUrlImpl and then
     * configures it.
     */
    public VideoGoodsDetailDialog(Fragment fragment) {
        super(fragment.getActivity(), R.style.dialog);
        EventBus.getDefault().register(this);
        activity = (BaseActivity) fragment.getActivity();
        // 构造的时候涉及内部资源加载到内存中
        inflater = LayoutInflater.from(activity);
        contentView = (ViewGroup) inflater.inflate(
                R.layout.dialog_video_goods_detail_layout,
                (ViewGroup) activity.getWindow().getDecorView(), false);
        initViews();
        initWindow();
    }

    /**
     * The dialog is shown first. A null or empty url skips loadUrl and leaves the web view blank.
     */
    public static VideoGoodsDetailDialog create(String url, Fragment fragment) {
        VideoGoodsDetailDialog dialog = new VideoGoodsDetailDialog(fragment);
        dialog.show();
        if (!TextUtils.isEmpty(url)) {
            dialog.loadUrl(url);
        }
        return dialog;
    }

    @Override
    public void dismiss() {
        // Unsubscribing before the window closes means a late DialogControlBo cannot reach a
        // dismissed dialog. Exceptions from super.dismiss are reported to TryCatchAspect and then
        // swallowed.
        EventBus.getDefault().unregister(this);
        try {
            super.dismiss();
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(joinPointDismiss, this, null, e));
            e.printStackTrace();
        }
    }

    public static JoinPoint.StaticPart joinPointDismiss;

    static {
        initJoinPoints();
    }

    // Join point descriptors used by the woven aspects
    public static void initJoinPoints() {
        // Each descriptor matches the place that reports it: the catch blocks in
        // onWindowFocusChanged, show, dismiss and onJsCallDismiss, and the loadUrl call.
        Factory factory = new Factory("VideoGoodsDetailDialog.java", VideoGoodsDetailDialog.class);
        joinPointWindowFocus = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.videoshop.VideoGoodsDetailDialog", "java.lang.Exception", "e"), 139);
        joinPointLoadUrl = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 160);
        joinPointShow = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.videoshop.VideoGoodsDetailDialog", "java.lang.Exception", "e"), 314);
        joinPointDismiss = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.videoshop.VideoGoodsDetailDialog", "java.lang.Exception", "e"), 323);
        joinPointJsDismiss = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.videoshop.VideoGoodsDetailDialog", "java.lang.Exception", "e"), 334);
    }

    /**
     * The back key and touches outside the window both cancel the dialog.
     */
    public final void initWindow() {
        urlImpl = new WebUrlImpl(activity, webView, null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = CommonTools.getScreenWidth(activity);
        // For example, on a 2000px-tall screen where 190dp is 570px, the window is 1430px tall and
        // sits at the bottom.
        wlp.height = CommonTools.getScreenHeight(activity) - CommonTools.dpToPx(190);
        wlp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(wlp);
        // A transparent window background means only the inflated layout draws inside the window.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        setOwnerActivity(activity);
        // Runs last, after urlImpl exists, so intercepted URLs can reach the handler.
        initWebView();
    }

    public static JoinPoint.StaticPart joinPointWindowFocus;
    public static JoinPoint.StaticPart joinPointLoadUrl;
    public static JoinPoint.StaticPart joinPointShow;
    public static JoinPoint.StaticPart joinPointJsDismiss;

    public final void initViews() {
        webView = (BaseWebView) contentView.findViewById(R.id.content_webview);
        maskView = contentView.findViewById(R.id.contentMask);
        // The content view was inflated against the decor view with attachToRoot false, which
        // keeps its layout params. The dialog window adopts it here.
        setContentView(contentView);
    }

    /**
     * Both overrides only delegate to YJWebChromeClient and add nothing.
     */
    private WebChromeClient chromeClient = new YJWebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /** * 初始化webView */
    public final void initWebView() {
        // The shared setup runs first. The layer type and both clients are set after it.
        WebViewUtils.setupWebView(webView, activity);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new RecruitWebViewClient(webView));
    }

    /**
     * The call is reported to WebViewAspect before the page loads. When webView is null, nothing
     * happens.
     */
    public void loadUrl(String url) {
        BaseWebView webView = this.webView;
        if (webView != null) {
            JoinPoint makeJP = Factory.makeJP(joinPointLoadUrl, this, webView, url);
            WebViewAspect.aspectOf().onLoadUrl(makeJP);
            webView.loadUrl(url);
        }
    }

    public class RecruitWebViewClient extends CacheWebViewClient {

        public RecruitWebViewClient(WebView mWebView) {
            super(mWebView, activity);
        }

        @Override
        public boolean shouldInterceptUrl(WebView view, String url) {
            YjLog.appInfoLog("VideoGoodsDetailDialog", "当前的url=" + url);
            if (urlImpl != null) {
                // For the share scheme, the global gray-release flag is set, the reward data comes
                // from the URI, and the item is parsed from the JSON in the "itemBo" query
                // parameter.
                if (url.startsWith("obleto://productDetails/shareItem")) {
                    AppUrlConfig.isGrayRelease = true;
                    try {
                        Uri uri = Uri.parse(url);
                        DetailRewardBo rewardBo = DetailRewardBo.instanceFromUri(uri);
                        String json = uri.getQueryParameter("itemBo");
                        ItemBo itemBo = GsonUtils.getInstance().fromJson(json, ItemBo.class);
                        shareItem(itemBo, rewardBo);
                    } catch (Exception e) {
                        TryCatchAspect.aspectOf().handleException(Factory.makeJP(joinPointShareItem, this, null, e));
                        CommonTools.showGlobalToastMessage("商品信息获取失败");
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // Links that are not share links go to WebUrlImpl. They are consumed only when
                    // it reports them as handled.
                    if (urlImpl.handleUrl(view, url)) {
                        return true;
                    }
                }
            }
            return false;
        }

        public static JoinPoint.StaticPart joinPointShareItem;
        public static JoinPoint.StaticPart joinPointReceivedError;
        public static JoinPoint.StaticPart joinPointReceivedErrorRequest;

        static {
            initJoinPoints();
        }

        // Join point descriptors used by the woven aspects
        public static void initJoinPoints() {
            Factory factory = new Factory("VideoGoodsDetailDialog.java", RecruitWebViewClient.class);
            joinPointShareItem = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.videoshop.VideoGoodsDetailDialog$RecruitWebViewClient", "java.lang.Exception", "e"), 279);
            joinPointReceivedError = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceivedError", "com.prirarix.obleto.activity.main.videoshop.VideoGoodsDetailDialog$RecruitWebViewClient", "android.webkit.WebView:int:java.lang.String:java.lang.String", "view:errorCode:description:failingUrl", "", "void"), 294);
            joinPointReceivedErrorRequest = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceivedError", "com.prirarix.obleto.activity.main.videoshop.VideoGoodsDetailDialog$RecruitWebViewClient", "android.webkit.WebView:android.webkit.WebResourceRequest:android.webkit.WebResourceError", "view:request:error", "", "void"), 301);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            JoinPoint makeJP = Factory.makeJP(joinPointReceivedError, this, this, new Object[]{view, Conversions.intObject(errorCode), description, failingUrl});
            try {
                super.onReceivedError(view, errorCode, description, failingUrl);
                YjLog.appInfoLog("VideoGoodsDetailDialog", "onReceivedError:errorCode=" + errorCode + ":failurl=" + failingUrl + ":description=" + description);
            } finally {
                WebErrorAspect.aspectOf().logDeprecatedReceivedError(makeJP);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This is the request-based error callback. It gets the same guaranteed aspect report,
            // but without the extra log line.
            JoinPoint makeJP = Factory.makeJP(joinPointReceivedErrorRequest, this, this, new Object[]{view, request, error});
            try {
                super.onReceivedError(view, request, error);
            } finally {
                WebErrorAspect.aspectOf().logReceivedError(makeJP);
            }
        }
    }

    /**
     * Copies the item's fields into a ShopItemBo for the share popup. The shop id comes from the
     * signed-in session, not from the page.
     */
    public void shareItem(ItemBo itemBo, DetailRewardBo rewardBo) {
        ShopItemBo shareItemBo = new ShopItemBo();
        shareItemBo.setItemId(itemBo.getItemId());
        shareItemBo.setItemName(itemBo.getItemName());
        shareItemBo.setSubtitle(itemBo.getSubtitle());
        shareItemBo.setItemMainImg(itemBo.getItemImgSmall());
        shareItemBo.setBigImgList(itemBo.getBigImgList());
        shareItemBo.setShopId(Authentication.getInstance().getShopId());
        shareItemBo.setPrice(itemBo.getItemPrice());
        shareItemBo.setNoteId(itemBo.getNoteId());
        shareItemBo.setPageType(itemBo.getPageType());
        shareItemBo.setMaterialContent(itemBo.getMaterialContent());
        // The commission is formatted with scale 2 before it is shown as the share profit.
        shareItemBo.setShareProfit(CommonTools.formatWithScale(2, itemBo.getMathCommission()));
        // The page id string and the source page point carry the same value, one as text and one
        // as an int.
        shareItemBo.setPageId("10008");
        shareItemBo.setShopPrice(itemBo.getItemVipPrice());
        shareItemBo.setStartTime(itemBo.getStartTime());
        shareItemBo.setTaxPrice(itemBo.getTaxPrice());
        shareItemBo.setItemCategory(itemBo.getItemCategory());
        shareItemBo.setActualPrice(itemBo.getActualPrice());
        shareItemBo.setItemChannel(itemBo.getItemChannel());
        shareItemBo.setLimitActivityId(itemBo.getLimitActivityId());
        shareItemBo.setSpikeActivityId(itemBo.getSpikeActivityId());
        shareItemBo.setSourcePagePoint(10008);
        shareItemBo.setUrlParams(itemBo.getUrlParams());
        wechatPopup = new WeChatPopuWindow(activity);
        // The popup is anchored to, and later shown over, the dialog's content view.
        wechatPopup.setAnchorView(contentView);
        // This is true only when the item has biz words, its category is 1 and the activity
        // channel is 2. Without biz words, the activity channel and group-applet flags are left
        // unset.
        boolean isValh5Balance = false;
        if (itemBo.getItemBizWordsBo() != null) {
            isValh5Balance = itemBo.getItemCategory() == 1 && itemBo.getItemBizWordsBo().getActivityChannel() == 2;
            shareItemBo.setActivityChannel(itemBo.getItemBizWordsBo().getActivityChannel());
            shareItemBo.setShowGroupApplet("on".equalsIgnoreCase(itemBo.getItemBizWordsBo().getMiniAppletGroupShareSwitch()));
        }
        shareItemBo.setGroupBuyApplet(isValh5Balance);
        shareItemBo.setNeedInviteRegister(false);
        // A video download is requested only for items that are not group buys and have a
        // non-empty global video URL.
        if (!itemBo.isGroupBuy() && (EmptyUtils.isNotEmpty(itemBo.getGlobalVideoUrl()))) {
            shareItemBo.setNeedVideoDownload(true);
            shareItemBo.setVideoUrl(itemBo.getGlobalVideoUrl());
        }
        // The item is saved to preferences before the popup opens.
        MainAppPreference.getInstance2().saveShareItem(itemBo);
        String[] itemImgs = null;
        // The big image list is used first, then the small one. For "a.jpg;b.jpg" the first entry,
        // "a.jpg", is used. With neither list, the initial literal is passed on.
        if (!TextUtils.isEmpty(itemBo.getItemImgBig())) {
            itemImgs = itemBo.getItemImgBig().split(";");
        } else if (!TextUtils.isEmpty(itemBo.getItemImgSmall())) {
            itemImgs = itemBo.getItemImgSmall().split(";");
        }
        String imgurl = "aaa";
        if (itemImgs != null && itemImgs.length > 0) {
            imgurl = itemImgs[0];
        }
        wechatPopup.showDetailReward(shareItemBo, imgurl, itemBo.isNeedShare(), rewardBo);
        wechatPopup.show(contentView);
        // After 300ms the mask appears behind the popup. showMask checks for a null mask before
        // using it.
        maskView.postDelayed(this::showMask, 300);
        // On dismiss, the popup's own cleanup runs and the mask is hidden again.
        wechatPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().unregister(this);
                wechatPopup.popuwindowDismiss();
                maskView.setVisibility(View.GONE);
            }
        });
    }

    private void showMask() {
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        // The page's JavaScript "onStop" function is called when the dialog stops.
        super.onStop();
        WebViewUtils.callJsFunction(webView, "onStop");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsCallDismiss(DialogControlBo bo) {
        try {
            if (!bo.isShow && isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(joinPointJsDismiss, this, null, e));
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            if (hasFocus) {
                WebView webView = this.webView;
                if (webView != null && webView.getUrl() != null && webView.getUrl().contains("channelweb/VideoCenter")) {
                    // The shop id is read from the person_center JSON cached in preferences. If
                    // the id is missing, Integer.parseInt throws and the catch below handles it.
                    String shopID = JsonUtils.parseStringMap(YJPersonalizedPreference.getInstance().get("person_center", "")).get("shopId");
                    // The ViewModel is scoped to the activity, so it is shared with other users of
                    // VideoShopViewModel in that activity.
                    final LiveData<ShopPersonCenterInfo> personCenterData = ViewModelProviders.of(activity).get(VideoShopViewModel.class).loadPersonCenterInfo(Integer.parseInt(shopID));
                    personCenterData.observe(activity, new Observer<ShopPersonCenterInfo>() {

                        @Override
                        public void onChanged(ShopPersonCenterInfo info) {
                            // The observer removes itself on the first value, so each focus gain
                            // delivers at most one update. That update is cached again and passed
                            // to "qRcodeViewPopBack".
                            personCenterData.removeObserver(this);
                            String json = new Gson().toJson(info);
                            YJPersonalizedPreference.getInstance().save("person_center", json);
                            WebViewUtils.callJsFunctionWithArgs(VideoGoodsDetailDialog.this.webView, "qRcodeViewPopBack", json);
                        }
                    });
                }
            }
            if (hasFocus) {
                WebViewUtils.callJsFunction(webView, "onStart");
            } else {
                WebViewUtils.callJsFunction(webView, "onStop");
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(joinPointWindowFocus, this, null, e));

            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // dismiss unsubscribes, so showing the dialog again restores the subscription. The
        // isRegistered check is needed because EventBus rejects registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        try {
            super.show();
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(joinPointShow, this, null, e));
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Pressing either volume key while video is muted clears the mute flag and posts an unmute
        // event. The key is still passed to super, so the volume changes as usual.
        if ((KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode)) {
            if (AppPreference.getInstance().isVideoMute()) {
                AppPreference.getInstance().setVideoMute(false);
                EventBus.getDefault().post(new VideoVolumeEventBus(false));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
