/*
 * Shows a rules panel whose body is HTML rendered in a web view inside a scroll view, with a close
 * button. The constructor inflates the layout into this view, then runs view lookup, click binding
 * and web-view setup in that order. Each later step uses fields the earlier one assigns. Callers
 * feed content through loadHtml and learn of the close tap through an optional listener. Detaching
 * from the window destroys the web view, after which loadHtml does nothing.
 */
package com.obleto.found.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import io.reactivex.rxjava3.functions.Consumer;

public class LiveInviteRankNoteView extends LinearLayout {
    public Context context;
    public View rootView;
    public ScrollView scrollView;
    public TextView okView;
    public TextView titleView;
    public OnCloseClickListener closeClickListener;
    public BaseWebView webView;
    public String helpUrl = AppUrlConfig.LIVE_HOME_HELPER_URL;

    public LiveInviteRankNoteView(Context context) {
        this(context, null);
    }

    public LiveInviteRankNoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveInviteRankNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is inflated with a null parent, so any layout params on its XML root are
        // dropped; the explicit MATCH_PARENT params below make it fill this view instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.yj_found_live_invite_rank_note_view_layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(params);
        addView(rootView);

        initViews();
    }

    /**
     * Clears history before handing the view to the utility for deletion. Nulling the field makes
     * repeat calls and later loadHtml calls no-ops.
     */
    public void releaseWebView() {
        if (webView != null) {
            webView.clearHistory();
            WebViewUtils.deleteWebView(webView);
            webView = null;
        }
    }

    /**
     * findViews must run first, because bindOkClick needs okView and setupWebView needs the web
     * view that findViews creates.
     */
    public final void initViews() {
        findViews();
        bindOkClick();
        setupWebView();
    }

    public final void bindOkClick() {
        CommonTools.setClickListener(okView, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // With no listener set, a tap on the button is ignored.
                if (closeClickListener != null) {
                    closeClickListener.onCloseClick();
                }
            }
        });
    }

    public final void findViews() {
        okView = rootView.findViewById(R.id.tv_ok);
        titleView = rootView.findViewById(R.id.tv_title);
        scrollView = rootView.findViewById(R.id.scrollView);

        // The web view is created with the application context and placed inside the scroll view
        webView = new BaseWebView(context.getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        scrollView.addView(webView);

        titleView.setText("规则说明");
    }

    /**
     * Setup receives the context the view was built with, while the web view itself was created
     * with the application context.
     */
    public final void setupWebView() {
        WebViewUtils.setupWebView(webView, context);
    }

    public void loadHtml(String html) {
        if (webView != null) {
            // Base and history URLs are null. The prefix fixes the viewport to device width and
            // disables zoom. Its CSS caps image width at the container, removes body margins, sets
            // a 14px font and strips top spacing from the first paragraph. The caller's html is
            // appended after the prefix, so its own styles come later.
            webView.loadDataWithBaseURL(null, "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">" +
                    "<style type=\"text/css\">img{max-width: 100%; width:auto; height: auto;} body {margin:0px;padding:0px;font-size:14px;} p:first-child {margin-block-start: 0px;margin-top: 0px;padding-top: 0px;}</style>" + html, "text/html", "UTF-8", null);
        }
    }


    /**
     * Because release happens here, a view that is detached and attached again has no web view,
     * and loadHtml then shows nothing.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseWebView();
    }

    /**
     * Only one listener is kept; setting another replaces it, and null disables the close
     * callback.
     */
    public void setOnCloseClickListener(OnCloseClickListener listener) {
        closeClickListener = listener;
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }
}
