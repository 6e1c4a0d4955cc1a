/*
 * Implements IV2ModuleService behind an ARouter route, so other modules reach app screens, popups,
 * sharing, uploads and calendar reminders through one object. Most methods parse query parameters
 * from a URI-style string. They then show a window, launch a screen, or run a request on the io
 * scheduler and handle its result on the main thread. Reminders go from openCalendarRemind or
 * cancelCalendarRemind through saveCalendarRemind or deleteSpecifiedRemind into the system
 * calendar and ShopRemindDAO, and results return to the page as JavaScript calls. Instance fields
 * carry state between calls: itemBo, actionType, the poster views, loadingDialog and the
 * requesting gate.
 */
package com.prirarix.obleto.activity.IService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.vip.VipACT_Main;
import com.prirarix.vip.user.VipMsgBoxManager;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.activity.main.ACT_Main;
import com.prirarix.obleto.activity.main.MainModel;
import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.renewal.ACT_UserRenewal;
import com.prirarix.obleto.activity.main.videoshop.data.VideoShareUtils;
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel;
import com.prirarix.obleto.activity.welcome.PrivacyPolicyDialogUtils;
import com.prirarix.obleto.activity.welcome.WelcomeLinkView;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.service.videoupload.TXUGCPublish;
import com.prirarix.obleto.service.videoupload.TXUGCPublishTypeDef;
import com.prirarix.obleto.view.OrientGiftPopWindow;
import com.prirarix.yunjicore.dialog.YJLimitDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.RomUitls;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.WeakReferenceHandler;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.callback.PaseToJsonLitener;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.CategoryAddBrandBo;
import com.obleto.prirarix.item.bo.CategoryDataBean;
import com.obleto.prirarix.item.bo.ChildListBean;
import com.obleto.prirarix.item.bo.RedRainMsgBo;
import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.item.model.CategoryModel;
import com.obleto.prirarix.item.model.ClassModel;
import com.obleto.prirarix.item.utils.CalendarEventUtils;
import com.obleto.prirarix.item.view.classify.activity.ACT_SelectItemList;
import com.obleto.prirarix.item.view.main.MainItemJump;
import com.obleto.prirarix.item.view.main.utils.RedPacketRainTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.activity.web.ACT_WebView;
import com.obleto.prirarix.market.db.TryoutsRemindDao;
import com.obleto.prirarix.order.activity.config.OrderHelper;
import com.obleto.prirarix.order.activity.orders.OrderOldModel;
import com.obleto.prirarix.order.activity.orders.orderlist.utils.WeChatPopupWindowHelper;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.activity.pay.CartActivity;
import com.obleto.prirarix.order.activity.pay.PayBuyActivity;
import com.obleto.prirarix.order.activity.pay.PayChoiceWindow;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.dialog.MiniProgAndWeChatShareWindow;
import com.obleto.prirarix.order.dialog.PhoneWindow;
import com.obleto.prirarix.order.entity.BaseResponse;
import com.obleto.prirarix.order.entity.PayChoiceResponse;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.aserver.IV2ModuleService;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.OrderAfterPayShareBo;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.param.PayChoiceParam;
import com.obleto.prirarix.personalized.eventbusbo.DialogControlBo;
import com.obleto.prirarix.personalized.eventbusbo.OrderEventBo;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;
import com.obleto.prirarix.personalized.eventbusbo.ShopRemindBo;
import com.obleto.prirarix.personalized.eventbusbo.ShopRemindEventBo;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.SpControlUtil;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.view.bubble.OrientPwShowTag;
import com.obleto.prirarix.personalized.view.bubble.bo.GiftBagRewardBo;
import com.obleto.prirarix.vipperson.bo.VipMsgBo;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARouter resolves this class by the route path. Instance fields keep values between calls, so a
 * method's result can depend on which earlier calls ran on the same instance, for example
 * buildJointId reading the actionType that openCalendarRemind stored.
 */
@Route(path = "/v2/v2moduleservice")
public class V2ModuleServiceImp implements IV2ModuleService {
    /**
     * Set by showGoflautingView to the poster layout. imageHandler and shareQrcode turn this view
     * into a bitmap, so it has to be assigned before the QR code message arrives or the capture
     * has no view to draw.
     */
    public RelativeLayout posterRootView;
    /**
     * Receives the generated QR bitmap in imageHandler just before the poster is captured, which
     * is what puts the code inside the shared image.
     */
    public ImageView qrcodeImage;
    /**
     * Item passed to the last openCalendarRemind call. getRemindButtonText reads its stock,
     * category and times to pick the toast text, and uses a default text when it is null.
     */
    public ItemBo itemBo;
    /**
     * Action passed to the last openCalendarRemind call, 0 before any. buildJointId uses shopId as
     * the suffix only when this is 104 and 999 otherwise, so the same item and activity give
     * different joint ids under different actions.
     */
    public int actionType = 0;

    /**
     * Built lazily by showPayChoice and set back to null by dismissLoadingDialog. While it is
     * non-null it is reused, so a dialog created for one activity stays in use until a dismiss
     * clears it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Snapshot of posterRootView taken after the QR code is placed. shareQrcode captures it again
     * when it is still null.
     */
    public Bitmap qrcodeBitmap;


    /**
     * Nothing is prepared here; each method gets what it needs from its own arguments, singletons
     * or earlier calls on this instance.
     */
    @Override
    public void init(Context context) {

    }


    /**
     * Only forwards to OrderHelper; the activity and traceJumpUrl are passed on unchanged.
     */
    @Override
    public void showOriginTraceability(Activity activity, String traceJumpUrl) {
        OrderHelper.showOriginTraceability(activity,traceJumpUrl);
    }

    /**
     * Fills the poster views from the query data, resolves a shop share link, and starts QR
     * encoding. The share itself happens later in imageHandler once the code bitmap arrives, so
     * this method returns before anything is shared.
     */
    @Override
    public void showGoflautingView(final Activity activity, String goflautingInfoData) {
        // The data string must be URI-shaped. Each value is read as a query parameter, and a
        // parameter that is absent comes back null.
        Uri uri = Uri.parse(goflautingInfoData);
        String shopHead = uri.getQueryParameter("headUrl");
        String shopName = uri.getQueryParameter("nickName");
        String realPay = uri.getQueryParameter("realPay");
        String randomfreeCoupon = uri.getQueryParameter("randomfreeCoupon");

        // The view ids are looked up in the caller's activity, so that activity's layout must
        // contain the poster views or the setters below act on null.
        this.posterRootView = activity.findViewById(R.id.goflauting_rootview_rl);
        ImageView headIv = activity.findViewById(R.id.goflauting_icon_iv);
        TextView shopNameTv = activity.findViewById(R.id.goflauting_nick_tv);
        TextView realPayTv = activity.findViewById(R.id.goflauting_price_tv);
        TextView randomfreeCouponTv = activity.findViewById(R.id.goflauting_yunbi_tv);
        this.qrcodeImage = activity.findViewById(R.id.goflauting_qrcode_img);

        // Concatenating with "" turns a missing nickName into the text "null" rather than failing.
        shopNameTv.setText("" + shopName);
        ImageLoaderUtils.setImageCircle(shopHead, headIv,R.drawable.icon_new2018head);
        // realPay is parsed as a double and formatted by CommonTools with scale 2 inside a bold
        // red span. An empty or missing value leaves the text view as it was laid out.
        if (!TextUtils.isEmpty(realPay)) {
            realPayTv.setText(Html.fromHtml("本次支付 <font color=\"#fa5056\"><b>￥" + CommonTools.formatWithScale(2, Double.parseDouble(realPay)) + "</b></font>"));
        }

        // Same rule as realPay for the returned coin amount: it is shown only when the query value
        // is not empty.
        if (!TextUtils.isEmpty(randomfreeCoupon)) {
            randomfreeCouponTv.setText(Html.fromHtml("已返还 <font color=\"#fa5056\"><b>￥" + CommonTools.formatWithScale(2, Double.parseDouble(randomfreeCoupon)) + "</b></font>云币到云币账户"));
        }

        // The share link is built from the current shopId of Authentication and adjusted by
        // BaseYJConstants. ShareUrlUtils then resolves it, and the QR code is encoded from the
        // resolved url that onResult receives, not from shareShopUrl itself.
        final String shareShopUrl = BaseYJConstants.adjustNetworkUrl(IBaseUrl.BASE_NEW_MORE + "shopId=" + Authentication.getInstance().getShopId());
        ShareUrlUtils.getInstance().resolveUrl(shareShopUrl, new ShareUrlUtils.UrlIntercept() {
            @Override
            public void onResult(String url) {
                // The cached ShopSummaryBo supplies the logo drawn into the center of the QR code.
                String shopLogo = BoHelp.getInstance().getShopSummaryBo().getShopLogo();
                // encodeQrWithLogo reports back through imageHandler. Only a what of 0 with a bitmap
                // leads to sharing.
                YJQrcodeUtils.encodeQrWithLogo(activity, url, shopLogo, imageHandler, false);
            }
        });
    }

    /**
     * WeakReferenceHandler hands this service to onReferencedMessage as object. The body still
     * reads the outer fields directly, so posterRootView and qrcodeImage must be set by then.
     */
    @SuppressLint("HandlerLeak")
    public Handler imageHandler = new WeakReferenceHandler<V2ModuleServiceImp>(this) {

        @Override
        public void onReferencedMessage(V2ModuleServiceImp object, Message msg) {
            try {
                // Only what 0 with a non-null bitmap leads anywhere. The order matters: the bitmap
                // goes into qrcodeImage first, then posterRootView is captured, so the shared
                // picture includes the code; reversing the steps would share a poster without it.
                if (msg.what == 0) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null) {
                        qrcodeImage.setImageBitmap(bitmap);
                        qrcodeBitmap = BitmapTools.viewConversionBitmap(posterRootView, false);
                        shareQrcode();
                    }
                }
            } catch (Exception e) {
                // Any failure while setting, capturing or sharing is printed and dropped, so the
                // caller of showGoflautingView gets no signal that sharing failed.
                e.printStackTrace();
            }
        }
    };

    /**
     * Shares qrcodeBitmap through ShareOtherUtils using Cxt.get() as the context. When it runs
     * before any capture happened it captures posterRootView here, which still needs
     * showGoflautingView to have set that view.
     */
    public void shareQrcode() {
        if (this.qrcodeBitmap == null) {
            YjLog.appInfoLog("V2ModuleServiceImp", "分享二维码未生成，再次尝试");
            this.qrcodeBitmap = BitmapTools.viewConversionBitmap(posterRootView, false);
        }
        ShareOtherUtils.shareBitmapToWechatDefault(Cxt.get(),qrcodeBitmap);
    }

    /**
     * Answers a page query. param is JSON with funcName and type; the ids TryoutsRemindDao stores
     * for that type are sent back to the JavaScript function funcName as one string, or as an
     * empty string when there are none.
     */
    @Override
    public void loadTryoutsRemind(WebView wb, String param) {
        // A null or empty param ends the call without calling any JavaScript function.
        if (!StringUtils.isNullOrEmpty(param)) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                // getString and getInt throw JSONException for a missing key or a wrong type. The
                // catch below only prints it, so in that case the page callback is never called.
                final String name = jsonObject.getString("funcName");
                int type = jsonObject.getInt("type");
                // Without a WebView there is nowhere to answer, so the DAO is not queried at all.
                if (wb != null) {
                    final List<String> itemIds = TryoutsRemindDao.getInstance().getTitlesByType(type);
                    if (CollectionUtils.isEmpty(itemIds)) {
                        WebViewUtils.callJsFunctionWithArgs(wb, name, "");
                    } else {
                        // Joins the ids: for 11, 12 and 13 the result is "11;12;13". A separator
                        // is appended after each id that is not equal to the last element of the
                        // list.
                        StringBuffer content = new StringBuffer();
                        for (String itemId : itemIds) {
                            content.append(itemId);
                            if (!itemId.equals(itemIds.get(itemIds.size() - 1))) {
                                content.append(";");
                            }
                        }
                        WebViewUtils.callJsFunctionWithArgs(wb, name, content.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @CatchException
    @Override
    public void openTryoutsSpecialRemind(final Activity activity, final WebView webView, final String data) {
        // Parses data as a URI. Every field, including funcName for the reply, comes from its
        // query parameters.
        final Uri uri = Uri.parse(data);
        // type is required: Integer.parseInt throws on a missing or non-numeric value before any
        // permission request is made.
        final int type = Integer.parseInt(uri.getQueryParameter("type"));
        final String startTime = uri.getQueryParameter("startTime");
        final String itemName = uri.getQueryParameter("itemName");
        final String funcName = uri.getQueryParameter("funcName");
        final String itemId = uri.getQueryParameter("itemId");
        // Only a BaseYJActivity can ask for the calendar permission; for any other activity or
        // null, nothing happens. After a grant and a check that a calendar app exists, one event
        // is added and the page is told through funcName. Nothing is written to ShopRemindDAO
        // here.
        if (activity != null && activity instanceof BaseYJActivity) {
            ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isAllow) {
                    if (!isAllow) {
                        CommonTools.showToastFromResource(activity, R.string.remind_open_permission_failed);
                        return;
                    }
                    if (!CheckApkExistUtils.isCalendarInstalled(activity)) {
                        CommonTools.showToastFromResource(activity, R.string.remind_uninstalled_calendar);
                        return;
                    }
                    ShopRemindBo remind = new ShopRemindBo();
                    remind.setTitle(itemName);
                    remind.setItemId(itemId);
                    remind.setTime(startTime);
                    // The event uses isSpike false and the parsed type as its string activity
                    // type. The result decides what the page receives: the itemId when the event
                    // was added, an empty string when it was not.
                    boolean added = CalendarEventUtils.addEvent(activity, remind, false, String.valueOf(type));
                    // Tells the page which item now has a calendar event
                    if (webView != null) {
                        WebViewUtils.callJsFunctionWithArgs(webView, funcName, added ? itemId : "");
                    }
                }
            }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
        }
    }

    /**
     * Shorthand for saveCalendarRemind with a null spikeActivityId, so the reminder always gets
     * the regular title, regular content and activity type "3".
     */
    public final boolean saveCalendarRemindSimple(Activity activity, String title, String itemId, String activityId,
                                             String alertTime, boolean isSpike, boolean isSmall) {
        return saveCalendarRemind(activity, title, itemId, activityId, null, alertTime, isSpike, isSmall);
    }

    /**
     * Clearing the field after dismiss makes the next showPayChoice build a new dialog for its own
     * activity instead of reusing the old one.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Passes a null spikeActivityId, so the match prefix is built from the regular content
     * resource plus title.
     */
    public final boolean deleteRemindsSimple(List<ShopRemindBo> reminds, String itemId, String activityId,
                                        String title, boolean isSpike) {
        return deleteRemindsSimple(reminds, itemId, activityId, null, title, isSpike);
    }

    /**
     * Passes empty content, so deleteSpecifiedRemind builds its match prefix from title instead of
     * from stored content.
     */
    public final boolean deleteRemindsSimple(List<ShopRemindBo> reminds, String itemId, String activityId,
                                        String spikeActivityId, String title, boolean isSpike) {
        return deleteSpecifiedRemind(reminds, itemId, activityId, spikeActivityId, title, isSpike, "");
    }

    /**
     * 删除提醒信息
     *
     */
    public final boolean deleteSpecifiedRemind(List<ShopRemindBo> reminds, String itemId, String activityId,
                                          String spikeActivityId, String title, boolean isSpike, String content) {
        // Deletes the calendar events whose content starts with a prefix, then removes the
        // ShopRemindDAO row for itemId and activityId. It returns false on a special ROM failure
        // or an SQLException, and true otherwise.
        if (!CollectionUtils.isEmpty(reminds)) {
            int deleteRows = 0;
            String remindsContent = "";
            // With content, the prefix is its first half: a 40-character content matches events
            // that start with its first 20 characters. Without content, the prefix is a string
            // resource plus title, using the spike resource when spikeActivityId parses above 0.
            if (StringUtils.isNotEmptyObject(content)) {
                remindsContent = content.substring(0, content.length() / 2);
            } else {
                if (StringUtils.parseIntOrZero(spikeActivityId) > 0) {
                    remindsContent = Cxt.getStr(R.string.remind_spike_content_prefix) + title;
                } else {
                    remindsContent = Cxt.getStr(R.string.remind_content_prefix) + title;
                }
            }

            // Every matching event is deleted, but deleteRows keeps only the result of the last
            // deleteEvent call. The -10 check below therefore looks at that one call, and
            // deleteRows stays 0 when nothing matched.
            for (ShopRemindBo remind : reminds) {
                String remindContent = remind.getContent();
                if (!TextUtils.isEmpty(remindContent) && remindContent.startsWith(remindsContent)) {
                    deleteRows = com.prirarix.yunjicore.utils.CalendarEventUtils.deleteEvent(remind.getId());
                }
            }

            // On a special ROM a result of -10 shows a toast and returns false before the DAO row
            // is touched, so the stored reminder remains. isSpike only picks which of two toasts
            // appears.
            if (RomUitls.isSpecialRom() && deleteRows == -10) {
                if (isSpike) {
                    CommonTools.showToastFromResource(Cxt.get(), R.string.yj_item_pay_attention_cancel);
                } else {
                    CommonTools.showToastFromResource(Cxt.get(), R.string.remind_open_permission_failed);
                }
                return false;
            }
            // The DAO delete runs even when no calendar event matched the prefix. An SQLException
            // is logged and makes the result false.
            try {
                ShopRemindDAO.getInstance().deleteByJointId(itemId, activityId);
            } catch (SQLException e) {
                YjLog.appInfoLog("V2ModuleServiceImp", "deleteSpecifiedEvent(): " + e.getMessage());
                return false;
            }
            return true;
        } else {
            // With no calendar events to scan, a special ROM gets a toast and false. On other ROMs
            // the method reports success without touching the DAO row.
            if (RomUitls.isSpecialRom()) {
                if (isSpike) {
                    CommonTools.showToastFromResource(Cxt.get(), R.string.yj_item_pay_attention_cancel);
                } else {
                    CommonTools.showToastFromResource(Cxt.get(), R.string.remind_open_permission_failed);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 插入提醒信息
     *
     */
    public final boolean saveCalendarRemind(Activity activity, String title, String itemId, String activityId,
                                       String spikeActivityId, String alertTime, boolean isSpike, boolean isSmall) {
        // Passes empty calendarTitle and calendarSubTitle, so even the small path builds its own
        // title and content.
        return saveCalendarRemind(activity, title, itemId, activityId, spikeActivityId, alertTime, isSpike, isSmall, "", "");
    }

    /**
     * Saves one reminder. It builds the title and content, checks ShopRemindDAO for itemId and
     * activityId, adds a calendar event only when no row exists, and stores the row after a
     * successful add. The return value tells callers whether the page may show the reminder as
     * set.
     */
    public final boolean saveCalendarRemind(Activity activity, String title, String itemId, String activityId, String spikeActivityId,
                                       String alertTime, boolean isSpike, boolean isSmall, String calendarTitle, String calendarSubTitle) {
        boolean isSaveSuccess;
        String content = "";
        String activityType = "3";
        String actTitle = "";
        // A null or non-numeric spikeActivityId parses to 0, which selects the regular texts, the
        // regular link and activity type "3".
        int activityIdInt = StringUtils.parseIntOrZero(spikeActivityId);
        int shopId = Authentication.getInstance().getShopId();
        // Only the small path may take the page's calendarTitle and calendarSubTitle as they are.
        // An empty calendarTitle falls back to the built texts, the same as the non-small path.
        if (isSmall) {
            if (StringUtils.isNotEmptyObject(calendarTitle)) {
                actTitle = calendarTitle;
                content = calendarSubTitle;
            } else {
                actTitle = buildRemindTitle(title, activityIdInt);
                content = buildRemindContent(title, itemId, spikeActivityId, 1, activityIdInt, shopId);
            }
        } else {
            actTitle = buildRemindTitle(title, activityIdInt);
            content = buildRemindContent(title, itemId, spikeActivityId, 1, activityIdInt, shopId);
        }

        // activityType is "5" when activityIdInt is above 0 and "3" otherwise;
        // CalendarEventUtils.addEvent receives it as a string.
        if (activityIdInt > 0) {
            activityType = "5";
        } else {
            activityType = "3";
        }

        // The joint id depends on actionType, last set by openCalendarRemind; buildJointId shows
        // the layout.
        String jointId = buildJointId(itemId, activityId, shopId);
        ShopRemindBo shopRemind = new ShopRemindBo();
        shopRemind.setContent(content);
        shopRemind.setTime(alertTime);
        shopRemind.setTitle(actTitle);
        shopRemind.setActivityId(activityId);
        shopRemind.setJointId(jointId);
        shopRemind.setItemId(itemId);

        // The toast uses the spike success resource for activityIdInt above 0. Otherwise a small
        // reminder gets the item-based text from getRemindButtonText and a non-small one gets
        // remind_set_success.
        String calendarRemindToast;
        if (activityIdInt > 0) {
            calendarRemindToast = Cxt.getStr(R.string.remind_spike_set_success);
        } else {
            if (isSmall) {
                calendarRemindToast = getRemindButtonText(true, activityIdInt);
            } else {
                calendarRemindToast = Cxt.getStr(!isSmall ? R.string.remind_set_success : R.string.remind_spike_set_success);
            }
        }
        shopRemind.setRemindStr(calendarRemindToast);
        ShopRemindDAO dao = ShopRemindDAO.getInstance();
        try {
            // An existing row counts as success: no new event is added and the toast is shown
            // right away. Otherwise the result is that of addEvent, and the row is saved only
            // after the event was added, so a failed calendar insert leaves no DAO row.
            isSaveSuccess = dao.existsRemind(itemId, activityId);
            if (!isSaveSuccess) {
                isSaveSuccess = CalendarEventUtils.addEvent(activity, shopRemind, isSpike, activityType);
                if (isSaveSuccess) {
                    dao.saveRemind(shopRemind);
                }
            } else {
                CommonTools.showToastMessage(Cxt.get(), calendarRemindToast);
            }
        } catch (SQLException e) {
            // An SQLException from the existence check or the save is logged and turns the result
            // into false.
            YjLog.appInfoLog("V2ModuleServiceImp", "assembleCalendarData(): " + e.getMessage());
            isSaveSuccess = false;
        }
        return isSaveSuccess;
    }

    /**
     * Title is a string resource prefix followed by the item name; the spike prefix is chosen when
     * activityId is above 0.
     */
    @NotNull
    public final String buildRemindTitle(String itemName, int activityId) {
        return activityId > 0 ? Cxt.getStr(R.string.remind_spike_name_prefix) + itemName : Cxt.getStr(R.string.remind_name_prefix) + itemName;
    }

    /**
     * Content is prefix, item name, a space and an item detail link. For shopId 7, itemId 88 and
     * appType 1 the link ends in "shopId=7&itemId=88&appType=1", with "&spikeActivityId=" and the
     * id appended for spike ids above 0. deleteSpecifiedRemind matches events by the same prefix
     * and title, so changing this layout affects cancelling.
     */
    @NotNull
    public final String buildRemindContent(String itemName, String itemId, String activityId, int appType, int activityIdInt, int shopId) {
        String remindContent;
        String itemDetailUrl = IBaseUrl.BASE_NEW_ITEMDETAIL
                + "shopId=" + shopId
                + "&itemId=" + itemId
                + "&appType=" + appType;
        if (activityIdInt > 0) {
            itemDetailUrl += "&spikeActivityId=" + activityId;
        }

        if (activityIdInt > 0) {
            remindContent = Cxt.getStr(R.string.remind_spike_content_prefix) + itemName + " " + itemDetailUrl;
        } else {
            remindContent = Cxt.getStr(R.string.remind_content_prefix) + itemName + " " + itemDetailUrl;
        }
        return remindContent;
    }

    /**
     * Joins strings with a number suffix: activityId "12", itemId "345" and an actionType other
     * than 104 give "12345999"; with actionType 104 and shopId 6 the result is "123456". A null
     * activityId adds the text "null".
     */
    public final String buildJointId(String itemId, String activityId, int shopId) {
        return activityId + itemId + (this.actionType != 104 ? 999 : shopId);
    }

    /**
     * Adds a regular reminder. With isSpike true no request is sent and a success value with error
     * code 0 is emitted at once; otherwise the add-remind URL for itemId and the current shopId is
     * fetched. Only doNext saves the reminder, always with isSpike and isSmall true.
     */
    public final void requestRemind(final Activity activity, final WebView webView, final String limitActivityId, final String itemId, final String itemName, final String alertTime, final boolean isSpike, final String calendarTitle, final String calendarSubTitle) {
        final String url = BaseYJConstants.getAddRemindUrl(itemId, Authentication.getInstance().getShopId());
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> s) throws Exception {
                if (isSpike) {
                    BaseYJBo bo = new BaseYJBo();
                    bo.setErrorCode(0);
                    bo.setErrorMessage("");
                    s.onNext(bo);
                    s.onComplete();
                } else {
                    YJApiNetTools.getInstance().getAsync(url, s, BaseYJBo.class);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseYJBo) {
                        // The cart remind state and the ShopRemindEventBo are set before the
                        // calendar save, so they stay set even when the save returns false.
                        MainAppPreference.getInstance().save("shopcart_remind_state", true);
                        EventBus.getDefault().post(new ShopRemindEventBo(true));
                        // The page is told true only when saveCalendarRemind succeeded and a
                        // WebView was given. The spike id is null here, so the regular texts are
                        // used.
                        if (saveCalendarRemind(activity, itemName, itemId, limitActivityId, null, alertTime, true, true, calendarTitle, calendarSubTitle) && webView != null) {
                            webView.loadUrl("javascript:isHasOpenRemindDetail(true)");
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        // Errors only show the server message as a toast when one is present; no
                        // calendar or DAO change happens.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            CommonTools.showToastMessage(activity, errorMsg);
                        }
                    }
                });
    }

    /**
     * Cancels a reminder. With isSpike true the network call is skipped; otherwise the cancel URL
     * for itemId is requested first. On success the matching calendar events and the DAO row are
     * deleted, and the page gets false along with a toast.
     */
    public final void requestSpikeRemindWithFlag(final Activity activity, final WebView webView, final String limitActivityId, final String spikeActivityId, final String itemId, final String itemName, final boolean isSpike, final String calendarSubTitle) {
        final String url = BaseYJConstants.getCancelRemindUrl(itemId);
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> s) throws Exception {
                if (isSpike) {
                    BaseYJBo bo = new BaseYJBo();
                    bo.setErrorCode(0);
                    bo.setErrorMessage("");
                    s.onNext(bo);
                    s.onComplete();
                } else {
                    YJApiNetTools.getInstance().getAsync(url, s, BaseYJBo.class);
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseYJBo) {
                        // All calendar events are read on the main thread, since observeOn moved
                        // the subscriber there.
                        List<ShopRemindBo> reminds = CalendarEventUtils.queryEvents();
                        // calendarSubTitle acts as the stored content: a non-empty value matches
                        // by its first half, an empty one by the regular prefix plus itemName.
                        if (deleteSpecifiedRemind(reminds, itemId, limitActivityId, null, itemName, false, calendarSubTitle)) {
                            if (webView != null) {
                                webView.loadUrl("javascript:isHasOpenRemindDetail(false)");
                            }
                            CommonTools.showToastFromResource(activity, R.string.remind_cancel_ok);
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            CommonTools.showToastMessage(activity, errorMsg);
                        }
                    }
                });
    }

    /**
     * Always calls the spike alert URL, with spikeActivityId parsed to 0 when missing or
     * non-numeric, and only then saves the reminder.
     */
    public final void requestSpikeRemind(final Activity activity, final WebView webView, final String spikeActivityId, final String itemId, final String itemName, final String alertTime, final String calendarTitle, final String calendarSubTitle) {
        final String url = BaseYJConstants.spikeAlertUrl(StringUtils.parseIntOrZero(spikeActivityId));
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> s) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, s, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseYJBo) {
                        // spikeActivityId serves as both the activity id and the spike id, so the
                        // DAO key, the joint id and the spike texts all derive from one value.
                        if (saveCalendarRemind(activity, itemName, itemId, spikeActivityId, spikeActivityId, alertTime, true, true, calendarTitle, calendarSubTitle) && webView != null) {
                            webView.loadUrl("javascript:isHasOpenRemindDetail(true)");
                        }
                    }

                    @Override
                    public void doNextError(int type, String errorMsg) {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            CommonTools.showToastMessage(activity, errorMsg);
                        }
                    }
                });
    }

    /**
     * Picks toast text from itemBo. Null item gives yj_item_remind_special and stock at or below 0
     * gives replenishment. Category 1 or 4 with isSmall compares currentTime with startTime; e.g.
     * stock 3, category 4, currentTime 100, startTime 200 gives
     * yj_item_pay_attention_spike_calendar. Category 4 without isSmall gives the spike text, and
     * all other items the special text.
     */
    @NonNull
    public final String getRemindButtonText(boolean isSmall, int activityIdInt) {
        String calendarRemindToast;
        if (itemBo == null) {
            calendarRemindToast = Cxt.getStr(R.string.yj_item_remind_special);
        } else {
            if (itemBo.getStock() <= 0) {
                calendarRemindToast = Cxt.getStr(R.string.yj_item_pay_attention_replenishment);
            } else if (itemBo.getItemCategory() == 1) {
                if (isSmall) {
                    calendarRemindToast = Cxt.getStr((itemBo.getCurrentTime() < itemBo.getStartTime()) ? R.string.yj_item_remind_calendar : R.string.yj_item_pay_attention_all_state);
                } else {
                    calendarRemindToast = Cxt.getStr(R.string.yj_item_remind_special);
                }
            } else if (itemBo.getItemCategory() == 4) {
                if (isSmall) {
                    calendarRemindToast = Cxt.getStr((itemBo.getCurrentTime() < itemBo.getStartTime()) ? R.string.yj_item_pay_attention_spike_calendar : R.string.yj_item_pay_attention_spike_all_state);
                } else {
                    calendarRemindToast = Cxt.getStr(R.string.yj_item_pay_attention_spike);
                }
            } else {
                calendarRemindToast = Cxt.getStr(R.string.yj_item_remind_special);
            }
        }
        return calendarRemindToast;
    }


    /**
     * 弹出拨打电话的弹窗
     *
     * @param activity
     */
    @Override
    public void showPhoneWindow(Activity activity, WebView webView, final String orderId, final String phone) {
        // Whatever choice the user makes, onResult posts OrderEventBo with code 7 and an OrderBo
        // that holds only the order id. The which argument is not inspected.
        PhoneWindow window = new PhoneWindow(activity, new PhoneWindow.OnViewClickListener() {
            @Override
            public void onResult(int which) {
                OrderBo orderBo = new OrderBo();
                orderBo.setOrderId(orderId);
                EventBus.getDefault().post(new OrderEventBo(7, orderBo));
            }
        });
        // The prompt is filled with the phone number and order id before the window is shown on
        // the activity's decor view.
        window.showCallPrompt(phone,orderId);
        window.show(activity.getWindow().getDecorView());
    }

    @Override
    public void consumeWelcomeLink(Activity activity) {
        // Only forwards the activity to WelcomeLinkView.
        WelcomeLinkView.consumeWelcomeLink(activity);
    }


    @Override
    public void showVideoShare(final String goCrazy, final View materialImg) {
        try {
            // The top activity from ActivityManagers has to be a FragmentActivity. A failed cast
            // or any later exception is printed, and the share and status load are dropped.
            FragmentActivity mtivity = (FragmentActivity) ActivityManagers.getInstance().getTopActivity();
            VideoShareUtils.INSTANCE.shareApplet(null, mtivity, goCrazy, null, materialImg, "personalCenter", 0, "我的店");
            // DialogControlBo(false) is posted after the share call is made, whatever that call
            // did.
            EventBus.getDefault().post(new DialogControlBo(false));
            // ViewModelProviders.of scopes the view model to that activity, so repeated calls from
            // the same screen reuse one VideoShopViewModel. The observer is bound to the
            // activity's lifecycle and its body does nothing with the data.
            VideoShopViewModel viewModel = ViewModelProviders.of(mtivity).get(VideoShopViewModel.class);
            viewModel.loadMaterialStatus(goCrazy).observe(mtivity, new Observer<BaseDataBo>() {
                @Override
                public void onChanged(BaseDataBo it) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGiftPopWindow(final Activity activity, GiftBagRewardBo giftBagRewardBo, final int pageMode) {
        // When the caller already has reward data, the window opens at once. Otherwise the reward
        // is fetched and the window opens only if the fetched couponCoinROS list is not empty.
        if (giftBagRewardBo != null && giftBagRewardBo.getData() != null) {
            OrientGiftPopWindow giftPopWindow = new OrientGiftPopWindow(activity);
            giftPopWindow.updateDataWithPage(giftBagRewardBo, pageMode);
            // On dismiss, OrientPwShowTag's first flag is set to true and its fourth flag to
            // false, and RefreshEnentBo 104 is posted. The fetched path repeats these same steps.
            giftPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    OrientPwShowTag.setFirstFlag(true);
                    OrientPwShowTag.setFourthFlag(false);
                    EventBus.getDefault().post(new RefreshEnentBo(104));
                }
            });
            giftPopWindow.show(activity.getWindow().getDecorView());
        } else {
            final String getProtectRewardUrl = URIConstants.getProtectRewardUrl();
            // The requesting gate stops a second fetch while one is pending. A call that arrives
            // during a fetch does nothing, not even queueing.
            if (requesting) {
                requesting = false;
                Observable.create(new ObservableOnSubscribe<GiftBagRewardBo>() {
                    @Override
                    public void subscribe(ObservableEmitter<GiftBagRewardBo> e) throws Exception {
                        YJApiNetTools.getInstance().getAsync(getProtectRewardUrl, e, GiftBagRewardBo.class);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseYJSubscriber<GiftBagRewardBo>() {
                            @Override
                            public void doNext(GiftBagRewardBo GiftBagRewardBo) {
                                // The gate is reopened before checking the data, so an empty
                                // reward still lets the next call fetch again.
                                V2ModuleServiceImp.this.requesting = true;
                                if (GiftBagRewardBo != null && GiftBagRewardBo.getData() != null) {
                                    if (CollectionUtils.isNotEmpty(GiftBagRewardBo.getData().getCouponCoinROS())) {
                                        OrientGiftPopWindow giftPopWindow = new OrientGiftPopWindow(activity);
                                        giftPopWindow.updateDataWithPage(GiftBagRewardBo, pageMode);
                                        giftPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                OrientPwShowTag.setFirstFlag(true);
                                                OrientPwShowTag.setFourthFlag(false);
                                                EventBus.getDefault().post(new RefreshEnentBo(104));
                                            }
                                        });
                                        giftPopWindow.show(activity.getWindow().getDecorView());
                                    }
                                }
                            }

                            @Override
                            public void doNextError(int errcode, String msg) {
                                // The gate also reopens on an error, and nothing is shown to the
                                // user.
                                V2ModuleServiceImp.this.requesting = true;
                            }
                        });
            }
        }
    }

    @Override
    public void clearRedPacketState() {
        // Forwards to RedPacketRainTools; no state is kept in this class.
        RedPacketRainTools.clearState();
    }

    /**
     * True for the six listed activity types and their subclasses, since instanceof is used; a
     * null activity gives false.
     */
    @Override
    public boolean isSupportedActivity(Activity act) {
        return act instanceof ACT_WebView ||
                act instanceof ACT_ItemDetail ||
                act instanceof PayBuyActivity ||
                act instanceof CartActivity ||
                act instanceof ACT_Main ||
                act instanceof VipACT_Main;
    }

    /**
     * Gate for the reward request in showGiftPopWindow. true means a new request may start. It
     * turns false when the request starts and back to true in doNext or doNextError.
     */
    public boolean requesting = true;


    @Override
    public void onLoginSuccess() {
        // After login, the order switch configs are loaded again; the log line only records the
        // call.
        YjLog.appInfoLog("V2ModuleServiceImp", "onLoginSuccess：访问 App 订单灰度配置接口" );
        OrderPresenter.loadSwitchConfigs();
    }

    @Override
    public void showWeChatPopup(Activity activity, String orderId) {
        // A new helper is built for every call, bound to the given activity, and shows its popup
        // for orderId.
        WeChatPopupWindowHelper windowHelper = new WeChatPopupWindowHelper(activity);
        windowHelper.showWeChatPopup(orderId);
    }

    @Override
    public void showMiniProgShare(Activity activity, String orderId) {

        // Fetches after-pay share info for orderId. The share window opens only when the response
        // and its data are present.
        String url = Constants.buildAfterPayShareInfoUrl(orderId);
        Observable.create(new ObservableOnSubscribe<OrderAfterPayShareBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderAfterPayShareBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, OrderAfterPayShareBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<OrderAfterPayShareBo>() {
                    @Override
                    public void doNext(OrderAfterPayShareBo bo) {
                        if (bo != null && bo.data != null) {
                            new MiniProgAndWeChatShareWindow(activity,bo.data).toggleShowing();
                        }
                    }

                    // Both error callbacks are empty, so a failed fetch shows nothing and leaves
                    // no trace in the log.
                    @Override
                    public void doNextError(int error, String msg) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    @Override
    public void checkOrderEntrance(Activity activity, final String orderId, final String extra) {
        // A new loading dialog covers the request. Both outcomes dismiss it before opening the
        // online service.
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        new OrderOldModel(activity).requestOrderEntrance(orderId, new OrderOldModel.OrderEntranceCallback() {
            @Override
            public void onFailure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // On failure the online service still opens, only without response data.
                ACTOrderLaunch.getInstance().openOnlineServiceWithParams(null, orderId, extra, 0);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Non-empty response data is passed on; empty data is treated like a failure and
                // null is passed, with the same orderId and extra.
                if (StringUtils.isNotEmptyObject(response.getData())) {
                    ACTOrderLaunch.getInstance().openOnlineServiceWithParams(response.getData(), orderId, extra, 0);
                } else {
                    ACTOrderLaunch.getInstance().openOnlineServiceWithParams(null, orderId, extra, 0);
                }
            }
        });
    }

    @Override
    public void openOrderPage(Activity activity, String orderId) {
        // The activity argument is not passed on; OrderHelper opens the page for orderId with type
        // 1.
        OrderHelper.launchPersonalizedPageWithType(orderId, 1);
    }

    @Override
    public void showPayChoice(Activity activity, View parentView, PayChoiceParam param) {
        // The dialog is built once, for the first non-null activity, and kept in loadingDialog.
        // With a null activity and no dialog yet, showLoadingDialog below does nothing.
        if (activity != null && loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }

        showLoadingDialog();
        // PayChoiceParam is turned into the pay-mode list URL; the same param is later bound to
        // the window.
        String url = Constants.buildPayModeListUrl(param);

        Observable.create(new ObservableOnSubscribe<PayChoiceResponse>() {
            @Override
            public void subscribe(ObservableEmitter<PayChoiceResponse> observableEmitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, observableEmitter, PayChoiceResponse.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<PayChoiceResponse>() {
                    @Override
                    public void doNext(PayChoiceResponse payChoiceResponse) {
                        dismissLoadingDialog();
                        // The loading dialog is closed first. The window opens under parentView
                        // only when data arrived; with no data the call ends quietly.
                        if (payChoiceResponse != null && payChoiceResponse.getData() != null) {
                            PayChoiceWindow payChoiceWindow = new PayChoiceWindow(activity);
                            payChoiceWindow.bindParams(param, payChoiceResponse);
                            payChoiceWindow.show(parentView);
                            // The dismiss listener is set after show, and dismissal calls
                            // popuwindowDismiss on the same window.
                            payChoiceWindow.setOnDismissListener(() -> dismissWindow(payChoiceWindow));
                        }
                    }

                    @Override
                    public void doNextError(int err, String msg) {
                        dismissLoadingDialog();
                        // The return value only ends the method early; both branches of
                        // errCodeRouteToBuy already showed their message.
                        if (errCodeRouteToBuy(err, msg, activity)) {
                            return;
                        }
                    }
                });
    }

    private void dismissWindow(PayChoiceWindow payChoiceWindow) {
        // Kept as a method so the lambda above stays one call.
        payChoiceWindow.popuwindowDismiss();
    }

    /**
     * 异常错误码跳转
     *
     * @param errorCode
     * @param errorMassage
     */
    private boolean errCodeRouteToBuy(int errorCode, String errorMassage, Activity activity) {
        // Error 10000 with an activity shows a limit dialog whose button opens the order list,
        // which works only from PayBuyActivity, and returns true. Any other code shows the message
        // as a toast when it is not empty and returns false.
        if (errorCode == 10000 && activity != null) {
            YJLimitDialog yjDialog = new YJLimitDialog(activity);
            yjDialog.showLimitMessage(errorMassage);
            yjDialog.show();
            yjDialog.setOnIKnowClickLisener(() ->
                    openOrderListIfPayBuy(activity));
            return true;
        } else {
            if (!TextUtils.isEmpty(errorMassage)) {
                CommonTools.showToastMessage(activity, errorMassage);
            }
            return false;
        }
    }

    @Override
    public void openSelectFragment(Activity activity) {
        // The activity argument is not used; ACTLaunch opens the select fragment on its own.
        ACTLaunch.getInstance().openSelectFragmentByAuth();
    }

    /**
     * Acts only inside PayBuyActivity. It opens the order list, then finishes the pay page 500 ms
     * later on GoHandler, so the order list is already on top when the pay page closes.
     */
    private static void openOrderListIfPayBuy(Activity activity) {
        if (activity instanceof PayBuyActivity) {
            ACTLaunch.getInstance().openOrderListDefault(0);
            // The delay is 500 ms on GoHandler; the order list call above runs first.
            GoHandler.getInstance().postDelayed(() -> openPayBuy(), 500);
        }
    }

    private static void openPayBuy() {
        // Finishes the pay page through ACTLaunch; openOrderListIfPayBuy calls it after its delay.
        ACTLaunch.getInstance().finishPayBuyActivity();
    }


    /**
     * Does nothing while loadingDialog is null, for example when showPayChoice got a null activity
     * and no dialog existed yet.
     */
    public final void showLoadingDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.show();
        }
    }

    @Override
    public void handlePayResult(Activity activity, String op) {
        // Loads common data so the shop's surplus days are refreshed, then routes by op. Success
        // and failure route the same way; only success updates the cached days.
        MainModel mainModel = new MainModel();
        mainModel.loadCommonData(new PaseToJsonLitener() {
                                     @Override
                                     public void onSuccess(JSONObject jsonObject) {
                                         if (jsonObject != null) {
                                             try {
                                                 // A missing shopSurplusDays key or a null cached
                                                 // ShopSummaryBo throws inside this try. The error is
                                                 // only logged, and the routing below still runs.
                                                 int dayNums = jsonObject.getInt("shopSurplusDays");
                                                 ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
                                                 shopSummaryBo.setSurplusDays(dayNums);
                                                 BoHelp.getInstance().setShopSummaryBo(shopSummaryBo);
                                             } catch (Exception e) {
                                                 e.printStackTrace();
                                                 YjLog.appInfoLog("V2ModuleServiceImp", e);
                                             }
                                         }

                                         // equalsIgnoreCase lets "PayResult/GoDiamond" match as
                                         // well. goDiamond and goShelves open the select fragment,
                                         // goServices opens renewal, each finishes the activity,
                                         // and any other op leaves the page open.
                                         if (op.equalsIgnoreCase("payResult/goDiamond")) {
                                             ACTLaunch.getInstance().openSelectFragmentByAuth();
                                             activity.finish();
                                         } else if (op.equalsIgnoreCase("payResult/goServices")) {
                                             ACT_UserRenewal.launch(activity);
                                             activity.finish();
                                         } else if (op.equalsIgnoreCase("payResult/goShelves")) {
                                             ACTLaunch.getInstance().openSelectFragmentByAuth();
                                             activity.finish();
                                         }

                                     }

                                     @Override
                                     public void onFailure() {
                                         // Same routing as on success, without updating the
                                         // surplus days.
                                         if (op.equalsIgnoreCase("payResult/goDiamond")) {
                                             ACTLaunch.getInstance().openSelectFragmentByAuth();
                                             activity.finish();
                                         } else if (op.equalsIgnoreCase("payResult/goServices")) {
                                             ACT_UserRenewal.launch(activity);
                                             activity.finish();
                                         } else if (op.equalsIgnoreCase("payResult/goShelves")) {
                                             ACTLaunch.getInstance().openSelectFragmentByAuth();
                                             activity.finish();
                                         }
                                     }
                                 }
        );

    }

    @Override
    public void openCalendarRemind(final Activity activity, ItemBo itemBo, final WebView webView, String data, final int action) {
        // Stored for later calls: getRemindButtonText reads itemBo and buildJointId reads
        // actionType, so these values affect every following save on this instance.
        this.itemBo = itemBo;
        this.actionType = action;
        final Uri uri = Uri.parse(data);
        final String limitActivityId = uri.getQueryParameter("limitActivityId");
        final String itemId = uri.getQueryParameter("itemId");
        final String itemName = uri.getQueryParameter("itemName");
        final String alertTime = uri.getQueryParameter("alertTime");
        String spikeActivityId = uri.getQueryParameter("spikeActivityId");
        String calendarTitle = uri.getQueryParameter("calendarTitle");
        String calendarSubTitle = uri.getQueryParameter("calendarSubTitle");
        // Action 104 skips the permission prompt. A positive spikeActivityId selects the spike
        // request, otherwise the regular one, where ACT_ItemDetail.skipRemindRequest on an item
        // detail page makes requestRemind skip its network call.
        if (action == 104) {
            boolean skipRequest = activity instanceof ACT_ItemDetail && ACT_ItemDetail.skipRemindRequest;
            if (StringUtils.parseIntOrZero(spikeActivityId) > 0) {
                requestSpikeRemind(activity, webView, spikeActivityId, itemId, itemName, alertTime, calendarTitle, calendarSubTitle);
            } else {
                requestRemind(activity, webView, limitActivityId, itemId, itemName, alertTime, skipRequest, calendarTitle, calendarSubTitle);
            }
            return;
        }
        // Actions other than 104 need a BaseYJActivity to ask for the calendar permission; any
        // other activity leads to no action.
        if (activity != null && activity instanceof BaseYJActivity) {
            ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isAllow) {
                    // On grant, the click is tracked, then a calendar app must exist before
                    // anything is saved.
                    if (isAllow) {
                        YJReportTrack.trackOperation("btn_去开启");
                        boolean isInstallCalendar = CheckApkExistUtils.isCalendarInstalled(activity);
                        if (isInstallCalendar) {
                            // limitActivityId, itemId, itemName and alertTime must all be
                            // non-empty for every action, including 102, which also reads
                            // alertOpen.
                            if (TextUtils.isEmpty(limitActivityId)
                                    || TextUtils.isEmpty(itemId)
                                    || TextUtils.isEmpty(itemName)
                                    || TextUtils.isEmpty(alertTime)) {
                                return;
                            }
                            // Action 101 takes parallel lists joined by ':'. For itemId "1:2" and
                            // limitActivityId "7:8", two reminders are saved, for item 1 under
                            // activity 7 and for item 2 under activity 8. A length mismatch
                            // returns before the page, state or event is touched.
                            if (action == 101) {
                                String[] limitActivityIds = limitActivityId.split(":");
                                String[] itemIds = itemId.split(":");
                                String[] itemNames = itemName.split(":");
                                String[] alertTimes = alertTime.split(":");
                                int size = itemIds.length;
                                if (size != limitActivityIds.length || size != itemNames.length || size != alertTimes.length) {
                                    return;
                                }
                                // The page is told 1 and the cart remind state is saved before the
                                // loop, so they follow the request rather than each save's result.
                                if (webView != null) {
                                    webView.loadUrl("javascript:isHasOpenRemind(1)");
                                }
                                MainAppPreference.getInstance().save("shopcart_remind_state", true);
                                EventBus.getDefault().post(new ShopRemindEventBo(true));
                                // Each entry is saved as a spike-flagged, non-small reminder, and
                                // the return value of each save is ignored.
                                for (int i = 0; i < size; i++) {
                                    saveCalendarRemindSimple(activity, itemNames[i], itemIds[i], limitActivityIds[i], alertTimes[i], true, false);
                                }
                            } else if (action == 102) {
                                String alertOpen = uri.getQueryParameter("alertOpen");
                                // The three tests run in order, so the save happens only when the
                                // cart remind state is already on and alertOpen equals 1. The
                                // event is posted only after a successful save.
                                if (MainAppPreference.getInstance().getBoolean("shopcart_remind_state", false)
                                        && Integer.valueOf(alertOpen).intValue() == 1
                                        && saveCalendarRemindSimple(activity, itemName, itemId, limitActivityId, alertTime, false, false)) {
                                    EventBus.getDefault().post(new ShopRemindEventBo(true));
                                }
                            } else if (action == 103) {
                                // Action 103 saves one spike-flagged reminder and tells the detail
                                // page true only when the save succeeded.
                                if (saveCalendarRemindSimple(activity, itemName, itemId, limitActivityId, alertTime, true, false) && webView != null) {
                                    webView.loadUrl("javascript:isHasOpenRemindDetail(true)");
                                }
                            }
                        } else {
                            // Action 102 stays silent: no toast appears when the calendar app is
                            // missing.
                            if (action != 102) {
                                CommonTools.showToastFromResource(activity, R.string.remind_uninstalled_calendar);
                            }
                        }
                    } else {
                        // A refused permission is tracked and shown as a toast, except for action
                        // 102, which stays silent here as well.
                        if (action != 102) {
                            YJReportTrack.trackOperation("btn_取消");
                            CommonTools.showToastFromResource(activity, R.string.remind_open_permission_failed);
                        }
                    }
                }
            }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
        }
    }

    @Override
    public void cancelCalendarRemind(final Activity activity, final WebView webView, String data, final int action) {
        Uri uri = Uri.parse(data);
        final String limitActivityId = uri.getQueryParameter("limitActivityId");
        final String itemId = uri.getQueryParameter("itemId");
        final String itemName = uri.getQueryParameter("itemName");
        final String alertTime = uri.getQueryParameter("alertTime");
        String spikeActivityId = uri.getQueryParameter("spikeActivityId");
        String calendarSubTitle = uri.getQueryParameter("calendarSubTitle");
        // Action 104 cancels through requestSpikeRemindWithFlag without a permission check. The
        // network call is skipped on ACT_ItemDetail when skipRemindRequest is set, and
        // calendarSubTitle decides which events match.
        if (action == 104) {
            requestSpikeRemindWithFlag(activity, webView, limitActivityId, spikeActivityId, itemId, itemName,
                    activity instanceof ACT_ItemDetail && ACT_ItemDetail.skipRemindRequest, calendarSubTitle);
            return;
        }
        // Other actions need a BaseYJActivity for the permission request. A refused permission
        // ends with nothing shown.
        if (activity != null && activity instanceof BaseYJActivity) {
            ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isAllow) {
                    if (isAllow) {
                        YJReportTrack.trackOperation("btn_去开启");
                        if (CheckApkExistUtils.isCalendarInstalled(activity)) {
                            // All calendar events are read once and the same list is used for
                            // every delete below.
                            List<ShopRemindBo> reminds = CalendarEventUtils.queryEvents();
                            // Action 101 splits the lists the same way openCalendarRemind does; a
                            // length mismatch cancels nothing.
                            if (action == 101) {
                                String[] limitActivityIds = limitActivityId.split(":");
                                String[] itemIds = itemId.split(":");
                                String[] itemNames = itemName.split(":");
                                String[] alertTimes = alertTime.split(":");
                                int size = itemIds.length;
                                if (size == limitActivityIds.length && size == itemNames.length && size == alertTimes.length) {
                                    // The page, state, event and toast are sent only after the
                                    // deletes succeeded.
                                    boolean deleted = false;
                                    for (int i = 0; i < itemNames.length; i++) {
                                        if (!deleteRemindsSimple(reminds, itemIds[i], limitActivityIds[i], itemNames[i], false)) {
                                            return;
                                        }
                                        deleted = true;
                                    }
                                    if (deleted) {
                                        if (webView != null) {
                                            webView.loadUrl("javascript:isHasOpenRemind(0)");
                                        }
                                        MainAppPreference.getInstance().save("shopcart_remind_state", false);
                                        EventBus.getDefault().post(new ShopRemindEventBo(true));
                                        CommonTools.showToastFromResource(activity, R.string.remind_cancel_ok);
                                    }
                                }
                            } else {
                                // Any other action deletes one reminder. The detail page is told
                                // false and the toast is shown only when the delete succeeded.
                                if (!deleteRemindsSimple(reminds, itemId, limitActivityId, itemName, false)) {
                                    return;
                                }
                                if (webView != null) {
                                    webView.loadUrl("javascript:isHasOpenRemindDetail(false)");
                                }
                                CommonTools.showToastFromResource(activity, R.string.remind_cancel_ok);
                            }
                        } else {
                            // Without a calendar app the click is tracked and a toast explains why
                            // nothing was cancelled.
                            YJReportTrack.trackOperation("btn_取消");
                            CommonTools.showToastFromResource(activity, R.string.remind_uninstalled_calendar);
                        }
                    }
                }
            }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
        }
    }


    @Override
    public void openSelectItemList(Activity activity, String rootTitle, String rootId, String categoryId) {
        // Fetches the categories and brands of rootId, collects every child with type 0 and
        // brandId 0 into one list led by a "全部" entry, picks the category that holds categoryId,
        // and opens ACT_SelectItemList with that category as JSON.
        String url = "";
        try {
            // A non-numeric rootId is printed and the request still runs, with url left empty.
            url = com.obleto.prirarix.item.comm.Constants.getSubCategoryAddBrandUrl(Integer.parseInt(rootId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        new ClassModel().createObservable(url,
                CategoryAddBrandBo.class)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<CategoryAddBrandBo>() {
                    @Override
                    public void doNext(CategoryAddBrandBo categoryAddBrandBo) {
                        if (categoryAddBrandBo != null
                                && categoryAddBrandBo.getData() != null) {
                            List<CategoryDataBean> dataBeans = categoryAddBrandBo.getData().getCategoryData();
                            // key stays 0 unless categoryId was found among the children, so an
                            // empty or unknown categoryId opens the list on the leading all entry.
                            int key = 0;
                            int parsedKey = 0;
                            try {
                                if (!TextUtils.isEmpty(categoryId)) {
                                    parsedKey = Integer.parseInt(categoryId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String name = rootTitle;
                            List<ChildListBean> allchildList = new ArrayList<>();
                            CategoryDataBean keyBean = null;
                            boolean isGetKey = false;
                            // If more than one category holds a child with the wanted id, the last
                            // one scanned wins.
                            for (CategoryDataBean dataBean : dataBeans) {
                                for (ChildListBean childListBean : dataBean.getChildList()) {
                                    // Children with a non-zero type or brandId are skipped both
                                    // for matching and for the combined list.
                                    if (childListBean.getType() == 0 && childListBean.getBrandId() == 0) {
                                        if (childListBean.getCategoryLevelId() == parsedKey) {
                                            keyBean = dataBean;
                                            isGetKey = true;
                                        }
                                        allchildList.add(childListBean);
                                    }
                                }
                            }
                            ChildListBean allChild = new ChildListBean();
                            allChild.setCategoryLevelId(0);
                            allChild.setCategoryLevelName("全部");
                            allChild.setCategoryLevelStatus(1);
                            int parentLevelId;
                            // The all entry takes its parent id from the first category. With no
                            // categories, a new bean carries rootId as its parent id and the all
                            // entry gets parent 0.
                            if (dataBeans.size() > 0) {
                                parentLevelId = dataBeans.get(0).getParentLevelId();
                            } else {
                                try {
                                    keyBean = new CategoryDataBean();
                                    keyBean.setParentLevelId(Integer.parseInt(rootId));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                parentLevelId = 0;
                            }
                            allChild.setParentLevelId(parentLevelId);
                            allchildList.add(0, allChild);
                            // Not found: fall back to the first category while key stays 0.
                            if (!isGetKey) {
                                if (dataBeans.size() > 0) {
                                    keyBean = dataBeans.get(0);
                                }
                            } else {
                                key = parsedKey;
                            }
                            keyBean.setAllchildList(allchildList);
                            // The screen title is always rootTitle, not the name of the chosen
                            // category.
                            ACT_SelectItemList.start(activity, name, key, GsonUtils.getInstance().toJson(keyBean));
                        }
                    }

                    @Override
                    public void doNextError(int errcode, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            CommonTools.showToastMessage(Cxt.get(), msg);
                        }
                    }
                });
    }

    @Override
    public void jumpToMainItem(String itemId) {
        // Passes 22 and itemId to MainItemJump, which does the navigation.
        MainItemJump.jump(22, itemId);
    }

    @Override
    public void selectCategoryAddBrand(String rootId, String key, String userType) {
        // Same child collection as openSelectItemList. Here the screen opens through the ARouter
        // path "/item/select", the title comes from the chosen category, userType is forwarded,
        // and an empty result shows a toast instead.
        new CategoryModel().loadCategoryAddBrands(rootId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<CategoryAddBrandBo>() {
                    @Override
                    public void doNext(CategoryAddBrandBo categoryAddBrandBo) {
                        if (categoryAddBrandBo != null && categoryAddBrandBo.getData() != null) {
                            List<CategoryDataBean> dataBeans = categoryAddBrandBo.getData().getCategoryData();
                            // A key that is empty or not a number leaves id at 0, so no child
                            // matches unless one has id 0.
                            int id = 0;
                            CategoryDataBean categoryDataBean = null;
                            try {
                                if (!TextUtils.isEmpty(key)) {
                                    id = Integer.parseInt(key);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            List<ChildListBean> allchildList = new ArrayList<>();
                            for (CategoryDataBean dataBean : dataBeans) {
                                for (ChildListBean childListBean : dataBean.getChildList()) {
                                    if (childListBean.getType() == 0 && childListBean.getBrandId() == 0) {
                                        if (childListBean.getCategoryLevelId() == id) {
                                            categoryDataBean = dataBean;
                                        }
                                        allchildList.add(childListBean);
                                    }
                                }
                            }
                            // Unknown key: the first category is used and id is reset to 0, which
                            // selects the all view on the next screen.
                            if (categoryDataBean == null && dataBeans.size() > 0) {
                                categoryDataBean = dataBeans.get(0);
                                id = 0;
                            }
                            // Needs both a chosen category and at least one collected child;
                            // otherwise the "暂无数据" toast is shown and nothing opens.
                            if (categoryDataBean != null && allchildList.size() > 0) {
                                categoryDataBean.setAllchildList(allchildList);
                                ARouter.getInstance().build("/item/select")
                                        .withInt("key", id)
                                        .withString("name", categoryDataBean.getCategoryLevelName())
                                        .withString("data", GsonUtils.getInstance().toJson(categoryDataBean))
                                        .withString("userType", userType)
                                        .navigation();
                            } else {
                                CommonTools.showGlobalToastMessage("暂无数据");
                            }
                        }
                    }

                    @Override
                    public void doNextError(int errcode, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            CommonTools.showToastMessage(Cxt.get(), msg);
                        }
                    }
                });
    }

    @Override
    public void publishVideo(Activity activity, String videoPath, String coverImagePath, Handler handle, String duration) {
        // Copies the paths and duration into the publish param; all three are passed on as they
        // are given.
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.videoPath = videoPath;
        param.coverPath = coverImagePath;
        param.duration = duration;


        TXUGCPublish publish = new TXUGCPublish(Cxt.get());
        // Only retCode 0 reaches the caller, as message what 1 with videoAddress and coverImage in
        // its bundle. Other codes and progress updates send nothing, so the caller gets no failure
        // message.
        publish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult txPublishResult) {
                try {
                    if (txPublishResult.retCode == 0) {
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("videoAddress", txPublishResult.videoURL);
                        bundle.putString("coverImage", txPublishResult.coverURL);
                        msg.setData(bundle);
                        handle.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {

            }
        });
        // The upload is started here; the listener above is called later with the outcome.
        publish.publishVideo(param);
    }

    @Override
    public void finishRedPacketRain() {
        // Closes the red-packet dialog and finishes through RedPacketRainTools, then posts
        // RedRainMsgBo 3 for other subscribers.
        RedPacketRainTools.dismissDialogAndFinish();
        EventBus.getDefault().post(new RedRainMsgBo(3));
    }

    @Override
    public void logOutRequest() {
        // The logout request is sent on the io scheduler and its result is only logged, on success
        // and on error alike.
        String url = BaseYJConstants.logOutUrl();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                YJApiNetTools.getInstance().getStringAsync(url, e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject data) {
                YjLog.appInfoLog("V2ModuleServiceImp", data);
            }

            @Override
            public void doNextError(int errcode, String msg) {
                YjLog.appInfoLog("V2ModuleServiceImp", msg);
            }
        });
        // Auth info is cleared as soon as the request is scheduled, not after it returns, so local
        // logout does not depend on the server answer.
        SpControlUtil.clearAuthInfo();
    }

    @Override
    public int getActivityType(Activity activity) {
        // Returns 1 for ACT_ItemDetail, 2 for PayBuyActivity, 3 for ACT_WebView, and -1 for null
        // or any other activity; the checks run in that order.
        int type = -1;
        if(activity!=null){
            if(activity instanceof ACT_ItemDetail){
                type=1;
            }else if(activity instanceof PayBuyActivity){
                type=2;
            }else if(activity instanceof ACT_WebView){
                type=3;
            }
        }
        return type;
    }

    @Override
    public void showPrivacyDialog(Activity activity, Observer<Boolean> observer) {
        // Forwards to PrivacyPolicyDialogUtils, which reports the user's choice to the given
        // observer.
        PrivacyPolicyDialogUtils.showPrivacyDialog(activity, observer);
    }

    @Override
    public void openMessageBox(Activity activity) {
        // Reads the cached VipMsgBo from VipMsgBoxManager. Its fields are read without a null
        // check, so it must be set before this call.
        VipMsgBo vipMsgBo = VipMsgBoxManager.getInstance().getVipMsgBo();
        ACTLaunch.getInstance().openMessageBox(activity, vipMsgBo.getHeadIcon(), vipMsgBo.getMsgName(), vipMsgBo.getFlag(), vipMsgBo.getMsgTime());
    }



    /**
     * 上传日志信息
     */
    @CatchException
    @Override
    public void uploadLocalLog() {
        // Uploads only when the version info allows sensor logging. The toast and log line follow
        // the upload call without looking at its result.
        if (AppPreference.getInstance().getVersionInfo().isCanSensorLog()) {
            YjLog.uploadToService(Cxt.get());
            CommonTools.showGlobalToastMessage("成功上传日志信息");
            YjLog.appInfoLog("V2ModuleServiceImp", "成功上传日志信息-VC");
        }
    }

    @Override
    public void forceFinishPayBuy(Activity activity) {
        // Any activity other than PayBuyActivity is ignored; the pay page ends through its own
        // forceFinish.
        if (activity != null && activity instanceof PayBuyActivity) {
            PayBuyActivity payBuyActivity = (PayBuyActivity) activity;
            payBuyActivity.forceFinish();
        }
    }

    @Override
    public void onTabChanged(Activity activity, String name, int pos) {
        // Forwards the tab name and position only to activities that implement
        // MainContract.ITabChangeView; others are ignored.
        if (activity != null && (activity instanceof MainContract.ITabChangeView)){
            ((MainContract.ITabChangeView)activity).onTabChanged(name, pos);
        }
    }

    @Override
    public void informItemRemind(Activity activity, int goodsId, int spike) {
        // Only ACT_ItemDetail gets the React Native event "informItemRemind", with itemId and flag
        // as integers.
        if (activity instanceof ACT_ItemDetail){
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("itemId", goodsId);
            writableMap.putInt("flag",spike);
            ((ACT_ItemDetail)activity).sendEvent2RN("informItemRemind", writableMap);
        }

    }

    @Override
    public void sendPermissionCallback(Activity activity, String permissionType, boolean isAllow) {
        // Sends "permissionCallback" with the permission type and the granted flag to the React
        // Native side of ACT_ItemDetail; other activities receive nothing.
        if(activity instanceof ACT_ItemDetail){
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("type", permissionType);
            writableMap.putBoolean("granted", isAllow);
            ((ACT_ItemDetail)activity).sendEvent2RN("permissionCallback", writableMap);
        }
    }


}
