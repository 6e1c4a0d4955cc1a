/*
 * Shows a fixed help page in a WebView under a navigation bar whose back action closes the screen;
 * links tapped in the page load in the same WebView.
 */
package com.prirarix.obleto.activity.yunbi;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.view.PublicNavigationView;

/**
 * 返利金说明页
 */
public class ACT_YunBiHelper extends ACT_Base {

    private WebView helperWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunbi_helper);
        init();
    }

    private void init(){
        helperWv = (WebView) findViewById(R.id.helper_webview);
        // The fixed address goes through URIConstants.adjustEnvUrl before loading; the client and
        // settings are applied right after the load call.
        helperWv.loadUrl(URIConstants.adjustEnvUrl("http://static.shop-assets.example/html/coupon-help.html"));
        helperWv.setWebViewClient(new MyWebViewClient());
        WebViewUtils.setupWebView(helperWv,this);
        new PublicNavigationView(this,getString(R.string.user_yunbi_helper_title),new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

    }

    class MyWebViewClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Returning false lets the WebView load each tapped link itself instead of handing it
            // to another app.
            return false;
        }
    }

}
