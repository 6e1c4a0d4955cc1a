/*
 * Shows a full-screen dialog that hosts the red packet rain web page. The constructor inflates the
 * layout, ties the web view to a URL handler, and reads the page URL from the passed object.
 * loadPage must be called next: it configures the web view and loads that URL with shop and
 * environment parameters and the shared cachedText value. A main-frame load error logs the
 * details, sets failed and dismisses the dialog, after which show does nothing. dismiss tears the
 * web view down and sets it to null.
 */
package com.obleto.prirarix.item.view.popup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.AppRedPacketBo;
import com.obleto.prirarix.item.view.main.utils.RedPacketRainTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.WebViewReportViewClient;

import java.net.URLEncoder;

public class RedPacketRainDialog extends BaseDialog {

    /**
     * 红包雨地址
     */
    public String actUrl;
    /**
     * 红包雨对象
     */
    public AppRedPacketBo redPacketBo;

    // 加载失败标志，置位后不再显示
    public boolean failed = false;
    public Activity activity;
    public BaseWebView webView;
    public WebUrlImpl webUrl;

    public RedPacketRainDialog(@NonNull Activity context, AppRedPacketBo redPacketBo) {
        super(context, R.style.yj_dialog);
        this.activity = context;
        this.redPacketBo = redPacketBo;
        setContentView(R.layout.act_redpacketrain_dialog);
        webView = (BaseWebView) findViewById(R.id.redpacket_webview);

        // The handler is built for this web view so that MyWebViewClient.shouldInterceptUrl can
        // delegate to it.
        webUrl = new WebUrlImpl(activity, webView, null);
        webUrl.setLifecycleInterceptor(new WebUrlImpl.DefaultLifecycleInterceptor());

        failed = false;

        // actUrl stays null unless the object, its data and a non-empty data.actUrl are all
        // present.
        String actUrl = null;
        if (redPacketBo != null && redPacketBo.data != null && StringUtils.isNotEmptyObject(redPacketBo.data.actUrl)) {
            actUrl = redPacketBo.data.actUrl;
        }
        this.actUrl = actUrl;
    }

    @Override
    public void dismiss() {
        // webView is null after the first dismiss, so a repeated dismiss skips teardown and only
        // calls super.dismiss.
        if (webView != null) {
            // Tells the page to stop before its content is replaced.
            WebViewUtils.callJsFunction(webView, "onStop");

            // Blank content replaces the page, and the shared cachedText is cleared, so the next
            // loadPage from any dialog encodes an empty redContainerKey.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            WebViewUtils.cachedText = "";
            webView.stopLoading();

            // Detaching both clients before destroy means these clients receive no further
            // callbacks.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();

            // The view is taken out of its parent before destroy so that the destroyed view does
            // not stay in the layout.
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.destroy();
            webView = null;

            YjLog.appInfoLog(">>>>红包雨弹窗>>>>",">>>关闭=" + WebViewUtils.cachedText);
        }
        super.dismiss();
    }

    public void loadPage() {
        String url = this.actUrl;

        WebViewUtils.setupWebView(webView, activity);
        webView.setVerticalScrollbarOverlay(true);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.setWebChromeClient(new WebChromeClient());

        // Cookies are written for the raw URL, before shop parameters and environment adjustment
        // change it.
        BaseYJWebViewUtils.writeCookies(url);

        // Shop parameters are added first, and the environment adjustment is applied to that
        // result.
        url = BaseYJConstants.adjustEnvUrl(WebViewUtils.addShopParams(url));
        try {
            // If encoding throws, only the stack trace is printed, and the URL loads without the
            // redContainerKey parameter.
            url += "&redContainerKey=" + URLEncoder.encode(WebViewUtils.cachedText, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.loadUrl(url);
    }

    /**
     * Both error callbacks call this method; setting failed before dismiss makes any later show
     * return at once.
     */
    public void onLoadError(String reason) {
        YjLog.appInfoLog("红包雨弹窗",reason);
        failed = true;
        dismiss();
    }

    /**
     * Sends load failures to onLoadError and passes URL interception to webUrl.
     */
    public class MyWebViewClient extends WebViewReportViewClient {

        public MyWebViewClient(WebView webView) {
            super(webView, null);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            String url = view.getUrl();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("url=").append(url).append("\n")
                    .append("failingUrl=").append(failingUrl).append("\n")
                    .append("errorCode=").append(errorCode).append("\n")
                    .append("description=").append(description).append("\n")
            ;
            onLoadError(stringBuilder.toString());
        }

        @Override
        public boolean shouldInterceptUrl(WebView view, String url) {
            return webUrl.handleUrl(view, url);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failures of subresources are ignored; only a failure of the page's own load closes
            // the dialog.
            if (!request.isForMainFrame()) {
                return;
            }
            // If building the message throws, the stack trace is printed and the dialog stays
            // open.
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("url=").append(view.getUrl()).append("\n")
                        .append("failingUrl=").append(request.getUrl()).append("\n")
                        .append("errorCode=").append(error.getErrorCode()).append("\n")
                        .append("description=").append(error.getDescription()).append("\n")
                ;
                onLoadError(stringBuilder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // 按BACK则关闭
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed and handed to RedPacketRainTools instead of running the default
            // dialog handling.
            RedPacketRainTools.dismissDialogAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        // A dialog whose page failed to load is never shown, even when show is called after the
        // error.
        if (failed) {
            return;
        }

        try {
            YjLog.appInfoLog(">>>>红包雨弹窗>>>>",">>>显示=" + WebViewUtils.cachedText);
            // The window is stretched to full screen before super.show; if this throws, the dialog
            // still shows at its default size.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.show();
    }
}
