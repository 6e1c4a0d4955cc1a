/*
 * Fetches this screen's data through HttpHelper.getLogin and turns it into response objects for
 * LoadCallback2: the main masonry response, one module's paged item list, and one item's SKU data.
 * All three loaders follow the same pattern: the JSON body goes to Gson, and both a lost
 * connection and a server failure map to onFailed. getCartGoodTotalShow works another way. It
 * loads a URL in a hidden WebView taken from the activity, catches the page's navigation and lets
 * FilterUrl parse it. It then writes the parsed text, sized in two parts, into the given button.
 */
package com.prirarix.obleto.activity.diamond;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.prirarix.obleto.activity.yunjibuy.FilterUrl;
import com.prirarix.obleto.bo.AllItemsResponse;
import com.obleto.prirarix.personalized.bo.FilterParseInfo;
import com.prirarix.obleto.bo.MsonryMainResponse;
import com.obleto.prirarix.personalized.bo.SKUResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.obleto.utils.StringUtils;

import org.json.JSONObject;

/**
 * Each request parses its body with Gson. A null or empty body calls neither onSuccess nor
 * onFailed, so callers get no result in that case. A parse error calls onFailed.
 */
@SuppressLint("SetJavaScriptEnabled")
public class DiamondModel {
    private Context mContext;
    private HttpHelper mHttpHelper;

    public DiamondModel(Context context) {
        // Keeps the application context, not the one passed in, for the later dip-to-pixel
        // conversions, while HttpHelper is built with the context as passed.
        this.mContext = context.getApplicationContext();
        mHttpHelper = new HttpHelper(context);
    }

    /*****************
     * 加载大牌精选数据
     ****************/
    public void loadMasonryMainData(final LoadCallback2<MsonryMainResponse> callback) {
        String url = URIConstants.getMasonryMain();
        mHttpHelper.getLogin(url, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (obj != null && !StringUtils.isEmpty(obj.toString())) {
                    try {
                        MsonryMainResponse itemsResponse = new Gson().fromJson(obj.toString(), MsonryMainResponse.class);
                        callback.onSuccess(itemsResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailed();
                    }
                }
            }

            @Override
            public void onNotConnected() {
                // No connection and a server error both end in onFailed with no detail, so callers
                // can't tell them apart; the other two loaders do the same.
                callback.onFailed();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailed();
            }
        });
    }

    /********************
     * 获取大牌精选商品列表
     ********************/
    public void loadMasonryProductListData(int vipModuleId, int pageIndex, int pageSize, final LoadCallback2<AllItemsResponse> callback) {
        // The module id, page index and page size go unchanged to URIConstants to build the
        // request URL.
        String url = URIConstants.getMasonryGoodItemList(vipModuleId, pageIndex, pageSize);
        mHttpHelper.getLogin(url, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (obj != null && !StringUtils.isEmpty(obj.toString())) {
                    try {
                        AllItemsResponse itemsResponse = new Gson().fromJson(obj.toString(), AllItemsResponse.class);
                        callback.onSuccess(itemsResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailed();
                    }
                }
            }

            @Override
            public void onNotConnected() {
                callback.onFailed();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailed();
            }
        });
    }

    /******************
     * 获取商品SKU 商品信息
     ******************/
    public void loadSKUData(String itemId, final LoadCallback2<SKUResponse> callback) {
        String url = URIConstants.getGoodSKU(itemId);
        mHttpHelper.getLogin(url, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (obj != null && !StringUtils.isEmpty(obj.toString())) {
                    try {
                        SKUResponse itemsResponse = new Gson().fromJson(obj.toString(), SKUResponse.class);
                        callback.onSuccess(itemsResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailed();
                    }
                }
            }

            @Override
            public void onNotConnected() {
                callback.onFailed();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailed();
            }
        });
    }

    /************
     * 获取购物车商品总数
     ************/
    public void getCartGoodTotalShow(final Activity activity, final TextView btnView, final String url) {
        try {
            // Expects an item_webview in the activity's layout; every call reuses that same
            // WebView and replaces its client, and any exception ends the call with only a stack
            // trace.
            WebView mWebView = (WebView) activity.findViewById(R.id.item_webview);
            WebViewUtils.setupWebView(mWebView, activity);
            mWebView.setVisibility(View.GONE);
            mWebView.setWebViewClient(new WebViewClient() {
                // The url here is the navigation the page tries to make, not the one loaded below.
                // It is handed to FilterUrl together with the WebView, and returning true keeps
                // the WebView from loading it itself.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //交给FilterUrl解析拦截到的url
                    new FilterUrl(activity, new FilterUrl.FilterParamInterface() {
                        // FilterUrl calls back with the parsed result, and its result value
                        // becomes the button label.
                        @Override
                        public void filterParam(final FilterParseInfo parseInfo) {
                            try {
                                String text = parseInfo.getResultValue();
                                SpannableString diamond_button = new SpannableString(text);
                                int len = text.length();
                                // Text before the first opening bracket is drawn at 17 dp and the
                                // rest at 13 dp. The full-width bracket is looked for first, so it
                                // wins even when an ASCII one comes earlier. E.g. "Cart(3)" gives
                                // "Cart" at 17 dp and "(3)" at 13 dp; text with no bracket is all
                                // 17 dp.
                                if (text.contains("（") || text.contains("(")) {
                                    int spanIndex = 0;
                                    if (text.contains("（"))
                                        spanIndex = text.indexOf("（");
                                    else if (text.contains("("))
                                        spanIndex = text.indexOf("(");
                                    // AbsoluteSizeSpan with a single int takes pixels, hence the
                                    // dip2px conversion with the application context.
                                    diamond_button.setSpan(new AbsoluteSizeSpan(PhoneUtil.dip2px(mContext, 17)), 0, spanIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    //调整字体大小
                                    diamond_button.setSpan(new AbsoluteSizeSpan(PhoneUtil.dip2px(mContext, 13)), spanIndex, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    diamond_button.setSpan(new AbsoluteSizeSpan(PhoneUtil.dip2px(mContext, 17)), 0, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                btnView.setText(diamond_button);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If styling fails, the plain result text is set instead, so the
                                // label still updates.
                                try {
                                    btnView.setText(parseInfo.getResultValue());
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }, 0).rulesParsing(url, view);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The page callbacks only log URLs under the devlog tag and change no state.
                    Log.e("devlog", "------onPageStarted=" + url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.e("devlog", "----onReceivedError=" + url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    Log.e("devlog", "----onReceivedError" + failingUrl);
                }
            });
            // Loading starts the chain; the label changes only if the page navigates and FilterUrl
            // calls back.
            mWebView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
