package com.obleto.prirarix.order.activity.invoice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.urlfilter.CommonUrlImpl;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;

import java.net.URLDecoder;

/**
 * 开具发票
 */
@Route(path = "/order/invoice")
public class InvoiceActivity extends YJSwipeBackActivity {

    @BindView(R.id.webview)
    BaseWebView mWebView;

    //是否退出当前WebView
    public boolean closeOnBack = true;

    //标题
    public NewTitleView titleView;

    //开发票的url
    public String invoiceUrl;

    public WebUrlImpl webUrl;

    @Override
    public void initView() {
        // The title bar's back arrow goes through onBackPressed, so it obeys closeOnBack just like
        // the system back key.
        titleView = new NewTitleView(this, R.string.yj_order_apply_invoice, () -> onBackPressed());
        String orderId = getIntent().getStringExtra("orderId");
        String popShopCode = getIntent().getStringExtra("popShopCode");
        // Shop, appCont and consumer values are concatenated as they are after the base address,
        // while the order values below go through Uri.encode.
        invoiceUrl = IBaseUrl.BASE_NEW_INVOICEORDER + "shopId=" + Authentication.getInstance().getShopId() + "&appCont=" + Authentication.getInstance().getVipAppCont()
                + "&consumerId=" + Authentication.getInstance().getConsumerId();

        // Both extras must be non-empty, or neither is added; Uri.encode turns a value such as "A
        // B&C" into "A%20B%26C" so it cannot split the query string.
        if (!StringUtils.isNullOrEmpty(orderId) && !StringUtils.isNullOrEmpty(popShopCode)) {
            invoiceUrl = invoiceUrl + "&orderId=" + Uri.encode(orderId)
                    + "&popShopCode=" + Uri.encode(popShopCode);
        }

        WebViewUtils.setupWebView(mWebView, activity);
        //浏览器写Cookie
        BaseYJWebViewUtils.writeCookies(invoiceUrl);
        mWebView.loadUrl(invoiceUrl);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        // The right-hand action, shown as Close by the changeTitle handler, always finishes and
        // ignores closeOnBack.
        titleView.setActionListener(v -> finish());
        // Until this assignment getWebUrl returns null, which the fallback branch in
        // shouldOverrideUrlLoading checks for.
        webUrl = new WebUrlImpl(activity, mWebView, titleView);
    }

    @Override
    public void onBackPressed() {
        if (closeOnBack) {
            finish();
            return;
        }
        // With close-on-back turned off by the page, the back key runs the page's
        // checkInvoiceFormEmpty script instead of finishing.
        mWebView.loadUrl("javascript:checkInvoiceFormEmpty()");
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_invoice;
    }

    public class MyWebViewClient extends WebViewClient {

        @SuppressLint("NewApi")
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (!StringUtils.isNullOrEmpty(url) && url.startsWith("obleto://")) {
                if (url.startsWith("obleto://invoice/changeTitle")) {
                    try {
                        Uri u = Uri.parse(url);
                        String showCloseBtnStr = u.getQueryParameter("showCloseBtn");

                        // A missing value or any other value, such as "false" or "1", turns
                        // close-on-back off.
                        closeOnBack = "true".equals(showCloseBtnStr);

                        //显示关闭按钮时隐藏返回按钮
                        if (!StringUtils.isNullOrEmpty(showCloseBtnStr) && closeOnBack) {
                            titleView.setRightTextLabel(Cxt.getStr(R.string.yj_order_close_str));
                            titleView.setRightLayoutVisible(true);
                            titleView.setBackVisible(false);
                        } else {
                            titleView.setRightLayoutVisible(false);
                            titleView.setBackVisible(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("obleto://invoice/goback")) {
                    try {
                        Uri u = Uri.parse(url);
                        // With showAlert=true the user confirms in a dialog first; any other value
                        // steps back at once.
                        String showAlert = u.getQueryParameter("showAlert");
                        boolean showAlertBool = "true".equals(showAlert);
                        handleBack(showAlertBool);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("obleto://common/")) {
                    CommonUrlImpl commonUrl = new CommonUrlImpl(getHostActivity(), view, null);
                    commonUrl.handleCommonUrl(mWebView, url);
                } else if (url.startsWith("obleto://gotoExternalLink")) {
                    try {
                        final String linkKey = "url";
                        Uri uri = Uri.parse(url);
                        // The target is URL-decoded as UTF-8 before parsing, so an escaped "%3A"
                        // becomes ":". A missing url parameter makes decode throw, and the catch
                        // below logs it; the address is still consumed.
                        Uri link = Uri.parse(URLDecoder.decode(uri.getQueryParameter(linkKey), "utf-8"));

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(link);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector leaves the system to pick a browsable
                        // handler from the action, data and category alone.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (getWebUrl() != null) {
                        getWebUrl().handleUrl(view, url);
                    }
                }

                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    public class MyWebChromeClient extends YJWebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null) {
                // The title is shown only when it differs from the current URL after both pass
                // through StringUtils.stripProtocol, so a title that just repeats the address
                // leaves the earlier title in place.
                if (!StringUtils.stripProtocol(title).equals(StringUtils.stripProtocol(view.getUrl()))) {
                    titleView.setTitle(title);
                }
            }
        }
    }

    private Activity getHostActivity() {
        return activity;
    }

    /**
     * Steps back one page in WebView history if there is one, otherwise finishes; with showAlert
     * that step waits for the dialog's confirm button, and cancel leaves the page as it is.
     */
    public final void handleBack(boolean showAlert) {
        if (showAlert) {
            new YJDialog(context)
                    .setCancelText(R.string.yj_order_stay_on_this_page)
                    .setConfirmText(R.string.yj_order_return_back)
                    .setContentText(R.string.yj_order_return_will_clear).showWithStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick() {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    protected WebUrlImpl getWebUrl() {
        return webUrl;
    }

    /**
     * 启动开发票页面
     */
    public static void startInvoicePage(Activity activity, String orderId, String popShopCode) {
        // initView reads both extras back and appends them to the invoice address only when both
        // are non-empty.
        Intent intent = new Intent(activity, InvoiceActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("popShopCode", popShopCode);
        activity.startActivity(intent);
    }
}
