package com.prirarix.obleto.activity.web;

import android.app.Activity;
import android.net.Uri;

import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.utils.log.KLog;

/**
 * 往年'双十一'接口
 */
public class YJDoubleEleven {

    /**
     * Screen from which every page in parseDoubleElevenUrl is launched; set once in the
     * constructor.
     */
    private Activity activity;
    //****************商品智能分享start*****************
    private YJFilterUrl filterUrl;
    //****************商品智能分享end*******************

    private YJReportFilterUrl yjReportFilterUrl;

    // scheme: 协议名，如yunji，用于判断是否属于本应用内的Scheme。
    // host：域名（这里指doubleEleven）
    // path: 路径，如goGame，参数放在querystring中
    public static final String DOUBLEEVELEN_BASE = "obleto://doubleEleven/";
    //双十一活动入口链接
    public static String doubleElevenMainUrl = "http://www.promo-site.example/specialbuyer/static/render/double11/double11.html";
    /*
        跳转双十一活动web
     */
    public static final String NEXT_GODOUBLEELEVENMAIN = "goDoubleElevenMain";
    /* 双十一小游戏 */
    public static final String NEXT_GOGAME = "goGame";
    /* 品详情 */
    public static final String NEXT_ITEMDEAIL = "itemDetail";
    /* 红包 */
    public static final String NEXT_REDBOX = "redBox";
    /*双十一专场*/
    public static final String NEXT_SUBJECT = "subject";

    /*双十一游戏分享*/
    public static final String SHARE_GAMESHARE = "gameShare";
    /*双十一分享直接分享*/
    public static final String SHARE_SHAREMSG = "shareMsg";

    //商品分享
    public static final String SHARE_ITEMSHARE = "itemShare";

    //往年双十一版本APP图标
    private static String sIconDouble = "http://static.shop-assets.example/html/double11/img/icon_doubleelven_banner.jpg";
    public static final String sIconDoubleShopBg = "http://static.shop-assets.example/app/icon/doubleShopBGIconForAndroid.jpg";

    /**
     * Example: with no '?' in the stored URL and a shop id of 42, the result ends with
     * double11.html?shopId=42&appCont=1.
     */
    public static String getDoubleElevenMainUrl() {
        String url = addMustParam(doubleElevenMainUrl);
        return url;
    }

    /**
     * The t query value follows ObleToApp.isDouble11Icon, so the icon URL changes whenever that
     * flag changes.
     */
    public static String getDoubleBannerIcon() {
        return sIconDouble+"?t="+ ObleToApp.isDouble11Icon;
    }

    public static String getDoubleShopBgIcon() {
        return sIconDoubleShopBg+"?t="+ ObleToApp.isDouble11Icon;
    }

    //****************商品智能分享接口start***************
    public interface YJFilterUrl {
        //处理webview
        public void filterUrl(String url);

        //处理直接分享
        public void shareParam(String url, ShareBo shareInfo);

        //商品分享
        public void shareItemParam(String url, ShopItemBo shopItemBo);
    }

    /**
     * Receives every URL given to parseDoubleElevenUrl, right after YJFilterUrl.filterUrl, whether
     * or not it uses the obleto scheme.
     */
    public interface YJReportFilterUrl {
        public void filterUrl(String url);
    }
    //****************商品智能分享接口end*****************


    public YJDoubleEleven(Activity activity, YJFilterUrl filterUrl) {
        this.activity = activity;
        this.filterUrl = filterUrl;

    }

    public YJDoubleEleven(Activity activity, YJFilterUrl filterUrl, YJReportFilterUrl yjReportFilterUrl) {
        // Delegates so activity and filterUrl are set exactly as in the shorter constructor, then
        // adds the report listener.
        this(activity,filterUrl);
        this.yjReportFilterUrl = yjReportFilterUrl;
    }

    /**
     * 处理链接
     *
     * @param url 待处理的链接
     */
    public void parseDoubleElevenUrl(String url){
        // Any exception from the listeners or the branches below, such as NumberFormatException
        // from a missing itemId, is caught and printed, so a bad link just stops here.
        try {
            //****************商品智能分享start*****************
            if (filterUrl != null) {
                // Called before the prefix check, so the listener sees every URL, including
                // ordinary http ones.
                filterUrl.filterUrl(url);
            }
            if(yjReportFilterUrl !=null){
                yjReportFilterUrl.filterUrl(url);
            }
            //****************商品智能分享end*****************
            if (url.startsWith(DOUBLEEVELEN_BASE)) {
                Uri uri = Uri.parse(url);
                //***************商品智能分享*********************
                // url中的第一个Path段
                // 注：这里 uri.getPath()会返回"/goGame"这样的字符串，所以要截掉第一个位置的"/"
                String path = uri.getPath().substring(1, uri.getPath().length());
                uri.getQuery();

                KLog.e("url:" + url);
                KLog.e("host:" + uri.getHost() + ";path=" + uri.getPath());
                //**************商品智能分享**********************
                //*******************双十一start*******************************
                //链接与app 交互端口确定
                if (path.equalsIgnoreCase(NEXT_GODOUBLEELEVENMAIN)) {//双十一活动
                    ACT_WebView.newWebLaunch(activity, getDoubleElevenMainUrl());
                } else if (path.equalsIgnoreCase(NEXT_GOGAME)) {
                    String gurl= "http://www.promo-site.example/specialbuyer/specialGame/shareGame.json";
                    // This URL has no query yet, so addMustParam appends ?shopId=<id>&appCont=1.
                    ACT_WebView.newWebLaunch(activity, addMustParam(gurl));
                } else if (path.equalsIgnoreCase(NEXT_ITEMDEAIL)) {//商品详情
                    // Only itemId is used for the launch; the name and image are read just for
                    // logging.
                    int itemId = Integer.parseInt(uri.getQueryParameter("itemId"));
                    String itemName = uri.getQueryParameter("itemName");
                    String imgurl = uri.getQueryParameter("imgUrl");
                    KLog.i("itemName:" + itemName);
                    KLog.i("imgurl:" + imgurl);
                    ACT_ItemDetail.launch(activity, itemId, 0, true,"1111");
                } else if (path.equalsIgnoreCase(NEXT_REDBOX)) {//红包
                    String timesId = uri.getQueryParameter("timesId");
                    String tsurl= "http://www.promo-site.example/specialbuyer/goRedBox.xhtml?timesId="+timesId;
                    // The URL already contains '?', so addMustParam appends &shopId=<id> and
                    // &appCont=1 after timesId.
                    ACT_WebView.newWebLaunch(activity, addMustParam(tsurl));
                } else if (path.equalsIgnoreCase(NEXT_SUBJECT)) {//专场
                    String subjectId = uri.getQueryParameter("subjectId");
                    String title = uri.getQueryParameter("title");
                    String imgurl = uri.getQueryParameter("imgUrl");
                    // The subject id becomes the last URL segment; title and imgUrl go into the
                    // FoundBo for the subject page.
                    String surl= "http://m.shop-mobile.example/buyer/subject/index/"+subjectId;
                    FoundBo bo = new FoundBo();
                    bo.setContentUrl(surl);
                    bo.setDiscoverTitle(title);
                    bo.setShareImg(imgurl);
                    ACT_WebView.subjectLaunch(activity,bo);
                } else if (path.equalsIgnoreCase(SHARE_GAMESHARE)) {//双十一游戏分享
                    String content = uri.getQueryParameter("content");
                    String t = uri.getQueryParameter("title");
                    String imgurl = uri.getQueryParameter("icon");
                    // appCont=0 is fixed here and addMustParam is not applied, so the shared link
                    // keeps 0 and gets no shopId.
                    String gurl= "http://www.promo-site.example/specialbuyer/specialGame/shareGame.json?appCont=0";
                    ShareBo shareInfo = new ShareBo();
                    shareInfo.setImg(imgurl);
                    shareInfo.setTitle(t);
                    shareInfo.setDesc(content);
                    shareInfo.setUrl(gurl);
                    shareInfo.setMustContent(false);
                    if (filterUrl != null) {
                        // The listener receives the path name, not the full URL, as its first
                        // argument.
                        filterUrl.shareParam(path, shareInfo);
                    }
                } else if (path.equalsIgnoreCase(SHARE_SHAREMSG)) {//双十一分享直接分享
                    String content = uri.getQueryParameter("content");
                    String t = uri.getQueryParameter("title");
                    String imgurl = uri.getQueryParameter("imgUrl");
                    ShareBo shareInfo = new ShareBo();
                    shareInfo.setImg(imgurl);
                    shareInfo.setTitle(t);
                    shareInfo.setDesc(content);
                    // Unlike gameShare, this ShareBo gets no URL.
                    shareInfo.setMustContent(false);
                    if (filterUrl != null) {
                        filterUrl.shareParam(path, shareInfo);
                    }
                }else if (path.equalsIgnoreCase(SHARE_ITEMSHARE)) {//商品分享
                    String itemId = uri.getQueryParameter("itemId");
                    String tname = uri.getQueryParameter("itemName");
                    String imgurl = uri.getQueryParameter("imgUrl");
                    String itemPrice = uri.getQueryParameter("itemPrice");
                    String profitMoney = uri.getQueryParameter("profitMoney");
                    String qrCode = uri.getQueryParameter("qrCode");
                    ShopItemBo bo = new ShopItemBo();
                    // itemId and itemPrice are parsed as numbers, so a missing or non-numeric
                    // value throws into the catch below and the listener is never called.
                    bo.setItemId(Integer.parseInt(itemId));
                    bo.setItemName(tname);
                    bo.setItemMainImg(imgurl);
                    // The shop id comes from the app's current shop summary, not from the link.
                    bo.setShopId(ObleToApp.getInstance().getShopSummaryBo().getShopId());
                    bo.setPrice(Double.parseDouble(itemPrice));
                    bo.setShareProfit(profitMoney);
                    bo.setQrImg(qrCode);
                    if (filterUrl != null) {
                        filterUrl.shareItemParam(path,bo);
                    }
                }
                //*******************双十一end*******************************
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds shopId and appCont only when absent, using a substring test on the whole URL. Example:
     * a?x=1&appCont=0 gets only &shopId=<id>, so appCont stays 0.
     */
    public static String addMustParam(String url) {
        //如果地址里没有参数，参数前缀加一个问号（‘？’） 否则 加 ‘&’
        String tempUrl = url;
        if (!url.contains("?")) {
            tempUrl = tempUrl + "?shopId=" + ObleToApp.getInstance().getShopSummaryBo().getShopId()+"&appCont="+1;
        } else {
            if (!url.contains("shopId=")) {
                tempUrl = tempUrl + "&shopId=" + ObleToApp.getInstance().getShopSummaryBo().getShopId();
            }
            if (!url.contains("appCont=")) {
                tempUrl = tempUrl + "&appCont=" + 1;
            }
        }
        return  tempUrl;
    }
}
