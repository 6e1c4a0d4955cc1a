/*
 * Shows an agreement page in a WebView inside a full-width dialog and keeps the confirm button
 * inactive until the page has loaded and a countdown has run. The constructor picks the close icon
 * and button style by dialogType and starts loading the URL. MyWebViewClient starts the countdown
 * when the first page finishes without an error; on an error it shows a local error page and
 * disables the button. Only when the countdown finishes does the button get a click listener,
 * which dismisses the dialog and then notifies OnDialagClickListener.
 */
package com.obleto.prirarix.user.activity.staging.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.YJCountDownTimer;
import com.obleto.apm.aop.WebErrorAspect;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;
import com.obleto.prirarix.user.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CgAgreementDialog extends BaseDialog {

    /**
     * 1 selects the cash styling and the ivClose02 close icon; any other value selects the login
     * styling and ivAgreeClose.
     */
    public int dialogType;
    public YJCountDownTimer countDownTimer;
    public Activity activity;
    public final Button confirmButton;
    public OnDialagClickListener clickListener;
    /**
     * Makes startCountDown run once, for the first finished page only; later page loads in the
     * same WebView do not restart it.
     */
    public boolean awaitingFirstPage = true;
    /**
     * Set by onReceivedError and never cleared, so after an error no later onPageFinished,
     * including the error page's own, starts the countdown.
     */
    public boolean loadFailed = false;
    public BaseWebView webView;

    public CgAgreementDialog(@NonNull Activity context, int dialogType, String title, String url) {
        super(context, R.style.dialog);
        this.activity = context;
        this.dialogType = dialogType;
        setContentView(R.layout.yj_user_dialog_cg_agreement);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.root_layout);
        TextView headline = (TextView) findViewById(R.id.tvAgressTitle);
        ImageView ivClose01 = (ImageView) findViewById(R.id.ivAgreeClose);
        ImageView ivClose02 = (ImageView) findViewById(R.id.ivClose02);
        webView = (BaseWebView) findViewById(R.id.wvAgress);
        confirmButton = (Button) findViewById(R.id.btAgressNext);
        // Each branch shows one close icon, hides the other and wires the visible one to dismiss.
        if(this.dialogType == 1){
            ivClose01.setVisibility(View.GONE);
            ivClose02.setVisibility(View.VISIBLE);
            confirmButton.setBackgroundResource(R.drawable.shape_cash_bg_normal);
            confirmButton.setText(R.string.cash_confirm_time02);
            ivClose02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }else {
            ivClose01.setVisibility(View.VISIBLE);
            ivClose02.setVisibility(View.GONE);
            confirmButton.setBackgroundResource(R.drawable.shape_login_bg_normal);
            confirmButton.setText(R.string.agree);
            ivClose01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        headline.setText(TextUtils.isEmpty(title)?"":title);
        WebViewUtils.setupWebView(webView, activity);
        // The URL is adjusted for the environment first, so the cookies written next and the load
        // below both use the adjusted URL.
        url = BaseYJConstants.adjustEnvUrl(url);
        BaseYJWebViewUtils.writeCookies(url);
        WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlPointcut, this, webView, url));
        webView.loadUrl(url);
        // MyWebViewClient drives the rest of the flow: its onPageFinished starts the countdown and
        // its onReceivedError handles load failures.
        webView.setWebViewClient(new MyWebViewClient(webView));
    }


    public class MyWebViewClient extends CacheWebViewClient {
        public static JoinPoint.StaticPart loadUrlCallPoint;
        public static JoinPoint.StaticPart catchPoint;
        public static JoinPoint.StaticPart errorPoint;
        static {
            Factory factory = new Factory("CgAgreementDialog.java", MyWebViewClient.class);
            loadUrlCallPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 173);
            catchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.staging.dialog.CgAgreementDialog$MyWebViewClient", "java.lang.Exception", "e"), 175);
            errorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceivedError", "com.obleto.prirarix.user.activity.staging.dialog.CgAgreementDialog$MyWebViewClient", "android.webkit.WebView:int:java.lang.String:java.lang.String", "view:errorCode:description:failingUrl", "", "void"), 157);
        }

        public MyWebViewClient(WebView webview) {
            super(webview, null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            YjLog.appInfoLog("CgAgreementDialog", "onPageFinished()");
            // Example: an error arrives and the error page then finishes loading; loadFailed is
            // true, so no countdown starts and the button stays disabled.
            if (awaitingFirstPage && !loadFailed) {
                awaitingFirstPage = false;
                startCountDown();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The join point is built before the try so the finally block can log the error even
            // if the handling below throws.
            JoinPoint joinPoint = Factory.makeJP(errorPoint, this, this, new Object[]{view, Conversions.intObject(errorCode), description, failingUrl});

            try {
                YjLog.appInfoLog("CgAgreementDialog", "onReceivedError()");
                view.stopLoading();
                // Setting the flag and cancelling the timer together stop a running countdown and
                // keep any later page finish from starting a new one.
                loadFailed = true;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (activity != null && confirmButton != null) {
                    // The button is disabled, and its text and background are reset to the state
                    // shown before the countdown, undoing any countdown text already displayed.
                    confirmButton.setEnabled(false);
                    confirmButton.setText(activity.getString(dialogType == 1 ? R.string.cash_confirm_time02 : R.string.agree));
                    confirmButton.setBackground(activity.getResources().getDrawable(dialogType == 1 ? R.drawable.shape_cash_bg_normal : R.drawable.shape_login_bg_normal));
                }

                try {
                    //这个是表示载入的地址，你可以放入你自己工程下的assets目录里面的错误的提示的html文件
                    String url = "file:///android_asset/error/error.html";
                    // Skips the load when the WebView already shows the error page, so an error
                    // while loading error.html does not start the same load again. If getUrl
                    // returns null, equals throws and the catch below handles it.
                    if (!view.getUrl().equals(url)) {

                        WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlCallPoint, this, view, url));
                        //加载的地址
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPoint, this, null, e));
                    e.printStackTrace();
                }
            } finally {
                WebErrorAspect.aspectOf().logDeprecatedReceivedError(joinPoint);
            }
        }

        @Override
        public boolean shouldInterceptUrl(WebView view, String url) {
            YjLog.appInfoLog("CgAgreementDialog", "shouldInterceptUrl: " +url);
            return  false;
        }
    }

    /**
     * Width in pixels from the display metrics, used by show to make the dialog as wide as the
     * screen.
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        return width;
    }

    @Override
    public void dismiss() {
        // Cancelling here keeps onTick and onFinish from touching the button after the dialog is
        // closed.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        super.dismiss();
    }

    /**
     * Returns this so the listener can be set in the same expression that constructs the dialog.
     */
    public CgAgreementDialog setClickListener(OnDialagClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public void startCountDown(){
        // Without an activity the countdown never starts, so the button never receives the click
        // listener set in onFinish.
        if(activity == null){
            return;
        }
        // 3300 ms in total, in 1000 ms steps; onTick shows whole seconds by integer division, e.g.
        // 3300 ms left shows 3 and 2300 ms left shows 2.
        countDownTimer = new YJCountDownTimer(3300, 1000);
        countDownTimer.setTickAlways(false);
        countDownTimer.setOnCountDownListener(new YJCountDownTimer.OnCountDownListener() {
            @Override
            public void onFinish() {
                confirmButton.setBackground(activity.getResources().getDrawable(dialogType == 1 ? R.drawable.shape_cash_bg_select : R.drawable.shape_login_bg_pressed));
                confirmButton.setText(activity.getString(dialogType == 1 ? R.string.cash_confirm_time02 : R.string.agree));
                // This is the only place the class assigns the button's click listener; the dialog
                // is dismissed before the callback runs.
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CgAgreementDialog.this.dismiss();
                        if(clickListener != null){
                            clickListener.onConfirmClick();
                        }
                    }
                });
            }

            @Override
            public void onTick(long millisUntilFinished) {
                confirmButton.setBackground(activity.getResources().getDrawable(dialogType == 1 ? R.drawable.shape_cash_bg_normal : R.drawable.shape_login_bg_normal));
                long millisLongLeft = millisUntilFinished / 1000;
                confirmButton.setText(activity.getString(dialogType == 1 ? R.string.cash_confirm_time : R.string.confirm_time, millisLongLeft));
            }
        });
        countDownTimer.start();
    }

    @Override
    public void show() {
        //设置宽度为屏宽、居中显示
        Window win = getWindow();
        // The layout params are applied before super.show, so the dialog opens centred, as wide as
        // the screen and as tall as its content.
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = getScreenWidth(getContext()); //设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        super.show();
    }

    public static interface OnDialagClickListener{
        void onConfirmClick();
    }

    /**
     * Describes the loadUrl call in the constructor; static initialisation runs before any
     * constructor, so the field is already set when the constructor uses it.
     */
    public static JoinPoint.StaticPart loadUrlPointcut;
    static {
        Factory factory = new Factory("CgAgreementDialog.java", CgAgreementDialog.class);
        loadUrlPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 86);
    }
}
