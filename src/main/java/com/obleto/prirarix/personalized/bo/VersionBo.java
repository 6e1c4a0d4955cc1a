/*
 * Holds remote configuration switches and app-update details as plain fields, most of them int
 * flags with chosen starting values. Most getters return a field as-is, but many turn an int into
 * a boolean by comparing it with 1, and others by comparing it with 0, so what a stored 0 means
 * differs from getter to getter and must be read from each one. A few getters also read state
 * outside the object: the rain switch and the RN shop check ask the Authentication singleton about
 * the current user, and the web-cache switch checks the Android SDK level. Comma-separated string
 * fields are split into lists only when asked for, and the entries are not trimmed. A handful of
 * setters let other code overwrite single values after the object has been filled.
 */
package com.obleto.prirarix.personalized.bo;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.auth.Authentication;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each field's initializer is the value every getter sees until something assigns that field;
 * fields without one start at 0, null or false.
 */
public class VersionBo extends BaseYJBo {

    /**
     * Java serialization uses this identifier, so changing it stops instances written with the old
     * value from being read back.
     */
    private static final long serialVersionUID = -4196202833705883882L;
    private int canSensorLog = 0;//修改加密方式的开关

    private int cloudCommandNewParseSwitch = 1;//云控命令是否解析新的json

    private int cloudCommandSwitch = 0;//云控总开关

    private int constraintUpload = 0; //1-强制上传 其他-不强制上传
    private String cookiesWhiteName;//cookie白名单地址
    private String correctionLevel = "M";//二维码修正率

    private int customerServiceSwitch = 0; //极致云客服开关(0关闭，1开启)

    private int enableHttps = 0;

    private int feedbackSwitch = 0;//问题反馈开关0-隐藏，其他显示;

    private int complaintsSwitch = 0;//在线投诉建议开关0-隐藏，其他显示;

    private int floatServiceSwitch = 0; //联系客服浮窗，默认关闭
    private int historyChatNumber = 50; //云商拉取历史记录的条数
    private int isAirTicketEnable = 0; //是否能购买机票(0-不能购买，1-可以购买)
    private int isBlankPayResultBack = 0; //支付返回页面两个显示逻辑（0-普通样式，1-空白页面+自动跳转）
    /**
     * Has no initializer, so it starts at 0, which by its own rule means the update is not forced;
     * getIsforce returns the raw int.
     */
    private int isforce; //是否强制更新 1 强制更新 其他 不强制
    private int isGroupTypeJudge = 0; // IM群组功能是否关闭，0-不关闭，其他-关闭
    private int isHardwareAccelerated = 0;//是否开启硬件加速

    private int isHttpDns = 0;//是否开启Dns解析
    /**
     * Starts at 50, and setCheckDnsCount can replace it later; the getter returns the raw count.
     */
    private int checkDnsCount = 50;
    private int urlParseDns = 0;
    /**
     * Only isUseWebCache reads this, and it returns true only for 0, so with the starting value of
     * 1 it reports false.
     */
    private int isNewCacheFile = 1; //是否启用新的文件缓存规则 0-启用 1-不启用
    private int isNewIdentification = 0; //购物车，微店，极致生计时，1 新的标识，0 老样式

    private int isShowFoundXCXShare = 0;//我的界面小程序分享开关
    private int isSupermarketEnable = 0;//是否开启集采功能
    private int isXinYunEnteanceEnable = 0;//是否展示心云入口 0-不展示，其他-展示

    private int loginSwitchForWechat = 0;//(0不隐藏，1隐藏)
    private String logWhiteName;//日志白名单地址
    private int materialWaterMarkSwitch = 0;//营销素材水印配置
    private int mineCacheTime = 0;
    /**
     * Starts as an empty string, so getInterfaceCacheTimeStamp returns "" rather than null unless
     * the field is assigned null.
     */
    private String mInterfaceCacheTimeStamp = "";

    private int momentsHidden = 0; //0-显示，1-不显示
    private int qrcodeCacheTime = 0;

    private int rainSwitch = 0;
    private int rainSwitchVip = 0;
    /**
     * Read only through its own getter and setter; getRainSwitch does not use it.
     */
    private int homeRedRainSwitch;
    private int recruitCacheTime = 0;
    private int shareChannelRecommendHidden = 0; //微信分享好友朋友圈推荐是否相似对码隐藏，其他可用

    /**
     * Unlike the three share switches below it, this one starts at 1, and getShareSwitchForApplet
     * returns true only for 0, so the applet entry reports false by default while the other three
     * report true.
     */
    private int shareSwitchForApplet2 = 1; //小程序分享入口
    private int shareSwitchForQQ = 0;// QQ分享入口
    private int shareSwitchForSina = 0;//新浪微博分享入口
    private int shareSwitchForWechat = 0; //微信分享入口
    /**
     * An empty string here makes isStopServiceTime return false.
     */
    private String stopServiceTime = "";
    /**
     * 0-关闭 1-开启
     */
    private int useDidEnable = 0;
    private int userHtmlJsCache = 1;
    /**
     * Comma-separated; getThinkingDebugShopIdList splits it into a list.
     */
    private String thinkingDebugShopId;

    /**
     * 多个vip id,逗号分隔
     */
    private String thinkingDebugVipId;
    private String name;
    private int updateCode;
    private int version;
    private String url;
    private String md5, size, releasenote;
    private int videoWaterMarkSwitch;//视频水印配置
    private int obletoLogoCloseSwitch = 0;//0-开启，其他关闭
    private int myServiceCacheTime;// 我的服务地址接口缓存时间（小时）

    private int netLimitTime;// 公告-网络问题提示接口轮训时间(分钟)

    private int myMaterialCenterSwitch;//我的素材中心开关（0-关闭，1-开启）
    private String inviteDiamondSubjectId; //邀请购物送钻石任务入口id
    private int specialKey; //特殊 key，不能修改成请求 ip 列表
    private int logisticsTrackSwitch;//物流追踪是否使用app的开关0不使用 1使用
    /**
     * Two minutes expressed in seconds, which is 120; getUrlsUpdateTime returns it unchanged.
     */
    private long globalUrlUpdateTime = TimeUnit.MINUTES.toSeconds(2);
    private String terminalList;
    private String testHostList;//需要替换的Host
    /**
     * Comma-separated host names that isHostShowWxShareBtn matches exactly against the host of a
     * share URL.
     */
    private String wxShareHostList;//分享到微信的白名单
    private int rnMessageBoxSwitch = 0;// 消息盒子RN开关
    private int isIncrement = 0;//带货是否自动增值,0不自动 1自动
    private int errorCodeToastSwitch = 0; // 错误码toast开关,默认是关闭状态 0关闭 1开启
    /**
     * Starts at 10 and is returned as a raw int.
     */
    private int minimumWithdrawalText = 10;
    private int jsonParseSwitch = 0;// JSON优化开关
    private int newInitServiceLoad2 = 0;//service优化
    private int delayInitReact = 0;//RN延时加载
    private int wxShareIoThread = 0;//微信分享功能是否使用子线程
    private int switchAccountIoThread3 = 1;//切换账号功能是否使用子线程
    private int setDefaultConfigForTim = 1;//Tim登录配置是否移步
    private int threadPoolRxIo = 1;//BaseYJActivity改为常驻线程
    private int threadPoolIo = 1;//BsApplication改为常驻线程
    private int switchFinance2 = 0;//HomeWebViewActivity调用finance逻辑修改（0使用老方法，1使用新方法）
    private int homeVersionDialogShow = 1;//首页续费提示弹窗开关
    private int disableSplashAd = 0;//0开启广告，1关闭广告
    private int webCacheEnable = 0;
    /**
     * enableUseWebCache searches this as one plain string, not as a list of entries.
     */
    private String webCacheBlackList = "";
    private String tencentLBSKey = "";
    private int homeWebPreLoad = 0;//H5预加载
    /**
     * Comma-separated shop ids that isRNShop compares with the current user's shop id.
     */
    private String rnQuestionShop = "";
    private int mReactManagerReCreate = 0;//RN是否销毁新建reactManagement
    private String homeWebWhiteList;
    private int swApmSwitch;
    private int swNetSwitch;

    //------------魅力足迹--------------------
    private String supperVideoChanelTitle;//柚币描述内容
    //------------魅力足迹--------------------

    private String maximumRechargeMoney; //最大充值金额
    private String privacyAgreementUrl;//隐私协议
    private String serviceAgreementUrl;//服务协议
    private String reviewForbidServiceId;//审核禁用服务ID
    private String openMenber;   //新人文案

    private String function;  //邀请朋友动态引导图

    /**
     * 是否开启心云备用图标
     */
    private int alternateIconEnable;
    /**
     * 心云备用图标开始时间
     */
    private long alternateIconStartTime;
    /**
     * 心云备用图标结束时间
     */
    private long alternateIconEndTime;

    private String alternateIconName = "";

    private String evaluateRightPushLink;
    private String evaluateRightBtnTitle;


    /**
     * 短视频树结构添加pv和带货触发的id及屏蔽接口id
     */
    private String rnSecondMessageIds;
    private String rnMainMessageIds;
    private String homeWebGrayScaleIds;


    private String scanGoodsResultLink;//扫码结果卡片添加商品测试外链

    //订单优惠券分享微信名称
    private String orderCouponShareWXName;
    //订单优惠券分享微信链接
    private String orderCouponShareWXLink;
    //注册成为会员按钮文案
    private String registerVipButtonText;// 立即成为会员XX柚币

    //注册成为会员柚币文案

    private String registerVipCoinText;

    private int mainWebBottomLoadSwitch;//首页弹层是否H5延迟优化开关，0 开启，其他

    private int recruitDomainSwitch;//招募域名抽号开关
    private String logFileConsumerIds; //日志白名单中的会员Id
    private int webWhiteScreenlKey;//白屏监控开关，默认关闭0，1-开启
    private String xinjiangSubjectId; //新疆顶部活动ID

    private int firstBatchGray = 0;//rn杀死进程逻辑是否开启 "1"表示开启
    /**
     * Starts as null, and getPlantGrassInfo hands back whatever map was set, so callers can
     * receive null.
     */
    private Map<String, String> plantGrassInfo = null;// 种草官信息

    /**
     * 是否开启心云备用图标
     *
     * @return
     */
    public boolean getAlternateIconEnable() {
        // Only the exact value 1 gives true; 0, 2 or any other value gives false.
        return alternateIconEnable == 1 ? true : false;
    }

    public long getAlternateIconStartTime() {
        return alternateIconStartTime;
    }

    public long getAlternateIconEndTime() {
        return alternateIconEndTime;
    }

    public int getCheckDnsCount() {
        return checkDnsCount;
    }

    /**
     * 是否能购买机票(0-不能购买，1-可以购买)
     */
    public int getIsAirTicketEnable() {
        return isAirTicketEnable;
    }

    /**
     * 支付返回页面是否为空白页面+自动跳转
     */
    public boolean getIsBlankPayResultBack() {
        return isBlankPayResultBack == 1;
    }


    /**
     * 云控命令是否使用新Json解析
     */
    public boolean getCloudCommandParseSwitch() {
        // The field starts at 1, so this returns true until a different value is assigned.
        return cloudCommandNewParseSwitch == 1;
    }


    /**
     * 强制上传
     */
    public int getConstraintUpload() {
        return constraintUpload;
    }


    /**
     * 历史聊天记录条数
     *
     * @return
     */
    public int getHistoryChatNumber() {
        return historyChatNumber;
    }

    public String getOpenMenber() {
        return openMenber;
    }

    public void setOpenMenber(String openMenber) {
        this.openMenber = openMenber;
    }


    public int getUpdateCode() {
        return updateCode;
    }

    public String getTerminalList() {
        return this.terminalList;
    }

    public String getTestHostList() {
        return testHostList;
    }

    public int getMyServiceCacheTime() {
        return myServiceCacheTime;
    }

    public String getInterfaceCacheTimeStamp() {
        return mInterfaceCacheTimeStamp;
    }

    public int getNetLimitTime() {
        return netLimitTime;
    }

    public void setNetLimitTime(int netLimitTime) {
        this.netLimitTime = netLimitTime;
    }

    public String getName() {
        return name;
    }

    public long getUrlsUpdateTime() {
        return globalUrlUpdateTime;
    }

    public boolean getObletoLogoCloseSwitch() {
        // Returns true when the field is 0, its starting value, and false for any other value.
        return this.obletoLogoCloseSwitch == 0;
    }

    public int getVersionNum() {
        return version;
    }

    public String getVersionUrl() {
        // A missing url is returned as null. Leading and trailing
        // whitespace is removed on every call.
        return url == null ? null : url.trim();
    }

    public String getMd5() {
        return md5;
    }

    public String getSize() {
        return size;
    }

    public int getVideoWaterMarkSwitch() {
        return videoWaterMarkSwitch;
    }

    public int getMaterialWaterMarkSwitch() {
        return materialWaterMarkSwitch;
    }

    public String getInviteDiamondSubjectId() {
        return inviteDiamondSubjectId;
    }

    public int getLogisticsTrackSwitch() {
        return logisticsTrackSwitch;
    }

    public List<String> getLogWhiteList() {
        // getLogWhiteName turns null into "", so this never splits a null; "" yields a one-element
        // list holding "", "a,b" yields [a, b], and "a,b," also yields [a, b] because split drops
        // trailing empty strings. Entries keep any spaces, and the list is fixed-size, so adding
        // to it throws.
        return Arrays.asList(getLogWhiteName().split(","));
    }

    public boolean isFirstBatchGray() {
        return firstBatchGray == 1;
    }

    /**
     * [H5错误码toast开关]
     * @return
     */
    public boolean getErrorCodeToastSwitch() {
        return errorCodeToastSwitch == 1;
    }

    /**
     * 日志上传白名单
     *
     * @return
     */
    public String getLogWhiteName() {
        // Replaces null with an empty string so callers such as getLogWhiteList can split the
        // result without a null check.
        return logWhiteName == null ? "" : logWhiteName;
    }

    /**
     * 是否开启集采功能
     */
    public boolean isSupermarketEnable() {
        return isSupermarketEnable == 1;
    }

    /**
     * 是否强制更新（1-强制更新）
     *
     * @return
     */
    public int getIsforce() {
        return isforce;
    }

    public int getComplaintsSwitch() {
        return complaintsSwitch;
    }

    /**
     * 是否开启https
     */
    public boolean isEnableHttps() {
        return enableHttps == 1;//默认关闭。
    }

    public int getFeedbackSwitch() {
        return feedbackSwitch;
    }

    public boolean isCanSensorLog() {
        return canSensorLog == 1;
    }

    /**
     * 隐私协议
     *
     * @return
     */
    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    /**
     * 服务协议
     *
     * @return
     */
    public String getServiceAgreementUrl() {
        return serviceAgreementUrl;
    }

    /**
     * 获取cookies 白名单地址
     *
     * @return
     */
    public String getCookiesWhiteName() {
        return cookiesWhiteName;
    }

    public String getReleasenote() {
        return releasenote;
    }

    public boolean getShareSwitchForWechat() {
        // Reports true when the field is 0, its starting value; this and the next three share
        // getters are the reverse of the getters that compare with 1.
        return shareSwitchForWechat == 0;
    }

    public boolean getShareSwitchForQQ() {
        return shareSwitchForQQ == 0;
    }

    public boolean getShareSwitchForSina() {
        return shareSwitchForSina == 0;
    }

    public boolean getShareSwitchForApplet() {
        return shareSwitchForApplet2 == 0;
    }

    public int getMineCacheTime() {
        return mineCacheTime;
    }

    public int getQrcodeCacheTime() {
        return qrcodeCacheTime;
    }

    public boolean getRainSwitch() {
        // Reads the current user from the Authentication singleton on every call: a seller is
        // checked against rainSwitch, and anyone else against rainSwitchVip, so the answer can
        // change when the logged-in account changes.
        if (Authentication.getInstance().isSeller()) {
            return rainSwitch == 1;
        } else {
            return rainSwitchVip == 1;
        }
    }

    public int getRecruitCacheTime() {
        return recruitCacheTime;
    }

    public String getStopServiceTime() {
        return stopServiceTime;
    }

    public boolean isStopServiceTime() {
        // True whenever stopServiceTime holds any text; null or "" gives false.
        return !StringUtils.isNullOrEmpty(stopServiceTime);
    }


    public boolean isNewInitServiceLoad() {
        return newInitServiceLoad2 == 1;
    }


    public boolean getLoginSwitchForWechat() {
        // True when the field is 0, its starting value.
        return loginSwitchForWechat == 0;
    }

    /**
     * 判断是否开启朋友圈动态
     * 0-显示动态，1-隐藏动态
     *
     * @return
     */
    public boolean getMomentsHidden() {
        // Any value below 1 returns true, including negative numbers, and true here means the
        // moments feed is shown.
        return momentsHidden < 1;
    }

    /**
     * 判断是否相似对码（微信分享好友朋友圈）
     * 0-显示相似对码推荐，其他隐藏相似对码推荐内容
     *
     * @return
     */
    public boolean getShareChannelRecommendHidden() {
        // As with getMomentsHidden, true for any value below 1, which means the recommendation
        // content is shown.
        return shareChannelRecommendHidden < 1;
    }

    /**
     * [使用Did配置]
     *
     * @return
     */
    public boolean isUserDidEnable() {
        return this.useDidEnable == 1;
    }

    /**
     * [是否开启H5 JS缓存]
     *
     * @return
     */
    public boolean isUserHtmlCache() {
        return this.userHtmlJsCache == 1;
    }

    public List<String> getThinkingDebugShopIdList() {
        // Null or empty input becomes "", which splits into a one-element list holding "" rather
        // than an empty list; "12,34" gives [12, 34]. The list is fixed-size and its entries are
        // not trimmed.
        return Arrays.asList((TextUtils.isEmpty(thinkingDebugShopId) ? "" : thinkingDebugShopId).split(","));
    }

    public List<String> getThinkingDebugVipIdList() {

        // Same splitting as the shop-id list: null or empty gives a single "" entry.
        return Arrays.asList((TextUtils.isEmpty(thinkingDebugVipId) ? "" : thinkingDebugVipId).split(","));
    }

    public int getMyMaterialCenterSwitch() {
        return this.myMaterialCenterSwitch;
    }


    public int getSpecialKey() {
        return specialKey;
    }

    /**
     * Only the fields named here appear in the output, so a new field shows up in logs only if it
     * is added to this string by hand.
     */
    @Override
    public String toString() {
        return "VersionBo{" +
                "canSensorLog=" + canSensorLog +
                ", cloudCommandNewParseSwitch=" + cloudCommandNewParseSwitch +
                ", cloudCommandSwitch=" + cloudCommandSwitch +
                ", constraintUpload=" + constraintUpload +
                ", cookiesWhiteName='" + cookiesWhiteName + '\'' +
                ", correctionLevel='" + correctionLevel + '\'' +
                ", customerServiceSwitch=" + customerServiceSwitch +
                ", enableHttps=" + enableHttps +
                ", feedbackSwitch=" + feedbackSwitch +
                ", complaintsSwitch=" + complaintsSwitch +
                ", floatServiceSwitch=" + floatServiceSwitch +
                ", historyChatNumber=" + historyChatNumber +
                ", isAirTicketEnable=" + isAirTicketEnable +
                ", isBlankPayResultBack=" + isBlankPayResultBack +
                ", isforce=" + isforce +
                ", isGroupTypeJudge=" + isGroupTypeJudge +
                ", isHardwareAccelerated=" + isHardwareAccelerated +
                ", isHttpDns=" + isHttpDns +
                ", isNewCacheFile=" + isNewCacheFile +
                ", isNewIdentification=" + isNewIdentification +
                ", isShowFoundXCXShare=" + isShowFoundXCXShare +
                ", isSupermarketEnable=" + isSupermarketEnable +
                ", isXinYunEnteanceEnable=" + isXinYunEnteanceEnable +
                ", loginSwitchForWechat=" + loginSwitchForWechat +
                ", logWhiteName='" + logWhiteName + '\'' +
                ", materialWaterMarkSwitch=" + materialWaterMarkSwitch +
                ", mineCacheTime=" + mineCacheTime +
                ", mInterfaceCacheTimeStamp='" + mInterfaceCacheTimeStamp + '\'' +
                ", momentsHidden=" + momentsHidden +
                ", qrcodeCacheTime=" + qrcodeCacheTime +
                ", rainSwitch=" + rainSwitch +
                ", rainSwitchVip=" + rainSwitchVip +
                ", recruitCacheTime=" + recruitCacheTime +
                ", recruitDomainSwitch=" + recruitDomainSwitch +
                ", shareChannelRecommendHidden=" + shareChannelRecommendHidden +
                ", shareSwitchForApplet2=" + shareSwitchForApplet2 +
                ", shareSwitchForQQ=" + shareSwitchForQQ +
                ", shareSwitchForSina=" + shareSwitchForSina +
                ", shareSwitchForWechat=" + shareSwitchForWechat +
                ", stopServiceTime='" + stopServiceTime + '\'' +
                ", thinkingDebugShopId='" + thinkingDebugShopId + '\'' +
                ", thinkingDebugVipId='" + thinkingDebugVipId + '\'' +
                ", name='" + name + '\'' +
                ", updateCode=" + updateCode +
                ", useDidEnable=" + useDidEnable +
                ", userHtmlJsCache=" + userHtmlJsCache +
                ", version=" + version +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", size='" + size + '\'' +
                ", releasenote='" + releasenote + '\'' +
                ", videoWaterMarkSwitch=" + videoWaterMarkSwitch +
                ", obletoLogoCloseSwitch=" + obletoLogoCloseSwitch +
                ", myServiceCacheTime=" + myServiceCacheTime +
                ", myMaterialCenterSwitch=" + myMaterialCenterSwitch +
                ", inviteDiamondSubjectId='" + inviteDiamondSubjectId + '\'' +
                ", specialKey=" + specialKey +
                ", logisticsTrackSwitch=" + logisticsTrackSwitch +
                ", globalUrlUpdateTime=" + globalUrlUpdateTime +
                ", function='" + function + '\'' +
                ", xinjiangSubjectId=" + xinjiangSubjectId + '\'' +
                ", openMenber=" + openMenber + '\'' +
                '}';
    }

    public int getIsShowFoundXCXShare() {
        return isShowFoundXCXShare;
    }

    public boolean getIsNewIdentification() {
        return isNewIdentification == 1;
    }

    public int getIsGroupTypeJudge() {
        return isGroupTypeJudge;
    }

    public int getMinimumWithdrawalText() {
        return minimumWithdrawalText;
    }

    public int getRnMessageBoxSwitch() {
        return rnMessageBoxSwitch;
    }

    public boolean getIsHttpDns() {
        return isHttpDns == 1;
    }

    /**
     *
     * @return false - 老规则，true - 新规则
     */
    public boolean isUseWebCache() {
        // Returns true only when isNewCacheFile is 0; with its starting value of 1 this is false.
        return isNewCacheFile == 0;
    }

    public String getCorrectionLevel() {
        return correctionLevel;
    }

    public boolean isJsonParse() {
        return jsonParseSwitch == 1;
    }

    public boolean isDelayInitReact() {
        return delayInitReact == 1;
    }

    public boolean canWxShareIoThread() {
        return wxShareIoThread == 1;
    }

    public boolean canSwitchAccountIoThread3() {
        return switchAccountIoThread3 == 1;
    }

    public boolean canSetDefaultConfigForTim() {
        return setDefaultConfigForTim == 1;
    }

    public int getThreadPoolRxIo() {
        return threadPoolRxIo;
    }

    public int getThreadPoolIo() {
        return threadPoolIo;
    }

    public int getSwitchFinance2() {
        return switchFinance2;
    }

    public void setSwitchFinance2(int switchFinance2) {
        this.switchFinance2 = switchFinance2;
    }

    public boolean getUrlParseDns() {
        return urlParseDns == 1;
    }


    public String getHomeWebWhiteList() {
        return homeWebWhiteList;
    }

    public void setHomeWebWhiteList(String homeWebWhiteList) {
        this.homeWebWhiteList = homeWebWhiteList;
    }

    public boolean getHomeVersionDialogShow() {
        return homeVersionDialogShow == 1;
    }

    public int getDisableSplashAd() {
        return disableSplashAd;
    }

    public boolean getWebCacheEnable() {
        // On devices below Android 8.0 (API 26) this returns false whatever webCacheEnable holds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }

        return webCacheEnable == 1;
    }

    public boolean enableUseWebCache(String key) {
        // Uses String.contains on the whole black-list string, so a key counts as listed when it
        // is any substring of it: with the list "home,detail", the key "tail" returns false. An
        // empty key is contained in every string, including the starting "", so it always returns
        // false, and a null key throws NullPointerException.
        return !webCacheBlackList.contains(key);
    }

    public int getWebWhiteScreenlKey() {
        return webWhiteScreenlKey;
    }

    public int getMainWebBottomLoadSwitch() {
        return mainWebBottomLoadSwitch;
    }

    public boolean getHomeWebPreLoad() {
        return homeWebPreLoad == 1;
    }

    public void setHomeWebPreLoad(int homeWebPreLoad) {
        this.homeWebPreLoad = homeWebPreLoad;
    }

    public int getRecruitDomainSwitch() {
        return recruitDomainSwitch;
    }

    public String getLogFileConsumerIds() {
        return logFileConsumerIds;
    }

    public boolean isRNShop() {
        // Returns early when no shop list is set, so the Authentication singleton is not consulted
        // in that case.
        if (StringUtils.isNullOrEmpty(rnQuestionShop)) {
            return false;
        }
        // Appending "" turns the shop id into a string so it can be compared with the split
        // entries.
        String shopId = Authentication.getInstance().getShopId() + "";
        // The match is exact and entries are not trimmed: with rnQuestionShop "12, 34", shop 12
        // matches but shop 34 does not, because the second entry is " 34".
        return Arrays.asList(rnQuestionShop.split(",")).contains(shopId);
    }

    public String getRnQuestionShop() {
        return rnQuestionShop;
    }

    public int getReactManagerReCreate() {
        return mReactManagerReCreate;
    }

    public void setReactManagerReCreate(int mReactManagerReCreate) {
        this.mReactManagerReCreate = mReactManagerReCreate;
    }

    public String getTencentLBSKey() {
        return tencentLBSKey;
    }

    public boolean isIncrement() {
        return isIncrement == 1;
    }

    public int getSwApmSwitch() {
        return swApmSwitch;
    }

    public int getSwNetSwitch() {
        return swNetSwitch;
    }


    public String getMaximumRechargeMoney() {
        return maximumRechargeMoney;
    }

    public void setTestHostList(String testHostList) {
        this.testHostList = testHostList;
    }

    public void setCheckDnsCount(int checkDnsCount) {
        this.checkDnsCount = checkDnsCount;
    }

    public void setUrlParseDns(int urlParseDns) {
        this.urlParseDns = urlParseDns;
    }

    public String getFunction() {  //邀请朋友页动态引导图
        return function;
    }


    public String getSupperVideoChanelTitle() {
        return supperVideoChanelTitle;
    }

    public void setSupperVideoChanelTitle(String supperVideoChanelTitle) {
        this.supperVideoChanelTitle = supperVideoChanelTitle;
    }


    public boolean isHardwareAccelerated() {
        return isHardwareAccelerated == 1;
    }

    /**
     * 判断那些shareUrl显示分享按钮
     *
     * @param shareUrl
     * @return
     */
    public boolean isHostShowWxShareBtn(String shareUrl) {
        // Each of the early returns below gives false, so a missing URL, a missing host list or a
        // host that cannot be read all hide the share button.
        if (EmptyUtils.isEmpty(shareUrl))
            return false;

        if (EmptyUtils.isEmpty(wxShareHostList))
            return false;

        // A list such as "," splits into no entries at all, which is the case the next check
        // covers.
        List<String> hostList = Arrays.asList(wxShareHostList.split(","));

        if (EmptyUtils.isEmpty(hostList))
            return false;

        String shareHost = "";
        try {
            shareHost = Uri.parse(shareUrl).getHost();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The comparison is exact and case-sensitive, so with the list "b.com" the host "m.b.com"
        // does not match.
        return hostList.contains(shareHost);
    }

    public String getWxShareHostList() {
        return wxShareHostList;
    }

    public void setWxShareHostList(String wxShareHostList) {
        this.wxShareHostList = wxShareHostList;
    }

    public String getHomeWebGrayScaleIds() {
        return homeWebGrayScaleIds;
    }

    public void setHomeWebGrayScaleIds(String homeWebGrayScaleIds) {
        this.homeWebGrayScaleIds = homeWebGrayScaleIds;
    }

    public void setDisableSplashAd(int disableSplashAd) {
        this.disableSplashAd = disableSplashAd;
    }

    public String getRnSecondMessageIds() {
        return rnSecondMessageIds;
    }

    public String getRnMainMessageIds() {
        return rnMainMessageIds;
    }

    public String getEvaluateRightPushLink() {
        return evaluateRightPushLink;
    }

    public void setEvaluateRightPushLink(String evaluateRightPushLink) {
        this.evaluateRightPushLink = evaluateRightPushLink;
    }

    public String getEvaluateRightBtnTitle() {
        return evaluateRightBtnTitle;
    }

    public void setEvaluateRightBtnTitle(String evaluateRightBtnTitle) {
        this.evaluateRightBtnTitle = evaluateRightBtnTitle;
    }


    public int getHomeRedRainSwitch() {
        return homeRedRainSwitch;
    }

    public void setHomeRedRainSwitch(int homeRedRainSwitch) {
        this.homeRedRainSwitch = homeRedRainSwitch;
    }

    public String getAlternateIconName() {
        return alternateIconName;
    }

    public String getScanGoodsResultLink() {
        return scanGoodsResultLink;
    }

    public String getOrderCouponShareWXName() {
        return orderCouponShareWXName;
    }

    public String getOrderCouponShareWXLink() {
        return orderCouponShareWXLink;
    }

    public String getRegisterVipButtonText() {
        return registerVipButtonText;
    }

    public String getReviewForbidServiceId() {
        return reviewForbidServiceId;
    }

    public String getRegisterVipCoinText() {

        if (TextUtils.isEmpty(registerVipCoinText)) {
            // Turns null into an empty string so callers can use the text directly.
            return "";
        }
        return registerVipCoinText;
    }

    public void setInviteDiamondSubjectId(String inviteDiamondSubjectId) {
        this.inviteDiamondSubjectId = inviteDiamondSubjectId;
    }

    public Map<String, String> getPlantGrassInfo() {
        return plantGrassInfo;
    }

    public void setPlantGrassInfo(Map<String, String> plantGrassInfo) {
        this.plantGrassInfo = plantGrassInfo;
    }

    public String getXinjiangSubjectId() {

        if (TextUtils.isEmpty(xinjiangSubjectId)) {
            // When no id was set, this fixed value is returned instead, so the result is never
            // null or empty.
            return "216887";
        }

        return xinjiangSubjectId;
    }
}
