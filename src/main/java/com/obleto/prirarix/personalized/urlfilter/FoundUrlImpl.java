package com.obleto.prirarix.personalized.urlfilter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.JsonUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.urlfilter.observer.IRuleLlifecycle;
import com.obleto.prirarix.personalized.urlfilter.observer.IWebTitleListener;
import com.obleto.prirarix.personalized.urlfilter.rule.IFoundUrlRule;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.report.behavior.news.YJReportTrack;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the found-url rule, a title listener and a lifecycle observer, though only the url rule
 * carries behaviour.
 */
public class FoundUrlImpl implements IFoundUrlRule, IWebTitleListener, IRuleLlifecycle {

    /**
     * Title bar whose right button the share methods show, hide and bind; every use is
     * null-checked, so the handler also works without one.
     */
    public NewTitleView titleView;
    /**
     * Passed to the launch calls that need a context to open a screen.
     */
    public Activity activity;
    /**
     * Page the share button calls back into; it may start null and is then taken from the first
     * view given to handleUrl.
     */
    public WebView webView;


    public FoundUrlImpl(Activity activity, WebView webView, NewTitleView titleView){
        this.activity = activity;
        this.titleView = titleView;
        this.webView = webView;
    }

    /**
     * Returns true when a native action consumed the link. Returns false for links outside the
     * yunjifound scheme, for unknown actions and for the share and title actions. Any exception
     * from parsing or launching is printed and also yields true, so a malformed link, such as
     * gotoVideo without a numeric recId, is still consumed.
     */
    public boolean handleUrl(WebView view, String url) {
        if (webView == null) webView = view;
        try {
            int startLength = 13;
            if (url.startsWith("yunjifound://")) {

                String method = "";

                if (!url.contains("?")) {
                    method = url.substring(startLength, url.length());
                } else {
                    method = url.substring(startLength, url.indexOf("?"));
                }

                // Stays empty when there is no query, so the lookups below return null and the
                // numeric parses fall back to 0.
                Map<String, String> paramsMap = new HashMap<>();

                int paramsstart = url.indexOf("?");
                if (paramsstart != -1) {
                    String query = url.substring(paramsstart + 1, url.length());
                    if(!StringUtils.isNullOrEmpty(query)) {
                        paramsMap = parseParams(url.substring(paramsstart + 1, url.length()));
                    }
                }

                // Unlike paramsMap, this raw query is taken even with no '?': indexOf gives -1, so
                // the substring starts at 0 and holds the whole url.
                String query = url.substring(paramsstart + 1, url.length());

                // Methods are matched ignoring case; the first match wins, and an unmatched method
                // falls to the final else.
                if (method.equalsIgnoreCase("hotTopic")) {

                    ARouter.getInstance().build("/found/hot_label_list").navigation();

                } else if (method.equalsIgnoreCase("common/goMaterialCenter")) {

                    // the item JSON follows a 7-character prefix in the query
                    ItemBo itemBo = GsonUtils.fromJson(URLDecoder.decode(query.substring(7, query.length()), "UTF-8"), ItemBo.class);
                    // When the JSON yields no item, nothing opens but the link still counts as
                    // handled.
                    if (itemBo != null) {
                        ShopItemBo shopItemBo = convertToShopItem(itemBo);
                        ACTLaunch.getInstance().openItemMaterial(shopItemBo);
                    }
                } else if (method.equalsIgnoreCase("showField/rank")) {
                    ACTLaunch.getInstance().openShowChallenge(activity);
                }  else if (method.equalsIgnoreCase("showField/home")) {
                    ACTLaunch.getInstance().openShowHome(activity);
                } else if(method.equalsIgnoreCase("common/liveSquareObleto")){
                    ACTLaunch.getInstance().openLiveSquare();
                } else if(method.equalsIgnoreCase("common/golive")) {
                    //跳转直播间
                    int consumerId = 0;
                    // Integer.parseInt throws on a missing (null) or non-numeric value, so each of
                    // these ids silently keeps 0.
                    try {
                        consumerId = Integer.parseInt(paramsMap.get("consumerId"));
                    } catch (Exception e) {

                    }
                    int liveId = 0;
                    try {
                        liveId = Integer.parseInt(paramsMap.get("liveId"));
                    } catch (Exception e) {

                    }
                    int sourceContentId = 0;
                    try {
                        sourceContentId = Integer.parseInt(paramsMap.get("sourceContentId"));
                    } catch (Exception e) {

                    }
                    // Launch errors are caught here, so they are printed without reaching the
                    // outer handler and the result stays true.
                    try {
                        ACTLaunch.getInstance().openLiveRoom(activity, liveId, consumerId, sourceContentId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(method.equalsIgnoreCase("gotoSubject")){
                    String subjectId = paramsMap.get("id");
                    try {
                        ACTLaunch.getInstance().openSpecialTopicById(subjectId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(method.equalsIgnoreCase("gotoLabel")){
                    // Guests are sent to the login page instead, and the label is not opened.
                    if (Authentication.getInstance().isGuest()){
                        ACTLaunch.getInstance().openLoginPage();
                        return true;
                    }
                    String id= paramsMap.get("id");
                    String labelType= paramsMap.get("labelType");
                    // Integer.valueOf throws when id is missing or not a number; the outer catch
                    // then prints the error and returns true.
                    ACTLaunch.getInstance().openLabelDetailBlack(activity,Integer.valueOf(id),"",1);
                } else if(method.equalsIgnoreCase("gotoWeb")){
                    String url1= paramsMap.get("url");
                    UrlUtils.openUrlbyNativeOrH5(activity,url1);
                } else if (method.equalsIgnoreCase("gotoVideo")) {
                    String id = paramsMap.get("recId");
                    // A missing or non-numeric recId throws here, and the outer catch consumes the
                    // link without opening the player.
                    int recId = Integer.parseInt(id);
                    // Builds a detail request for one recommended video with a fixed query channel
                    // and no refresh, then routes it with a fixed play type.
                    VideoDetailRequestBo detailRequest = new VideoDetailRequestBo
                            .VideoDetailBuilder(null)
                            .setRecId(recId)
                            .setQueryChannel(35)
                            .setRefresh(false)
                            .create();
                    VideoPlayEntity entity = VideoPlayEntity.Builder.create().setPlayType(20).setDetailRequest(detailRequest).build();
                    VideoPageRouter.route(activity,entity);
                } else if(method.equalsIgnoreCase("live/startLive")) {
                    // startLive and myLive both open the same anchor screen.
                    ACTLaunch.getInstance().openAnchorMain(activity);
                } else if (method.equalsIgnoreCase("common/myLive")) {
                    ACTLaunch.getInstance().openAnchorMain(activity);
                } else if (method.equalsIgnoreCase("common/goSearch")) {
                    ACTLaunch.getInstance().openFoundSearch();
                } else if (method.equalsIgnoreCase("common/goProfile")) {
                    int consumerId = 0;
                    try {
                        consumerId = Integer.parseInt(paramsMap.get("consumerId"));
                    } catch (Exception e) {

                    }
                    int showShareGuide = 0;
                    try {
                        showShareGuide = Integer.parseInt(paramsMap.get("showShareGuide"));
                    } catch (Exception e) {

                    }
                    int isSelf = 0;
                    try {
                        isSelf = Integer.parseInt(paramsMap.get("self"));
                    } catch (Exception e) {
                    }
                    // self=1 replaces any consumerId parameter with the consumer id held by
                    // BoHelp.
                    if (isSelf == 1) {
                        consumerId = BoHelp.getInstance().getConsumerId();
                    }
                    // showShareGuide becomes a flag that is true only for the value 1.
                    ACTLaunch.getInstance().openPersonCenterShare(consumerId, showShareGuide == 1);
                } else if (method.equalsIgnoreCase("common/shareMiniPro")) {
                    // The share and title actions return false even though they acted, unlike the
                    // other matched methods.
                    shareMiniProgram(Uri.parse(url));
                    return false;
                } else if (method.equalsIgnoreCase("common/shareToWXMiniProgram")) {
                    shareToWXMiniProgram(Uri.parse(url));
                    return false;
                } else if (method.equalsIgnoreCase("common/showShareButton")) {
                    showShareButton(Uri.parse(url));
                    return false;
                } else if (method.equalsIgnoreCase("common/hiddenShareButton")) {
                    hideShareButton();
                    return false;
                } else if (method.equalsIgnoreCase("common/shouPublishMenu")) {
                    int itemId = 0;
                    try {
                        itemId = Integer.parseInt(paramsMap.get("itemId"));
                    } catch (Exception e) {
                    }
                    // Builds a minimal item from the query, with itemId 0 when it is missing or
                    // invalid; the big image and the order id go to the launch call separately.
                    ShopItemBo shopItemBo = new ShopItemBo();
                    shopItemBo.setItemId(itemId);
                    shopItemBo.setItemName(paramsMap.get("itemName"));
                    shopItemBo.setItemMainImg(paramsMap.get("itemImgSmall"));
                    ACTLaunch.getInstance().openFoundItemPage(activity, view, shopItemBo, paramsMap.get("itemImgBig"), paramsMap.get("orderId"));
                } else {
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        // Reached only for urls that do not start with the yunjifound prefix.
        return false;
    }

    /**
     * Hides the title's right button; a listener bound earlier stays attached.
     */
    public final void hideShareButton(){
        if (titleView != null) {
            titleView.setRightVisible(false);
        }
    }

    /**
     * Shows the right button and binds it to call the page function named by the func parameter.
     * The page origin is captured now, and on a tap the function runs only if the web view still
     * shows a page with that origin, so navigating to another site stops the callback. With no
     * func the button shows, but a tap does nothing.
     */
    public final void showShareButton(Uri uri){
        try {
            final String func = uri.getQueryParameter("func");
            final String pageOrigin = originOf(webView != null ? webView.getUrl() : null);
            if (titleView != null) {
                titleView.setRightVisible(true);
                titleView.setActionListener(new NewTitleView.ActionInterface() {
                    @Override
                    public void onAction(View v) {
                        try {
                            if (!StringUtils.isNullOrEmpty(func)) {
                                // Reads the field at tap time through the static accessor, so it
                                // sees a web view assigned after the button was bound.
                                WebView current = getWebView(FoundUrlImpl.this);
                                if (current != null && TextUtils.equals(pageOrigin, originOf(current.getUrl()))) {
                                    // Example: func=onShare makes the tap load
                                    // javascript:onShare().
                                    current.loadUrl("javascript:" + func + "()");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares a type 9 mini-program share from the query and binds it to the title's right
     * button; nothing is shared until the tap. The button is shown only to non-guests, and only
     * when a title is given.
     */
    public final void shareMiniProgram(Uri uri){
        try {
            final String title = uri.getQueryParameter("title");
            String imgUrl = uri.getQueryParameter("imgUrl");
            final String conPath = uri.getQueryParameter("pathKey");
            final String params = uri.getQueryParameter("params");
            final String pageId = uri.getQueryParameter("page_id");
            final String pointId = uri.getQueryParameter("point_id");
            final String exParams = uri.getQueryParameter("ex-parems");
            final ShareBo shareBo = new ShareBo();
            shareBo.setType(9);
            shareBo.setTitle(title);
            shareBo.setAppletImg(imgUrl);
            shareBo.setSharePathKey(conPath);
            if (titleView != null) {
                if (Authentication.getInstance().isGuest()){
                    titleView.setRightVisible(false);
                } else {
                    if (!StringUtils.isNullOrEmpty(title)){
                        titleView.setRightVisible(true);
                    } else {
                        titleView.setRightVisible(false);
                    }
                }
                titleView.setActionListener(new NewTitleView.ActionInterface() {
                    @Override
                    public void onAction(View v) {
                        try {
                            // The tap is reported for tracking only when ex-parems, page_id and
                            // point_id are all present; JsonUtils parses ex-parems into a string
                            // map.
                            if (!TextUtils.isEmpty(exParams) && !TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(pointId)) {
                                Map<String, String> eventMap = JsonUtils.parseStringMap(exParams);
                                YJReportTrack.trackOthersMap(pageId, pointId, "分享", eventMap);
                            }
                            // The params string travels beside the ShareBo rather than inside it.
                            ShareOtherUtils.shareMiniProgramWithParams(shareBo, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies an ItemBo into the ShopItemBo passed to the material centre, adding the shop id from
     * Authentication.
     */
    public final ShopItemBo convertToShopItem(final ItemBo item){
        ShopItemBo shopItemBo = new ShopItemBo();
        shopItemBo.setItemId(item.getItemId());
        // With limitActivityId 0 the item name is kept; any other value shows the activity name
        // instead, and the id itself is copied further down.
        if (item.getLimitActivityId() == 0) {
            shopItemBo.setItemName(item.getItemName());
        } else {
            shopItemBo.setItemName(item.getActivityName());
        }
        shopItemBo.setItemMainImg(item.getItemImgSmall());
        shopItemBo.setStock(item.getStock());
        shopItemBo.setShopId(Authentication.getInstance().getShopId());
        shopItemBo.setPrice(item.getItemPrice());
        shopItemBo.setCommissPoint(item.getCommissionPoint());
        // The commission is formatted to two decimal places before it is stored as the share
        // profit.
        shopItemBo.setShareProfit(CommonTools.formatWithScale(2, item.getMathCommission()));
        shopItemBo.setShopPrice(item.getItemVipPrice());
        shopItemBo.setStartTime(item.getStartTime());
        shopItemBo.setTaxPrice(item.getTaxPrice());
        shopItemBo.setItemChannel(item.getItemChannel());
        shopItemBo.setPackageType(item.getPackageType());

        String shareImage = null;
        // The first big image becomes the QR image; a null or empty list falls back to itemImg.
        if (item.getBigImgList() == null || item.getBigImgList().size() <= 0) {
            shareImage = item.getItemImg();
        } else {
            shareImage = item.getBigImgList().get(0);
        }
        shopItemBo.setLimitActivityId(item.getLimitActivityId());
        shopItemBo.setBrandCounterId(item.getBrandCounterId());
        shopItemBo.setQrImg(shareImage);
        return shopItemBo;
    }

    /**
     * Unlike shareMiniProgram, shares at once as type 1 with the miniType from the query and
     * leaves the title bar alone; the tracking condition is the same.
     */
    public final void shareToWXMiniProgram(Uri uri){
        try {
            final String title = uri.getQueryParameter("title");
            String imgUrl = uri.getQueryParameter("imgUrl");
            final String conPath = uri.getQueryParameter("pathKey");
            final String params = uri.getQueryParameter("params");
            final String pageId = uri.getQueryParameter("page_id");
            final String pointId = uri.getQueryParameter("point_id");
            final String type = uri.getQueryParameter("miniType");
            final String exParams = uri.getQueryParameter("ex-parems");
            ShareBo shareBo = new ShareBo();
            shareBo.setType(1);
            shareBo.setTitle(title);
            shareBo.setAppletImg(imgUrl);
            shareBo.setSharePathKey(conPath);
            shareBo.setMiniType(type);
            if (!TextUtils.isEmpty(exParams) && !TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(pointId)) {

                Map<String, String> eventMap = JsonUtils.parseStringMap(exParams);
                YJReportTrack.trackOthersMap(pageId, pointId, "分享", eventMap);
            }
            ShareOtherUtils.shareMiniProgramWithParams(shareBo, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the button listener the live field value rather than the one seen when the listener
     * was created.
     */
    public static WebView getWebView(FoundUrlImpl foundUrl) {
        return foundUrl.webView;
    }

    private static String originOf(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return null;
        }
        Uri pageUri = Uri.parse(pageUrl);
        String authority = pageUri.getEncodedAuthority();
        if (TextUtils.isEmpty(authority)) {
            return pageUrl;
        }
        return pageUri.getScheme() + "://" + authority;
    }

    /**
     * Splits a query on '&' and each pair at its first '=' only, so values may themselves contain
     * '='. Pairs without '=' are dropped, a repeated key keeps its last value, and '+' decodes to
     * a space. Example: a=1&b=x%3Dy&c gives {a=1, b=x=y}.
     */
    public static Map<String, String> parseParams(String params) {
        Map<String, String> requestParams = new HashMap<>();
        String[] splits = params.split("&");
        if (splits != null && splits.length > 0) {
            for (String s : splits) {
                String[] ss = s.split("=", 2);
                if (ss != null && ss.length >= 2) {
                    String value;
                    try {
                        // The one-argument decode uses the platform default charset; a value that
                        // fails to decode is stored as an empty string.
                        value = URLDecoder.decode(ss[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        value = "";
                    }
                    requestParams.put(ss[0], value);
                }
            }
        }
        return requestParams;
    }

    /**
     * The lifecycle callbacks are empty, since the handler has nothing to start, pause or release.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
    }
}
