/*
 * Shows rule text as HTML in a rounded white panel inside a full-window dialog. The constructor
 * inflates the layout and adds a BaseWebView to the scroll view. Rule content and button text are
 * read by bindContent, which onCreate calls, so setRuleContent and setButtonText must run before
 * the dialog is first shown. onCreate also sets up the web view and wires the button to dismiss
 * the dialog, and detaching from the window hands the web view to WebViewUtils for teardown.
 */
package com.obleto.prirarix.community.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * @Desription 邀请规则
 */
public class InviteRuleDialog extends BaseDialog {
    public Activity activity;
    public LinearLayout contentLayout;
    public ScrollView scrollView;
    public TextView confirmButton;
    public Drawable background;
    public BaseWebView webView;
    public int minHeight;
    public String buttonText;
    public String ruleContent;

    public InviteRuleDialog(Context context) {
        this(context, 0);
    }

    public InviteRuleDialog(Context context, int themeResId) {
        this(context, themeResId, 0);
    }

    public InviteRuleDialog(Context context, int themeResId, int minHeight) {
        super(context, themeResId);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        this.activity = (Activity) context;
        this.minHeight = minHeight;
        initContentViews();
    }

    public final void initContentViews() {
        background = new ShapeBuilder()
                .setRadius(8.0F)
                .setSolidColorRes(R.color.bg_FFFFFF)
                .build();
        Window window = getWindow();
        if (window != null) {
            // Zero decor padding, a MATCH_PARENT size and a transparent background leave the
            // layout's rounded panel as the only visible frame.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        setContentView(R.layout.yj_community_dialog_invite_rule);
        contentLayout = findViewById(R.id.ll_shape);
        scrollView = findViewById(R.id.scrollView);
        confirmButton = findViewById(R.id.tv_i_see);

        // minHeight is in dp and is converted to pixels. A value of 0, which the shorter
        // constructors pass, keeps the layout's own minimum.
        if (minHeight != 0) {
            contentLayout.setMinimumHeight(PhoneUtils.dpToPx(activity, minHeight));
        }

        webView = new BaseWebView(getContext());
        // WRAP_CONTENT height lets the web view take its content's height inside the scroll view.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(layoutParams);
        scrollView.addView(webView);
        contentLayout.setBackground(background);
    }

    public final void bindContent() {
        // The HTML is loaded with a null base URL, so relative links in ruleContent have nothing
        // to resolve against.
        webView.loadDataWithBaseURL(null, ruleContent, "text/html", "utf-8", null);
        // A null or empty buttonText falls back to the default label.
        if (StringUtils.isNullOrEmpty(buttonText)) {
            confirmButton.setText("我知道了");
        } else {
            confirmButton.setText(buttonText);
        }
    }

    public final void setListeners() {
        CommonTools.setClickListener(confirmButton, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        // Setting a WebViewClient keeps link loads inside this web view instead of passing them to
        // another app; the override only calls super.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
    }

    public final void initWebView() {
        WebViewUtils.setupWebView(webView, activity);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
        bindContent();
        setListeners();
    }

    public void clearWebView() {
        // The null check covers calls made before initContentViews has created the view.
        if(webView != null){
            webView.clearHistory();
            WebViewUtils.deleteWebView(webView);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ties teardown of the web view to the dialog's window being detached.
        clearWebView();
    }
}
