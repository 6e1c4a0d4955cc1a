/*
 * Provides the app's navigation entry points as a lazily created singleton. Most methods turn
 * their arguments into an ARouter route with typed extras and start it, or look up a module
 * service by route path and call it. Many methods pick the destination by account role from
 * Authentication (seller, VIP, guest), and guests are usually sent to login through
 * openSelectLoginFrom. Item-detail entry points all reach openItemDetailWithPlantGrass, which may
 * replace the item page with a topic web page when a gray-test config maps the item id. Web URLs
 * opened through openWebUrl first pass through handleUrlRoute, which turns two coupon paths into
 * native pages. Throttled methods share one tap window held in the static lastClickTime, so a call
 * to any of them within clickIntervalMs of another throttled call is dropped.
 */
package com.obleto.prirarix.personalized.comm;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseOnSubscribe;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.activity.pay.PayBuyActivity;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.aserver.IFoundModuleService;
import com.obleto.prirarix.personalized.aserver.IItemModuleService;
import com.obleto.prirarix.personalized.aserver.IMarketModuleService;
import com.obleto.prirarix.personalized.aserver.IPayResultService;
import com.obleto.prirarix.personalized.aserver.IUserModuleService;
import com.obleto.prirarix.personalized.aserver.IV2ModuleService;
import com.obleto.prirarix.personalized.aserver.IVideoDetailService;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.EditMatterBo;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.IntentItemParams;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.MessageBoxMainBo;
import com.obleto.prirarix.personalized.bo.RecruitedInfoBo;
import com.obleto.prirarix.personalized.bo.ShopBrandBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.bo.YJPushMsgBo;
import com.obleto.prirarix.personalized.bo.live.LiveCanLookBo;
import com.obleto.prirarix.personalized.bo.live.LiveRoomBo;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;
import com.obleto.prirarix.personalized.comm.param.PayChoiceParam;
import com.obleto.prirarix.personalized.eventbusbo.HomeBannerSkin;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;
import com.obleto.prirarix.personalized.live.AddLiveItemUtils;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.TouchpointUtils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.utils.YunBiTabStatus;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.personalized.view.bubble.bo.GiftBagRewardBo;
import com.obleto.prirarix.vipperson.bo.VipUserInfoEntity;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用跳转
 *
 */
public class ACTLaunch {
    /**
     * Created on first use by getInstance; volatile so that a thread reading it outside the lock
     * in getInstance sees a fully constructed object.
     */
    public static volatile ACTLaunch instance;
    /**
     * Epoch time in milliseconds of the latest isClickTooFast call. It is one static value shared
     * by every throttled method, so a tap on one page's entry blocks another entry that follows it
     * within the window.
     */
    public static long lastClickTime;
    /**
     * Width of the throttle window in milliseconds; a call counts as too fast when it arrives this
     * long or less after the previous one. Being public and static, changing it alters every
     * throttled entry point at once.
     */
    public static int clickIntervalMs = 1000;

    /**
     * Private so that the only instance is the one handed out by getInstance.
     */
    private ACTLaunch() {

    }

    /**
     * Static bridge to fetchEditMatter on the given instance. The dialog should already be
     * showing, because the request only dismisses it and never shows it.
     */
    public static void openEditMatter(ACTLaunch launch, YJLoadingDialog dialog, int matterId, int wenAnType, boolean isSelectMatter) {
        launch.fetchEditMatter(dialog, matterId, wenAnType, isSelectMatter);
    }

    public static ACTLaunch getInstance() {
        // Double-checked locking: the outer test avoids taking the lock once the instance exists,
        // and the inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ACTLaunch.class) {
                if (instance == null) {
                    instance = new ACTLaunch();
                }
            }
        }
        return instance;
    }

    /**
     * The caller's params are joined to the https address-list URL with '&', so they should be
     * plain "key=value" pairs with no leading separator. The page is started for a result, which
     * comes back to the given activity under requestCode.
     */
    public void openObletoBuyWithUrl(Activity activity, String params, int requestCode) {
        String addressListUrl = BaseYJConstants.toHttpsUrl(BaseYJConstants.addressListUrl());
        //云集购
        ARouter.getInstance().build("/order/yunjibuy")
                .withParcelable("olBo", new OrderLaunchBo().setUrl(addressListUrl + "&" + params).setType(1))
                .navigation(activity, requestCode);
    }

    /**
     * Passes through navigateItemDetail, so a plant-grass config hit for this item id opens a
     * topic web page instead of the item page.
     */
    public void openItemDetail(int itemId, int discoverId, boolean canShare) {
        navigateItemDetail(ARouter.getInstance().build("/ordertemp/itemdetail").withInt("ITEMID", itemId)
                .withInt("DISCOVERID", discoverId).withBoolean("CANSHARE", canShare));
    }

    public void openNoviceActivityList(int pushSource, int activityId) {
        ARouter.getInstance().build("/community/noviceClass/ActivityList").withInt("pushSource", pushSource)
                .withInt("activityId", activityId).navigation();
    }

    /**
     * A null version info, for example before it has been stored, falls through to the manual edit
     * page; only an explicit new-identification flag selects the OCR page.
     */
    public void openRealnameByVersion(int fromType, int addressId) {
        // 实名信息填写
        VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
        if (null != versionBo && versionBo.getIsNewIdentification()) {
            openOcrRealname(fromType, addressId);
        } else {
            openEditRealname(fromType, addressId);
        }
    }

    /**
     * Ends in openSubWebViewPush, so an empty topicId shows a toast and returns, and a tap inside
     * the throttle window is dropped.
     */
    public void openSpecialTopic(String topicId, int pushMsgId, String pushMsgParams) {
        openSpecialTopicWebView(topicId, pushMsgId, false, false, pushMsgParams);
    }

    /**
     * Passes the share id, the owner's user id and whether the viewer is that owner as separate
     * extras; openYunbiShareDetailDefault fills the last two with -1 and true.
     */
    public void openYunbiShareDetail(long yunbiShareId, long yunbiShareUserId, boolean yunbiShareIsMySelf) {
        ARouter.getInstance().build("/market/yunbi_sharedetail").withLong("YunBiShareId", yunbiShareId)
                .withLong("YunBiShareUserId", yunbiShareUserId).withBoolean("YunBiShareIsMySelf", yunbiShareIsMySelf)
                .navigation();
    }

    /**
     * Started for a result so the caller's activity can react when the after-sale page closes;
     * requestCode is handed back unchanged.
     */
    public void openAfterSaleDetail(Activity activity, boolean isCounter, int returnId, String orderId, boolean isShopkeeper, int requestCode) {
        ARouter.getInstance().build("/order/afterdetail")
                .withString("orderId", orderId)
                .withInt("returnId", returnId)
                .withBoolean("isShopkeeper", isShopkeeper)
                .withBoolean("isCounter", isCounter)
                .navigation(activity, requestCode);
    }

    /**
     * Same extras as openItemDetail plus pageType, and the same plant-grass check before the item
     * page opens.
     */
    public void openItemDetailShareWithPageType(int itemId, int discoverId, boolean canShare, int pageType) {
        navigateItemDetail(ARouter.getInstance().build("/ordertemp/itemdetail").withInt("ITEMID", itemId)
                .withInt("DISCOVERID", discoverId).withInt("pageType", pageType).withBoolean("CANSHARE", canShare));
    }

    public void openNoviceCourseList(int roleClassify, int pushSource, int courseId) {
        ARouter.getInstance().build("/community/noviceClass/CourseList").withInt("roleClassify", roleClassify)
                .withInt("pushSource", pushSource).withInt("courseId", courseId).navigation();
    }

    public void openRealnameList() {
        // 实名信息列表
        ARouter.getInstance().build("/yjuser/realnamelist").navigation();
    }

    /**
     * Uses item id 0 for the topic page; only the topic id, push id, flags and push params vary
     * between callers.
     */
    public void openSpecialTopicWebView(String topicId, int pushMsgId, boolean isNewShopper, boolean isSharePack, String pushMsgParams) {
        openSubWebViewPush(topicId, pushMsgId, 0, isNewShopper, isSharePack, pushMsgParams);
    }

    public void openYunbiShareBalance(String balance) {
        ARouter.getInstance().build("/market/yunbi_share_balance").withString("balance", balance).navigation();
    }

    public void openAnchorTaskCenter(boolean locationTaskApplySuccessTab) {
        ARouter.getInstance().build("/found/anchor_task_center")
                .withBoolean("locationTaskApplySuccessTab", locationTaskApplySuccessTab).navigation();
    }

    /**
     * Wraps the bare id in a new BaseItemBo, so the spike id carried to the page is whatever that
     * object defaults to.
     */
    public void openItemBoDetail(int itemId, int discoverId, boolean canShare, int brandCounterId, String brandName) {
        openItemDetailBrand(new BaseItemBo(itemId), discoverId, canShare, brandCounterId, brandName);
    }

    /**
     * Target tab is chosen by currentFragmentName; callers here pass names such as
     * "subject_fragment", "select_fragment", "shop_fragment" and "vip_fragment".
     */
    public final void openMainActivity(String currentFragmentName) {
        // 首页
        ARouter
                .getInstance()
                .build("/v2/actmain")
                .withString("currentFragmentName", currentFragmentName)
                .navigation();
    }

    /**
     * The throttle runs before the guest check, so a guest's tap still moves lastClickTime forward
     * before the login page opens. The recorder is started with isStartForResult false and no
     * request code, unlike openVideoRecordFromType.
     */
    public void openVideoRecord(Activity activity, int from) {
        // 录制视频
        if (!isClickTooFast()) {
            if (Authentication.getInstance().isGuest()) {
                getInstance().openLoginPage();
                return;
            }
            ARouter
                    .getInstance()
                    .build("/record/video_record")
                    .withBoolean("isStartForResult", false)
                    .withInt("from", from)
                    .navigation(activity);
        }
    }

    /**
     * Uses entry type 11, the same as the topic pages, with otherParam as an extra string for the
     * web page.
     */
    public void openSubWebViewWithParam(String intentKey, String otherParam) {
        ARouter.getInstance().build("/market/subwebview").
                withInt("intentEntryType", 11).
                withString("intentKey", intentKey).
                withString("otherParam", otherParam).
                navigation();
    }

    /**
     * Tab 0; the guest check happens inside openYunbiMarketTab.
     */
    public void openYunbiMarket() {
        openYunbiMarketTab(0);
    }

    public void openReturnCash() {
        ARouter.getInstance().build("/yjuser/returncash").navigation();
    }

    /**
     * Unlike most item-detail entries it goes straight to openItemDetailWithPlantGrass, so
     * requestCode can be used; -1 there means no result is expected.
     */
    public void openItemDetailWenan(int itemId, int discoverId, boolean isWenan, long timeStamp, int requestCode) {
        openItemDetailWithPlantGrass(ARouter.getInstance().build("/ordertemp/itemdetail").withInt("ITEMID", itemId)
                .withInt("DISCOVERID", discoverId).withBoolean("ISWENAN", isWenan)
                .withLong("openTimeStamp", timeStamp), requestCode);
    }

    /**
     * Three-way split by role: sellers get the subject tab of the main page, guests get
     * member-home index 0 and other roles get member-home index 2.
     */
    public void openSubjectFragmentByAuth() {
        if (Authentication.getInstance().isSeller()) {
            openMainActivity("subject_fragment");
        } else if (Authentication.getInstance().isGuest()) {
            openVipActMain(0);
        } else {
            openVipActMain(2);
        }
    }

    /**
     * Both values go to the invite page as strings with no checks here.
     */
    public void openInviteDiamondMember(String storeId, String jumpValue) {
        ARouter
                .getInstance()
                .build("/yjcommunity/invitediamondmember")
                .withString("storeId", storeId)
                .withString("jumpValue", jumpValue)
                .navigation();
    }

    /**
     * Push id 0 and empty push params; an empty topicId is still rejected by openSubWebViewPush.
     */
    public void openSpecialTopicShare(String topicId, boolean isSharePack) {
        openSpecialTopicWebView(topicId, 0, false, isSharePack, "");
    }

    /**
     * Guests are sent to login instead of the page, so the selected tab is only used for logged-in
     * users.
     */
    public void openYunbiMarketTab(int selectType) {
        if (Authentication.getInstance().isGuest()) {
            openLoginPage();
        } else {
            ARouter.getInstance().build("/market/yunbi").withInt("SELECTTYPE_KEY", selectType).navigation();
        }
    }

    /**
     * Nothing opens until BaseModel.requestBooleanSwitch calls back. True opens the H5 cash page
     * under BASE_DOMAIN through openWebUrl, so handleUrlRoute sees it first; false opens the
     * native apply page.
     */
    public void openCashPage() {
        //申请提现
        new BaseModel().requestBooleanSwitch(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean openH5) throws Throwable {
                if (openH5) {
                    String url = IBaseUrl.BASE_DOMAIN + "yjbuyer/cash";
                    ACTLaunch.this.openWebUrl(url);
                } else {
                    ARouter.getInstance().build("/yjuser/applaycash").navigation();
                }
            }
        });
    }

    /**
     * Only the item id reaches the page; source and source type become -1, and the other defaults
     * come from openItemDetailFull.
     */
    public void openItemDetailDefault(int itemId, int discoverId, boolean canShare, boolean isNewShopper, boolean isWenan) {
        openItemDetailFull(new BaseItemBo(itemId), -1, -1, discoverId, null, isWenan, false, 0);
    }

    /**
     * Any role other than seller, guests included, lands on member-home index 0.
     */
    public void openSelectFragmentByAuth() {
        // 首页
        if (Authentication.getInstance().isSeller()) {
            openMainActivity("select_fragment");
        } else {
            openVipActMain(0);
        }
    }

    /**
     * Title flag 0 and isMyShop false; openSubjectWebViewPage carries the full set of extras.
     */
    public void openSubjectWebView(int pageType, String subjectId) {
        openSubjectWebViewPage(pageType, subjectId, 0, false);
    }

    public void openSharePackWebView(String intentKey, boolean isSharePack, String channel) {
        // Returns before the throttle, so an empty key does not use up the next tap's window.
        if (TextUtils.isEmpty(intentKey)) {
            return;
        }
        if (!isClickTooFast()) {
            // The channel value is sent under the extra key "chennel", spelled that way; the
            // receiving page must read the same key.
            ARouter.getInstance().build("/market/subwebview").withInt("intentEntryType", 11)
                    .withString("intentKey", intentKey).withString("chennel", channel)
                    .withBoolean("isNewShopper", false).withBoolean("isSharePack", isSharePack).navigation();
        }
    }

    public void openCouponList(String tabStatus) {
        // The tab text is mapped to an int by YunBiTabStatus. For status 0 this calls
        // openYunbiMarket, which does its own guest check. For any other status guests go to
        // login, and others get the yunbi page with the extra "yunbiTabStatus", not the
        // "SELECTTYPE_KEY" used by openYunbiMarketTab.
        int status = YunBiTabStatus.parseTabStatus(tabStatus);
        if (status == 0) {
            openYunbiMarket();
        } else if (Authentication.getInstance().isGuest()) {
            openLoginPage();
        } else {
            ARouter.getInstance().build("/market/yunbi").withInt("yunbiTabStatus", status).navigation();
        }
    }

    public void openMarketService(Context context, int goodType, int itemWayType, String weChatCode) {
        // The service is fetched by route path and cast; the call goes straight to it without a
        // null check.
        IMarketModuleService marketLifeService = (IMarketModuleService) ARouter.getInstance().build("/market/marketService").navigation();
        marketLifeService.jumpByLink(context, goodType, itemWayType, weChatCode);
    }

    /**
     * The big image URL is passed so the detail page can show it; the remaining values are the
     * openItemDetailFull defaults.
     */
    public void openItemDetailWithUrl(int itemId, String bigImgUrl) {
        openItemDetailFull(new BaseItemBo(itemId), -1, -1, 0, bigImgUrl, false, false, 0);
    }

    /**
     * Sellers get the select tab and other roles get member-home index 0, both with no toast hint.
     */
    public void openVipFragmentByAuth(int index) {
        if (Authentication.getInstance().isSeller()) {
            openSelectFragmentToast(null);
        } else {
            openVipActMainToast(null);
        }
    }

    /**
     * Every extra is passed explicitly; openSubjectWebView is the shortcut with title flag 0 and
     * isMyShop false.
     */
    public void openSubjectWebViewPage(int pageType, String subjectId, int titleFlag, boolean isMyShop) {
        ARouter.getInstance().build("/yjuser/subjectwebview")
                .withInt("pageType", pageType)
                .withString("subjectId", subjectId)
                .withInt("titleFlag", titleFlag)
                .withBoolean("isMyShop", isMyShop)
                .navigation();
    }

    public void openSubjectFromUrl(String subjectUrl) {
        int id = -1;
        // Only URLs that BaseYJConstants.isSubjectUrl accepts are parsed; others keep id at -1.
        if (!TextUtils.isEmpty(subjectUrl) && BaseYJConstants.isSubjectUrl(subjectUrl)) {
            try {
                // The argument is a regex, so '?' is escaped; kvs[1] is the text between the first
                // and second '?'.
                String[] kvs = subjectUrl.split("\\?");
                if (kvs.length > 1) {
                    // The fixed prefix gives android.net.Uri a scheme and host, so it can parse
                    // the remainder as an ordinary query string.
                    Uri uri = Uri.parse("obleto://parseUrl?" + kvs[1]);
                    String sid = uri.getQueryParameter("subjectId");
                    // A missing or non-numeric subjectId keeps -1. If parseInt still throws, for
                    // example on digits beyond the int range, the catch below leaves id at -1.
                    if (StringUtils.isNumeric(sid)) {
                        id = Integer.parseInt(sid);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // -1 is the "not found" marker. Unlike openUrlOrSubject, there is no web-page fallback
        // here.
        if (id != -1) {
            openSpecialTopicById("" + id);
        }
    }

    /**
     * The caller builds the whole OrderLaunchBo, including URL and type, and gets a result under
     * requestCode.
     */
    public void openObletoBuyWithBo(Activity activity, OrderLaunchBo bo, int requestCode) {
        ARouter.getInstance().build("/order/yunjibuy").withParcelable("olBo", bo).navigation(activity, requestCode);
    }

    public void openBalancePay() {
        ARouter.getInstance().build("/yjuser/balancepay").navigation();
    }

    /**
     * Like openItemDetailWithUrl but lets the caller set the copywriting flag.
     */
    public void openItemDetailWithUrlWenan(int itemId, String bigImgUrl, boolean isWenan) {
        openItemDetailFull(new BaseItemBo(itemId), -1, -1, 0, bigImgUrl, isWenan, false, 0);
    }

    /**
     * Sellers get the select tab and other roles member-home index 0; the hint is shown only when
     * non-empty, which the two toast methods decide.
     */
    public void openFragmentByAuth(String toastHint) {
        if (Authentication.getInstance().isSeller()) {
            openSelectFragmentToast(toastHint);
        } else {
            openVipActMainToast(toastHint);
        }
    }

    /**
     * The login token travels as a plain string extra to the registration-success page.
     */
    public void openRegisterSuccess(String loginToken, int fromType) {
        //注册成功
        ARouter
                .getInstance()
                .build("/yjuser/register_success")
                .withInt("fromType", fromType)
                .withString("loginToken", loginToken)
                .navigation();
    }

    public void openSwitchAccount(boolean isAddComplete) {
        ARouter.getInstance().build("/yjuser/switch_account")
                .withBoolean("isAddComplete", isAddComplete)
                .navigation();
    }

    /**
     * Same route and extra as openObletoBuyWithBo but started without a result.
     */
    public void openObletoBuyPlain(OrderLaunchBo orderLaunchBo) {
        ARouter.getInstance().build("/order/yunjibuy").withParcelable("olBo", orderLaunchBo)
                .navigation();
    }

    /**
     * Forwards the code and type given by the caller, such as one obtained from a third-party
     * login.
     */
    public void openBindingPhone(String code, int type) {
        //手机绑定
        ARouter
                .getInstance()
                .build("/yjuser/bindingphone")
                .withInt("type", type)
                .withString("code", code)
                .navigation();
    }

    /**
     * Common funnel for item-detail routes that need no result; -1 tells
     * openItemDetailWithPlantGrass to use plain navigation.
     */
    public void navigateItemDetail(Postcard postcard) {
        openItemDetailWithPlantGrass(postcard, -1);
    }

    /**
     * Sellers get the shop tab of the main page, guests member-home index 0 and other roles index
     * 4; openSettingAnchor uses the same mapping.
     */
    public void openShopFragmentByAuth() {
        // 购物车
        if (Authentication.getInstance().isSeller()) {
            openMainActivity("shop_fragment");
        } else if (Authentication.getInstance().isGuest()) {
            openVipActMain(0);
        } else {
            openVipActMain(4);
        }
    }

    public void openRegisterWebview(int fromType, int subjectType, String url) {
        ARouter
                .getInstance()
                .build("/yjuser/register_webview")
                .withInt("fromType", fromType)
                .withInt("subjectType", subjectType)
                .withString("url", url)
                .navigation();
    }

    public void openTaskCenter(int indexTab) {
        ARouter.getInstance().build("/market/taskcenter").withInt("indexTab", indexTab).navigation();
    }

    /**
     * Hands the items and the label analysis to the item module's applyLabelRulesToItems; when
     * that service is not found the list is left untouched.
     */
    public void applyItemMarks(MarkAnalysis analysis, List<ItemBo> items) {
        IItemModuleService itemModuleService = (IItemModuleService) ARouter.getInstance().build("/item/itemService").navigation();
        if (itemModuleService != null) {
            itemModuleService.applyLabelRulesToItems(analysis, items);
        }
    }

    /**
     * isFree is an int flag passed on as is.
     */
    public void openBrands(int brandCounterId, int isFree) {
        //品牌
        ARouter.getInstance().build("/market/brand/brandetails").withInt("brandCounterId", brandCounterId)
                .withInt("isFree", isFree).navigation();
    }

    /**
     * Final step for item-detail routes. It reads the item id back from the postcard, checks the
     * plant-grass config, then either opens a topic web page or starts the postcard. An ITEMID
     * missing from the extras reads as 0, the Bundle default for ints.
     */
    public void openItemDetailWithPlantGrass(Postcard postcard, int requestCode) {
        String scrollType = null;
        int itemId = postcard.getExtras().getInt("ITEMID");
        // The config is consulted only while the plant-grass gray test is on; otherwise scrollType
        // stays null and the item page opens.
        if (GrayUtils.getInstance().isPlantGrassTest()) {
            try {
                // The config maps item id strings to topic keys. For example, a map {"1001":"abc"}
                // and item 1001 give scrollType "abc", which becomes the intentKey of the topic
                // page.
                Map<String, String> plantGrassMap = YJPersonalizedPreference.getInstance().getVersionInfo().getPlantGrassInfo();
                if (plantGrassMap != null && plantGrassMap.size() > 0 && plantGrassMap.containsKey(String.valueOf(itemId))) {
                    scrollType = plantGrassMap.get(String.valueOf(itemId));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On a hit only the item id moves to the topic page; the other extras on the original
        // postcard, such as source and discover id, are dropped.
        if (!TextUtils.isEmpty(scrollType)) {
            // 命中种草配置时打开对应的专题页
            ARouter.getInstance().build("/market/subwebview")
                    .withInt("intentEntryType", 11)
                    .withInt("pushMsgId", 0)
                    .withInt("itemId", itemId)
                    .withString("intentKey", scrollType)
                    .withBoolean("isNewShopper", false)
                    .withBoolean("isSharePack", false)
                    .navigation();
        } else {
            // A real request code needs an Activity to start from. The top activity from
            // ActivityManagers is used, so the result goes to whatever page is in front at that
            // moment.
            if (requestCode != -1) {
                postcard.navigation(ActivityManagers.getInstance().getTopActivity(), requestCode);
            } else {
                postcard.navigation();
            }
        }
    }

    /**
     * Sellers get the main page's shop tab. Other roles get member home at index 0 for guests and
     * index 4 otherwise. In both cases openSetting and the anchor go along so the page can open
     * its settings at that anchor.
     */
    public void openSettingAnchor(String settingAnchor) {
        if (Authentication.getInstance().isSeller()) {
            ARouter.getInstance().build("/v2/actmain").withString("currentFragmentName", "shop_fragment").withBoolean("openSetting", true).withString("settingAnchor", settingAnchor).navigation();
        } else {
            // Guests have only index 0 available here; logged-in non-sellers go to index 4.
            int currentIndex = Authentication.getInstance().isGuest() ? 0 : 4;
            ARouter.getInstance().build("/v2/vipactmain").withInt("currentIndex", currentIndex).withBoolean("openSetting", true).withString("settingAnchor", settingAnchor).navigation();
        }
    }

    /**
     * Same as openRegisterWebview plus the isPaySuccess flag for the page to read.
     */
    public void openRegisterWebviewPaid(int fromType, int subjectType, String url, boolean isPaySuccess) {
        ARouter
                .getInstance()
                .build("/yjuser/register_webview")
                .withInt("fromType", fromType)
                .withInt("subjectType", subjectType)
                .withString("url", url)
                .withBoolean("isPaySuccess", isPaySuccess)
                .navigation();
    }

    /**
     * Passes a message JSON string to the task center; no tab index is set here, so the page uses
     * its own default.
     */
    public void openTaskCenterMessage(String messageJson) {
        ARouter.getInstance().build("/market/taskcenter").withString("messageJson", messageJson).navigation();
    }

    /**
     * Launches through the found module's service, fetched by path and cast, with no null check.
     */
    public void openFoundService(Activity activity) {
        IFoundModuleService foundModuleService = (IFoundModuleService) ARouter.getInstance().build("/found/foundService").navigation();
        foundModuleService.launchFound(activity);
    }

    /**
     * All brand display fields go to the share page as extras.
     */
    public void openBrandShare(int brandId, String brandName, String brandLogoImg, String brandAuthImg) {
        ARouter.getInstance().build("/item/brandShare").withInt("brandId", brandId).withString("brandName", brandName)
                .withString("brandLogoImg", brandLogoImg).withString("brandAuthImg", brandAuthImg).navigation();
    }

    /**
     * Carries the fields of the given BaseItemBo with the default source values of
     * openItemDetailFull.
     */
    public void openItemDetailBo(BaseItemBo itemBo) {
        openItemDetailFull(itemBo, -1, -1, 0, null, false, false, 0);
    }

    /**
     * Only sellers navigate; for every other role the call does nothing.
     */
    public void openVipFragment() {
        if (Authentication.getInstance().isSeller()) {
            openMainActivity("vip_fragment");
        }
    }

    /**
     * Opens the native category page directly with needABTest false, skipping the gray-bar check
     * that openCategoryWithAb does.
     */
    public void openCategoryDefault(String typeId) {
        ARouter.getInstance().build("/item/category").withString("categoryId", typeId).withBoolean("needABTest", false)
                .navigation();
    }

    public void openTaskCenterReward(String rewardId, String toggleMessage) {
        ARouter.getInstance().build("/market/taskcenter").withInt("indexTab", 0).withString("rewardId", rewardId)
                .withString("toggleMessage", toggleMessage).navigation();
    }

    /**
     * Opens the message box through the v2 module service, called without a null check.
     */
    public void openV2Page(Activity context) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        iv2ModuleService.openMessageBox(context);
    }

    /**
     * The brand URL is handed to the brand web page under the key "brandurl".
     */
    public void openBrandWeb(String brandUrl) {
        ARouter.getInstance().build("/market/brand/brandweb").withString("brandurl", brandUrl).navigation();
    }

    /**
     * Uses openItemDetailAll, which is the only variant that carries noteId and pageSource.
     */
    public void openItemDetailWithIds(BaseItemBo bo, int pageType, int noteId, int pageSource) {
        openItemDetailAll(bo, -1, -1, 0, null, false, false, 0, pageType, noteId, pageSource);
    }

    /**
     * Only the switch flag is passed, so the main page chooses its own tab.
     */
    public void openActMainSwitch(boolean isSwitchAccount) {
        // 首页 isSwitchAccount 是否是切换账号
        ARouter
                .getInstance()
                .build("/v2/actmain")
                .withBoolean("isSwitchAccount", isSwitchAccount)
                .navigation();
    }

    public void openScan() {
        // 扫一扫
        ARouter.getInstance().build("/yjuser/scan").navigation();
    }

    public void openTeacherWxCard() {
        ARouter.getInstance().build("/yjuser/teacherwxcard").navigation();
    }

    /**
     * Tells the v2 module that login succeeded; when the service is not found, nothing is
     * refreshed.
     */
    public void refreshV2Module() {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.onLoginSuccess();
        }
    }

    public void openBrandPage(int brandId) {
        ARouter.getInstance().build("/item/brands").withInt("brandId", brandId).navigation();
    }

    /**
     * Goes through openItemDetailWithIntentParams with pageType 0 and null params, so the page
     * receives an empty intentParams string.
     */
    public void openItemDetailFull(BaseItemBo itemBo, int sourceType, int source, int discoverId, @Nullable String bigImgUrl, boolean isWenan, boolean showOther, int pushMsgId) {
        openItemDetailWithIntentParams(itemBo, sourceType, source, discoverId, bigImgUrl, isWenan, showOther, pushMsgId, 0, null);
    }

    /**
     * Only sellers navigate, with no tab name, so the main page uses its default tab.
     */
    public void openActMainIfLogged() {
        // 首页
        if (Authentication.getInstance().isSeller()) {
            ARouter.getInstance().build("/v2/actmain").navigation();
        }
    }

    /**
     * Started for a result; the caller's activity gets the scan outcome under requestCode.
     */
    public void openScanWithType(Activity activity, int from, int requestCode) {
        // 扫一扫
        ARouter.getInstance().build("/yjuser/scan").withInt("fromType", from).navigation(activity, requestCode);
    }

    public void openTestWebView() {
        ARouter.getInstance().build("/v2/testh5webview").navigation();
    }

    /**
     * The found module's service shows the user text anchored to the given view.
     */
    public void shareUserText(Activity activity, View view, UserTextBo bo) {
        IFoundModuleService foundModuleService = (IFoundModuleService) ARouter.getInstance().build("/found/foundService").navigation();
        foundModuleService.openUserText(activity, view, bo);
    }

    /**
     * Same server switch as openCashPage: true opens the H5 record page through openWebUrl, false
     * the native list.
     */
    public void openCashRecord() {
        new BaseModel().requestBooleanSwitch(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean openH5) throws Throwable {
                if (openH5) {
                    String url = IBaseUrl.BASE_DOMAIN + "yjbuyer/cashRecord";
                    ACTLaunch.this.openWebUrl(url);
                } else {
                    ARouter.getInstance().build("/yjuser/cashRecordList").navigation();
                }
            }
        });
    }

    /**
     * Throttled. It copies the routing fields of the BaseItemBo into the extras. The showOther
     * flag is sent as an int, 1 or 0, under SHOWOTHER.
     */
    public void openItemDetailAll(BaseItemBo itemBo, int sourceType, int source, int discoverId, @Nullable String bigImgUrl, boolean isWenan, boolean showOther, int pushMsgId, int pageType, int noteId, int pageSource) {
        if (!isClickTooFast()) {
            navigateItemDetail(ARouter.getInstance()
                    .build("/ordertemp/itemdetail")
                    .withInt("ITEMID", itemBo.getItemId())
                    .withInt("pushMsgId", pushMsgId)
                    .withInt("DISCOVERID", discoverId)
                    .withInt("SOURCE", source)
                    .withInt("SOURCETYPE", sourceType)
                    .withInt("LIMITACTIVITYID", itemBo.getLimitActivityId())
                    .withInt("SPIKEACTIVITYID", itemBo.getSpikeActivityId())
                    .withString("BIGIMGURL", bigImgUrl)
                    .withBoolean("ISWENAN", isWenan)
                    .withInt("SHOWOTHER", showOther ? 1 : 0)
                    .withString("ABTESTID", itemBo.getABTestId())
                    .withString("SUBJECTID", itemBo.getSubjectId())
                    .withString("URL_PARAMS", itemBo.getUrlParams())
                    .withInt("publishMaterial", itemBo.getPublishMaterial())
                    .withInt("waterfallType", itemBo.getWaterfallType())
                    .withInt("pageType", pageType)
                    .withInt("noteId", noteId)
                    .withInt("pageSource", pageSource)
                    .withString("initialRouteModuleName", itemBo.getInitialRouteModuleName()));
        }
    }

    /**
     * The push body is passed as a Serializable together with fromNotification true, so the main
     * page can handle the push itself.
     */
    public void openActMainFromPush(YJPushMsgBo.Bodys bodys) {
        // 首页
        ARouter.getInstance().build("/v2/actmain").withSerializable("newIntent", bodys)
                .withBoolean("fromNotification", true).navigation();
    }

    public void openScanNew() {
        ARouter.getInstance().build("/yjuser/scan_new").navigation();
    }

    public void openItemTrack() {
        ARouter.getInstance().build("/item/track").navigation();
    }

    /**
     * Only acts when the v2 module service is found; otherwise the reminder is not opened.
     */
    public void openTryoutsRemind(Activity activity, WebView webView, String tryoutsId) {
        IV2ModuleService v2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (v2ModuleService != null) {
            v2ModuleService.openTryoutsSpecialRemind(activity, webView, tryoutsId);
        }
    }

    public void openChatRecord() {
        ARouter.getInstance().build("/market/chat_record").navigation();
    }

    /**
     * Throttled variant that also carries IntentItemParams. It is the path most item-detail
     * wrappers here use.
     */
    public void openItemDetailWithIntentParams(BaseItemBo bo, int sourceType, int source, int discoverId, @Nullable String bigImgUrl, boolean isWenan, boolean showOther, int pushMsgId, int pageType, IntentItemParams intentParams) {
        if (!isClickTooFast()) {
            // Null params become an empty string, so the page always receives a String; non-null
            // params are serialized with Gson into JSON.
            String intentParamsJson = intentParams != null ? GsonUtils.getInstance().toJson(intentParams) : "";
            navigateItemDetail(ARouter.getInstance()
                    .build("/ordertemp/itemdetail")
                    .withInt("ITEMID", bo.getItemId())
                    .withInt("pushMsgId", pushMsgId)
                    .withInt("DISCOVERID", discoverId)
                    .withInt("SOURCE", source)
                    .withInt("pageType", pageType)
                    .withInt("SOURCETYPE", sourceType)
                    .withInt("LIMITACTIVITYID", bo.getLimitActivityId())
                    .withInt("SPIKEACTIVITYID", bo.getSpikeActivityId())
                    .withString("BIGIMGURL", bigImgUrl)
                    .withBoolean("ISWENAN", isWenan)
                    .withInt("SHOWOTHER", showOther ? 1 : 0)
                    .withString("ABTESTID", bo.getABTestId())
                    .withString("SUBJECTID", bo.getSubjectId())
                    .withString("URL_PARAMS", bo.getUrlParams())
                    .withInt("publishMaterial", bo.getPublishMaterial())
                    .withInt("waterfallType", bo.getWaterfallType())
                    .withString("initialRouteModuleName", bo.getInitialRouteModuleName())
                    .withString("intentParams", intentParamsJson)
            );
        }
    }

    public void openAllLabel() {
        ARouter
                .getInstance()
                .build("/found/alllabel")
                .navigation();
    }

    /**
     * Started for a result under requestCode, with fromType telling the new scan page where it was
     * opened from.
     */
    public void openScanNewWithType(Activity activity, int from, int requestCode) {
        ARouter.getInstance().build("/yjuser/scan_new").withInt("fromType", from).navigation(activity, requestCode);
    }

    /**
     * type is sent as an int extra; its values are decided by the train-order page.
     */
    public void openTrainOrder(int type) {
        ARouter.getInstance().build("/order/trainorder").withInt("type", type).navigation();
    }

    /**
     * Loads the copy data for a matter id, then opens one of two editors depending on its
     * recommendation type. The request runs on the IO scheduler and its result is handled on the
     * main thread. The dialog is closed on every terminal path.
     */
    public final void fetchEditMatter(final YJLoadingDialog dialog, final int matterId, final int wenAnType, final boolean isSelectMatter) {
        //查询文案信息
        final String url = BaseYJConstants.selectByIdUrl(matterId, wenAnType, 3);
        Observable.create(new ObservableOnSubscribe<EditMatterBo>() {
            @Override
            public void subscribe(ObservableEmitter<EditMatterBo> emitter) throws Exception {
                // getAsync receives the emitter, so the network helper decides when onNext,
                // onError or onComplete fire.
                YJApiNetTools.getInstance().getAsync(url, emitter, EditMatterBo.class);
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseOnSubscribe<EditMatterBo>() {

                    @Override
                    public void onNext(EditMatterBo t) {
                        // Dismissed before any branch, so the dialog closes even when the response
                        // has no data.
                        dialog.dismiss();
                        // A null response or null data opens nothing; the dismissal above is the
                        // only effect.
                        if (t != null && t.getData() != null) {
                            // Recommendation type 0 opens the copywriting editor with values from
                            // the response; any other type opens the matter editor through
                            // openMatterEdit.
                            if (t.getData().getRecommendationType() == 0) {

                                ARouter
                                        .getInstance()
                                        .build("/copywriting/edit")
                                        .withInt("wenAnType", wenAnType)
                                        .withBoolean("isSelectMatter", isSelectMatter)
                                        .withInt("musicId", t.getData().getMusicId())
                                        .withString("orderId", t.getData().getOrderId())
                                        .withBoolean("isFromRecruitPackage", t.getData().getPackageType() == 2)
                                        .withSerializable("intentKey", t)
                                        .navigation();
                            } else {
                                ACTLaunch.this.openMatterEdit(t);
                            }
                        }
                    }

                    // Dismissed again on completion, so the dialog also closes when the stream
                    // ends.
                    @Override
                    public void onComplete() {
                        dialog.dismiss();
                    }

                    // The error is not reported to the user; only the dialog is closed.
                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Through openCategoryWithAb with needABTest false, so the gray bottom-bar check can still
     * send the user to a web page.
     */
    public void openCategory(String typeId) {
        openCategoryWithAb(typeId, false);
    }

    /**
     * Throttled. Unlike openItemDetailWithIntentParams, it takes URL_PARAMS from the urlParams
     * argument instead of the BaseItemBo and sends no pageType, publishMaterial or waterfallType.
     */
    public void openItemDetailWithUrlParams(BaseItemBo bo, int discoverId, @Nullable String bigImgUrl, boolean isWenan, boolean showOther, int pushMsgId, int source, int sourceType, String urlParams) {
        if (!isClickTooFast()) {
            navigateItemDetail(ARouter.getInstance().build("/ordertemp/itemdetail").withInt("ITEMID", bo.getItemId())
                    .withInt("pushMsgId", pushMsgId).withInt("DISCOVERID", discoverId)
                    .withInt("LIMITACTIVITYID", bo.getLimitActivityId())
                    .withInt("SPIKEACTIVITYID", bo.getSpikeActivityId()).withString("BIGIMGURL", bigImgUrl)
                    .withBoolean("ISWENAN", isWenan).withInt("SHOWOTHER", showOther ? 1 : 0)
                    .withString("ABTESTID", bo.getABTestId()).withString("SUBJECTID", bo.getSubjectId())
                    .withInt("SOURCE", source).withInt("SOURCETYPE", sourceType)
                    .withString("URL_PARAMS", urlParams));
        }
    }

    /**
     * The whole EditMatterBo is passed as a Serializable under "intentKey".
     */
    public void openMatterEdit(EditMatterBo bo) {
        // 编辑推荐理由
        ARouter.getInstance().build("/found/matter_edit").withSerializable("intentKey", bo).navigation();
    }

    public void openGlobalSearch() {
        //商品搜索
        openGlobalSearchWithKeyword(null);
    }

    /**
     * Opens the person center for a consumer with no live id or share guide; the sibling methods
     * below add those.
     */
    public void openPersonCenter(int consumerId) {
        ARouter
                .getInstance()
                .build("/found/publish/PersonCenter")
                .withInt("consumerId", consumerId)
                .navigation();
    }

    /**
     * Passes the link and whether it came from H5 to the v2 service's sendPermissionCallback, with
     * no null check.
     */
    public void openV2Link(Activity context, String link, boolean fromH5) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        iv2ModuleService.sendPermissionCallback(context, link, fromH5);
    }

    public void openCategoryWithAb(String typeId, boolean needABTest) {
        // When the gray bottom-bar value is "barNewCate", the category is replaced by the gray
        // config's jump URL, which openWebUrl ignores if empty. In that case typeId is not used.
        if ("barNewCate".equals(GrayUtils.getInstance().getGrayscale().getCateBottomBarGray())) {
            getInstance().openWebUrl(GrayUtils.getInstance().getGrayscale().getBarNewCateJumpUrl());
        } else {
            ARouter.getInstance().build("/item/category").withString("categoryId", typeId).withBoolean("needABTest", needABTest).navigation();
        }
    }

    /**
     * Only the spike id is taken from the BaseItemBo; brand counter id and brand name are sent as
     * separate extras.
     */
    public void openItemDetailBrand(BaseItemBo itemBo, int discoverId, boolean canShare, int brandCounterId, String brandName) {
        navigateItemDetail(
                ARouter.getInstance().build("/ordertemp/itemdetail")
                        .withInt("ITEMID", itemBo.getItemId())
                        .withInt("DISCOVERID", discoverId)
                        .withInt("SPIKEACTIVITYID", itemBo.getSpikeActivityId())
                        .withBoolean("CANSHARE", canShare)
                        .withInt("BRANDCOUNTERID", brandCounterId)
                        .withString("BRANDNAME", brandName)
        );
    }

    /**
     * Sellers get the message list with flag and time (sent as "sendTime"). VIPs get the member
     * message page with head icon and name. Any other role, guests included, is sent to login with
     * the given context.
     */
    public void openMessageBox(Context ctx, String headIconUrl, String msgName, int flag, long msgTime) {
        // 消息盒子
        if (Authentication.getInstance().isSeller()) {
            ARouter
                    .getInstance()
                    .build("/market/messagebox/messagelist")
                    .withInt("flag", flag)
                    .withLong("sendTime", msgTime).
                    navigation();
        } else if (Authentication.getInstance().isVip()) {
            ARouter
                    .getInstance()
                    .build("/vipmarker/messagebox/act_vipMessage")
                    .withString("headIconUrl", headIconUrl)
                    .withString("msgName", msgName)
                    .withInt("flag", flag)
                    .withLong("msgTime", msgTime)
                    .navigation();
        } else {
            getInstance().openLoginWithContext(ctx);
        }
    }

    /**
     * An empty or null keyword opens search with no searchCopy extra at all, not with an empty
     * one.
     */
    public void openGlobalSearchWithKeyword(String content) {
        //商品搜索
        if (!TextUtils.isEmpty(content)) {
            ARouter.getInstance().build("/item/globalSearch").withString("searchCopy", content).navigation();
        } else {
            ARouter.getInstance().build("/item/globalSearch").navigation();
        }
    }

    public void openPersonCenterLive(int consumerId, int liveId) {
        ARouter
                .getInstance()
                .build("/found/publish/PersonCenter")
                .withInt("consumerId", consumerId)
                .withInt("liveId", liveId)
                .navigation();
    }

    /**
     * Cancels a calendar reminder through the v2 service; does nothing when the service is not
     * found.
     */
    public void openV2WebView(Activity context, WebView webView, String localUrl, int type) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.cancelCalendarRemind(context, webView, localUrl, type);
        }
    }

    /**
     * The int type id goes under the same "categoryId" key that the category pages use as a
     * string.
     */
    public void openClassifyMore(int typeId) {
        ARouter.getInstance().build("/item/classifyMore").withInt("categoryId", typeId).navigation();
    }

    /**
     * Sets ISWENAN false, SHOWOTHER 0 and ISNEWSHOPPER false, and passes the reminder rule so the
     * item page can act on it.
     */
    public void openItemDetailRemind(BaseItemBo bo, String openRemindRule) {
        navigateItemDetail(ARouter.getInstance().build("/ordertemp/itemdetail")
                .withInt("ITEMID", bo.getItemId())
                .withInt("LIMITACTIVITYID", bo.getLimitActivityId())
                .withInt("SPIKEACTIVITYID", bo.getSpikeActivityId())
                .withBoolean("ISWENAN", false)
                .withInt("SHOWOTHER", 0)
                .withBoolean("ISNEWSHOPPER", false)
                .withString("uriRemindRule", openRemindRule)
                .withString("SUBJECTID", bo.getSubjectId())
        );
    }

    /**
     * Asks the v2 service to finish the pay-buy page for the given context, when the service is
     * found.
     */
    public void openV2ModulePage(Activity context) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.forceFinishPayBuy(context);
        }
    }

    /**
     * The red-packet data is passed as a Serializable with the search text.
     */
    public void openGlobalSearchRedPass(String copy, Serializable redPass) {
        //商品红包搜索
        ARouter.getInstance().build("/item/globalSearch").
                withSerializable("searchRedPass", redPass).
                withString("searchCopy", copy).
                navigation();
    }

    /**
     * Adds the share-guide flag to the person-center route.
     */
    public void openPersonCenterShare(int consumerId, boolean isShowShareGuide) {
        ARouter
                .getInstance()
                .build("/found/publish/PersonCenter")
                .withInt("consumerId", consumerId)
                .withBoolean("isShowShareGuide", isShowShareGuide)
                .navigation();
    }

    /**
     * Hands the entrance string to the v2 service's handlePayResult; does nothing when the service
     * is not found.
     */
    public void openV2Entry(Activity context, String entrance) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.handlePayResult(context, entrance);
        }
    }

    /**
     * Empty from value; openClassifyTabFrom carries the full extras.
     */
    public void openClassifyTab(int tabId, int dataType, String moduleName) {
        openClassifyTabFrom(tabId, dataType, moduleName, "");
    }

    /**
     * Caller supplies the BaseItemBo, image and copywriting flag; source values are the defaults.
     */
    public void openItemDetailPlain(BaseItemBo itemBo, String bigImgUrl, boolean isWenan) {
        openItemDetailFull(itemBo, -1, -1, 0, bigImgUrl, isWenan, false, 0);
    }

    /**
     * The consumer id is sent under the key "consumerId4labId", which the fans page must read.
     */
    public void openMineFans(int consumerId, int focusType) {
        ARouter
                .getInstance()
                .build("/found/mine_fans")
                .withInt("consumerId4labId", consumerId)
                .withInt("focusType", focusType)
                .navigation();
    }

    /**
     * Throttled. Channel ids "$2", "$3", "$4", "$9" and "$10" open the channel search. Any other
     * id, null included, opens global search with the text. For example "$9" goes to channel
     * search and "$5" to global search.
     */
    public void routeSearch(String searchCopy, String channelId, String subjectId, String channelName) {
        if (!isClickTooFast()) {
            if (TextUtils.equals(channelId, "$2") || TextUtils.equals(channelId, "$3") || TextUtils.equals(channelId, "$4") || TextUtils.equals(channelId, "$9") || TextUtils.equals(channelId, "$10")) {
                openChannelSearch(searchCopy, channelId, subjectId, channelName);
            } else {
                openGlobalSearchWithKeyword(searchCopy);
            }
        }
    }

    /**
     * Asks the video-detail service for the next video of a subject; no null check.
     */
    public void openNextVideoFromSubject(Context context, int subjectId) {
        IVideoDetailService videoDetailService = (IVideoDetailService) ARouter.getInstance().build("/found/video/detail").navigation();
        videoDetailService.nextVideoDetailFromSubject(context, subjectId);
    }

    /**
     * Consumes the welcome link through the v2 service when it is found.
     */
    public void showV2Popup(Activity context) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.consumeWelcomeLink(context);
        }
    }

    public void openClassifyTabFrom(int tabId, int dataType, String moduleName, String from) {
        ARouter.getInstance().build("/item/classify/tabHome").withInt("dataType", dataType).withInt("tabId", tabId)
                .withString("moduleName", moduleName).withString("from", from).navigation();
    }

    /**
     * Only the copywriting flag varies; the rest are the openItemDetailFull defaults.
     */
    public void openItemDetailSimple(BaseItemBo itemBo, boolean isWenan) {
        openItemDetailFull(itemBo, -1, -1, 0, null, isWenan, false, 0);
    }

    /**
     * The real-name URL is the base plus "multiUpdate=0&needCertifyOrderNum=" and the count, then
     * shop parameters are added. For realOrderNum 2 the query ends in "needCertifyOrderNum=2"
     * before those parameters.
     */
    public void openModifyRealname(int isHome, int realOrderNum) {
        String url = WebViewUtils.addShopParams(IBaseUrl.BASE_NEW_REALNAME + "multiUpdate=0&needCertifyOrderNum=" + realOrderNum);
        ARouter.getInstance().build("/order/modifyrealnameweb").withString("web_url", url).withInt("isHome", isHome)
                .withInt("realOrderNum", realOrderNum).navigation();
    }

    public void openFoundSearch() {
        ARouter.getInstance().build("/found/foun_search").navigation();
    }

    /**
     * The view is handed to the video service together with the request, for use by the detail
     * page.
     */
    public void openVideoDetail(Context context, View view, VideoDetailRequestBo requestBo) {
        IVideoDetailService videoDetailService = (IVideoDetailService) ARouter.getInstance().build("/found/video/detail").navigation();
        videoDetailService.gotoVideoDetailPlayPage(context, view, requestBo);
    }

    /**
     * Returns the v2 service's activity type, or -1 when the service is not found.
     */
    public int queryV2Status(Activity context) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            return iv2ModuleService.getActivityType(context);
        }
        return -1;
    }

    /**
     * Same entry type and web type as openWebUrl, but on its own route and without the
     * handleUrlRoute interception.
     */
    public void openCommandPlayWebView(String url) {
        if (TextUtils.isEmpty(url)) return;
        ARouter
                .getInstance()
                .build("/market/command_play_webview")
                .withInt("intentEntryType", 3)
                .withInt("web_type", 2)
                .withString("web_url", url)
                .withString("web_title", "")
                .navigation();
    }

    /**
     * Throttled. SOURCE and SOURCETYPE are fixed at -1, and no DISCOVERID or pushMsgId is sent, so
     * the page uses its own defaults for them.
     */
    public void openItemDetailStore(BaseItemBo itemBo, String bigImgUrl) {
        if (!isClickTooFast()) {
            navigateItemDetail(ARouter.getInstance()
                    .build("/ordertemp/itemdetail")
                    .withInt("ITEMID", itemBo.getItemId())
                    .withInt("SOURCE", -1)
                    .withInt("SOURCETYPE", -1)
                    .withInt("LIMITACTIVITYID", itemBo.getLimitActivityId())
                    .withInt("SPIKEACTIVITYID", itemBo.getSpikeActivityId())
                    .withString("BIGIMGURL", bigImgUrl)
                    .withString("ABTESTID", itemBo.getABTestId())
                    .withString("SUBJECTID", itemBo.getSubjectId())
                    .withString("URL_PARAMS", itemBo.getUrlParams())
                    .withInt("publishMaterial", itemBo.getPublishMaterial())
                    .withInt("waterfallType", itemBo.getWaterfallType())
                    .withString("initialRouteModuleName", itemBo.getInitialRouteModuleName())
            );
        }
    }

    /**
     * Opens a market page through the market service, with no null check.
     */
    public void openMarketPromotion(Context context, int goodType, String pushMsgParams, String uriRule, String couponCode) {
        IMarketModuleService marketPromotionService = (IMarketModuleService) ARouter.getInstance().build("/market/marketService").navigation();
        marketPromotionService.openPage(context, goodType, pushMsgParams, uriRule, couponCode);
    }

    /**
     * The request object is passed as a Serializable under "video_bo".
     */
    public void openSecondVideoDetail(VideoDetailRequestBo requestBo) {
        ARouter
                .getInstance()
                .build("/found/second_video_detail")
                .withSerializable("video_bo", requestBo)
                .navigation();
    }

    public void openSuperSupplyVideo(String contentId, String contentSource) {
        ARouter.getInstance().build("/VideoShopModule/superSupplyVideoDetail")
                .withString("contentId", contentId)
                .withString("contentSource", contentSource)
                .navigation();
    }

    /**
     * Opens a calendar reminder for the item through the v2 service when it is found.
     */
    public void openV2ItemWebView(Activity context, ItemBo itemBo, WebView webView, String tabIndex, int type) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.openCalendarRemind(context, itemBo, webView, tabIndex, type);
        }
    }

    /**
     * Opens the URL as is, with no empty check and no handleUrlRoute interception.
     */
    public void openSubWebViewUrl(String url) {
        ARouter
                .getInstance()
                .build("/market/subwebview")
                .withInt("intentEntryType", 3)
                .withString("web_url", url)
                .navigation();
    }

    /**
     * Uses the IntentItemParams path, so the params reach the page as JSON.
     */
    public void openItemDetailWithParams(int itemId, int pushMsgId, IntentItemParams params) {
        openItemDetailWithIntentParams(new BaseItemBo(itemId), -1, -1, 0, null, false, false, pushMsgId, 0, params);
    }

    /**
     * Builds a ShopBrandBo with only the brand id set; openShopBrandItems does the same.
     */
    public void openMyShopBrands(int brandId) {
        ShopBrandBo shopBrandBo = new ShopBrandBo();
        shopBrandBo.setBrandId(brandId);
        ARouter
                .getInstance()
                .build("/v2/myshop/branditems")
                .withSerializable("shopBrandBo", shopBrandBo)
                .navigation();
    }

    /**
     * The CURRENT extra selects what the security centre shows first.
     */
    public void openSecurityCentre(int current) {
        // 安全中心
        ARouter.getInstance().build("/yjuser/securitycentre").withInt("CURRENT", current).navigation();
    }

    /**
     * Passes the recorded video's metadata and the picked file paths in data, so the edit page can
     * work from them.
     */
    public void openVideoEdit(int musicId, int labelId, String labelName, ArrayList<String> data, int type, String fromPage, double playTime, int frameRate, int videoWidth, long fileSize, int bitrate, int videoHeight, int showTypeId, long firstPageTimeMs, int isNew, String videoCoverImg) {
        ARouter.getInstance().build("/copywriting/videoedit")
                .withInt("musicId", musicId)
                .withInt("labelId", labelId)
                .withString("labelName", labelName)
                .withStringArrayList("data", data)
                .withDouble("playTime", playTime)
                .withInt("frameRate", frameRate)
                .withInt("videoWidth", videoWidth)
                .withInt("bitrate", bitrate)
                .withInt("videoHeight", videoHeight)
                .withLong("fileSize", fileSize)
                .withLong("firstPageTimeMs", firstPageTimeMs)
                .withInt("type", type)
                .withInt("isNew", isNew)
                .withInt("showTypeId", showTypeId)
                .withString("fromPage", fromPage)
                .withString("videoCoverImg", videoCoverImg)
                .navigation();
    }

    /**
     * Clears red-packet state through the v2 service when it is found.
     */
    public void openV2Default() {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.clearRedPacketState();
        }
    }

    /**
     * The recruit info goes as a Serializable with the login token.
     */
    public void openConfirmInvitePeople(RecruitedInfoBo storeBo, String loginToken) {
        ARouter.getInstance().build("/yjuser/confirm_invite_people_info").withSerializable("recruitedInfoBo", storeBo).withString("loginToken", loginToken).navigation();
    }

    /**
     * Caller sets source type and source; other values are the defaults.
     */
    public void openItemDetailWithLimit(int itemId, int sourceType, int source) {
        openItemDetailFull(new BaseItemBo(itemId), sourceType, source, 0, null, false, false, 0);
    }

    /**
     * Adds discover id and type to the ShopBrandBo route.
     */
    public void openMyShopBrandItems(int discoverId, ShopBrandBo shopBrandBo, int type) {
        ARouter
                .getInstance()
                .build("/v2/myshop/branditems")
                .withInt("discoverId", discoverId)
                .withSerializable("shopBrandBo", shopBrandBo)
                .withInt("type", type)
                .navigation();
    }

    /**
     * Same as openSecurityCentre but started for a result.
     */
    public void openSecurityCentreResult(int current, Activity activity, int requestCode) {
        // 安全中心
        ARouter.getInstance().build("/yjuser/securitycentre").withInt("CURRENT", current).navigation(activity, requestCode);
    }

    public void openVideoListDetail(String contentId) {
        ARouter
                .getInstance()
                .build("/v2/videoListDetail")
                .withString("content_id", contentId)
                .navigation();
    }

    /**
     * Finishes the red-packet rain through the v2 service when it is found.
     */
    public void refreshV2() {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.finishRedPacketRain();
        }
    }

    /**
     * Guests go to login; others get the coupon list from ActMarketLaunch. handleUrlRoute uses
     * this for the coupon-canuse path.
     */
    public void openCouponCanUse() {
        if (Authentication.getInstance().isGuest()) {
            openLoginPage();
        } else {
            ActMarketLaunch.getInstance().openCouponList();
        }
    }

    /**
     * pageType is the only value besides source fields, and intentParams stays empty.
     */
    public void openItemDetailWithNoti(int itemId, int sourceType, int source, int pageType) {
        openItemDetailWithIntentParams(new BaseItemBo(itemId), sourceType, source, 0, null, false, false, 0, pageType, null);
    }

    /**
     * Recruit version 2 hands off to LoginPresenter.jumpToSubject(0, false); any other version
     * opens the invite page.
     */
    public void openRecruitInvite() {
        if (AppPreference.getInstance().getConfigPerference().getRecruitVersion() == 2) {
            LoginPresenter.jumpToSubject(0, false);
        } else {
            ARouter.getInstance().build("/yjcommunity/invite/openshopinvite").navigation();
        }
    }

    /**
     * Login entry with no context and from value 0; openLoginPage uses from value 2 instead.
     */
    public void openLoginDefault() {
        openSelectLoginFrom(null, 0);
    }

    /**
     * Started with the caller's context instead of the default one.
     */
    public void openVideoPlay(Context context, String videoUrl) {
        ARouter.getInstance().build("/found/video_play").withString("videoUrl", videoUrl).navigation(context);
    }

    /**
     * Opens the select fragment through the v2 service when it is found.
     */
    public void openV2Sync(Activity context) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.openSelectFragment(context);
        }
    }

    /**
     * Guests go to login; others get coupon list type 1 with the coupon code.
     */
    public void openMarketDialog(String couponCode) {
        if (Authentication.getInstance().isGuest()) {
            openLoginPage();
        } else {
            ActMarketLaunch.getInstance().openCouponListByType(1, couponCode);
        }
    }

    /**
     * Like openItemDetail with source, source type and page type added; it is not throttled.
     */
    public void openItemDetailWithSource(int itemId, int discoverId, boolean canShare, int sourceType, int source, int pageType) {
        navigateItemDetail(ARouter.getInstance().build("/ordertemp/itemdetail").withInt("ITEMID", itemId)
                .withInt("DISCOVERID", discoverId).withInt("SOURCE", source).withInt("pageType", pageType)
                .withInt("SOURCETYPE", sourceType).withBoolean("CANSHARE", canShare));
    }

    /**
     * Decides whether a web URL should open a native page instead. It returns true only when it
     * has handled the URL, and openWebUrl stops in that case.
     */
    public final boolean handleUrlRoute(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme) || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }
        // The encoded path must match exactly, so a trailing slash or another letter case falls
        // through to the web page.
        String urlPath = uri.getEncodedPath();
        if ("/yjbuyer/coupon-canuse".equals(urlPath)) {
            openCouponCanUse();
            return true;
        }
        if ("/yjbuyer/coupon-list".equals(urlPath)) {
            // All status values are collected. Exactly one value is passed on; no value or a
            // repeated key passes null, which parseTabStatus then maps.
            List<String> paramValues = uri.getQueryParameters("status");
            openCouponList(paramValues.size() == 1 ? paramValues.get(0) : null);
            return true;
        }
        // False lets openWebUrl open the URL in the web view.
        return false;
    }

    /**
     * No context; from is whatever the caller passes.
     */
    public void openLoginWithType(int from) {
        openSelectLoginFrom(null, from);
    }

    /**
     * The share flag goes to the video service with the URL.
     */
    public void openVideoPlayPage(Context context, String videoUrl, boolean shareEnable) {
        IVideoDetailService videoDetailService = (IVideoDetailService) ARouter.getInstance().build("/found/video/detail").navigation();
        videoDetailService.gotoVideoPlayPage(context, videoUrl, shareEnable);
    }

    /**
     * Opens a selected-item list through the v2 service when it is found.
     */
    public void openV2Dialog(Activity context, String title, String content, String couponType) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.openSelectItemList(context, title, content, couponType);
        }
    }

    /**
     * Live id 0, used when a new live is created.
     */
    public void openCreateLive(int type) {
        openCreateLiveWithId(type, 0);
    }

    /**
     * isLocationAtHeadline false.
     */
    public void openItemMaterial(ShopItemBo itemBo) {
        openItemMaterialHeadline(itemBo, false);
    }

    /**
     * Sends the coupon title and order id to the v2 service's onTabChanged when the service is
     * found.
     */
    public void openV2Prompt(Activity context, String couponTitle, int orderId) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.onTabChanged(context, couponTitle, orderId);
        }
    }

    /**
     * Every login entry in this class ends here and hands off to ACTLoginLaunch. A null context is
     * allowed: openLoginPage and openLoginDefault both pass null.
     */
    public void openSelectLoginFrom(Context context, int from) {
        // 登录选择页面
        ACTLoginLaunch
                .getInstance()
                .openSelectLoginFrom(context, from);
    }

    /**
     * fromType 0.
     */
    public void openVideoRecordForResult(Activity context, int requestCode) {
        // 录制视频
        openVideoRecordFromType(context, requestCode, 0);
    }

    /**
     * Shows the pay choice through the v2 service when it is found.
     */
    public void openV2PayChoice(Activity context, View manualShow, PayChoiceParam payChoiceParam) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.showPayChoice(context, manualShow, payChoiceParam);
        }
    }

    /**
     * Create type and live id are both passed; openCreateLiveType fixes the type at 2.
     */
    public void openCreateLiveWithId(int type, int liveId) {
        //创建直播
        ARouter.getInstance().build("/found/create_live").withInt("createLiveType", type).withInt("liveId", liveId).navigation();
    }

    /**
     * Like openItemMaterial with a page source string added.
     */
    public void openItemMaterialWithSource(ShopItemBo itemBo, String pageSource) {
        ARouter.getInstance().build("/found/item_material").withSerializable("itemBo", itemBo)
                .withBoolean("isLocationAtHeadline", false).withString("pageSource", pageSource).navigation();
    }

    /**
     * Only sellers navigate. labelName and tagInfo are sent as empty strings, so the page must
     * load them by id.
     */
    public void openLabelDetail(int labelId, int fromPage) {
        // 标签详情页
        if (Authentication.getInstance().isSeller()) {
            ARouter
                    .getInstance()
                    .build("/found/label_detail")
                    .withInt("labelId", labelId)
                    .withString("labelName", "")
                    .withString("tagInfo", "")
                    .withInt("fromPage", fromPage)
                    .navigation();
        }
    }

    /**
     * fromType 2, the same value openLoginWithContext passes, plus whether to return to the page
     * that opened login.
     */
    public void openSelectLogin(boolean isReturnOriginPage) {
        // 登录选择页面
        ARouter
                .getInstance()
                .build("/yunjilogin/select_login")
                .withInt("fromType", 2)
                .withBoolean("isReturnOriginPage", isReturnOriginPage)
                .navigation();
    }

    /**
     * Throttled and guest-checked like openVideoRecord, but started for a result with
     * isStartForResult true.
     */
    public void openVideoRecordFromType(Activity context, int requestCode, int fromType) {
        if (!isClickTooFast()) {
            if (Authentication.getInstance().isGuest()) {
                getInstance().openLoginPage();
                return;
            }
            ARouter
                    .getInstance()
                    .build("/record/video_record")
                    .withInt("from", fromType)
                    .withBoolean("isStartForResult", true)
                    .navigation(context, requestCode);
        }
    }

    /**
     * Shows the floating view for the URL through the v2 service when it is found.
     */
    public void openV2Message(Activity context, String url) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.showGoflautingView(context, url);
        }
    }

    /**
     * The image Uri is passed as a Parcelable.
     */
    public void openCropRecognize(Uri imageUri) {
        ARouter.getInstance().build("/yjuser/crop_recognize_img").withParcelable("sourceUri", imageUri).navigation();
    }

    /**
     * The string id is parsed with parseIntOrZero, so a non-numeric id becomes item 0.
     */
    public void openQunMaterial(String itemId) {
        //商品素材：为该商品添加营销图
        ShopItemBo itemBo = new ShopItemBo();
        itemBo.setItemId(StringUtils.parseIntOrZero(itemId));
        openItemMaterial(itemBo);
    }

    public void openItemMaterialHeadline(ShopItemBo itemBo, boolean isLocationAtHeadline) {
        ARouter.getInstance().build("/found/item_material").withSerializable("itemBo", itemBo)
                .withBoolean("isLocationAtHeadline", isLocationAtHeadline).navigation();
    }

    /**
     * Opens the notifications page with no extras.
     */
    public void openNotifications() {
        //消息通知
        ARouter.getInstance().build("/yjuser/notifications").navigation();
    }

    public void openOfficerMainPage(String homeWebUrl) {
        ARouter.getInstance().build("/item/selection/officerMainPage").withString("homeWebUrl", homeWebUrl).navigation();
    }

    /**
     * Throttled but without a guest check. It passes the background music path, name, cover and id
     * to the recorder, which is started for a result.
     */
    public void openVideoRecordBgm(Activity context, int requestCode, String bgmPath, String bgmImg, String bgmName, int bgmId) {
        // 录制视频
        if (!isClickTooFast()) {
            ARouter
                    .getInstance()
                    .build("/record/video_record")
                    .withString("bgm_path", bgmPath)
                    .withString("bgm_name", bgmName)
                    .withString("bgm_img", bgmImg)
                    .withInt("bgm_id", bgmId)
                    .withBoolean("isStartForResult", true)
                    .navigation(context, requestCode);
        }
    }

    /**
     * Opens an order page for the activity code through the v2 service when it is found.
     */
    public void openV2Gift(Activity context, String activityCode) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.openOrderPage(context, activityCode);
        }
    }

    public void openAccountDetails() {
        //账户明细
        ARouter.getInstance().build("/yjuser/accountdetails").navigation();
    }

    /**
     * Same extras as openWebUrl, but opened on the dialog route and without handleUrlRoute.
     */
    public void openWebViewDialog(String url) {
        if (TextUtils.isEmpty(url)) return;
        ARouter
                .getInstance()
                .build("/market/webViewDialog")
                .withInt("intentEntryType", 3)
                .withInt("web_type", 2)
                .withString("web_url", url)
                .withString("web_title", "")
                .navigation();
    }

    public void openJoinObleto() {
        ARouter.getInstance().build("/yjuser/jionyunji").navigation();
    }

    public void openOcrRealname(int fromType, int addressId) {
        // ocr实名信息
        ARouter
                .getInstance()
                .build("/yjuser/ocrrealname")
                .withInt("fromType", fromType)
                .withInt("addressId", addressId)
                .navigation();
    }

    /**
     * tabPosition is annotated to the range 0 to 2. A null articleId is left out of the extras; an
     * empty one is still sent.
     */
    public void openRecommendList(@IntRange(from = 0, to = 2) int tabPosition, String articleId) {
        Postcard postcard = ARouter.getInstance().build("/item/selection/recommend").withInt("initialScreen", tabPosition);
        if (articleId != null) {
            postcard = postcard.withString("recommendItemId", articleId);
        }
        postcard.navigation();
    }

    public void openVipChat() {
        ARouter
                .getInstance()
                .build("/vip/actchat")
                .navigation();
    }

    /**
     * Shows the phone window through the v2 service when it is found.
     */
    public void openV2Webview(Activity context, WebView webView, String url, String removeUrl) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.showPhoneWindow(context, webView, url, removeUrl);
        }
    }

    /**
     * Same server switch as openCashPage. True appends cashId as the withdrawId query value of the
     * H5 URL; false opens the native detail with cashId as an extra.
     */
    public void openWithdrawDetail(final String cashId) {
        new BaseModel().requestBooleanSwitch(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean openH5) throws Throwable {
                if (openH5) {
                    String url = IBaseUrl.BASE_DOMAIN + "yjbuyer/withdrawDetail?withdrawId=" + cashId;
                    ACTLaunch.this.openWebUrl(url);
                } else {
                    ARouter.getInstance().build("/yjuser/applaycashdetail").withString("cashId", cashId).navigation();
                }
            }
        });
    }

    /**
     * The URL comes from obletoBuyUrl(params) and the launch type is 3, not the 1 used by the
     * address-list entries.
     */
    public void openObletoBuyWithType(Activity context, int requestCode, String params) {
        String urlNew = BaseYJConstants.obletoBuyUrl(params);
        //云集购
        ARouter.getInstance().build("/order/yunjibuy")
                .withParcelable("olBo", new OrderLaunchBo().setUrl(urlNew).setType(3))
                .navigation(context, requestCode);
    }

    /**
     * fromPage fixed at 1.
     */
    public void openLabelDetailPage(int labelId) {
        ARouter
                .getInstance()
                .build("/found/label_detail")
                .withInt("labelId", labelId)
                .withInt("fromPage", 1)
                .navigation();
    }

    /**
     * Same as openOcrRealname but started for a result.
     */
    public void openOcrRealnameResult(Activity activity, int fromType, int addressId, int requestCode) {
        // ocr实名信息
        ARouter
                .getInstance()
                .build("/yjuser/ocrrealname")
                .withInt("fromType", fromType)
                .withInt("addressId", addressId)
                .navigation(activity, requestCode);
    }

    /** Opens a page of the shop's WeChat mini program, whose ids the server gives. */
    public void openMiniProgramPath(final String path) {
        // The mini-program info is requested from the server and the launch happens only in the
        // callback. On an error status, a non-empty message is shown as a toast and nothing opens.
        new BaseWechatUtils().requestMiniApplet("1", 0, new BaseYJSubscriber<MiniAppletResponse>() {
            @Override
            public void doNextError(int status, String msg) {
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showToastMessage(Cxt.get(), msg);
                }
            }

            @Override
            public void doNext(MiniAppletResponse result) {
                // With no data in the response nothing is launched and no message is shown.
                MiniAppletResponse.MiniAppletInfo info = result.getData();
                if (info != null) {
                    WxMiniProgramBo miniProgram = new WxMiniProgramBo();
                    miniProgram.setAppId(info.getWeixinAppId());
                    miniProgram.setPath(path);
                    // The id is taken from the info's user name, and the path is the caller's.
                    miniProgram.setId(info.getUserName());
                    // The mini-program type is 2 when AppUrlConfig.environment is 1, and 0 for any
                    // other environment.
                    miniProgram.setMiniprogramType(AppUrlConfig.environment == 1 ? 2 : 0);
                    ShareOtherUtils.launchMiniProgram(miniProgram);
                }
            }
        });
    }

    /**
     * pusherFlag is sent with the order id; openOrderByAuth passes 0.
     */
    public void openOrderDetails(String orderId, int pusherFlag) {
        //订单详情
        ARouter
                .getInstance()
                .build("/order/orderdetails")
                .withString("orderId", orderId)
                .withInt("pusherFlag", pusherFlag)
                .navigation();
    }

    /**
     * vip聊天
     */
    public void openVipChatMsg(Activity activity, String msgName, String headIconUrl) {
        // Started for a result under the fixed request code 10001, which the calling activity must
        // match.
        ARouter
                .getInstance()
                .build("/vip/actchat")
                .withString("msgName", msgName)
                .withString("headIconUrl", headIconUrl)
                .navigation(activity, 10001);
    }

    /**
     * Shows the popup for the order through the v2 service when it is found.
     */
    public void openV2Upload(Activity context, String orderId) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.showWeChatPopup(context, orderId);
        }
    }

    /**
     * routeSearch calls this for its listed channel ids; it is not throttled itself.
     */
    public final void openChannelSearch(String searchCopy, String channelId, String subjectId, String channelName) {
        ARouter
                .getInstance()
                .build("/item/channelSearch")
                .withString("searchCopy", searchCopy)
                .withString("channelId", channelId)
                .withString("subjectId", subjectId)
                .withString("channelName", channelName)
                .navigation();
    }

    /**
     * An empty id or one equal to 0 shows the failure hint. Any other id is added to the URI as
     * room_id and opened through openExternalUri, which shows its own hint if no app opens it.
     */
    public void openDouyinLive(Object liveId) {
        if (EmptyUtils.isEmpty(liveId) || liveId.equals(0)) {
            CommonTools.showGlobalToastFromResourceId(R.string.launch_douyin_fail_hint);
        } else {
            String douyinUrl = "snssdk1128://webcast_room?room_id=" + liveId;
            openExternalUri(douyinUrl, R.string.open_douyin_app_fail);
        }
    }

    /**
     * Sellers open the label detail and other roles open the member topic detail for the same
     * label id.
     */
    public void openLabelDetailByVip(int labelId) {
        if (Authentication.getInstance().isSeller()) {
            ARouter
                    .getInstance()
                    .build("/found/label_detail")
                    .withInt("labelId", labelId)
                    .navigation();
        } else {
            ARouter
                    .getInstance()
                    .build("/found/label_viptopicdetail")
                    .withInt("labelId", labelId)
                    .navigation();
        }
    }

    /**
     * Empty source; the comment page always gets position 0 on this path.
     */
    public void openOrderComment(String orderId) {
        openOrderCommentWithSource(orderId, "");
    }

    /**
     * The type counts go as a Serializable list under "numList".
     */
    public void openServiceNotice(ArrayList<MessageBoxMainBo> typeNumList) {
        ARouter
                .getInstance()
                .build("/market/messagebox/service_notice")
                .withSerializable("numList", typeNumList)
                .navigation();
    }

    /**
     * URL and count go to the explain page as extras.
     */
    public void openVipExplain(String url, int vipCount) {
        ARouter.getInstance().build("/market/vip_explain").withString("url", url).withInt("vipCount", vipCount).navigation();
    }

    /**
     * Uploads the local log through the v2 service when it is found.
     */
    public void uploadV2Log() {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.uploadLocalLog();
        }
    }

    /**
     * Asks the v2 service to send the logout request; no null check.
     */
    public void openV2Status() {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        iv2ModuleService.logOutRequest();
    }

    public void openOrderEarnestList(int type, int tabType) {
        ARouter.getInstance().build("/order/earnestlist").withInt("type", type).withInt("tabType", tabType).navigation();
    }

    /**
     * Passes the label name along so the page can show it before loading.
     */
    public void openLabelDetailWithName(int labelId, String labelName) {
        ARouter
                .getInstance()
                .build("/found/label_detail")
                .withInt("labelId", labelId)
                .withString("labelName", labelName)
                .navigation();
    }

    /**
     * Position 0 is fixed here; openOrderCommentWithData lets the caller choose it.
     */
    public void openOrderCommentWithSource(String orderId, String source) {
        ARouter.getInstance().build("/order/ordercomment").withString("orderId", orderId).withString("source", source)
                .withInt("position", 0).navigation();
    }

    /**
     * The user info object goes as a Serializable under "userInfo".
     */
    public void openSetting(VipUserInfoEntity vipInfoEntity) {
        ARouter
                .getInstance()
                .build("/yjuser/setting")
                .withSerializable("userInfo", vipInfoEntity)
                .navigation();
    }

    public void openVipInvite(String code, int type) {
        ARouter
                .getInstance()
                .build("/yjuser/vip_invite")
                .withString("WXCODE", code)
                .withInt("TYPE", type)
                .navigation();
    }

    /**
     * The user module handles the Uri and reports an int through resultCallback. When the service
     * is not found the callback is never called.
     */
    public void openUserVerify(BaseActivity context, Uri uri, Consumer<Integer> resultCallback) {
        IUserModuleService userModuleService = (IUserModuleService) ARouter.getInstance().build("/yjuser/usermoduleservice").navigation();
        if (userModuleService != null) {
            userModuleService.handleUriWithResult(context, uri, resultCallback);
        }
    }

    /**
     * Finishes an activity by class name using reflection. A name that does not load is only
     * logged with its stack trace, and nothing is finished.
     */
    public void finishActivityByName(String className) {
        try {
            Class<?> activityClass = Class.forName(className);
            ActivityManagers.getInstance().finishActivity(activityClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The selected ids go as an Integer ArrayList, and the result comes back under requestCode.
     */
    public void openEditMaterialSearch(Activity activity, int requestCode, int type, ArrayList<Integer> selectedIds) {
        ARouter.getInstance().build("/add/edit_material_search_page").withInt("type", type)
                .withIntegerArrayList("selectedId", selectedIds).navigation(activity, requestCode);
    }

    /**
     * Started from the given activity without a result.
     */
    public void openLabelDetailBlack(Activity activity, int labelId, String labelName, int fromPage) {
        ARouter.getInstance().build("/found/label_detail_black").withInt("labelId", labelId).withString("labelName", labelName)
                .withInt("fromPage", fromPage).navigation(activity);
    }

    /**
     * Caller chooses comment data, position and comment type.
     */
    public void openOrderCommentWithData(String orderId, String commentData, int position, int commentType) {
        ARouter.getInstance().build("/order/ordercomment").withString("orderId", orderId).withString("commentData", commentData)
                .withInt("position", position).withInt("commentType", commentType).navigation();
    }

    public void openNetworkSetting() {
        ARouter.getInstance().build("/yjcommunity/setting_network_method").navigation();
    }

    /**
     * No index extra, so the member home uses its own default tab.
     */
    public void openVipActMainDefault() {
        //会员首页
        ARouter.getInstance().build("/v2/vipactmain").navigation();
    }

    /**
     * Opens settings through the user module when it is found.
     */
    public void openUserModule(Context context) {
        IUserModuleService userModuleService = (IUserModuleService) ARouter.getInstance().build("/yjuser/usermoduleservice").navigation();
        if (userModuleService != null) {
            userModuleService.openSettings(context);
        }
    }

    /**
     * Finishes any PayBuyActivity through ActivityManagers by class.
     */
    public void finishPayBuyActivity() {
        ActivityManagers.getInstance().finishActivity(PayBuyActivity.class);
    }

    /**
     * Create type 2 with the given live id.
     */
    public void openCreateLiveType(int liveId) {
        openCreateLiveWithId(2, liveId);
    }

    public void openNoviceHomePage() {
        ARouter.getInstance().build("/community/noviceClass/HomePage").navigation();
    }

    /**
     * Sellers get the native order details with pusher flag 0. VIPs get the H5 order detail with
     * "orderId=" and the id. Guests get login. Any other role gets nothing.
     */
    public void openOrderByAuth(String orderId) {
        // 订单
        if (Authentication.getInstance().isSeller()) {
            openOrderDetails(orderId, 0);
        } else if (Authentication.getInstance().isVip()) {
            openOrderWeb("orderId=" + orderId);
        } else if (Authentication.getInstance().isGuest()) {
            openLoginPage();
        }
    }

    /**
     * shareContent is annotated non-null; the image list and ids go unchecked.
     */
    public void openShareImageChoice(@NonNull String shareContent, ArrayList<String> shareImageUrls, int itemId, int limitActivityId, int recId) {
        ARouter.getInstance().build("/found/share_image_choice").withStringArrayList("shareImageUrls", shareImageUrls)
                .withString("shareContent", shareContent).withInt("itemId", itemId).withInt("limitActivityId", limitActivityId)
                .withInt("recId", recId).navigation();
    }

    public final void openVipActMain(int currentIndex) {
        //会员首页
        ARouter.getInstance().build("/v2/vipactmain").withInt("currentIndex", currentIndex).navigation();
    }

    /**
     * Passes the item id to the item module's setClassifyTabs when the service is found.
     */
    public void openItemService(String itemId) {
        IItemModuleService itemModuleService = (IItemModuleService) ARouter.getInstance().build("/item/itemService").navigation();
        if (itemModuleService != null) {
            itemModuleService.setClassifyTabs(itemId);
        }
    }

    public void openEditRealname(int fromType, int addressId) {
        // 编辑实名信息
        ARouter
                .getInstance()
                .build("/yjuser/editrealname")
                .withInt("fromType", fromType)
                .withInt("addressId", addressId)
                .navigation();
    }

    /**
     * The order page loads the given web URL.
     */
    public void openLifeOrder(String webUrl) {
        ARouter
                .getInstance()
                .build("/order/lifeorder")
                .withString("webUrl", webUrl)
                .navigation();
    }

    /**
     * Same three-way split as openOrderByAuth, but the caller chooses the pusher flag for sellers.
     */
    public void openOrderByAuthType(String orderId, int pusherFlag) {
        // 订单
        if (Authentication.getInstance().isSeller()) {
            openOrderDetails(orderId, pusherFlag);
        } else if (Authentication.getInstance().isVip()) {
            openOrderWeb("orderId=" + orderId);
        } else if (Authentication.getInstance().isGuest()) {
            openLoginPage();
        }
    }

    /**
     * Shows video share for the tab through the v2 service when it is found.
     */
    public void openV2ServiceView(String tabIndex, View view) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.showVideoShare(tabIndex, view);
        }
    }

    /**
     * Push body as a Serializable with fromNotification true, like openActMainFromPush but for
     * member home.
     */
    public void openVipActMainPush(YJPushMsgBo.Bodys bodys) {
        //会员首页
        ARouter.getInstance().build("/v2/vipactmain").withSerializable("newIntent", bodys)
                .withBoolean("fromNotification", true).navigation();
    }

    /**
     * Opens bind-phone through the user module when it is found.
     */
    public void openUserPage(Activity activity, int type) {
        IUserModuleService userModuleService = (IUserModuleService) ARouter.getInstance().build("/yjuser/usermoduleservice").navigation();
        if (userModuleService != null) {
            userModuleService.openBindPhone(activity, type);
        }
    }

    /**
     * Both strings are put as Serializable extras, so the page must read them with the matching
     * getter.
     */
    public void openGlobalSearchContent(String searchContent, String searchCategoryId) {
        //商品搜索
        ARouter.getInstance().build("/item/globalSearch").withSerializable("searchContent", searchContent).withSerializable("searchCategoryId", searchCategoryId).navigation();
    }

    /**
     * Same as openEditRealname but started for a result.
     */
    public void openEditRealnameResult(Activity activity, int fromType, int addressId, int requestCode) {
        // 编辑实名信息
        ARouter
                .getInstance()
                .build("/yjuser/editrealname")
                .withInt("fromType", fromType)
                .withInt("addressId", addressId)
                .navigation(activity, requestCode);
    }

    /**
     * Start and end times and the two counts go to the end-of-live page.
     */
    public void openAnchorEnd(long beginTime, long endTime, int popularityCount, int totalViewerCount) {
        ARouter
                .getInstance()
                .build("/record/live_anchor_end")
                .withLong("beginTime", beginTime)
                .withLong("endTime", endTime)
                .withInt("popularityCount", popularityCount)
                .withInt("totalViewerCount", totalViewerCount)
                .navigation();
    }

    /**
     * messageType is fixed at 129 for this entry.
     */
    public void openTypedMessages() {
        ARouter
                .getInstance()
                .build("/market/messagebox/typedmessages")
                .withInt("messageType", 129)
                .navigation();
    }

    public void openShopBrandItems(int brandId) {
        ShopBrandBo shopBrandBo = new ShopBrandBo();
        shopBrandBo.setBrandId(brandId);
        ARouter
                .getInstance()
                .build("/v2/myshop/branditems")
                .withSerializable("shopBrandBo", shopBrandBo)
                .navigation();
    }

    public void openVipManage() {
        ARouter.getInstance().build("/market/vip_manage").navigation();
    }

    /**
     * Asks the pay result service for the result of the given type and order type; does nothing
     * when the service is not found.
     */
    public void openPayResult(int type, int orderType) {
        //支付成功弹窗
        IPayResultService payResultService = (IPayResultService) ARouter.getInstance().build("/market/payresultserver").navigation();
        if (payResultService != null) {
            payResultService.getPayResult(type, orderType);
        }
    }

    /**
     * Forwards the query and type to the v2 service, with "2" as the third argument.
     */
    public void openV2Items(String queryValue, String type) {
        IV2ModuleService v2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (v2ModuleService != null) {
            v2ModuleService.selectCategoryAddBrand(queryValue, type, "2");
        }
    }

    public void openFaddish() {
        ARouter.getInstance().build("/item/faddish").navigation();
    }

    /**
     * A non-empty ticket opens the class in the web view with the ticket in the URL; an empty
     * ticket sends the user to login. isShare is true only when getIsShare() is 1.
     */
    public void openLiveClass(YJPushMsgBo.Bodys bodys) {
        boolean isShare = 1 == bodys.getIsShare();
        if (!"".equals(BoHelp.getInstance().getTicket())) {
            // The ticket is joined with '&', so it becomes a query parameter only when the live
            // address already contains '?'.
            ARouter.getInstance().build("/market/webview").withInt("intentEntryType", 4)
                    .withString("web_title", bodys.getClassTitle()).withInt("web_type", 0)
                    .withString("url", bodys.getLiveAddress() + "&ticket=" + BoHelp.getInstance().getTicket())
                    .withBoolean("web_share", isShare).withBoolean("isVideo", true)
                    .withString("classTitle", bodys.getClassTitle())
                    .withString("classIntroduction", bodys.getClassIntroduction())
                    .withString("coverImage", bodys.getCoverImage()).withString("shareAddress", bodys.getShareAddress())
                    .withInt("classType", 3).navigation();
        } else {
            getInstance().openLoginDefault();
        }
    }

    /**
     * Type 0 and checkSeller "0", so for sellers on the web path the URL always gets
     * checkSeller=0.
     */
    public void openOrderWebViewOther() {
        openOrderList(0, "0");
    }

    /**
     * The cart page loads the cart URL from BaseYJConstants.
     */
    public void openShoppingCart() {
        //购物车
        ARouter.getInstance().build("/order/shoppingcart")
                .withString("WEBURL", BaseYJConstants.cartUrl())
                .navigation();
    }

    /**
     * params is appended directly to the order-detail base, so it must be query text such as
     * "orderId=..."; shop parameters are then added.
     */
    public void openOrderWeb(String params) {
        String url = WebViewUtils.addShopParams(IBaseUrl.BASE_NEW_ORDERDETAIL + params);
        ARouter.getInstance().build("/order/orderweb").withString("url", url).navigation();
    }

    /**
     * The market service draws the share view with the shopkeeper and WeChat code; no null check.
     */
    public void openMarketShare(Activity activity, View shareView, String shopKeeper, String weChatCode) {
        //营销分享图
        IMarketModuleService marketModuleService = (IMarketModuleService) ARouter.getInstance().build("/market/marketService").navigation();
        marketModuleService.showMarketView(activity, shareView, shopKeeper, weChatCode);
    }

    /**
     * Fetches, casts and calls in one expression, so there is no null check.
     */
    public void openV2Action(Activity context, int classIndex, int itemId) {
        ((IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation()).informItemRemind(context, classIndex, itemId);
    }

    public void openFavorableNotice() {
        ARouter
                .getInstance()
                .build("/market/favorable_notice")
                .navigation();
    }

    /**
     * Throttled and guest-checked before the live square opens.
     */
    public void openLiveSquare() {
        if (!isClickTooFast()) {
            if (Authentication.getInstance().isGuest()) {
                getInstance().openLoginPage();
                return;
            }
            ARouter
                    .getInstance()
                    .build("/live/liveSquare/NewHomePage")
                    .navigation();
        }
    }

    /**
     * checkSeller "0", as in openOrderWebViewOther.
     */
    public void openOrderListDefault(int type) {
        openOrderList(type, "0");
    }

    /**
     * The caller's params are merged into the cart URL by UrlUtils.addParams before navigation.
     */
    public void openShoppingCartParams(boolean isBuyNow, Map<String, String> params) {
        String cartUrl = UrlUtils.addParams(BaseYJConstants.cartUrl(), params);
        //购物车
        ARouter.getInstance().build("/order/shoppingcart")
                .withString("WEBURL", cartUrl)
                .withBoolean("isBuyNow", isBuyNow)
                .navigation();
    }

    /**
     * The page type is appended as "type=" to the order-list base, then shop parameters are added.
     */
    public void openOrderWebType(int pageType) {
        String url = WebViewUtils.addShopParams(IBaseUrl.BASE_NEW_ORDERLIST + "type=" + pageType);
        ARouter.getInstance().build("/order/orderweb").withString("url", url).navigation();
    }

    /**
     * Shows the mini-program share through the v2 service when it is found.
     */
    public void openV2Ext(Activity context, String activityCode) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.showMiniProgShare(context, activityCode);
        }
    }

    /**
     * 防止点击过快
     *
     * @return true 点击过快
     */
    public final boolean isClickTooFast() {
        boolean isFast;
        long time = System.currentTimeMillis();
        // Each call is compared with the call before it. For example, with lastClickTime 10000 and
        // time 10800, the gap of 800 is at most 1000, so the result is true. The first call after
        // start compares with 0 and is never too fast.
        isFast = (time - lastClickTime <= clickIntervalMs);
        // The stamp is updated even when the call is rejected. So taps at 0, 600 and 1200 ms block
        // the second and third, because each is only 600 ms after the one before.
        lastClickTime = time;
        return isFast;
    }

    /**
     * Shop code and title go to the favorable-notice page.
     */
    public void openFavorableNoticeShop(String selfShopCode, String title) {
        ARouter
                .getInstance()
                .build("/market/favorable_notice")
                .withString("selfShopCode", selfShopCode)
                .withString("title", title)
                .navigation();
    }

    /**
     * Live and item ids go to the explain page.
     */
    public void openLiveItemExplain(int liveId, int itemId) {
        ARouter
                .getInstance()
                .build("/found/live_item_explain")
                .withInt("liveId", liveId)
                .withInt("itemId", itemId)
                .navigation();
    }

    /**
     * Sellers open either the H5 order list or the native list, depending on the stored order-list
     * switch. VIPs get the H5 list by type, guests get login, and any other role gets nothing.
     */
    public void openOrderList(int type, String checkSeller) {
        // 订单列表
        if (Authentication.getInstance().isSeller()) {
            if (YJPersonalizedPreference.getInstance().getOrderListSwitch()) {
                // Only the seller web path remaps the type, 4 to -3 and -2 to 3; for example type
                // 4 builds the list URL with -3. Other types pass through, and VIPs get the
                // unmapped type.
                if (type == 4) {
                    type = -3;
                } else if (type == -2) {
                    type = 3;
                }
                String url = BaseYJConstants.orderListUrl(Authentication.getInstance().getShopId(), type);
                // checkSeller is added only when non-empty; the wrappers here always pass "0".
                if (!TextUtils.isEmpty(checkSeller)) {
                    url = UrlUtils.addParams(url, "checkSeller", checkSeller);
                }
                // Opened through openWebUrl, so handleUrlRoute sees the URL first.
                openWebUrl(url);
            } else {
                // With the switch off, the native list receives the type as passed, without the
                // remapping above.
                ARouter
                        .getInstance()
                        .build("/order/orderlist")
                        .withInt("type", type)
                        .navigation();
            }
        } else if (Authentication.getInstance().isVip()) {
            openOrderWebType(type);
        } else if (Authentication.getInstance().isGuest()) {
            openLoginDefault();
        }
    }

    public void openShopEdit() {
        ARouter.getInstance().build("/yjuser/shop_edit").navigation();
    }

    /**
     * Login with a null context; openLoginWithContext then passes from value 2.
     */
    public void openLoginPage() {
        openLoginWithContext(null);
    }

    /**
     * Shows the gift popup through the v2 service when it is found.
     */
    public void openV2Reward(Activity context, GiftBagRewardBo bo, int type) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.showGiftPopWindow(context, bo, type);
        }
    }

    /**
     * Returns false when the v2 service is not found, otherwise its answer for the activity.
     */
    public boolean canOpenV2(Activity context) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            return iv2ModuleService.isSupportedActivity(context);
        }
        return false;
    }

    /**
     * The item is sent as a JSON string, together with the current page source from YJReportTrack.
     */
    public void openFindSimilar(ItemBo itemBo) {
        //找相似
        ARouter.getInstance().build("/item/findSimilar").withString("fromPageId", YJReportTrack.getPageSource()).withString("itemBo", GsonUtils.toJson(itemBo)).navigation();
    }

    /**
     * Throttled and guest-checked, and started with the caller's activity.
     */
    public void openAnchorMain(Activity activity) {
        if (!isClickTooFast()) {
            if (Authentication.getInstance().isGuest()) {
                getInstance().openLoginPage();
                return;
            }
            ARouter
                    .getInstance()
                    .build("/live/anchor_main")
                    .navigation(activity);
        }
    }

    /**
     * Unlike openOrderList, sellers always get the web list here, with no switch check. The same
     * type remapping applies, and params are added only when non-empty.
     */
    public void openOrderListMap(int type, Map<String, String> params) {
        // 订单列表
        if (Authentication.getInstance().isSeller()) {
            if (type == 4) {
                type = -3;
            } else if (type == -2) {
                type = 3;
            }
            String url = BaseYJConstants.orderListUrl(Authentication.getInstance().getShopId(), type);
            if (EmptyUtils.isNotEmpty(params)) {
                url = UrlUtils.addParams(url, params);
            }
            openWebUrl(url);
        } else if (Authentication.getInstance().isVip()) {
            openOrderWebType(type);
        } else if (Authentication.getInstance().isGuest()) {
            openLoginDefault();
        }
    }

    /**
     * Started for a result under requestCode.
     */
    public void openModifyShop(Activity activity, int modifyType, int requestCode) {
        ARouter.getInstance().build("/myshop/modifyshop").withInt("modifyType", modifyType).navigation(activity, requestCode);
    }

    /**
     * from value 2, shared by openLoginPage and openMessageBox's fallback.
     */
    public void openLoginWithContext(Context context) {
        openSelectLoginFrom(context, 2);
    }

    /**
     * Shows the privacy dialog through the v2 service and reports to the observer; nothing is
     * shown when the service is not found.
     */
    public void observeV2(Activity context, Observer<Boolean> v2ResultObserver) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.showPrivacyDialog(context, v2ResultObserver);
        }
    }

    /**
     * Uses entry type 5 with the FoundBo as the intent key.
     */
    public void openFoundWebView(FoundBo foundBo) {
        ARouter.getInstance().build("/market/subwebview").withSerializable("intentKey", foundBo)
                .withInt("intentEntryType", 5).navigation();
    }

    public void openFoundMessage(int type) {
        ARouter.getInstance().build("/found/found_message").withInt("found_message_type", type).navigation();
    }

    /**
     * User id 0 and, through openLiveRoom, room type -1, which openLivePlay turns into 3.
     */
    public void openLiveDefault(Context context, int type, int behavior) {
        openLiveRoom(context, type, behavior, 0);
    }

    /**
     * Opens the native order list with only the pay flag, so no type is passed.
     */
    public void openOrderListPaid(boolean isPaySuccess) {
        ARouter.getInstance().build("/order/orderlist").withBoolean("isPaySuccess", isPaySuccess).navigation();
    }

    public void openModifyShopImg(Activity activity, int modifyShopImgType, int requestCode) {
        ARouter.getInstance().build("/myshop/modifyshopimg").withInt("modifyShopImgType", modifyShopImgType).navigation(activity, requestCode);
    }

    public void openVisitorManage() {
        ARouter.getInstance().build("/market/visitor_manage").navigation();
    }

    /**
     * vertical 0 and no callback; openFoundItemCallback carries both.
     */
    public void openFoundItemPage(Activity activity, View sharePhotoView, ShopItemBo bo, String shopName, String headPhoto) {
        openFoundItemCallback(activity, sharePhotoView, bo, shopName, headPhoto, 0, null);
    }

    public void openAccountDetailsRoute() {
        //账户明细
        ARouter.getInstance().build("/yjuser/accountdetails").navigation();
    }

    /**
     * Started for a result under requestCode.
     */
    public void openLibFoundVideo(Activity activity, String videoUrl, int type, int requestCode) {
        ARouter.getInstance().build("/libfound/video").withString("videoUrl", videoUrl).withInt("type", type)
                .navigation(activity, requestCode);
    }

    /**
     * Fills the remaining openLivePlay values: room type -1, empty background, zeros for source,
     * platform and live-or-playback, and false for mute and copywriting.
     */
    public void openLiveRoom(Context context, int type, int behavior, int userId) {
        openLivePlay(context, type, behavior, userId, -1, "", 0, 0, 0, false, false);
    }

    /**
     * The stored logistics switch picks the page: 0 opens the order logistics page and 1 the
     * logistics detail. Other values open nothing. A version info must be stored, since it is read
     * without a null check.
     */
    public void openLogistics(String orderId) {
        VersionBo versionInfo = AppPreference.getInstance().getVersionInfo();
        if (versionInfo.getLogisticsTrackSwitch() == 0) {
            ARouter.getInstance().build("/order/orderlogistics").withString("orderId", orderId).navigation();
        } else if (versionInfo.getLogisticsTrackSwitch() == 1) {
            ARouter.getInstance().build("/order/logisticsdetail").withString("orderId", orderId).navigation();
        }
    }

    public void openItemPreview() {
        ARouter.getInstance().build("/yjuser/itemPreview").navigation();
    }

    public void openUrlOrSubject(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int id = -1;
        if (BaseYJConstants.isSubjectUrl(url)) {
            try {
                // Only the text between the first and second '?' is parsed; a URL without '?'
                // keeps id at -1 and falls back to the web page.
                String[] kvs = url.split("\\?");
                if (kvs.length > 1) {
                    Uri uri = Uri.parse("obleto://parseUrl?" + kvs[1]);
                    String sid = uri.getQueryParameter("subjectId");
                    if (StringUtils.isNumeric(sid)) {
                        id = Integer.parseInt(sid);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (id != -1) {
            openSpecialTopicById("" + id);
        } else {
            openWebUrl(url);
        }
    }

    /**
     * vertical and callback are passed unchanged to the found service's openShopItem; no null
     * check.
     */
    public void openFoundItemCallback(Activity activity, View sharePhotoView, ShopItemBo bo, String shopName, String headPhoto, int vertical, OnCommonCallback<String> callback) {
        IFoundModuleService service = (IFoundModuleService) ARouter.getInstance().build("/found/foundService").navigation();
        service.openShopItem(activity, sharePhotoView, bo, shopName, headPhoto, vertical, callback);
    }

    /**
     * Sellers get member info and other roles the account page, with no extras.
     */
    public void openMemberInfo() {
        //会员信息
        if (Authentication.getInstance().isSeller()) {
            ARouter.getInstance().build("/yjuser/member_info").navigation();
        } else {
            ARouter.getInstance().build("/yjuser/account").navigation();
        }
    }

    public void openGuide() {
        ARouter.getInstance().build("/yjuser/guide").navigation();
    }

    /**
     * Guests go to login. For others, a LiveRoomBo holds all the values and is passed as one
     * Serializable extra.
     */
    public void openLivePlay(Context context, int type, int behavior, int userId, int roomType, String backgroundImg, int source, int platform, int liveOrPlayback, boolean mute, boolean isWenan) {
        if (Authentication.getInstance().isGuest()) {
            getInstance().openLoginPage();
        } else {
            Postcard card = ARouter.getInstance().build("/live/live_play");
            // Room type -1 means "not given" and becomes 3. A null or empty background image
            // becomes "", so the bundle never holds null for it.
            LiveRoomBo roomBo = new LiveRoomBo(type, behavior, userId, roomType == -1 ? 3 : roomType, !TextUtils.isEmpty(backgroundImg) ? backgroundImg : "", source, platform, liveOrPlayback, mute, isWenan);
            card.withSerializable("LiveBundleParam", roomBo)
                    .navigation(context);
        }
    }

    /**
     * Status 0 or 1 opens the write-comment page for a result under code 34. Status 2 or 3 opens
     * the comment detail. Any other status opens nothing.
     */
    public void openCommentPage(Activity activity, String orderId, String itemId, String itemUrl, String barcode, int status, int commentType, String subOrderId) {
        if (status != 1 && status != 0) {
            if (status == 2 || status == 3) {
                ARouter.getInstance().build("/order/ordercommentdetail").withString("orderId", orderId)
                        .withString("itemId", itemId).withString("barcode", barcode).withInt("commentType", commentType)
                        .withString("subOrderId", subOrderId).navigation();
            }
        } else {
            // The barcode goes under "barCode" on this route but under "barcode" on the detail
            // route above.
            ARouter.getInstance().build("/order/ordertocomment").withString("orderId", orderId).withString("itemId", itemId)
                    .withString("barCode", barcode).withString("itemUrl", itemUrl).withInt("commentType", commentType)
                    .withString("subOrderId", subOrderId).navigation(activity, 34);
        }
    }

    /**
     * Reward id and shop-detail flag go to the earnings page.
     */
    public void openShopkeeperEarnings(String rewardId, boolean isShopDetail) {
        ARouter.getInstance().build("/v2/shopkeeperearnings").withString("rewardId", rewardId).withBoolean("isShopDetail", isShopDetail).navigation();
    }

    /**
     * Main web entry. An empty url is ignored, handleUrlRoute may open a native page instead, and
     * otherwise the URL opens in the sub web view with an empty title.
     */
    public void openWebUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        // Must come before navigation so the coupon paths open native pages and not the web view.
        if (handleUrlRoute(url)) return;

        ARouter
                .getInstance()
                .build("/market/subwebview")
                .withInt("intentEntryType", 3)
                .withInt("web_type", 2)
                .withString("web_url", url)
                .withString("web_title", "")
                .navigation();
    }

    public void openTalentRecruitment() {
        ARouter.getInstance().build("/found/talent_recruitment").navigation();
    }

    /**
     * Same role split as openMemberInfo, but started for a result.
     */
    public void openMemberInfoResult(Activity context, int requestCode) {
        //会员信息
        if (Authentication.getInstance().isSeller()) {
            ARouter.getInstance().build("/yjuser/member_info").navigation(context, requestCode);
        } else {
            ARouter.getInstance().build("/yjuser/account").navigation(context, requestCode);
        }
    }

    /**
     * Recruit info goes as a Serializable to the invite info page.
     */
    public void openInviteInfo(RecruitedInfoBo storeBo) {
        ARouter.getInstance().build("/yunjilogin/invite_info_activity").withSerializable("recruitedInfoBo", storeBo).navigation();
    }

    /**
     * Like openLiveRoom but with source and copywriting flag from the caller; the room type is
     * still -1, which becomes 3.
     */
    public void openLivePlayWithMute(Context context, int type, int behavior, int userId, int source, boolean isWenan) {
        openLivePlay(context, type, behavior, userId, -1, "", source, 0, 0, false, isWenan);
    }

    public void openOriginalMusic(int musicId) {
        ARouter.getInstance().build("/record/original_music").withInt("musicId", musicId).navigation();
    }

    public void openShowChallenge(Context context) {
        ARouter.getInstance().build("/found/show_challenge").navigation(context);
    }

    /**
     * Adds the polymerization value. Unlike openWebUrl it has no empty check and no handleUrlRoute
     * interception.
     */
    public void openWebUrlPolymerization(String url, int polymerization) {
        ARouter
                .getInstance()
                .build("/market/subwebview")
                .withInt("intentEntryType", 3)
                .withInt("polymerization", polymerization)
                .withInt("web_type", 2)
                .withString("web_url", url)
                .withString("web_title", "")
                .navigation();
    }

    /**
     * Shows origin traceability for the pay method through the v2 service when it is found.
     */
    public void openV2Pay(Activity context, String payMethod) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.showOriginTraceability(context, payMethod);
        }
    }

    /**
     * Same role split as openMemberInfo, with the account passed under "USER".
     */
    public void openMemberOrAccount(AccountBo accountBo) {
        if (Authentication.getInstance().isSeller()) {
            ARouter.getInstance().build("/yjuser/member_info").withSerializable("USER", accountBo).navigation();
        } else {
            ARouter.getInstance().build("/yjuser/account").withSerializable("USER", accountBo).navigation();
        }
    }

    public void openInviteOpenShop() {
        ARouter.getInstance().build("/yjcommunity/inviteopenshop").navigation();
    }

    /**
     * Guests go to login. Others get the short LiveRoomBo constructor with user id 0 and the given
     * type, behavior and copywriting flag.
     */
    public void openLiveAnchorPlay(Context context, int type, int behavior, boolean isWenan) {
        if (Authentication.getInstance().isGuest()) {
            getInstance().openLoginPage();
            return;
        }
        ARouter.getInstance()
                .build("/live/live_play")
                .withSerializable("LiveBundleParam", new LiveRoomBo(type, behavior, 0, isWenan))
                .navigation(context);
    }

    /**
     * Starts the given URI from the application context in Cxt. Any exception, such as no
     * installed app handling the URI, shows the failure hint from failTipRes.
     */
    public void openExternalUri(String uri, int failTipRes) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            intent.setFlags(268435456);
            Cxt.get().startActivity(intent);
        } catch (Exception e) {
            CommonTools.showGlobalToastFromResourceId(failTipRes);
        }
    }

    public void openShowHome(Context context) {
        ARouter.getInstance().build("/found/showHome").withInt("type", 0).navigation(context);
    }

    /**
     * Same extras as openWebUrl, started for a result. It has no handleUrlRoute check, so coupon
     * paths also open as web pages here.
     */
    public void openWebResult(String url, Activity context, int requestCode) {
        if (TextUtils.isEmpty(url)) return;
        ARouter
                .getInstance()
                .build("/market/subwebview")
                .withInt("intentEntryType", 3)
                .withInt("web_type", 2)
                .withString("web_url", url)
                .withString("web_title", "")
                .navigation(context, requestCode);
    }

    /**
     * Checks the order entrance through the v2 service when it is found.
     */
    public void openV2Hook(Activity context, String orderId, String itemInfo) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.checkOrderEntrance(context, orderId, itemInfo);
        }
    }

    public void openAccountSecurity() {
        // 账户安全
        ARouter.getInstance().build("/yjuser/accountsecurity").navigation();
    }

    public void openInviteVip(int vipCount) {
        ARouter.getInstance().build("/yjcommunity/invitevip").withInt("vipCount", vipCount).navigation();
    }

    /**
     * Throttled, then guests go to login. Others start the anchor page with the given type.
     */
    public final void openLiveAnchor(Context context, int type) {
        // 开始直播
        if (!isClickTooFast()) {
            if (Authentication.getInstance().isGuest()) {
                getInstance().openLoginPage();
                return;
            }
            ARouter
                    .getInstance()
                    .build("/live/live_anchor")
                    .withInt("fromType", type)
                    .navigation(context);
        }
    }

    /**
     * Web URL and product type go to the other-pay choice page.
     */
    public void openOtherPayChoice(String webUrl, String productType) {
        ARouter.getInstance().build("/order/otherpaychoice").withString("web_url", webUrl).withString("productType", productType)
                .navigation();
    }

    /**
     * Without network a toast is shown. With network the SKU page opens only if no ACT_Sku
     * activity is already present, so a second call does not stack another one.
     */
    public void openSku(String url) {
        if (CommonTools.isNetworkConnected(Cxt.get())) {
            if (!ActivityManagers.getInstance().hasActivityWithName("com.obleto.prirarix.item.view.sku.ACT_Sku")) {
                ARouter.getInstance().build("/item/sku").withString("url", url).navigation();
            }
        } else {
            CommonTools.showToastFromResource(Cxt.get(), R.string.network_failure);
        }
    }

    /**
     * Caller sets title and web type; it has no handleUrlRoute interception.
     */
    public void openWebViewTitle(String url, String title, int type) {
        if (TextUtils.isEmpty(url)) return;
        ARouter
                .getInstance()
                .build("/market/subwebview")
                .withInt("intentEntryType", 3)
                .withString("web_title", title)
                .withInt("web_type", type)
                .withString("web_url", url)
                .navigation();
    }

    /**
     * Hands the handler and values to the v2 service's publishVideo when the service is found.
     */
    public void openV2Handler(Activity context, String url, String value, Handler handler, String param) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.publishVideo(context, url, value, handler, param);
        }
    }

    public void openAchievementManager() {
        ARouter.getInstance().build("/community/achievementManager/HomePage").navigation();
    }

    /** A banner's activity page: the native subject page for a subject URL, else the web page. */
    public void openBannerActivity(String url) {
        // Same behavior as openUrlOrSubject: subject URLs become native topic pages, and other
        // non-empty URLs open in the web view.
        openUrlOrSubject(url);
    }

    /** A voucher is used from the coupons the user can use now, where it is listed. */
    public void openVoucher(int voucherId) {
        // Goes through openCouponCanUse, so guests get the login page.
        openCouponCanUse();
    }

    /** A special topic's link, by the topic's id. */
    public void openSpecialLink(String topicId) {
        // Ends in openSubWebViewPush, so an empty topic id only shows a toast.
        openSpecialTopicById(topicId);
    }

    /**
     * Same defaults as openItemDetailBo with a fresh BaseItemBo for the id.
     */
    public void openItemDetailById(int itemId) {
        openItemDetailFull(new BaseItemBo(itemId), -1, -1, 0, null, false, false, 0);
    }

    /**
     * Throttled and guest-checked. The item list is stored with AddLiveItemUtils, not put in the
     * route extras, and the anchor page opens with fromType 1.
     */
    public void openLiveAnchorWithItems(Activity context, String liveTitle, String coverUrl, String anotherCoverUrl, int itemNumber, ArrayList<ItemBo> itemList, String visibleStatus, int taskId) {
        // 开始直播
        if (!isClickTooFast()) {
            if (Authentication.getInstance().isGuest()) {
                getInstance().openLoginPage();
                return;
            }
            // Stored only after both checks pass, so a rejected call leaves the stored items
            // unchanged.
            AddLiveItemUtils.setLiveAnchorInitItems(itemList);
            ARouter
                    .getInstance()
                    .build("/live/live_anchor")
                    .withInt("fromType", 1)
                    .withString("liveTitle", liveTitle)
                    .withString("coverUrl", coverUrl)
                    .withString("anotherCoverUrl", anotherCoverUrl)
                    .withInt("itemNumber", itemNumber)
                    .withString("visibleStatus", visibleStatus)
                    .withInt("taskId", taskId)
                    .navigation(context);
        }
    }

    public void openPayAttention(int index) {
        ARouter.getInstance().build("/item/payattentiongoods").withInt("index", index).navigation();
    }

    /**
     * Both branches open the select tab with suspension true; toastHint is added only when
     * non-empty.
     */
    public final void openSelectFragmentToast(String toastHint) {
        //首页
        if (EmptyUtils.isNotEmpty(toastHint)) {
            ARouter
                    .getInstance()
                    .build("/v2/actmain")
                    .withString("currentFragmentName", "select_fragment")
                    .withString("toastHint", toastHint)
                    .withBoolean("suspension", true)
                    .navigation();
        } else {
            ARouter
                    .getInstance()
                    .build("/v2/actmain")
                    .withString("currentFragmentName", "select_fragment")
                    .withBoolean("suspension", true)
                    .navigation();
        }
    }

    /**
     * web_type is 1 for an ordinary page and 0 for a travel game; openType and push id are passed
     * through.
     */
    public void openTravelWebView(String url, String openType, int pushMsgId, boolean isTravelGame) {
        ARouter.getInstance().build("/market/subwebview").withInt("intentEntryType", 3).withString("web_url", url)
                .withString("openType", openType).withInt("pushMsgId", pushMsgId).withInt("web_type", !isTravelGame ? 1 : 0)
                .withBoolean("isTravelGame", isTravelGame).navigation();
    }

    /**
     * Posts to EventBus's default bus, so any registered subscriber for HomeBannerSkin receives
     * the skin URL and color.
     */
    public void postHomeBannerSkin(String skinUrl, String skinColor) {
        EventBus.getDefault().post(new HomeBannerSkin(skinUrl, skinColor));
    }

    /**
     * Started from ActivityUtils' top activity under requestCode, so that activity receives the
     * result.
     */
    public void openActivityVideo(String contentId, String keyword, String previousPageId, int requestCode) {
        ARouter
                .getInstance()
                .build("/v2/activityVideoDetail")
                .withString("content_id", contentId)
                .withString("search_content", keyword)
                .withString("firstPage", previousPageId)
                .navigation(ActivityUtils.getTopActivity(), requestCode);
    }

    /**
     * Despite the name only pageType is passed; no note id goes to the page.
     */
    public void openItemDetailWithNoteId(int itemId, int pageType) {
        openItemDetailWithIntentParams(new BaseItemBo(itemId), -1, -1, 0, null, false, false, 0, pageType, null);
    }

    /**
     * Throttled, then guests go to login. Others start the anchor page with fromType 2 and the
     * live id.
     */
    public void openLiveAnchorType2(Context context, int liveId) {
        if (!isClickTooFast()) {
            if (Authentication.getInstance().isGuest()) {
                getInstance().openLoginPage();
                return;
            }
            ARouter.getInstance().build("/live/live_anchor")
                    .withInt("fromType", 2)
                    .withInt("liveId", liveId)
                    .navigation(context);
        }
    }

    public void openPayDone(String payUrl) {
        ARouter
                .getInstance()
                .build("/order/pay/paydone")
                .withString("result_url", payUrl)
                .navigation();
    }

    /**
     * Member home index 0 with suspension true; the hint is added only when non-empty.
     */
    public final void openVipActMainToast(String toastHint) {
        //会员首页
        if (EmptyUtils.isNotEmpty(toastHint)) {
            ARouter
                    .getInstance()
                    .build("/v2/vipactmain")
                    .withInt("currentIndex", 0)
                    .withString("toastHint", toastHint)
                    .withBoolean("suspension", true)
                    .navigation();
        } else {
            ARouter
                    .getInstance()
                    .build("/v2/vipactmain")
                    .withInt("currentIndex", 0)
                    .withBoolean("suspension", true)
                    .navigation();
        }
    }

    /**
     * The current selection goes as a Serializable list, and the result comes back under
     * requestCode.
     */
    public void openWhoCanLook(Activity activity, boolean isSelectPublic, ArrayList<LiveCanLookBo> selectedPartList, int requestCode) {
        // 查看直播权限页面
        ARouter
                .getInstance()
                .build("/found/who_can_look_live")
                .withSerializable("selectedPartList", selectedPartList)
                .withBoolean("isSelectPublic", isSelectPublic)
                .navigation(activity, requestCode);
    }

    public void openActivityMaterial() {
        ARouter.getInstance().build("/VideoShopModule/activityMaterial").navigation();
    }

    /**
     * The open time is stamped with the current time, and the route goes to
     * openItemDetailWithPlantGrass so requestCode is kept.
     */
    public void openItemDetailForResult(int itemId, int discoverId, int limitActivityId, int spikeActivityId, int requestCode) {
        openItemDetailWithPlantGrass(ARouter.getInstance().build("/ordertemp/itemdetail").withInt("ITEMID", itemId)
                .withInt("DISCOVERID", discoverId).withInt("LIMITACTIVITYID", limitActivityId)
                .withInt("SPIKEACTIVITYID", spikeActivityId)
                .withLong("openTimeStamp", System.currentTimeMillis()), requestCode);
    }

    /**
     * fromType 0, with throttling and the guest check from openLiveAnchor.
     */
    public void openLiveAnchorDefault(Context context) {
        // 开始直播
        openLiveAnchor(context, 0);
    }

    /**
     * Adds the product type to the pay-done page.
     */
    public void openPayDoneType(String payUrl, String productType) {
        ARouter
                .getInstance()
                .build("/order/pay/paydone")
                .withString("result_url", payUrl)
                .withString("productType", productType)
                .navigation();
    }

    /**
     * Started for a result under the fixed request code 12289.
     */
    public void openStores(Activity activity, String storeCode) {
        ARouter.getInstance().build("/item/stores").withString("storeCode", storeCode)
                .navigation(activity, 12289);
    }

    /**
     * Jumps to the main item for the type through the v2 service when it is found.
     */
    public void openV2Subscribe(String typeValue) {
        IV2ModuleService iv2ModuleService = (IV2ModuleService) ARouter.getInstance().build("/v2/v2moduleservice").navigation();
        if (iv2ModuleService != null) {
            iv2ModuleService.jumpToMainItem(typeValue);
        }
    }

    /**
     * Page type and account index go to the add-account page.
     */
    public void openAddAccount(int pageType, int accountIndex) {
        ARouter.getInstance().build("/yjuser/add_account")
                .withInt("pageType", pageType)
                .withInt("accountIndex", accountIndex)
                .navigation();
    }

    /**
     * The spike id is set only when non-zero. For example openItemDetailWithSpike(5, 1, 2, "a=b",
     * 0) keeps the spike id BaseItemBo(5) starts with and sends URL_PARAMS "a=b".
     */
    public void openItemDetailWithSpike(int itemId, int source, int sourceType, String urlParams, int spikeActivityId) {
        BaseItemBo itemBo = new BaseItemBo(itemId);
        if (spikeActivityId != 0) {
            itemBo.setSpikeActivityId(spikeActivityId);
        }
        openItemDetailWithUrlParams(itemBo, 0, null, false, false, 0, source, sourceType, urlParams);
    }

    /**
     * Opens the recruited login page with no extras.
     */
    public void openLoginRecruited() {
        ARouter.getInstance().build("/user/loginrecruited").navigation();
    }

    /**
     * Carries the recruit pay type, payment flag and order id alongside both URLs.
     */
    public void openPayDoneRecruit(String url, String payDoneUrl, int recruitPayType, boolean isAliJD, String orderId) {
        ARouter
                .getInstance()
                .build("/order/pay/paydone")
                .withString("result_url", url)
                .withString("payDoneUrl", payDoneUrl)
                .withInt("recruitPayType", recruitPayType)
                .withBoolean("isAliJD", isAliJD)
                .withString("orderId", orderId)
                .navigation();
    }

    /**
     * Store code only, with no result.
     */
    public void openStoresByCode(String storeCode) {
        ARouter.getInstance().build("/item/stores").withString("storeCode", storeCode)
                .navigation();
    }

    /**
     * Throttled, so a quick second tap does not open the switch page twice.
     */
    public void openXinjiangSwitchVersion() {
        if (!isClickTooFast()) {
            ARouter.getInstance().build("/yjuser/xinjiang_switch_version").navigation();
        }
    }

    /**
     * "&bizType=0&batchId=" and the id are added to the address-list URL before it is turned into
     * https.
     */
    public void openObletoBuyBatch(String batchId) {
        String url = BaseYJConstants.toHttpsUrl(BaseYJConstants.addressListUrl() + "&bizType=0&batchId=" + batchId);
        ARouter.getInstance().build("/order/yunjibuy").withParcelable("olBo", new OrderLaunchBo().setUrl(url).setType(1))
                .navigation();
    }

    /**
     * Not throttled; it passes the limit activity id with the basic extras.
     */
    public void openItemDetailWithLimitId(int itemId, int discoverId, int limit, boolean canShare) {
        navigateItemDetail(ARouter.getInstance().build("/ordertemp/itemdetail").withInt("ITEMID", itemId).withInt("DISCOVERID", discoverId).withBoolean("CANSHARE", canShare).withInt("LIMITACTIVITYID", limit));
    }

    public void openMessageBoxLogistics() {
        ARouter
                .getInstance()
                .build("/market/messagebox/logisticshelper")
                .navigation();
    }

    /**
     * Logs the URL after starting the page; the log runs even if the route does not open.
     */
    public void openPayDoneLog(String url, boolean isRecuitedPay, boolean isAliJD, String orderId) {
        ARouter
                .getInstance()
                .build("/order/pay/paydone")
                .withString("result_url", url)
                .withBoolean("isRecuitedPay", isRecuitedPay)
                .withBoolean("isAliJD", isAliJD)
                .withString("orderId", orderId)
                .navigation();

        YjLog.appInfoLog("ACTLaunch", "payUrl=" + url);
    }

    /**
     * The touchpoint id is normalized by TouchpointUtils before it is sent as "link_consumer_id".
     */
    public void openStoresWithTouchpoint(String storeCode, String touchpointId) {
        ARouter
                .getInstance()
                .build("/item/stores")
                .withString("storeCode", storeCode)
                .withString("link_consumer_id", TouchpointUtils.normalizeConsumerId(touchpointId))
                .navigation();
    }

    public void openHeadlineHome(int dateTimeId) {
        ARouter.getInstance().build("/market/headline/HomePage").withInt("dateTimeId", dateTimeId).navigation();
    }

    /**
     * Guests go to login; others get the https address-list URL with launch type 1.
     */
    public void openObletoBuyDefault() {
        if (Authentication.getInstance().isGuest()) {
            openLoginPage();
        } else {
            String url = BaseYJConstants.toHttpsUrl(BaseYJConstants.addressListUrl());
            ARouter.getInstance().build("/order/yunjibuy")
                    .withParcelable("olBo", new OrderLaunchBo().setUrl(url).setType(1)).navigation();
        }
    }

    /**
     * Adds page type and limit activity id to the basic extras; not throttled.
     */
    public void openItemDetailWithLimitPage(int itemId, int discoverId, int limitActivityId, boolean canShare, int pageType) {
        navigateItemDetail(ARouter.getInstance().build("/ordertemp/itemdetail").withInt("ITEMID", itemId)
                .withInt("DISCOVERID", discoverId).withInt("pageType", pageType).withBoolean("CANSHARE", canShare)
                .withInt("LIMITACTIVITYID", limitActivityId));
    }

    public void openLongTextDetail(int recId) {
        ARouter.getInstance().build("/found/long_text_detail").withInt("recId", recId).navigation();
    }

    /**
     * Same web extras as openWebUrl on the material web view route; an empty url is ignored.
     */
    public void openQunMaterialWebView(String url) {
        if (TextUtils.isEmpty(url)) return;
        ARouter
                .getInstance()
                .build("/material/qunMaterialWebView")
                .withInt("intentEntryType", 3)
                .withInt("web_type", 2)
                .withString("web_url", url)
                .withString("web_title", "")
                .navigation();
    }

    /**
     * Push id 0 and empty push params.
     */
    public void openSpecialTopicById(String topicId) {
        openSpecialTopic(topicId, 0, "");
    }

    /**
     * Sequence id, record id and asset type go to the consumption detail page.
     */
    public void openYunbiConsumption(long yunbiSeqId, long yunbiRecordId, int yunbiAssetsType) {
        ARouter.getInstance().build("/market/yunbi_consumptiondetail").withLong("YunBiSeqId", yunbiSeqId).withLong("YunBiRecordId", yunbiRecordId).withInt("YunBiAssetsType", yunbiAssetsType).navigation();
    }

    /**
     * Adds the reward id to the address-list URL, logs it, and starts the page for a result under
     * the fixed code 1006.
     */
    public void openTaskAwardAddress(Activity context, int rewardId) {
        String url = BaseYJConstants.toHttpsUrl(BaseYJConstants.addressListUrl() + "&rewardId=" + rewardId);
        YjLog.appInfoLog("ACTLaunch", "mTaskAwardAddress addressUrl = " + url);
        ARouter.getInstance().build("/order/yunjibuy").withParcelable("olBo", new OrderLaunchBo().setUrl(url).setType(1))
                .navigation(context, 1006);
    }

    /**
     * spikeActivityId must be empty or a decimal int string. Empty becomes "0", and anything
     * Integer.parseInt cannot read throws before any page opens.
     */
    public void openItemDetailWithSpikeParams(int itemId, int pageType, IntentItemParams params, String spikeActivityId) {
        if (TextUtils.isEmpty(spikeActivityId)) {
            spikeActivityId = "0";
        }
        BaseItemBo itemBo = new BaseItemBo(itemId);
        itemBo.setSpikeActivityId(Integer.parseInt(spikeActivityId));
        openItemDetailWithIntentParams(itemBo, -1, -1, 0, null, false, false, 0, pageType, params);
    }

    /**
     * Detail URL goes to the lesson page.
     */
    public void openLessonDetail(String detailUrl) {
        ARouter.getInstance().build("/community/market/luksch_lesson").withString("detail_url", detailUrl).navigation();
    }

    /**
     * Carries the item type and share flag; not throttled.
     */
    public void openItemDetailWithType(int itemId, int itemType, boolean canShare) {
        navigateItemDetail(ARouter.getInstance().build("/ordertemp/itemdetail").withInt("ITEMID", itemId)
                .withInt("itemType", itemType).withBoolean("CANSHARE", canShare));
    }

    /**
     * Common end of the topic entries. An empty key shows a toast and returns before the throttle,
     * so it does not use up the next tap. Otherwise a throttled call opens the topic with entry
     * type 11.
     */
    public void openSubWebViewPush(String intentKey, int pushMsgId, int itemId, boolean isNewShopper, boolean isSharePack, String pushMsgParams) {
        if (TextUtils.isEmpty(intentKey)) {
            CommonTools.showGlobalToastMessage("专题ID不能为空");
            return;
        }
        if (!isClickTooFast()) {
            ARouter.getInstance()
                    .build("/market/subwebview")
                    .withInt("intentEntryType", 11)
                    .withInt("pushMsgId", pushMsgId)
                    .withInt("itemId", itemId)
                    .withString("pushMsgParams", pushMsgParams)
                    .withString("intentKey", intentKey)
                    .withBoolean("isNewShopper", isNewShopper)
                    .withBoolean("isSharePack", isSharePack)
                    .navigation();
        }
    }

    /**
     * The share's user id becomes -1 and isMySelf becomes true.
     */
    public void openYunbiShareDetailDefault(long yunbiShareId) {
        openYunbiShareDetail(yunbiShareId, -1L, true);
    }

    /**
     * Same URL and type as openObletoBuyDefault, but without the guest check.
     */
    public void goAddressManage() {
        //地址管理
        openObletoBuyPlain(new OrderLaunchBo().setUrl(BaseYJConstants.toHttpsUrl(BaseYJConstants.addressListUrl())).setType(1));
    }

    /**
     * Opens all reviews for the given rec id.
     */
    public void goItemReview(int recId) {
        //全部评价
        ARouter.getInstance().build("/found/all_comment").withInt("recId", recId).navigation();
    }

    /**
     * Started with the caller's activity for the review detail of rec id.
     */
    public void goItemReviewDetail(Activity activity, int recId) {
        //评价详情
        ARouter.getInstance().build("/found/community").withInt("recId", recId).navigation(activity);
    }
}
