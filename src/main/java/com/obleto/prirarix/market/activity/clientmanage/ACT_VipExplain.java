/*
 * Shows a web page passed in the "url" intent extra, after BaseYJConstants.adjustEnvUrl rewrites
 * it. The title bar's right text opens the invite-VIP screen with the "vipCount" extra. initView
 * reads the extras, sets up the title and the WebView, then picks one of two states. With a
 * network connection the WebView is shown and the page loaded; otherwise the error layout takes
 * its place. The retry text is wired last and repeats the same load once the connection is back.
 */
package com.obleto.prirarix.market.activity.clientmanage;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

@Route(path = "/market/vip_explain")
public class ACT_VipExplain extends YJSwipeBackActivity {

    /**
     * Filled by ACT_VipExplain_ViewBinding, which looks each of these three views up by the id in
     * its annotation.
     */
    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.layout_network_error)
    View mLayoutNetworkError;

    @BindView(R.id.tv_loading_again)
    TextView mTvLoadingAgain;

    private NewTitleView titleView;
    /**
     * Count handed to the invite screen; an intent without the "vipCount" extra leaves it at 0.
     */
    private int vipCount;

    @Override
    public String getPageId() {
        return "page-10062";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_vipexplain;
    }

    /**
     * Retry loads the same "url" extra used on the first load. It
     * swaps the error layout for the WebView only when online.
     */
    private void setupRetryClick() {
        mTvLoadingAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTools.isNetworkConnected(activity)) {
                    mWebView.loadUrl(BaseYJConstants.adjustEnvUrl(getIntent().getStringExtra("url")));
                    if (mWebView.getVisibility() != View.VISIBLE) {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                    if (mLayoutNetworkError.getVisibility() != View.GONE) {
                        mLayoutNetworkError.setVisibility(View.GONE);
                    }
                } else {
                    // When offline, only a toast is shown: the error layout stays visible and
                    // nothing is loaded.
                    CommonTools.showToastFromResource(activity, R.string.yj_market_timeout_error);
                }
            }
        });
    }

    @Override
    public void initView() {
        if (getIntent() != null)
            vipCount = getIntent().getIntExtra("vipCount", 0);
        titleView = new NewTitleView(this, getString(R.string.yj_market_vipexplain), new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        titleView.setRightTextStyle(getString(R.string.yj_market_vip_invite), R.color.black, 14.0F);
        titleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View view) {
                // Reads vipCount when the action is tapped, so it passes whatever initView took
                // from the intent.
                ACTLaunch.getInstance().openInviteVip(vipCount);
            }
        });

        // Setup runs before any loadUrl call, both the one below and the one in the retry handler.
        WebViewUtils.setupWebView(mWebView, this);

        // Network state is checked only once here; a later reconnect is handled only through the
        // retry text.
        if (CommonTools.isNetworkConnected(this)) {
            if (mWebView.getVisibility() != View.VISIBLE) {
                mWebView.setVisibility(View.VISIBLE);
            }
            if (mLayoutNetworkError.getVisibility() != View.GONE) {
                mLayoutNetworkError.setVisibility(View.GONE);
            }
            // The same extra is read again by the retry handler, so both loads go through
            // adjustEnvUrl the same way.
            String bannerUrl = getIntent().getStringExtra("url");
            bannerUrl = BaseYJConstants.adjustEnvUrl(bannerUrl);

            mWebView.loadUrl(bannerUrl);
        } else {
            if (mWebView.getVisibility() != View.GONE) {
                mWebView.setVisibility(View.GONE);
            }
            if (mLayoutNetworkError.getVisibility() != View.VISIBLE) {
                mLayoutNetworkError.setVisibility(View.VISIBLE);
            }
        }

        // Attached in both branches, after the views it toggles have been set to their first
        // state.
        setupRetryClick();
    }
}
