/*
 * Shows a web page in a WebView, with a title and a help marker chosen by a type code given at
 * launch. Types 1 and 2 show the help image until it is tapped; the tap saves a preference flag so
 * the image stays hidden afterwards. Type 2 also adds a help action that opens this same activity
 * with type 3 and helperUrl. Every link navigation inside the page goes to PerformanceIntercept
 * with the two org ids instead of being loaded by the WebView. onDestroy detaches and destroys the
 * WebView.
 */
package com.prirarix.obleto.activity.performance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.prirarix.obleto.view.PublicNavigationView;

/**
 * 绩效跑战统计（引用web页面）
 */
public class ACT_PerformanceStatistics extends ACT_Base {
    private WebView statisticsWv;
    private PublicNavigationView navigationView;
    private Context context;
    private int type;
    private String url;
    private int teacherOrgId;
    private int partnerOrgId;
    private ImageView helpImg;
    /**
     * The current time is appended as a query value when the instance is created, so each instance
     * requests a different URL.
     */
    private String helperUrl = "http://static.shop.example/html/service-help/service-help.html?s="+System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras that are absent default to 0, and the url defaults to null.
        type = this.getIntent().getIntExtra("performance_type", 0);
        url = this.getIntent().getStringExtra("performance_url");
        teacherOrgId = this.getIntent().getIntExtra("performance_teacherOrgId",0);
        partnerOrgId = this.getIntent().getIntExtra("performance_partnerOrgId",0);
        setContentView(R.layout.act_performancestatistics);
        context = this;
        init();
    }

    /**
     *
     * @param context
     * @param type 类型：1.培训中心；2.客服中心；3.客服帮助
     * @param teacherOrgId 老师机构id
     * @param partnerOrgId 合作机构ID
     */
    public static void lanuch(Context context ,int type, String url, int teacherOrgId, int partnerOrgId) {
        Intent intent = new Intent(context, ACT_PerformanceStatistics.class);
        intent.putExtra("performance_type",type);
        intent.putExtra("performance_url",url);
        intent.putExtra("performance_teacherOrgId",teacherOrgId);
        intent.putExtra("performance_partnerOrgId",partnerOrgId);
        context.startActivity(intent);
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        navigationView = new PublicNavigationView(this, "", new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        helpImg = (ImageView) findViewById(R.id.statistics_help_img);
        helpImg.setOnClickListener(new HelpOnClickListener());
        switch (type) {
            case 1:
                navigationView.setTitle(getString(R.string.performance_training));
                // A stored 0 shows the help image. HelpOnClickListener stores 1, which hides the
                // image on later visits.
                int trainStatus = AppPreference.getInstance().getInt("perfromance_training_help");
                if(trainStatus == 0) {
                    helpImg.setVisibility(View.VISIBLE);
                }else {
                    helpImg.setVisibility(View.GONE);
                }
                break;
            case 2:
                navigationView.setTitle(getString(R.string.performance_service));
                navigationView.setActionTv(getString(R.string.help), R.color.text_gray_11, 15);
                int serviceStatus = AppPreference.getInstance().getInt("perfromance_service_help");
                if(serviceStatus == 0) {
                    helpImg.setVisibility(View.VISIBLE);
                }else {
                    helpImg.setVisibility(View.GONE);
                }
                navigationView.setActionInterface(new PublicNavigationView.ActionInterface() {
                    @Override
                    public void onAction(View v) {
                        // Opens a new instance as type 3, passing on the same org ids.
                        ACT_PerformanceStatistics.lanuch(context,3,helperUrl,teacherOrgId,partnerOrgId);
                    }
                });
                break;
            // Type 3 only sets a title. Type 4 keeps the empty title the navigation view was built
            // with, and neither type changes the help image's visibility.
            case 3:
                navigationView.setTitle(getString(R.string.performance_service_helper));
                break;
            case 4:
                break;
        }
        statisticsWv = (WebView) findViewById(R.id.statistics_webview);
        statisticsWv.setWebViewClient(new StatisticsWebViewClient());
        statisticsWv.getSettings();
        WebViewUtils.setupWebView(statisticsWv, this);
        statisticsWv.loadUrl(url);
    }

    @Override
    protected void onResume() {
        try {
            statisticsWv.onResume();
            statisticsWv.resumeTimers();
        } catch (Exception e) {
            e.printStackTrace();
            statisticsWv.resumeTimers();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        try {
            // Clears the cache, stops loading, drops the clients, detaches the view from its
            // parent and destroys it. Exceptions are logged so super.onDestroy still runs.
            if (statisticsWv != null) {
                statisticsWv.clearCache(true);
                statisticsWv.stopLoading();
                statisticsWv.setWebChromeClient(null);
                statisticsWv.setWebViewClient(null);
                ((ViewGroup) statisticsWv.getParent()).removeView(statisticsWv);
                statisticsWv.destroy();
                statisticsWv = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * webView陪监控
     */
    class StatisticsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When both ids are nonzero, teacherOrgId is set to 0 for this and every later
            // navigation, so only partnerOrgId is passed on.
            if(teacherOrgId != 0 && partnerOrgId != 0) {
                teacherOrgId = 0;
            }
            new PerformanceIntercept(context).rulesParsing(statisticsWv, url, teacherOrgId,partnerOrgId);
            // Returning true stops the WebView from loading the URL itself; PerformanceIntercept
            // decides what happens.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.stopLoading();
            // Any load error replaces the page with a bundled error page from the app's assets.
            view.loadUrl("file:///android_asset/error/error.html");
        }
    }
    class HelpOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only types 1 and 2 save the dismissal. For other types the image is just hidden for
            // this screen.
            if(type == 1) {
                AppPreference.getInstance().saveInt("perfromance_training_help",1);
            } else if(type == 2){
                AppPreference.getInstance().saveInt("perfromance_service_help",1);
            }
            helpImg.setVisibility(View.GONE);
        }
    }
}
