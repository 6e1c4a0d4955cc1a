/*
 * Displays ranking rules as an HTML string in a WebView that is created in code and placed inside
 * the layout's ScrollView. After the page loads, it resizes that ScrollView to fit the rendered
 * page within fixed bounds. Tapping the close icon or the panel itself hides the panel by moving
 * it 10000 pixels down rather than removing it. showRule sets the title and loads new HTML, and
 * the WebView is released whenever the panel is detached from its window.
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

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import io.reactivex.rxjava3.functions.Consumer;

//排行榜规则view
public class TalentRankingRuleView extends LinearLayout {
    public Context context;

    public View rootView;

    public ScrollView scrollView;
    public TextView titleText;
    public ImageView closeIcon;
    public BaseWebView webView;

    public String htmlContent;

    public TalentRankingRuleView(Context context) {
        this(context, null);
    }

    public TalentRankingRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TalentRankingRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The layout is inflated without a parent, so the root's XML layout params are dropped;
        // they are replaced with match-parent params before the view is added.
        rootView = LayoutInflater.from(context).inflate(R.layout.yj_market_talent_ranking_rule_dialog, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        rootView.setLayoutParams(params);

        addView(rootView);

        initView();

    }

    public final void initView() {
        // bindViews must run first, because setupWebView and adaptWebViewSize both use the WebView
        // it creates.
        bindViews();
        setupWebView();
        adaptWebViewSize();
    }

    public final void setupWebView() {

        CommonTools.setClickListener(closeIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                setTranslationY(10000);
            }
        });

        CommonTools.setClickListener(this, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                setTranslationY(10000);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                final int minHeight = CommonTools.dpToPxWithContext(context, 159);
                final int maxHeight = CommonTools.dpToPxWithContext(context, 463);

                // The height is read 500 ms after the page finishes; if it is still 0 at that
                // point, the ScrollView keeps its size.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView.getHeight() > 0) {
                            int closeIconHeight = CommonTools.dpToPxWithContext(context, 98);
                            // For example, a 40 dp page gives 138 dp, which is raised to 159 dp,
                            // so the ScrollView gets 61 dp. A 500 dp page gives 598 dp, which is
                            // cut to 463 dp, so the ScrollView gets 365 dp and scrolls.
                            int targetHeight = closeIconHeight + webView.getHeight();

                            // 弹出框内容不得小于最小值 且不得大于最大值
                            if (targetHeight < minHeight) {
                                targetHeight = minHeight;
                            } else if (targetHeight > maxHeight) {
                                targetHeight = maxHeight;
                            }

                            // 改变scrollView的高度
                            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                            params.height = targetHeight - closeIconHeight;
                            scrollView.setLayoutParams(params);
                        }
                    }
                }, 500);
            }
        });

        // htmlContent is only set by showRule, so this first load runs before any rule text is
        // known.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
    }

    // 绑定view
    public final void bindViews() {
        closeIcon = (ImageView) rootView.findViewById(R.id.rule_close);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);

        scrollView = rootView.findViewById(R.id.scrollView);

        // The wrap-content height lets the WebView grow with its page, which the resize step then
        // measures. A ScrollView accepts only one child, so the layout's scrollView must start
        // empty.
        webView = new BaseWebView(context.getApplicationContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(lp);
        scrollView.addView(webView);
    }

    public final void adaptWebViewSize() {
        // The cast requires this view to be built with an Activity context.
        WebViewUtils.setupWebView(webView, (Activity) context);
    }

    public void showRule(String url, int type) {
        // The url argument is loaded as HTML markup with no base URL, not fetched as an address.
        htmlContent = url;

        titleText.setText(Cxt.getStr(R.string.yj_market_talent_rule));

        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
    }

    public void releaseWebView() {
        if (webView != null) {
            webView.clearHistory();
            WebViewUtils.deleteWebView(webView);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseWebView();
    }
}
