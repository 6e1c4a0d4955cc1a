/*
 * Rule panel that shows HTML rule text in a WebView inside a ScrollView, under a title and a close
 * button. The constructor inflates the layout, creates the WebView in code, wires the listeners,
 * and sets the WebView up through WebViewUtils. setData then sets the title and loads the HTML.
 * After each page finishes loading, the scroll area's height is fitted to the content within a
 * fixed range. Closing moves the view off screen by translation rather than removing it, and
 * detaching releases the WebView.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import rx.functions.Action1;

/**
 * 直播排行榜规则页
 */
public class LiveRankingRuleView extends LinearLayout {

    private Context context;
    private View rootView;
    private ImageView closeView;
    private ScrollView scrollView;
    private WebView webView;
    private String ruleContent;
    private TextView titleView;
    public LiveRankingRuleView(Context context) {
        this(context, null);
    }

    public LiveRankingRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRankingRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated without a parent, so the layout params are set by hand to make the content fill
        // this view.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.yj_market_live_ranking_rule_dialog, null);
        rootView.setLayoutParams(
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(rootView);
        init();
    }

    private void init() {
        // findViews must run first, because initListeners and setupWebView both use the WebView it
        // creates.
        findViews();
        initListeners();
        setupWebView();
    }

    private void setupWebView() {
        // Casts context to Activity, so this view must be constructed with an Activity context.
        WebViewUtils.setupWebView(webView, (Activity) context);
    }

    public void setData(String ruleContent) {
        this.ruleContent = ruleContent;
        titleView.setText("规则");
        // Loads the HTML as text/html in UTF-8 with no base URL. Each call replaces the current
        // page and runs the height fitting in onPageFinished again.
        webView.loadDataWithBaseURL(null, this.ruleContent, "text/html", "utf-8", null);
    }

    private void initListeners() {
        CommonTools.setOnClickAction(closeView, new Action1() {
            @Override
            public void call(Object o) {
                // Hides the panel by moving it 10000 px down. It stays attached, so closing
                // doesn't trigger onDetachedFromWindow or release.
                setTranslationY(1000 * 10);
            }
        });

        // A click on the panel itself hides it the same way.
        CommonTools.setOnClickAction(this, new Action1() {
            @Override
            public void call(Object o) {
                setTranslationY(1000 * 10);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                // The total height is the 98 dp toolbar plus the WebView height, clamped to
                // 159–463 dp, and the scroll area gets the total minus the toolbar. A 300 dp page
                // gives 398 dp, inside the range, so the scroll area is 300 dp. A 500 dp page
                // gives 598 dp, clamped to 463, which leaves 365 dp of scrollable content. A 30 dp
                // page gives 128 dp, raised to 159, so the scroll area is 61 dp.
                int minHeight = CommonTools.dpToPxWithContext(context, 159);
                int maxHeight = CommonTools.dpToPxWithContext(context, 463);

                // Waits 500 ms so the WebView has laid out the loaded page. If its height is still
                // 0, the scroll area is left unchanged.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView.getHeight() > 0) {
                            int toolbarHeight = CommonTools.dpToPxWithContext(context, 98);
                            int totalHeight = toolbarHeight + webView.getHeight();

                            if (totalHeight < minHeight) {
                                totalHeight = minHeight;
                            } else if (totalHeight > maxHeight) {
                                totalHeight = maxHeight;
                            }

                            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                            layoutParams.height = totalHeight - toolbarHeight;
                            scrollView.setLayoutParams(layoutParams);
                        }
                    }
                }, 500);
            }
        });
        // ruleContent has not been set by setData yet at this point, so the shown content comes
        // from later setData calls.
        webView.loadDataWithBaseURL(null, ruleContent, "text/html", "utf-8", null);

    }

    private void findViews() {
        closeView = (ImageView) rootView.findViewById(R.id.rule_close);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        // Built in code with the application context and a wrap-content height, so its height
        // follows the loaded page, which the height fitting reads.
        webView = new WebView(context.getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(layoutParams);
        scrollView.addView(webView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Clears the history and hands the WebView to WebViewUtils.deleteWebView. It runs on detach
     * and can also be called directly.
     */
    public void release() {
        if (webView != null) {
            webView.clearHistory();
            WebViewUtils.deleteWebView(webView);
        }
    }
}
