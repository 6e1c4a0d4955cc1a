/*
 * Shows a questionnaire web page and lets the user share it. initView reads the "web_url" extra,
 * writes cookies for it and loads it into the bound WebView. The title bar's right icon starts the
 * share flow: share text is fetched on an IO thread, then a popup on the main thread builds a
 * ShareBo and hands it to shareByType. The chrome client feeds load progress to
 * loadProgressHelper, and main-frame load errors swap in an error view whose retry reloads
 * pageUrl. Pages that open a new window get a single popup WebView whose navigations are loaded
 * into the main WebView instead.
 */
package com.obleto.prirarix.market.activity.questionnaire;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.loadprogressbar.LoadProgressBarHelper;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.QuestionnaireShareBo;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.aspectj.lang.JoinPoint;

/**
 * 问卷H5
 */
public class ACT_Questionnaire extends YJSwipeBackActivity {

    @BindView(R.id.questionnaire_webview)
    BaseWebView questionnaire_webview;
    @BindView(R.id.root_view)
    RelativeLayout root_view;
    /**
     * Only one popup WebView is kept: onCreateWindow deletes the previous one before making a new
     * one, and onDestroy deletes the last one.
     */
    private WebView popupWebView;
    /**
     * Static, so it holds the URL from the most recently created instance. The share and retry
     * paths read this instance's own URL instead.
     */
    public static String webUrl;
    /**
     * This instance's URL, read by the share callback and by the retry reload; retry skips
     * reloading when it is empty.
     */
    private String pageUrl;
    public NewTitleView titleView;
    public WeChatPopuWindow weChatPopup;
    public LoadingDialog loadingDialog;

    /**
     * Shows load progress and the error view over root_view; every use below is null-checked.
     */
    public LoadProgressBarHelper loadProgressHelper;

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_questionnaire;
    }

    @Override
    public void initView() {
        // Created first so showLoading and hideLoading, which skip a null dialog, have one to act
        // on.
        loadingDialog = new LoadingDialog(activity);
        webUrl = getIntent().getStringExtra("web_url");
        pageUrl = webUrl;
        titleView = new NewTitleView(this, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                ACT_Questionnaire.this.finish();
            }
        });

        titleView.setRightImageRes(R.drawable.found_share_icon);
        titleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View v) {
                requestShareData();
            }
        });

        loadProgressHelper = new LoadProgressBarHelper(root_view, true);

        WebViewUtils.setupWebView(questionnaire_webview, activity);
        questionnaire_webview.setWebChromeClient(new MyWebChromeClient());
        questionnaire_webview.setWebViewClient(new MyWebViewClient(questionnaire_webview));
        // Cookies are written before loadUrl so they are in place for the first request;
        // setupWebView and both clients are also set before loading.
        BaseYJWebViewUtils.writeCookies(webUrl);
        questionnaire_webview.loadUrl(webUrl);
    }

    /**
     * Shows the loading dialog, fetches the share text from prizeSurveyShareDictionaryUrl on an IO
     * thread and handles the reply on the main thread; each of the three result callbacks hides
     * the dialog again.
     */
    public void requestShareData() {
        showLoading();
        final String prizeUrl = Constants.prizeSurveyShareDictionaryUrl();
        Observable.create(new ObservableOnSubscribe<QuestionnaireShareBo>() {
            @Override
            public void subscribe(ObservableEmitter<QuestionnaireShareBo> emitter) {
                YJApiNetTools.getInstance().getAsync(prizeUrl, emitter, QuestionnaireShareBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<QuestionnaireShareBo>() {
                    @Override
                    public void doNext(QuestionnaireShareBo questionnaireBo) {
                        hideLoading();
                        // A reply without data just closes the dialog, so the share popup never
                        // opens.
                        if (questionnaireBo == null || questionnaireBo.getData() == null) {
                            return;
                        }

                        showSharePopup(questionnaireBo, questionnaire_webview);
                    }

                    @Override
                    public void doNextError(int code, String errorMsg) {
                        hideLoading();
                        // Only a non-empty error message is shown as a toast; otherwise the
                        // failure is silent.
                        if(!TextUtils.isEmpty(errorMsg)){
                            CommonTools.showToastMessage(activity, errorMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                    }
                });
    }

    /**
     * Reuses one popup across calls, creating it on first use; each call registers new dismiss and
     * item listeners bound to this call's reply.
     */
    public final void showSharePopup(final QuestionnaireShareBo questionnaireBo, View view) {
        if (weChatPopup == null) {
            weChatPopup = new WeChatPopuWindow(activity);
        }
        weChatPopup.showQuestionnaire();
        weChatPopup.show(view);
        weChatPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                weChatPopup.popuwindowDismiss();
            }
        });

        weChatPopup.setWechatShareBlocked(true);
        weChatPopup.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
            @Override
            public void callBack(int type) {
                // Type 0 does nothing; any other type builds a ShareBo from the reply's title,
                // description and icon and passes it on, and types that shareByType does not
                // handle are dropped there.
                if (type != 0) {
                    ShareBo shareBo = new ShareBo();
                    shareBo.setTitle(questionnaireBo.getData().getPrizeSurveyShareTitleName());
                    shareBo.setDesc(questionnaireBo.getData().getPrizeSurveyShareDescribe());
                    shareBo.setImg(questionnaireBo.getData().getPrizeSurveyShareIcon());
                    shareBo.setMustContent(false);
                    // shopId is appended only when "shopId" appears nowhere in the URL. It is
                    // always joined with '&', so pageUrl must already have a query, e.g. "...?id=5"
                    // becomes "...?id=5&shopId=<id>".
                    if(!pageUrl.contains("shopId")){
                        String shareUrl = pageUrl + "&shopId=" + Authentication.getInstance().getShopId();
                        shareBo.setUrl(shareUrl);
                    } else {
                        shareBo.setUrl(pageUrl);
                    }

                    shareBo.setBitmapID(R.drawable.logo);
                    shareByType(type, shareBo);
                }
            }
        });
    }

    /**
     * Dispatches on the popup's item type: 1 goes to WeChat, 9 to Sina, 10 to QQ and 3 copies
     * shareBo's URL to the clipboard; any other value does nothing.
     */
    public final void shareByType(int type, ShareBo shareBo) {
        switch (type) {
            case 1:
                ShareOtherUtils.shareToWechat(activity, shareBo, 1);
                break;

            case 9:
                ShareOtherUtils.shareToSina(activity, shareBo);
                break;

            case 10:
                ShareOtherUtils.shareToQQ(activity, shareBo);
                break;

            case 3:
                // A failed copy is caught and reported with a "复制失败" toast rather than
                // propagating.
                try {
                    StringUtils.copyTextWithMessage(activity, shareBo.getUrl(),  "链接已复制");
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonTools.showToastNow(activity, "复制失败");
                }
                break;
        }
    }

    public final void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Does nothing if loadProgressHelper is null. restoreContent runs before showError and again
     * in the retry action, which then reloads pageUrl only when the WebView exists and pageUrl is
     * not empty.
     */
    public final void showEmptyViewWithRetry() {
        if (loadProgressHelper != null) {
            loadProgressHelper.restoreContent();
            loadProgressHelper.showError(activity, null, R.drawable.common_empty_icon, 10, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    loadProgressHelper.restoreContent();
                    if (questionnaire_webview != null && StringUtils.isNotEmptyObject(pageUrl)) {
                        questionnaire_webview.loadUrl(pageUrl);
                    }
                }
            });
        }
    }

    /**
     * Runs the superclass onDestroy for the AspectJ around-closure.
     */
    public static final void superOnDestroyStatic(ACT_Questionnaire questionnaire, JoinPoint point) {
        questionnaire.superOnDestroy();
    }

    /**
     * A static method cannot call super.onDestroy, so this private bridge lets
     * superOnDestroyStatic run the superclass teardown for a given instance, skipping this class's
     * popup cleanup.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroy() {
        // Only the popup WebView is deleted here, before the superclass teardown.
        WebViewUtils.deleteWebView(popupWebView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity, even if the page has history, and the event is still
        // passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (loadProgressHelper != null) {
                loadProgressHelper.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // When isWebLink says the page title is a link, an empty title is shown instead.
            titleView.setTitle(WebViewUtils.isWebLink(title) ? "" : title);
        }

        /**
         * Deletes any previous popup, builds a new BaseWebView and returns it through the
         * WebViewTransport in resultMsg; sending resultMsg completes the hand-off, and returning
         * true tells WebView a window was created.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                      Message resultMsg) {
            WebViewUtils.deleteWebView(popupWebView);
            WebView newWebView = new BaseWebView(context);
            popupWebView = newWebView;
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            // The popup never navigates itself: every URL it would load is loaded in the main
            // WebView and reported as handled.
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    questionnaire_webview.loadUrl(url);
                    return true;
                }
            });
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }
    }

    public class MyWebViewClient extends CacheWebViewClient {

        public MyWebViewClient(WebView webView) {
            super(webView, ACT_Questionnaire.this);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                view.stopLoading();
                if (loadProgressHelper != null) {
                    loadProgressHelper.finishProgress();
                }
                showEmptyViewWithRetry();
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This callback fires for any failed resource; only a main-frame failure stops the
            // page and shows the retry view.
            if (!request.isForMainFrame()) {
                return;
            }
            // Loading is stopped and the progress bar finished before the error view replaces the
            // page.
            view.stopLoading();
            if (loadProgressHelper != null) {
                loadProgressHelper.finishProgress();
            }
            showEmptyViewWithRetry();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldInterceptUrl(WebView view, String url) {
            String interceptScheme = "obleto://";
            if(url.startsWith(interceptScheme)){
                YjLog.appInfoLog(TAG, "拦截规则为:" + url);
                return true;
            }
            return false;
        }
    }

}
