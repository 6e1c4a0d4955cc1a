/*
 * Builds the serializable start-up payload for the item detail React Native page. The main
 * constructor fills it from singletons: the login ticket, status bar height, member appCont and
 * shop id, default web parameters, bundle version and a cached share preference. It then wraps the
 * item and page arguments in a ParamBean. The nested beans are Serializable too, so the whole
 * object can be serialized.
 */
package com.obleto.prirarix.rn.dao;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.rn.hotupdate.RNUtils;

import java.io.Serializable;

public class NewItemDetailBo implements Serializable {

    private static final long serialVersionUID = 123355581122892189L;

    public boolean choice;
    public String userAgent;
    public String rnVersion;
    public String initRouterModuleName;
    public String bigImgUrl;
    public int discoverId;
    public int materialTextId;
    public int contentHeight;
    /**
     * interfaceUrl and itemAppUrl start from the IBaseUrl constants, and no constructor here
     * overrides them.
     */
    public String interfaceUrl = IBaseUrl.BASE_NEW_BUYER;
    public String itemAppUrl = IBaseUrl.BASE_ITEM_APP;
    public CookieBean cookie;
    public ParamBean param;
    public int stateBarHeight;

    private String ysApp;
    public int isNewShopper;
    public int waterfallType;

    public static class CookieBean implements Serializable {
        public String ticket;

        public CookieBean(String ticket) {
            this.ticket = ticket;
        }
    }

    public static class ParamBean implements Serializable {
        public long openTimeStamp;
        public int appCont;
        public int shopId;
        public int itemId;
        public int spikeActivityId;
        public int pageType;
        public int noteId;
        public int pageSource;
        public String source;
        public String orderSource;
        public String orderSourceType;
        public String pushScene;
        public int sourceType;
        public String ABtestId;
        public String subjectId;
        public int isNewShopper;
        public String urlParams;
        /**
         * The field initializer runs before either ParamBean constructor body, so autoPlayVideo is
         * read from AppPreference each time a ParamBean is built.
         */
        public boolean autoPlayVideo = AppPreference.getInstance().isAutoPlayVideo();

        public ParamBean(int appCont, int shopId, int itemId, int spikeActivityId, int isNewShopper, String ABtestId, String subjectId, String source, int sourceType, long openTimeStamp, String urlParams, int pageType, int noteId,int pageSource) {
            // appCont keeps 1 or 2 and maps any other value to 2; for example 0 becomes 2.
            this.appCont = (appCont == 2 || appCont == 1) ? appCont : 2;
            this.shopId = shopId;
            this.itemId = itemId;
            this.pageType = pageType;
            this.noteId = noteId;
            this.pageSource = pageSource;
            this.spikeActivityId = spikeActivityId;
            this.isNewShopper = isNewShopper;
            this.ABtestId = ABtestId;
            this.subjectId = subjectId;
            this.source = source;
            this.sourceType = sourceType;
            this.openTimeStamp = openTimeStamp;
            this.urlParams = urlParams;
        }

        /**
         * This short constructor stores appCont as given without the 1-or-2 check and leaves the
         * other fields at their defaults.
         */
        public ParamBean(int appCont, int shopId) {
            this.appCont = appCont;
            this.shopId = shopId;
        }
    }

    /**
     * Reads several singletons and Cxt.get(), so those must be ready before an instance is built.
     */
    public NewItemDetailBo(int itemId, int discoverId, int spikeActivityId, int contentHeight, String bigImgUrl, int isNewShopper,
                           String abId, String subjectId, String source, int sourceType, int materialTextId,long openTimeStamp, String urlParams, String initRouterModuleName,int waterfallType, int pageType, int noteId,int pageSource) {
        this.bigImgUrl = bigImgUrl;
        // A null route name falls back to "Detail".
        this.initRouterModuleName = initRouterModuleName != null ? initRouterModuleName : "Detail";
        this.discoverId = discoverId;
        this.materialTextId = materialTextId;
        this.contentHeight = contentHeight;
        this.cookie = new CookieBean(BoHelp.getInstance().getTicket());
        stateBarHeight = RNUtils.getStatusBarHeight(Cxt.get());
        // appCont and shopId come from Authentication, not from the arguments, and then go through
        // the ParamBean appCont check.
        this.param = new ParamBean(Authentication.getInstance().getVipAppCont(), Authentication.getInstance().getShopId(), itemId, spikeActivityId, isNewShopper, abId, subjectId, source, sourceType, openTimeStamp, urlParams, pageType, noteId,pageSource);
        userAgent = BaseYJWebViewUtils.buildDefaultParams();
        // Concatenating with "" turns bundleVersion into its string form.
        rnVersion = "" + RNUtils.bundleVersion;
        // choice is true only when the stored int under textPicShareCacheKey equals 1.
        choice = YJPersonalizedPreference.getInstance().getInt(Constants.textPicShareCacheKey) == 1;
        // isNewShopper is stored both here and inside param.
        this.isNewShopper=isNewShopper;
        this.waterfallType=waterfallType;
    }
}
