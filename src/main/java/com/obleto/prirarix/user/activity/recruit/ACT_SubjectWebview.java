/*
 * Shows a web page in a swipe-back screen where the pageType intent extra (0, 1 or 2) decides the
 * title, which nav-bar items are visible and what the share button does. initView reads the
 * extras, builds helpers, attaches the presenter and the WebView clients, and then loads the
 * subject URL. The presenter calls back into showRecruitActiveDoc, showOpenShopHome and their
 * error methods to fill in the share text and the day-sign entry. The inner web client hides the
 * progress bar on errors or on a dismissLoading link, and passes other links to two URL handlers.
 * Static join points built at class load are handed to aspects around loadUrl calls, a caught
 * exception and the error callbacks.
 */
package com.obleto.prirarix.user.activity.recruit;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.loadprogressbar.LoadProgressBarHelper;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.apm.aop.WebErrorAspect;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.DaySignShakeBo;
import com.obleto.prirarix.personalized.bo.RecruitActiveDocBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.dialog.DaySignDialog;
import com.obleto.prirarix.personalized.urlfilter.CommonUrlImpl;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.InviteShopUtil;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.recruit.presenter.RecruitContract;
import com.obleto.prirarix.user.activity.recruit.presenter.RecruitPersenter;
import com.obleto.report.behavior.news.YJReportTrack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 招募团队活动详情 和活动专题页
 */


@Route(path = "/yjuser/subjectwebview")
public class ACT_SubjectWebview extends YJSwipeBackActivity implements RecruitContract.IOpenShopHomeView, RecruitContract.IRecruitActiveDocView {
    @BindView(R2.id.nav_recruit_back)
    AppCompatImageView mNavBack;
    @BindView(R2.id.view_nav_cutline)
    View mNavCutline;
    @BindView(R2.id.nav_recruit_title)
    TextView mNavTitle;
    @BindView(R2.id.ll_recruit)
    LinearLayout mRootView;
    @BindView(R2.id.rl_recruit)
    RelativeLayout mTitleLayout;
    @BindView(R2.id.webview_recruit)
    BaseWebView mRecruitWebview;
    @BindView(R2.id.nav_recruit_day_sign_layout)
    RelativeLayout mNavRightLayout;
    @BindView(R2.id.nav_remind_img)
    ImageView mNavRightImg;
    @BindView(R2.id.tv_nav_recruit_text)
    TextView mNavRightText;
    @BindView(R2.id.tv_recruit_share_btn)
    TextView mTvShareBtn;
    @BindView(R2.id.rl_yj_webview)
    RelativeLayout webviewLayout;

    /**
     * Stored under request code 6001 by initPresenter, and the view callbacks below arrive through
     * it.
     */
    public RecruitPersenter presenter;
    public LoadViewHelper loadViewHelper;
    public LoadProgressBarHelper progressBarHelper;
    /**
     * 0 :招募, 1 :专题页面 2:开店首页 默认值是0
     */
    public int pageType;
    public String subjectId;
    public WebUrlImpl webUrlHandler;
    public CommonUrlImpl commonUrlHandler;
    public boolean isMyShop = false;// 添加是否来自我的微店标记位
    public AnimationDrawable remindAnimation;
    /**
     * Stays 0 until showOpenShopHome copies it from the day-sign response. It is compared with a
     * stored time to decide whether the remind icon animates, and it is saved when the entry is
     * tapped.
     */
    public long shakeTime;
    /**
     * Besides driving shouldShowTitle, a value of 1 also switches the pageType 1 title to a
     * different string.
     */
    public int titleFlag = 0;// 0:title显示,1:title隐藏

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_subject_webview;
    }

    /**
     * The order matters: getPresenter only finds what addPresenter has just stored, and putView
     * runs before the request so the result has a view to call back.
     */
    public final void initPresenter(int requestCode){
        addPresenter(requestCode, new RecruitPersenter(context, requestCode));
        presenter = getPresenter(requestCode, RecruitPersenter.class);
        presenter.putView(requestCode, this);

        // 获取分享文案
        presenter.requestActiveDoc();
    }

    /**
     * Empty or null text falls back by pageType. Type 0 recurses with the first fallback string,
     * so it passes the same non-empty check. Type 1 sets the second string directly. Any other
     * type leaves the button text unchanged.
     */
    public final void updateShareText(String umentValue) {
        if (!TextUtils.isEmpty(umentValue)) {
            mTvShareBtn.setText(umentValue);
        } else {
            if (pageType == 0) {
                updateShareText(activity.getResources().getString(R.string.recruit_button_desc1));
            } else if (pageType == 1) {
                mTvShareBtn.setText(activity.getResources().getString(R.string.recruit_button_desc2));
            }
        }
    }

    public boolean shouldShowTitle() {
        // Any value other than 1, including unexpected ones, counts as showing the title.
        return titleFlag != 1;
    }

    public void startRemindAnimation(){
        // Replaces the static icon with the animation list before starting it. start is skipped
        // when the animation is already running.
        mNavRightImg.setBackgroundDrawable(remindAnimation);
        if(remindAnimation != null && !remindAnimation.isRunning()){
            remindAnimation.start();
        }
    }

    public void stopRemindAnimation(){
        if(remindAnimation != null && remindAnimation.isRunning()) {
            remindAnimation.stop();
        }
    }

    @Override
    public void initView() {
        // If an extra is absent, the defaults are pageType 0, titleFlag 0 and isMyShop false,
        // while subjectId stays null.
        if (getIntent() != null) {
            pageType   = getIntent().getIntExtra("pageType", 0);
            subjectId  = getIntent().getStringExtra("subjectId");
            isMyShop   = getIntent().getBooleanExtra("isMyShop", false);
            titleFlag   = getIntent().getIntExtra("titleFlag", 0);
        }

        // Both helpers are created here, and progressBarHelper stays null until then, which is why
        // the web callbacks check it.
        loadViewHelper = new LoadViewHelper(webviewLayout);
        progressBarHelper = new LoadProgressBarHelper(mRecruitWebview, true);
        mNavCutline.setVisibility(View.VISIBLE);
        initPresenter(6001);
        commonUrlHandler = new CommonUrlImpl(activity, mRecruitWebview, null);
        commonUrlHandler.setSubjectTypeAndView(pageType, mTvShareBtn);
        webUrlHandler = new WebUrlImpl(activity, mRecruitWebview, null);
        remindAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.remind_animation_list);
        mNavRightImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.day_sign_remind_icon37));

        WebViewUtils.setupWebView(mRecruitWebview, activity);

        mRecruitWebview.setLayerType(View.LAYER_TYPE_NONE, null);
        mRecruitWebview.setWebChromeClient(chromeClient);
        mRecruitWebview.setWebViewClient(new RecruitWebViewClient(mRecruitWebview));
        // pageType 1: the title depends on titleFlag, and all right-side items and the share
        // button are hidden.
        if (pageType == 1) {
            String title = activity.getResources().getString(R.string.register_become_shopkeeper03);
            if (titleFlag == 1) {
                title = activity.getResources().getString(R.string.register_become_shopkeeper);
            }
            mNavTitle.setText(title);
            mNavRightText.setVisibility(View.GONE);
            mNavRightLayout.setVisibility(View.GONE);
            mTvShareBtn.setVisibility(View.GONE);
        } else if(pageType == 2){
            mNavTitle.setText("");
            if (isMyShop) {
                mNavRightText.setVisibility(View.GONE);
            } else {
                mNavRightText.setVisibility(View.VISIBLE);
                mNavRightText.setText(activity.getResources().getString(R.string.join_title_desc02));
            }
            mTvShareBtn.setVisibility(View.GONE);
            mNavRightLayout.setVisibility(View.GONE);
        } else {
            mTvShareBtn.setVisibility(View.VISIBLE);
            mNavTitle.setText(activity.getResources().getString(R.string.invite_friend_shop));
            mNavRightText.setText(activity.getResources().getString(R.string.invite_cheats));
            mNavRightLayout.setVisibility(View.VISIBLE);
            mNavRightText.setVisibility(View.VISIBLE);
            presenter.requestDaySignShake();
        }
        try {
            // The offline empty state shows only when the id parses to zero or less and there is
            // no network, so a positive id still loads while offline. A null or non-numeric
            // subjectId makes parseInt throw, the catch runs, and no page loads.
            if (Integer.parseInt(subjectId) <= 0 && !CommonTools.isNetworkConnected(activity)) {
                loadViewHelper.showEmptyNoListener(activity.getResources().getString(R.string.network_error), R.drawable.common_empty_icon, 0);
            } else {
                loadSubjectUrl(subjectId);
            }
        } catch (Exception e) {
            // Passes the caught exception to the aspect through the prebuilt catch join point,
            // then prints the stack trace.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchStaticPart, this, null, e));
            e.printStackTrace();
        }
    }

    /**
     * Only forwards progress to the bar. onReceivedTitle keeps the base behavior, so the nav title
     * is never taken from the page.
     */
    public WebChromeClient chromeClient = new YJWebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            if (progressBarHelper != null) {
                progressBarHelper.setProgress(progress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /** 关闭进度条 */
    public final void hideProgress() {
        // progressBarHelper is null until initView has run.
        if (progressBarHelper != null) {
            progressBarHelper.finishProgress();
        }
    }

    @Override
    public void showRecruitActiveDoc(RecruitActiveDocBo recruitActiveDocBo){
        // A missing response or missing data falls back to the default share text. With data, only
        // types 0 and 1 update the text, so for example type 2 keeps its text unchanged. The coin
        // value is passed on only for type 0, only when it is non-empty, and only when a handler
        // exists.
        if(recruitActiveDocBo != null && recruitActiveDocBo.getData() != null){
            RecruitActiveDocBo.DataBean dataBean = recruitActiveDocBo.getData();
            if (pageType == 0){
                updateShareText(dataBean.getAppActiviPageRecruitTitle());
            } else if(pageType == 1){
                updateShareText(dataBean.getAppRecruitTitle());
            }

            if (!TextUtils.isEmpty(dataBean.getCoinValue()) && pageType == 0 && commonUrlHandler != null) {
                commonUrlHandler.setCoinValue(dataBean.getCoinValue());
            }
        } else {
            updateShareText(null);
        }
    }

    /** 刷新页面时间*/
    @Override
    public void onResume() {
        super.onResume();
        if (mRecruitWebview != null) {
            // Calls the page's refreshTime function on every resume, and notifies the load-url
            // aspect with the same URL first.
            WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(refreshTimePart, this, mRecruitWebview, "javascript:refreshTime()"));
            mRecruitWebview.loadUrl("javascript:refreshTime()");
        }
    }

    @OnClick({R2.id.nav_recruit_back, R2.id.tv_recruit_share_btn, R2.id.tv_nav_recruit_text, R2.id.nav_recruit_day_sign_layout})
    public void onViewClicked(View view) {
        // One handler serves the four bound ids and tells them apart by view id.
        int i = view.getId();
        if (i == R.id.nav_recruit_back) {
            finish();

        } else if (i == R.id.tv_recruit_share_btn) {
                // Share tap: pageType 1 only records a track event. For every other type the share
                // runs, and a track event is recorded only for type 0.
                if(pageType== 1){
                    YJReportTrack.trackOperation("btn_马上注册");
                }else{
                    if(pageType== 0){
                        YJReportTrack.trackOperation("btn_邀请好友");
                    }
                new InviteShopUtil(this).share(view, 3, "");
            }
        } else if (i == R.id.tv_nav_recruit_text) {
            // pageType 2 takes the skip path. Every other type opens the secret-books screen.
            if(pageType == 2){
                YJReportTrack.trackOperation("btn_跳过"); /*招募跳过 */
                ACTLaunch.getInstance().openSelectFragmentByAuth();
            }else {
                YJReportTrack.trackOperation("btn_邀请秘籍"); /*招募邀请秘籍 */
                ACTUserLaunch.getInstance().openSecretBooks();
            }
        } else if(i == R.id.nav_recruit_day_sign_layout){
                YJReportTrack.trackOperation("btn_开店心得");
                // A shakeTime of 0 is not stored. The icon is reset to the static image whether or
                // not a time is saved.
                if(shakeTime > 0){
                    AppPreference.getInstance().saveRecruitDaySignShakeTime(shakeTime);
                }
                stopRemindAnimation();
                if(mNavRightImg != null) {
                    mNavRightImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.day_sign_remind_icon37));
                }
                if (CommonTools.isNetworkConnected(this)) {
                    // The dialog is built from a screenshot of the activity. If the capture
                    // returns null, no dialog shows and no message appears.
                    Bitmap bitmap = BlurUtil.captureScreen(activity);
                    if (bitmap != null) {
                        new DaySignDialog(this, bitmap).showDialog();
                    }
                } else {
                    CommonTools.showToastFromResource(this, R.string.network_failure);
                }
        }
    }

    public String getSubjectCode() {
        // pageType 0, 1 and 2 map to fixed codes, and any other value returns null.
        switch (pageType) {
            case 0:
                return "10151";
            case 1:
                return "10141";
            case 2:
                return "10140";
            default:
                return null;

        }
    }

    /**
     * Adds logging and progress-bar handling on top of CacheWebViewClient, and decides which links
     * the client intercepts.
     */
    public class RecruitWebViewClient extends CacheWebViewClient {
        public static JoinPoint.StaticPart receivedErrorPart;
        public static JoinPoint.StaticPart receivedResourceErrorPart;

        static {
            // Runs once when the class initializes, so every error callback reuses the same static
            // parts.
            initErrorPoints();
        }

        public RecruitWebViewClient(WebView webView) {
            super(webView, ACT_SubjectWebview.this);
        }

        public static void initErrorPoints() {
            Factory factory = new Factory("ACT_SubjectWebview.java", RecruitWebViewClient.class);
            receivedErrorPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceivedError", "com.obleto.prirarix.user.activity.recruit.ACT_SubjectWebview$RecruitWebViewClient", "android.webkit.WebView:int:java.lang.String:java.lang.String", "view:errorCode:description:failingUrl", "", "void"), 304);
            receivedResourceErrorPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceivedError", "com.obleto.prirarix.user.activity.recruit.ACT_SubjectWebview$RecruitWebViewClient", "android.webkit.WebView:android.webkit.WebResourceRequest:android.webkit.WebResourceError", "view:request:error", "", "void"), 313);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            // The join point is built before the work so the finally block can still report the
            // error to the aspect if the base handler or the logging throws.
            JoinPoint point = Factory.makeJP(receivedErrorPart, this, this,
                new Object[]{view, Conversions.intObject(errorCode), description, failingUrl});
            try {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideProgress();
                YjLog.appInfoLog("ACT_SubjectWebview",
                    "onReceivedError:errorCode=" + errorCode + ":failurl=" + failingUrl
                        + ":description=" + description);
            } finally {
                WebErrorAspect.aspectOf().logDeprecatedReceivedError(point);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // Same pattern as the older overload, but with no log line and a different aspect
            // method.
            JoinPoint point = Factory.makeJP(receivedResourceErrorPart, this, this,
                new Object[]{view, request, error});
            try {
                super.onReceivedError(view, request, error);
                hideProgress();
            } finally {
                WebErrorAspect.aspectOf().logReceivedError(point);
            }
        }

        @Override
        public boolean shouldInterceptUrl(WebView view, String url) {
            YjLog.appInfoLog("ACT_SubjectWebview", "当前的url=" + url);
            // Links with the common/ prefix go to commonUrlHandler, and its answer is returned.
            // Without a handler they are still consumed by returning true.
            if (url.startsWith("obleto://common/")) {
                if (commonUrlHandler != null) {
                    return commonUrlHandler.handleCommonUrl(view, url);
                }
                return true;
            } else if (url.startsWith("obleto://dismissLoading")) {
                YjLog.appInfoLog("ACT_SubjectWebview", "obleto://dismissLoading, " + System.currentTimeMillis());
                hideProgress();
                return true;
            }
            // Everything else is intercepted only when webUrlHandler exists and its handleUrl
            // returns true. Otherwise false is returned.
            return webUrlHandler != null && webUrlHandler.handleUrl(view, url);
        }

    }

    /**
     * 添加子专题的url
     * @param  subjectId 子专题id
     * */
    public final void loadSubjectUrl(String subjectId) {
        String subjectUrl  = BaseYJConstants.subjectUrl(subjectId);
        String recruitUrl = WebViewUtils.buildSubjectUrl(subjectId);
        // A non-empty URL from buildSubjectUrl wins over the constant subject URL.
        subjectUrl = TextUtils.isEmpty(recruitUrl) ? subjectUrl : recruitUrl;
        // Cookies are set for the URL as it is before the shop parameters are appended on the next
        // line.
        BaseYJWebViewUtils.setCookies(activity, subjectUrl);
        subjectUrl = WebViewUtils.addShopParams(subjectUrl);
        BaseYJConstants.adjustEnvUrl(subjectUrl);
        // The aspect receives the final URL just before loadUrl runs with it.
        WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadSubjectPart, this, mRecruitWebview, subjectUrl));
        mRecruitWebview.loadUrl(subjectUrl);
        YjLog.appInfoLog("ACT_SubjectWebview","loadWebviewSubjectId == " + subjectUrl);
    }

    @Override
    public void showOpenShopHome(DaySignShakeBo daySignShakeBo) {
        // A null response or null data changes nothing and leaves the layout as initView set it.
        // Otherwise the switch alone decides whether the day-sign layout is visible.
        if(daySignShakeBo != null && daySignShakeBo.getData() != null){
            DaySignShakeBo.DataBean dataBean = daySignShakeBo.getData();
            if(dataBean.isSignAdvertSwitch()){
                mNavRightLayout.setVisibility(View.VISIBLE);
                shakeTime = dataBean.getShakeTime();
                long time = AppPreference.getInstance().getLong("recruit_sign_share_time");
                // The icon animates when no time was stored (0) or when shakeTime is later. For
                // example, stored 100 with shakeTime 150 animates, while 150 with 150 does not.
                if(time == 0 || shakeTime > time){
                    startRemindAnimation();
                }
            } else {
                mNavRightLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showActiveDocError() {
        // An error gives the same default share text as a null response.
        updateShareText(null);
    }

    @Override
    public void showOpenShopError() {
        mNavRightLayout.setVisibility(View.GONE);
    }

    /**
     * Static parts describing the catch clause and the loadUrl calls, filled once by the static
     * block below.
     */
    public static JoinPoint.StaticPart catchStaticPart;
    public static JoinPoint.StaticPart loadUrlInitPart;
    public static JoinPoint.StaticPart loadSubjectPart;
    public static JoinPoint.StaticPart refreshTimePart;

    public static void initCatchPoints() {
        Factory factory = new Factory("ACT_SubjectWebview.java", ACT_SubjectWebview.class);
        catchStaticPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.recruit.ACT_SubjectWebview", "java.lang.Exception", "e"), 186);
        loadUrlInitPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 217);
        loadSubjectPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 239);
        refreshTimePart = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 324);
    }

    static {
        // Runs at class load, so the parts exist before initView, loadSubjectUrl or onResume pass
        // them to Factory.makeJP.
        initCatchPoints();
    }

}
