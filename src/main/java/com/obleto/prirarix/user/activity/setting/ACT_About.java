package com.obleto.prirarix.user.activity.setting;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.urlfilter.CommonUrlImpl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.comm.Constants;

@Route(path = "/yjuser/about")
    public class ACT_About extends YJSwipeBackActivity {

    public CommonUrlImpl commonUrl;
    public WebView webView;
    public NewTitleView titleView;


    @SuppressLint("AddJavascriptInterface")
    @Override
    public void initView() {
        SmartStatusBarUtil.setStatusBar(this, Cxt.getColor(R.color.them), 1f);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.new_topnav_layout));

        titleView = new NewTitleView(this, getString(R.string.str_about),
                new NewTitleView.BackInterface() {
                    @Override
                    public void onBack() {
                        // Same logic as onKeyDown: go back in history first, and call finish only
                        // when there is no history and the activity is not already finishing, so
                        // repeated taps do not finish it twice.
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else{
                            if(!isFinishing()){
                                finish();
                            }
                        }
                    }
                });

        webView = (WebView) findViewById(R.id.webview);
        WebViewUtils.setupWebView(webView, this);

        String url = Constants.getAboutUrl();
        // Each step takes the previous result: the timestamp is added first, then the environment
        // adjustment, then the shop parameters.
        url = BaseYJConstants.appendTimestamp(url);
        url = BaseYJConstants.adjustEnvUrl(url);
        url = WebViewUtils.addShopParams(url);

        commonUrl = new CommonUrlImpl(activity,webView, null);

        webView.setWebViewClient(new CacheWebViewClient(webView, this){
            @Override
            public boolean shouldInterceptUrl(WebView view, String url) {
                // Only this scheme is intercepted. It is consumed even when commonUrl is null, and
                // any other URL returns false, which leaves it to CacheWebViewClient.
                if(url.startsWith("obleto://common/")){
                    YjLog.appInfoLog(TAG, "拦截规则为:" + url);
                    if (commonUrl != null){
                        return commonUrl.handleCommonUrl(view, url);
                    }

                    return true;
                }

                return false;
            }
        });

        //为了动态修改标题
        webView.setWebChromeClient(new YJWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the str_about title stays until a page supplies a
                // non-empty one.
                if (!TextUtils.isEmpty(title)) {
                    if (titleView != null) {
                        titleView.setTitle(title);
                    }
                }
            }
        });

        webView.loadUrl(url);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_about;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();

                // Returning true consumes the key and keeps the activity open. Without history,
                // the code calls finish and then still passes the event to super.
                return true;
            } else {
                if(!isFinishing()){
                    finish();
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
