/*
 * Shows a web page in a full-width bottom popup whose height is 80% of the screen. The close icon
 * and the confirm button both dismiss it, and dismissing deletes the WebView through WebViewUtils.
 * Links tapped in the page load in the same WebView. Each loadUrl call and each override check is
 * reported to WebViewAspect.
 */
package com.obleto.prirarix.order.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.utils.ViewUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ExampleDialog extends BasePopupWindow implements View.OnClickListener {

    private WebView webView;
    private TextView confirmButton;

    public ExampleDialog(Activity activity,String url) {
        // Height is round(screen height × 0.8), so a 2000-pixel screen gives 1600.
        super(activity, ViewGroup.LayoutParams.MATCH_PARENT, Math.round(CommonTools.getScreenHeight(activity) * 0.8f));
        setOutsideTouchable(true);
        setupWebView(activity, url);
    }

    /**
     * webView is assigned only in initView, so initView must have run before this is called.
     */
    private void setupWebView(Activity activity, String url){
        WebViewUtils.setupWebView(webView, activity);

        webView.setWebChromeClient(new WebChromeClient());

        // Returning true tells the WebView that the navigation is handled here. The new URL is
        // loaded in this same view rather than handed elsewhere.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /*--------------------------AOP Section Start-----------------------*/
                WebViewAspect.aspectOf().onShouldOverrideUrlLoading(Factory.makeJP(overrideUrlPoint,this,this,view,url));
                /*--------------------------AOP Section End-----------------------*/

                if (webView != null) {

                    /*--------------------------AOP Section Start-----------------------*/
                    WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(clientLoadUrlPoint,this,webView,url));
                    /*--------------------------AOP Section End-----------------------*/

                    webView.loadUrl(url);

                }

                return true;
            }
        });


        /*--------------------------AOP Section Start-----------------------*/
        WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlPoint,this,webView,url));
        /*--------------------------AOP Section End-----------------------*/


        webView.loadUrl(url);
    }



    @Override
    public void initView(GenericViewHolder holder) {
        confirmButton = holder.findTextView(R.id.btn_confirm);
        webView = (WebView) holder.findRawView(R.id.wv_example);

        ViewUtils.setSolidBackground(confirmButton, 20f, R.color.bg_F10D3B);
        // Both clicks go to onClick, which only dismisses.
        holder.setOnClickListener(R.id.iv_close, this);
        holder.setOnClickListener(R.id.btn_confirm, this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();

        // The WebView is released on every dismiss and is not recreated afterwards.
        WebViewUtils.deleteWebView(webView);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_example_dialog;
    }

    /**
     * Toggles the popup: it shows anchored at the bottom when hidden and dismisses when already
     * showing.
     */
    public void show(View anchor) {
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    /*--------------------------AOP Section Start-----------------------*/

    private static JoinPoint.StaticPart loadUrlPoint;
    /**
     * Static descriptors passed to WebViewAspect for the two loadUrl call sites and the override
     * method.
     */
    private static JoinPoint.StaticPart clientLoadUrlPoint;
    private static JoinPoint.StaticPart overrideUrlPoint;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ExampleDialog.java", ExampleDialog.class);
        loadUrlPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 66);
        clientLoadUrlPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 61);
        overrideUrlPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shouldOverrideUrlLoading", "com.obleto.prirarix.order.dialog.ExampleDialog$1", "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 60);
    }
    /*--------------------------AOP Section End-----------------------*/

}
