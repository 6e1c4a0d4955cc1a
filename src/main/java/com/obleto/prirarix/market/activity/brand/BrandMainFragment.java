/*
 * Hosts a brand counter page in a WebView inside a NestedScrollView and routes every URL the page
 * requests. newInstance stores the brand counter id in the arguments, and initView2 reads it,
 * creates the helpers and WebView once, attaches the WebView to root and installs new clients.
 * setCounterId builds the URL that lazyLoad later loads, so it must run first for anything to
 * load. BrandMainWebViewClient sends share requests to handleItemShare, opens own-domain item
 * detail links natively, resizes the WebView from height reports and passes the rest to
 * MarketFilterUrl. handleBackKey steps back through WebView history before finishing the activity.
 */
package com.obleto.prirarix.market.activity.brand;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.activity.brand.callback.Urlrules;
import com.obleto.prirarix.market.comm.MarketFilterUrl;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJFilterUrl;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.report.Subject2H5Report;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;

import io.reactivex.rxjava3.functions.Consumer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated
public class BrandMainFragment extends BaseYJFragment {
    @BindView(R2.id.root)
    NestedScrollView root;
    /**
     * Created once and reused when initView2 runs again; released in onDestroy.
     */
    private BaseWebView webView = null;
    /**
     * Read from the arguments; -1 means none was given, and initView2 then sets nothing up.
     */
    private int brandCounterId = -1;
    private MarketFilterUrl marketFilterUrl = null;
    private Urlrules urlRules = null;
    /**
     * Empty until setCounterId builds it, so the cookie call at the end of initView2 sees an empty
     * URL unless setCounterId ran earlier.
     */
    private String url = "";
    private WeChatPopuWindow weChatPopup = null;
    /**
     * Every height the page has reported, so a repeated report is ignored; emptied on each
     * initView2.
     */
    private List<Integer> measuredHeights = null;
    /**
     * Stays -1 until setCounterId, and lazyLoad loads nothing while it is -1.
     */
    private int currentCounterId = -1;

    public static BrandMainFragment newInstance(int brandCounterId) {
        BrandMainFragment bigFragment = new BrandMainFragment();
        Bundle args = new Bundle();
        args.putInt("brandCounterId", brandCounterId);
        bigFragment.setArguments(args);
        return bigFragment;
    }

    @Override
    public int getLayoutId() { return R.layout.yj_market_web; }


    @Override
    public void initView2() {
        if (getArguments() != null) {
            brandCounterId = getArguments().getInt("brandCounterId", -1);
        }

        // Returning here leaves webView null, so lazyLoad does nothing for this fragment.
        if (brandCounterId == -1) return;

        if (measuredHeights == null) {
            measuredHeights = new ArrayList<>();
        }

        // Clearing the list lets a re-initialised page apply its heights again.
        if (measuredHeights.size() > 0) {
            measuredHeights.clear();
        }

        if (weChatPopup == null) {
            weChatPopup = new WeChatPopuWindow(activity);
        }

        if (marketFilterUrl == null) {
            marketFilterUrl = new MarketFilterUrl(activity);
        }

        if (urlRules == null) {
            urlRules = new Urlrules(0);
        }

        // Set on every call so the filter always uses the current rules object.
        marketFilterUrl.setUrlHandler(urlRules);

        if (webView == null) {
            webView = new BaseWebView(activity.getApplicationContext());
            // Height starts as WRAP_CONTENT and is replaced by the page's height reports.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            webView.setLayoutParams(params);
        }

        // A view may have only one parent and a NestedScrollView only one direct child, so the
        // WebView is detached from any old parent and root is emptied before adding.
        if (webView.getParent() != root) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            if (root.getChildCount() > 0) {
                root.removeAllViews();
            }
            root.addView(webView);
        }

        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        WebViewUtils.initWebViewSettings(webView, activity, this);

        // New client objects are installed on each initView2, even when the WebView is reused.
        webView.setWebViewClient(new BrandMainWebViewClient(webView));
        webView.setWebChromeClient(new YJWebChromeClient());
        BaseYJWebViewUtils.setCookies(activity, url);
    }

    /**
     * WebView事件监听
     */
    private class BrandMainWebViewClient extends CacheWebViewClient {

        BrandMainWebViewClient(WebView webView) {
            super(webView, BrandMainFragment.this);
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            // Once loading ends, the page's saveImage script is called with the string "true".
            super.onPageFinished(view, url);
            YjLog.appInfoLog("BrandMainFragment", "view.height=" + view.getHeight());
            if (webView != null) {
                WebViewUtils.callJsFunctionWithArgs(webView, "saveImage", "true");
            }
        }

        @Override
        public boolean shouldInterceptUrl(WebView view, String url) {
            YjLog.appInfoLog("BrandMainFragment", "当前的url=" + url);
            if (url.startsWith("obleto://itemShare")) { //拦截yunji开头的协议
                handleItemShare(view, url);
                return true;
            }
            //站内链接
            if (BaseYJFilterUrl.isOwnDomainUrl(url)) {
                // Own-domain URLs lacking either "itemdetail" or "itemId" go to the market filter;
                // only those with both open the native item page.
                if (!url.contains("itemdetail") || !url.contains("itemId")) {
                    marketFilterUrl.handleUrl(url, view);
                    return true;
                }
                Map<String, String> map = StringUtils.parseQueryParams(url);
                // With no query parameters nothing opens, but the URL is still consumed.
                if (map.size() > 0) {
                    try {
                        String itemId = map.get("itemId");
                        // A missing itemId opens item 0; a non-numeric one, e.g. itemId=abc,
                        // throws in parseInt, is caught below and opens nothing.
                        int id = 0;
                        if (!StringUtils.isNullOrEmpty(itemId)) {
                            id = Integer.parseInt(itemId);
                        }
                        int spikeActivityId = 0;
                        if (map.containsKey("spikeActivityId")) {
                            spikeActivityId = StringUtils.parseIntOrZero(map.get("spikeActivityId"));
                        }
                        BaseItemBo itemBo = new BaseItemBo();
                        itemBo.setItemId(id);
                        itemBo.setSpikeActivityId(spikeActivityId);
                        // The brand counter id and the host activity's brand title are passed
                        // along to the item page.
                        ACTLaunch.getInstance().openItemDetailBrand(itemBo, 0, false, brandCounterId, ((ACT_BrandDetails) activity).getBrandTitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
            // The page reports its content height, e.g. height=1200 sets the WebView height to
            // 1200.
            if (url.startsWith("obleto://subject/setBrandCounterHeight")) {
                Uri uri = Uri.parse(url);
                String heightStr = null;
                try {
                    // A missing height parameter makes decode throw; the catch leaves heightStr
                    // null, so height stays 0.
                    heightStr = URLDecoder.decode(uri.getQueryParameter("height"), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int height = 0;
                try {
                    if (!StringUtils.isNullOrEmpty(heightStr)) {
                        height = Integer.parseInt(heightStr);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Duplicates, including repeated 0 from failed parses, are skipped; 0 is never applied.
                if (measuredHeights != null) {
                    if (measuredHeights.contains(height)) {
                        return true;
                    }
                    measuredHeights.add(height);
                }
                // The value goes straight into LayoutParams, so it is applied as pixels.
                if (view != null && height > 0 && view.getLayoutParams() != null) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.height = height;
                    view.setLayoutParams(lp);
                }
                return true;
            }
            // The loading-dismiss request is consumed with no action.
            if (url.startsWith("obleto://dismissLoading")) {
                return true;
            } else {
                marketFilterUrl.handleUrl(url, view);
                return true;
            }
        }
    }

    /**
     * 品牌详情：处理分享
     */
    private void handleItemShare(WebView view, String url) {
        // Builds a share item from the URL's query parameters, shows the share popup, saves a
        // short item record and reports the click; any exception skips all remaining steps.
        if (url == null) return;
        try {
            int userId = Authentication.getInstance().getShopId();
            Uri uri = Uri.parse(url);
            // itemId and commission default to "0" when absent; price defaults to an empty string.
            String itemId = StringUtils.defaultIfNull(uri.getQueryParameter("itemId"), "0");
            String shareImg = uri.getQueryParameter("shareImg");
            String shareBigImg = uri.getQueryParameter("shareBigImg");
            String commission = StringUtils.defaultIfNull(uri.getQueryParameter("commission"), "0");
            String price = StringUtils.nullToEmpty(uri.getQueryParameter("price"));

            ShopItemBo itemBo = new ShopItemBo();
            // A non-numeric itemId leaves the share item's id unset.
            if (StringUtils.isNumeric(itemId)) {
                itemBo.setItemId(Integer.parseInt(itemId));
            }
            itemBo.setSubtitle(uri.getQueryParameter("subTitle"));
            itemBo.setItemName(uri.getQueryParameter("title"));
            itemBo.setItemMainImg(shareImg);
            itemBo.setBrandCounterId(brandCounterId);
            ArrayList<String> bigimgs = new ArrayList<>();
            // The list holds the shareBigImg value even when that parameter is absent.
            bigimgs.add(shareBigImg);
            itemBo.setBigImgList(bigimgs);
            if (StringUtils.isNumeric(price)) {
                itemBo.setPrice(Double.parseDouble(price));
            }
            itemBo.setShopId(userId);
            if (StringUtils.isNumeric(commission)) {
                // Share profit is the commission formatted to two decimal places.
                itemBo.setShareProfit(CommonTools.formatWithScale(2, Double.parseDouble(commission)));
            }

            if (root != null && weChatPopup != null) {
                // A stored value of 1 turns on the popup's boolean flag; any other value turns it
                // off.
                int type = MarketPreference.getInstance8().getInt("brand_isopen");
                // A non-numeric commission is shown as 0.
                double profit = 0;
                try {
                    profit = Double.parseDouble(commission);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // shareConsumer is handed to the popup as its callback.
                weChatPopup.showBrandProfitTip(itemBo, shareImg, type == 1, ((ACT_BrandDetails) activity).getBrandTitle(),
                        CommonTools.formatWithScale(2, profit), shareConsumer);
                weChatPopup.show(root);
            }

            ItemBo bo = new ItemBo();
            // A non-numeric itemId is left unset.
            if (StringUtils.isNumeric(itemId)) {
                bo.setItemId(Integer.parseInt(itemId));
            }
            bo.setItemImgSmall(shareImg);
            // The saved record carries only the item id and small image.
            AppPreference.getInstance().saveShareItem(bo);
            Subject2H5Report.getInstance().reportClickItem(view, -22);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the back key is handled; when the URL rules report they can go back, nothing more
     * happens here.
     */
    public void handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (urlRules != null && urlRules.canGoBack()) {
                return;
            }

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Only records the id and builds the page URL; the load itself happens in lazyLoad.
     */
    public void setCounterId(int counterId) {
        this.currentCounterId = counterId;
        this.url = BaseYJConstants.subjectStaticUrl(currentCounterId);
    }

    @Override
    public void lazyLoad() {
        // Loads nothing until both setCounterId and a successful initView2 have run.
        if (-1 != currentCounterId && webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Ignores its argument and opens the gift list URL for brandCounterId, not currentCounterId.
     */
    Consumer shareConsumer = object -> ACT_BrandWeb.start(activity, BaseYJConstants.giftListUrl(brandCounterId));

    @Override
    public void onDestroy() {
        // The WebView is released after the base class has finished destroying the fragment.
        super.onDestroy();
        WebViewUtils.deleteWebView(webView);
    }
}
