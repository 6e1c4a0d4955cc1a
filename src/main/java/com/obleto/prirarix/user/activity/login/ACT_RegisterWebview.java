/*
 * Hosts a web page whose layout, title and URL depend on the intent extras fromType, subjectType,
 * protocolType, url, isRandom and isPaySuccess. initView reads those extras, builds the presenter,
 * helpers and web clients, and then loads the page through loadWebviewUrl, which adds environment,
 * phone, token, appCont and shopId parameters. With isRandom set, the URL comes from the presenter
 * instead: showShopId requests a recruited URL, and showRecruitedUrl either loads it or shows the
 * empty or error view. Payment results arrive through an EventBus event, onActivityResult and a
 * stored status checked in onResume, and each path can reopen or reload the page with the URL held
 * by payUrlFilter.
 */
package com.obleto.prirarix.user.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.loadprogressbar.LoadProgressBarHelper;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.apm.aop.WebErrorAspect;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.RecruitedUrlBo;
import com.obleto.prirarix.personalized.bo.ShopIdBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.pay.PayUrlFilter;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.login.net.UserLoginContract;
import com.obleto.prirarix.user.activity.login.net.UserLoginPresenter;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.prirarix.vipperson.eventbo.VipPayDoneUrlEventBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.net.URLDecoder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable by route path as well as by the static launch helpers; as the recruited-URL view it
 * receives the presenter's shop-ID and URL callbacks.
 */
@Route(path="/yjuser/register_webview")
public class ACT_RegisterWebview extends YJSwipeBackActivity implements UserLoginContract.IRecruitedUrlView{
    /**
     * Created on demand by getOrCreatePresenter under id 5001; initView creates it before the
     * fromType 1 random branch calls getShopId on it.
     */
    public UserLoginPresenter loginPresenter;
    @BindView(R2.id.new_topnav_back)
    AppCompatImageView mNavBack;
    @BindView(R2.id.new_topnav_iv_title)
    AppCompatImageView newTopnavIvTitle;
    @BindView(R2.id.new_topnav_title)
    TextView mNavTitle;
    @BindView(R2.id.nav_layout)
    RelativeLayout mNavLayout;
    @BindView(R2.id.register_webview)
    BaseWebView mRegisterWebview;
    @BindView(R2.id.below_cutline)
    View belowCutline;
    /**
     * Drives layout and URL handling: 1 hides the title and adds seType and phone parameters, 2
     * hides all navigation and blocks back, 3 and 4 show titled pages, 6 may go full screen, and
     * any other value shows the default titled layout.
     */
    public int fromType;
    public int subjectType;
    /**
     * Read only when fromType is 4, where the value 1 switches the title to the second protocol
     * string.
     */
    public int protocolType;
    /**
     * Raw url extra; loadWebviewUrl adjusts it and appends parameters, and for fromType 6 it is
     * also checked for hideNavBar=true.
     */
    public String url;
    /**
     * Parses payment links and keeps the pay URL and pay code that loadPayUrl, onActivityResult
     * and checkPayResult read later.
     */
    public PayUrlFilter payUrlFilter;
    public LoadingDialog loadingDialog;
    public LoadProgressBarHelper progressHelper;
    public WebUrlImpl webUrlImpl;
    /**
     * When true and fromType is 1, the url extra is ignored and the page URL is fetched through
     * getShopId and then getRecruitedUrl.
     */
    public boolean isRandom = false;
    /**
     * Receives the result codes from ImageUtils.saveImageWithMessage, which the download callback
     * hands this handler to; 2 means the save succeeded and 3 that it failed.
     */
    public Handler handler = new Handler(){
        // Static join-point descriptor used to report the JavaScript loadUrl call to WebViewAspect
        // before that call runs.
        public JoinPoint.StaticPart dismissDialogJoinPoint = createDismissDialogJoinPoint();

        private JoinPoint.StaticPart createDismissDialogJoinPoint() {
            Factory factory = new Factory("ACT_RegisterWebview.java", getClass());
            return factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", BaseWebView.class.getName(), "java.lang.String", "url", "", "void"), 211);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message first closes a showing loading dialog, so the dialog ends whether the
            // save succeeded or failed.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            if (msg.what == 0) {
                Bitmap bitmap = (Bitmap) msg.obj;
            } else if (msg.what == 2) {
                CommonTools.showToastNow(activity, getString(R.string.save_image_succ));
                // The aspect is notified before the real loadUrl, the same order used for every
                // URL load in this class; the script then closes the page's photo dialog.
                WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(dismissDialogJoinPoint, this, mRegisterWebview, "javascript:dismissPhotoDiglog()"));
                mRegisterWebview.loadUrl("javascript:dismissPhotoDiglog()");
            } else if (msg.what == 3) {
                CommonTools.showToastNow(activity, getString(R.string.save_image_fail));
            }
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_user_register;
    }

    @OnClick(value={R2.id.new_topnav_back})
    public void onViewClicked(View view) {
        // The back arrow first steps back through the web history; the activity finishes only when
        // the web view is missing or has no page to return to.
        if (view.getId() == R.id.new_topnav_back) {
            if(mRegisterWebview == null || !WebViewUtils.goBackInWeb(mRegisterWebview)) {
                finish();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPayDone(VipPayDoneUrlEventBo paySuccess) {
        if (paySuccess != null) {
            isPaySuccess = paySuccess.isPaySuccess;
            loadPayUrl(mRegisterWebview);
        }
    }

    @Override
    public String getPageId() {
        switch (fromType)
        {
            case 0:
                return "10141";
            case 1:
                return "10143";
            case 2:
                return "10144";
            case 3:
                return "10152";
            default:
        }

        return null;
    }

    /**
     * The only launcher that sets subjectType and isPaySuccess. The payment handlers call it with
     * fromType 6 and subject 6 to reopen the page on the pay URL.
     */
    public static void launchWithSubject(Activity activity, String url, int fromType, int subject, boolean isPaySuccess) {
        Intent intent = new Intent(activity, ACT_RegisterWebview.class);
        intent.putExtra("fromType",fromType);
        intent.putExtra("subjectType", subject);
        intent.putExtra("url", url);
        intent.putExtra("isPaySuccess", isPaySuccess);
        activity.startActivity(intent);
    }

    /**
     * Set from the intent or from a pay-done event; loadPayUrl acts only while this is true.
     */
    public boolean isPaySuccess = false;

    @Override
    public boolean isSwipeBackEnabled() {
        if(subjectType == 3 || subjectType == 4||subjectType == 5) {
            return false;
        } else {
            return subjectType != 6;
        }
    }

    /**
     * The new activity keeps subjectType 0 and isPaySuccess false; the payment handlers call this
     * with fromType 2 for the full-screen page.
     */
    public static void launchFromContext(Context context, String url, int fromType) {
        Intent intent = new Intent(context, ACT_RegisterWebview.class);
        intent.putExtra("fromType",fromType);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Always opens fromType 1; with isRandom true, initView skips the url extra and asks the
     * presenter for the page URL instead.
     */
    public static void launchRandom(Activity activity, String url, boolean isRandom) {
        Intent intent = new Intent(activity, ACT_RegisterWebview.class);
        intent.putExtra("fromType", 1);
        intent.putExtra("url", url);
        intent.putExtra("isRandom", isRandom);
        activity.startActivity(intent);
    }

    /**
     * createPresenter assigns loginPresenter, so only the first call builds a presenter and later
     * calls return the same one; the context comes from the base activity.
     */
    public UserLoginPresenter getOrCreatePresenter() {
        if (loginPresenter== null) {
            createPresenter(context, 5001);
        }
        return loginPresenter;
    }

    public final void hideLoadProgress() {
        if(progressHelper != null) {
            progressHelper.finishProgress();
        }
    }

    /**
     * The same id is used to register the presenter, read it back and bind this view, so the three
     * calls must agree on it.
     */
    public final void createPresenter(Context context, int id){
        addPresenter(id, new UserLoginPresenter(context, id));

        loginPresenter = getPresenter(id, UserLoginPresenter.class);
        loginPresenter.putView(id, this);
    }

    @Override
    public void initView() {
        payUrlFilter = new PayUrlFilter(activity);
        loadViewHelper = new LoadViewHelper(mRegisterWebview);
        loadingDialog = new LoadingDialog(activity);
        webUrlImpl = new WebUrlImpl(this, mRegisterWebview,null);
        Intent intent = getIntent();
        // Without an intent, every extra keeps its field default: fromType 0, url null and both
        // flags false.
        if(intent != null) {
            fromType = getIntent().getIntExtra("fromType", 0);
            subjectType = getIntent().getIntExtra("subjectType", 0);
            protocolType = getIntent().getIntExtra("protocolType", 0);
            url = getIntent().getStringExtra("url");
            isRandom = getIntent().getBooleanExtra("isRandom", false);
            isPaySuccess = getIntent().getBooleanExtra("isPaySuccess", false);
        }

        getOrCreatePresenter();

        progressHelper = new LoadProgressBarHelper(mRegisterWebview, true);
        WebViewUtils.setupWebView(mRegisterWebview, this);
        mRegisterWebview.setWebChromeClient(new MyWebChromeClient());
        mRegisterWebview.setWebViewClient(new MyWebViewClient(mRegisterWebview));

        // The nav bar starts hidden and only branches that need it show it; isShowStatusBar marks
        // the full-screen branches, which tint the status bar instead.
        mNavLayout.setVisibility(View.GONE);
        boolean isShowStatusBar = false;
        if(fromType ==1) {
            mNavLayout.setVisibility(View.VISIBLE);
            mBottomBtn.setVisibility(View.GONE);
            mNavTitle.setVisibility(View.GONE);
            if(isRandom) {
                loginPresenter.getShopId();
            }else {
                loadWebviewUrl(url+ "&appCont=1");
            }
        } else if(fromType == 2) {
            mNavBack.setVisibility(View.GONE);
            mNavLayout.setVisibility(View.GONE);
            mBottomBtn.setVisibility(View.GONE);
            mNavTitle.setVisibility(View.GONE);
            isShowStatusBar = true;
            loadWebviewUrl(url);
        } else if(fromType == 3) {
            mNavLayout.setVisibility(View.VISIBLE);
            mBottomBtn.setVisibility(View.GONE);
            mNavTitle.setVisibility(View.VISIBLE);
            String title = activity.getResources().getString(R.string.register_receive_package);
            if(subjectType == 1) {
                title = activity.getResources().getString(R.string.register_become_shopkeeper);
            } else if(subjectType == 3 || subjectType == 4) {
                belowCutline.setVisibility(View.GONE);
                title = "";
            }
            mNavTitle.setText(title);
            loadWebviewUrl(url);
        } else if(fromType == 4) {
            mNavLayout.setVisibility(View.VISIBLE);
            mBottomBtn.setVisibility(View.GONE);
            mNavTitle.setVisibility(View.VISIBLE);
            String title = activity.getResources().getString(R.string.obleto_protocol01);
            if(protocolType==1) {
                title = activity.getResources().getString(R.string.obleto_protocol02);
            }

            mNavTitle.setText(title);
            loadWebviewUrl(url);
        } else if(fromType ==6) {
            mBottomBtn.setVisibility(View.GONE);
            if(subjectType ==6||url.contains("hideNavBar=true")) {
                isShowStatusBar = true;
            } else {
                mNavLayout.setVisibility(View.VISIBLE);
            }
            loadWebviewUrl(url);
        } else {
            mNavLayout.setVisibility(View.VISIBLE);
            mBottomBtn.setVisibility(View.GONE);
            mNavTitle.setVisibility(View.VISIBLE);
            mNavTitle.setText(activity.getResources().getString(R.string.register_become_shopkeeper));
            loadWebviewUrl(url);
        }

        if(isShowStatusBar) {
            SmartStatusBarUtil.setStatusBar(activity, Cxt.getColor(R.color.them),0.5f);
        }
        // Runs after the branch has started its load, and acts only when isPaySuccess is set and
        // payUrlFilter already holds a non-empty pay URL.
        loadPayUrl(mRegisterWebview);
    }
    /**
     * 加载支付回调链接
     */
    public final void loadPayUrl(WebView webView) {
        // Subject 4 reopens through ACTLaunch as fromType 2, fromType 6 relaunches this activity
        // as subject 6 with the paid flag, and every other case loads the pay URL in this web
        // view.
        if(isPaySuccess && webView!=null) {
            if(payUrlFilter !=null && !TextUtils.isEmpty(payUrlFilter.getPayUrl())) {
                String purl = payUrlFilter.getPayUrl();
                if(subjectType == 4) {
                    ACTLaunch.getInstance().openRegisterWebview(2, subjectType, purl);
                } else {
                    if(fromType == 6) {
                        launchWithSubject(activity, purl, 6, 6, true);
                    } else {
                        WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(webLoadUrlJoinPoint, this, webView, purl));
                        webView.loadUrl(purl);
                        onUrlLoaded(purl);
                    }
                }
            }
        }
    }

    public final void onUrlLoaded(String purl) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            String payResult = bundle.getString("pay_result");
            if (!TextUtils.isEmpty(payResult)) {
                if ("success".equalsIgnoreCase(payResult)) {
                    int code = payUrlFilter.getPayCode();
                    if(code == 16 || code == 18) {
                        String url = payUrlFilter.getPayUrl();
                        if(fromType == 6) {
                            launchWithSubject(activity, url, 6, 6, true);
                            finish();
                        }else {
                            launchFromContext(activity, url, 2);
                        }
                    }
                } else if ("fail".equalsIgnoreCase(payResult)) {
                    CommonTools.showToastMessage(activity, "支付失败");
                } else if ("cancel".equalsIgnoreCase(payResult)) {
                    CommonTools.showToastMessage(activity, "已取消支付");
                }
            }
        }
    }

    public final void checkPayResult() {
        // A stored status that parses to 0 opens the pay URL in a new page: fromType 6 as a
        // subject-6 page, subject 4 through ACTLaunch, and anything else as fromType 2.
        String status = AppPreference.getInstance().getPayResultStatus();
        if(!StringUtils.isNullOrEmpty(status)) {
            try {
                int mCode = Integer.parseInt(status);
                if(mCode == 0 && payUrlFilter != null) {
                    String url = payUrlFilter.getPayUrl();
                    if(fromType == 6) {
                        launchWithSubject(activity, url, 6, 6, true);
                    } else {
                        if(subjectType == 4) {
                            ACTLaunch.getInstance().openRegisterWebview(2, subjectType, url);
                        } else {
                            launchFromContext(activity, url, 2);
                        }
                    }
                }
            } catch (NumberFormatException e) {
                // A non-numeric status is reported to TryCatchAspect and printed, and the page
                // stays as it is.
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(numberFormatJoinPoint, this, null, e));
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the final URL in a fixed order: environment adjustment, cookies, the fromType 1
     * parameters, the subject 5 token, then appCont and shopId only when they are missing. For
     * example, with fromType 1 and 'x?a=1&appCont=1', seType and phone are added but appCont is
     * not.
     */
    public final void loadWebviewUrl(String url) {
        String resultUrl = BaseYJConstants.adjustEnvUrl(url);
        // Cookies are written for the environment-adjusted URL before any query parameters are
        // appended.
        BaseYJWebViewUtils.writeCookies(resultUrl);
        if(fromType == 1) {
            String phone= YJPersonalizedPreference.getInstance().get("register_phone", "");
            resultUrl= resultUrl+"&seType="+YJPersonalizedPreference.getInstance().getAndroidPaySetype();
            // The phone parameter is added only when a non-empty register_phone is stored; seType
            // is always added for fromType 1.
            if(!TextUtils.isEmpty(phone)) {
                resultUrl = resultUrl + "&phone=" + phone;
            }
        }

        // Subject 5 carries the stored bind login token, which is masked in the log line further
        // down.
        if(subjectType == 5) {
            resultUrl = UrlUtils.splicingTimeParameters(resultUrl, "loginToken=" + AppPreference.getInstance().get("bind_login_token", ""));
        }

        // The contains checks stop a caller-supplied appCont or shopId from being added twice.
        if(!resultUrl.contains("appCont=")) {
            resultUrl = UrlUtils.splicingTimeParameters(resultUrl, "appCont="+ Authentication.getInstance().getVipAppCont());
        }

        if(!resultUrl.contains("shopId=")) {
            // Sellers take shopId from the login info and everyone else from the VIP login result;
            // a missing record still adds an empty 'shopId=' parameter.
            if(Authentication.getInstance().isSeller()) {
                LoginInfoBo bo = Authentication.getInstance().getLoginInfo();
                resultUrl = UrlUtils.splicingTimeParameters(resultUrl, "shopId=" +(bo!= null?bo.getShopId():""));
            } else {
                VipLoginResultEntity entity = Authentication.getInstance().getVipLoginResult();
                resultUrl = UrlUtils.splicingTimeParameters(resultUrl, "shopId=" + (entity!=null?String.valueOf(entity.getShopId()):""));
            }
        }
        WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlJoinPoint, this, mRegisterWebview, resultUrl));
        mRegisterWebview.loadUrl(resultUrl);
        // the login token is masked so it does not end up in the log
        YjLog.appInfoLog("ACT_RegisterWebview", "loadWebviewUrl=="+resultUrl.replaceAll("loginToken=[^&]*", "loginToken=***"));
        onUrlLoaded(resultUrl);
    }

    public final void refreshContent(boolean isError) {
        // With a connection and isError set, the content is swapped for the empty layout.
        // Otherwise the error view is shown, and its retry repeats the original request: getShopId
        // for random pages, or else getRecruitedUrl with phone.
        if (CommonTools.isNetworkConnected(activity) && isError) {
            //有网络无数据
            if (loadViewHelper != null) {
                loadViewHelper.restore();
            }

            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

        } else {
            loadViewHelper.showErrorSimple(null, 0, 10, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (isRandom){
                        loginPresenter.getShopId();
                    }else {
                        loginPresenter.getRecruitedUrl(phone);
                    }
                }
            });
        }
    }

    @Override
    public void showShopId(ShopIdBo shopIdBo) {
        if (shopIdBo == null || shopIdBo.getData() == null) {
            refreshContent(true);
            return;
        }
        loginPresenter.getRecruitedUrl("" + shopIdBo.getData().getShopId());
    }

    @Override
    public void showRecruitedUrl(RecruitedUrlBo recruitedUrlBo) {
        if (recruitedUrlBo == null || recruitedUrlBo.getData() == null) {
            refreshContent(true);
        } else {
            if (loadViewHelper != null) {
                loadViewHelper.restore();
            }

            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            loadWebviewUrl(recruitedUrlBo.getData().getUrl() + "&appCont=1");
        }
    }

    @Override
    public void showRecruitedUrlEmpty() {
        refreshContent(false);
    }

    @Override
    public void showRecruitedUrlError(String msg) {
        refreshContent(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(fromType !=2&&subjectType!=6) {
            if (keyCode == event.KEYCODE_BACK) {
                if(mRegisterWebview != null && WebViewUtils.goBackInWeb(mRegisterWebview)){
                    return true;
                }else {
                    finish();
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPayResult();
    }

    /**
     * Static descriptors built once in the static block below; each makeJP call combines one with
     * the current target and arguments when reporting to an aspect.
     */
    public static JoinPoint.StaticPart onCreateJoinPoint;
    public static JoinPoint.StaticPart onDestroyJoinPoint;
    public static JoinPoint.StaticPart loadUrlJoinPoint;
    public static JoinPoint.StaticPart webLoadUrlJoinPoint;
    public static JoinPoint.StaticPart numberFormatJoinPoint;
    static {
        Factory factory = new Factory("ACT_RegisterWebview.java", ACT_RegisterWebview.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.obleto.prirarix.user.activity.login.ACT_RegisterWebview", "android.os.Bundle", "savedInstanceState", "", "void"), 231);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.user.activity.login.ACT_RegisterWebview", "", "", "", "void"), 241);
        loadUrlJoinPoint = factory.makeSJP("method-call",factory.makeMethodSig("1","loadUrl",BaseWebView.class.getName(),"java.lang.String","url","","void"),380);
        webLoadUrlJoinPoint = factory.makeSJP("method-call",factory.makeMethodSig("1","loadUrl",WebView.class.getName(),"java.lang.String","url","","void"),669);
        numberFormatJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.login.ACT_RegisterWebview", "java.lang.NumberFormatException", "e"), 696);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        RenderAspect.aspectOf().aspectOnCreateOrigin(new ACT_RegisterWebview$AjcClosure1(new Object[]{this, savedInstanceState, Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onDestroy() {
        RenderAspect.aspectOf().aspectOnDestroy(new ACT_RegisterWebview$AjcClosure3(new Object[]{this, Factory.makeJP(onDestroyJoinPoint, this, this)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * contentLayout and emptyLayout are switched as a pair by refreshContent and showRecruitedUrl.
     */
    @BindView(R2.id.layout_contentt)
    RelativeLayout contentLayout;
    @BindView(R2.id.empty_layout)
    RelativeLayout emptyLayout;
    /**
     * Hidden by every initView branch.
     */
    @BindView(R2.id.bottom_btn)
    TextView mBottomBtn;
    /**
     * Wraps the web view to show the empty and error states; it is created in initView before any
     * presenter request.
     */
    public LoadViewHelper loadViewHelper;
    /**
     * Passed to getRecruitedUrl when the error view's retry runs on a page that is not random.
     */
    public String phone;

    /**
     * Base onCreate runs first. fromType 2 then also loses swipe-back here, which
     * isSwipeBackEnabled does not cover, and registering with EventBus lets refreshPayDone receive
     * events.
     */
    public static final void onCreateAspect(ACT_RegisterWebview target, Bundle savedInstanceState, JoinPoint joinPoint) {
        target.super$onCreate(savedInstanceState);
        if(target.fromType == 2 || target.subjectType==6) {
            target.setSwipeBackEnable(false);
        }
        EventBus.getDefault().register(target);
    }

    /**
     * Base onDestroy runs first, then the EventBus registration made in onCreateAspect is removed.
     */
    public static final void onDestroyAspect(ACT_RegisterWebview target, JoinPoint joinPoint) {
        target.super$onDestroy();
        EventBus.getDefault().unregister(target);
    }

    /**
     * Sets nav titles from finished pages, replaces failed loads with a bundled error page and
     * intercepts the app's custom-scheme URLs.
     */
    public class MyWebViewClient extends CacheWebViewClient {
        public static JoinPoint.StaticPart pageTitleJoinPoint;
        public static JoinPoint.StaticPart pageDecodeJoinPoint;
        public static JoinPoint.StaticPart errorLoadUrlJoinPoint;
        public static JoinPoint.StaticPart errorCatchJoinPoint;
        public static JoinPoint.StaticPart receivedErrorJoinPoint;
        static {
            Factory factory = new Factory("ACT_RegisterWebview.java", MyWebViewClient.class);
            pageTitleJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.login.ACT_RegisterWebview$MyWebViewClient", "java.lang.Exception", "e"), 556);
            pageDecodeJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.login.ACT_RegisterWebview$MyWebViewClient", "java.lang.Exception", "e"), 556);
            errorLoadUrlJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", android.webkit.WebView.class.getName(), "java.lang.String", "url", "", "void"), 570);
            errorCatchJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.login.ACT_RegisterWebview$MyWebViewClient", "java.lang.Exception", "e"), 574);
            receivedErrorJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceivedError", "com.obleto.prirarix.user.activity.login.ACT_RegisterWebview$MyWebViewClient", "android.webkit.WebView:int:java.lang.String:java.lang.String", "view:errorCode:description:failingUrl", "", "void"), 565);
        }

        public MyWebViewClient(WebView mWebView) {
            super(mWebView, ACT_RegisterWebview.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            YjLog.appInfoLog("ACT_RegisterWebview", "onPageFinished()");
            if(fromType == 6 || subjectType == 3||subjectType==4) {
                String titleText;
                try {
                    titleText = view.getTitle();
                    if(titleText.indexOf("http") != -1) {
                        return;
                    }
                }catch (Exception e) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(pageTitleJoinPoint, this, null, e));
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(pageDecodeJoinPoint, this, null, e));
                    e.printStackTrace();
                    return;
                }
                try {
                    mNavTitle.setText(URLDecoder.decode(titleText, "utf-8"));
                }catch (Exception e) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(pageDecodeJoinPoint, this, null, e));
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            JoinPoint receivedErrorPoint = Factory.makeJP(receivedErrorJoinPoint, this, this, new Object[]{view, Conversions.intObject(errorCode), description, failingUrl});
            try {
                view.stopLoading();
                hideLoadProgress();
                try {
                    String url = view.getUrl();
                    if (!url.equals("file:///android_asset/error/error.html")) {
                        WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(errorLoadUrlJoinPoint, this, view, "file:///android_asset/error/error.html"));
                        view.loadUrl("file:///android_asset/error/error.html");
                    }
                } catch (Exception e) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(errorCatchJoinPoint, this, null, e));
                    e.printStackTrace();
                }
            } finally {
                WebErrorAspect.aspectOf().logDeprecatedReceivedError(receivedErrorPoint);
            }
        }

        @Override
        public boolean shouldInterceptUrl(WebView view, String url) {
            YjLog.appInfoLog("ACT_RegisterWebview", "ACT_RegisterWebview--shouldInterceptUrl: " + url);
            if (url.startsWith("obleto://")) {
                if (url.startsWith("obleto://common/arousePayment")) {
                    /*跳转支付*/
                    payUrlFilter.parsePayUri(url, 1);
                } else {
                    if(webUrlImpl !=null) {
                        webUrlImpl.handleUrl(view, url);
                    }
                }
                return true;
            }
            return false;
        }
    }

   /**
    * Feeds load progress to progressHelper; received titles are only logged, because the nav title
    * comes from onPageFinished.
    */
   public class MyWebChromeClient extends YJWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressHelper != null) {
                progressHelper.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            YjLog.appInfoLog("YJWebChromeClient", "Packs:title=" + title);
        }
    }

    /**
     * Lets the static onCreateAspect run the base class onCreate on a given activity instance.
     */
    private void super$onCreate(Bundle p1) {
        super.onCreate(p1);

    }

    /**
     * Lets the static onDestroyAspect run the base class onDestroy on a given activity instance.
     */
    private void super$onDestroy() {
        super.onDestroy();

    }

    /**
     * Static accessors give helper classes, such as the image download callback, access to
     * instance state; several return the same activity field under different names.
     */
    public static Activity getCallbackActivity(ACT_RegisterWebview target) {
        return target.activity;
    }

    public static Activity getCallbackResourceActivity(ACT_RegisterWebview target) {
        return target.activity;
    }


    public static LoadingDialog getLoadingDialog(ACT_RegisterWebview target) {
        return target.loadingDialog;
    }


    public static Activity getFailureResourceActivity(ACT_RegisterWebview target) {
        return target.activity;
    }


    /**
     * Returns the base class context rather than activity; the download callback uses it when
     * saving the image.
     */
    public static Context getImageContext(ACT_RegisterWebview target) {
        return target.context;
    }


    /**
     * The handler returned here is the one that receives the save result codes from
     * saveImageWithMessage.
     */
    public static Handler getHandler(ACT_RegisterWebview target) {
        return target.handler;
    }


    public static Activity getSuccessToastActivity(ACT_RegisterWebview target) {
        return target.activity;
    }

    public static void callHideLoadProgress(ACT_RegisterWebview target) {
        target.hideLoadProgress();
    }

    public static UserLoginPresenter getLoginPresenter(ACT_RegisterWebview target) {
        return target.loginPresenter;
    }

    public static boolean isRandomEnabled(ACT_RegisterWebview target) {
        return target.isRandom;
    }

    public static Activity getResourceActivity(ACT_RegisterWebview target) {
        return target.activity;
    }

    public static String getPhone(ACT_RegisterWebview target) {
        return target.phone;
    }

    public static Activity getToastActivity(ACT_RegisterWebview target) {
        return target.activity;
    }

    public static Activity getFailResourceActivity(ACT_RegisterWebview target) {
        return target.activity;
    }

    public static WebUrlImpl getWebUrlImpl(ACT_RegisterWebview target) {
        return target.webUrlImpl;
    }

    public static int getSubjectType(ACT_RegisterWebview target) {
        return target.subjectType;
    }


    public static LoadProgressBarHelper getProgressHelper(ACT_RegisterWebview target) {
        return target.progressHelper;
    }


    public static Activity getFailureActivity(ACT_RegisterWebview target) {
        return target.activity;
    }

    /**
     * fromType and payUrlFilter are set in initView; before it runs, these accessors return 0 and
     * null.
     */
    public static int getFromType(ACT_RegisterWebview target) {
        return target.fromType;
    }

    public static PayUrlFilter getPayUrlFilter(ACT_RegisterWebview target) {
        return target.payUrlFilter;
    }
}
