/*
 * Handles push messages for the personalized module and turns some of them into in-app notify
 * banners. handlePushReceive passes everything to PushParseTools, while isPushRegistered picks a
 * branch by msgType, parses the JSON payload with Gson into a business object, and then either
 * posts it to EventBus or builds a banner. Each banner is made with NotifyManager.create(layout),
 * plus a ViewCreatedCallback that binds the views and click handling. showNotifyDialog then adds
 * show and dismiss tracking, lifecycle, duration and tag, and finally calls sendToTarget. The
 * in-app message mode, the foreground state and the open activity list all decide whether anything
 * is shown.
 */
package com.obleto.prirarix.personalized.push;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.notify.ICallBackMessage;
import com.prirarix.yunjicore.view.notify.INotifyView;
import com.prirarix.yunjicore.view.notify.ISendMessage;
import com.prirarix.yunjicore.view.notify.NotifyLifeCycle;
import com.prirarix.yunjicore.view.notify.NotifyManager;
import com.prirarix.yunjicore.view.notify.OnDismissListener;
import com.prirarix.yunjicore.view.notify.OnShowListener;
import com.prirarix.yunjicore.view.notify.Tag;
import com.prirarix.yunjicore.view.notify.ViewCreatedCallback;
import com.obleto.prirarix.base.BaseApplication;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.InsideMessageBo;
import com.obleto.prirarix.personalized.bo.VipChannelPushBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.eventbusbo.AwardEventBo;
import com.obleto.prirarix.personalized.message.MessageJumpUtil;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.yjpush.inter.IPushReceiveService;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * The Route annotation registers this implementation under this path so ARouter can find it.
 */
@Route(path = "/personalized/business_service")
public class PushReceiveServiceImpl implements IPushReceiveService {
    /**
     * Does nothing, so no setup has to happen before the other methods are called.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void handlePushReceive(Context context, int code, String msgType, boolean isAlias, String customValue) {
        // The arguments are handed to PushParseTools unchanged; this class does no parsing on this
        // path.
        PushParseTools.handlePushMessage(context, code, msgType, isAlias, customValue);
    }

    /**
     * Tests msgType against each known type in order. The first four tests use case-sensitive
     * equals, and the later ones use equalsIgnoreCase. It returns true for award, customer-service
     * and vip messages, returns false for the spell types and any unknown type, and for banner and
     * common pushes returns a value that depends on the parsed linkType.
     */
    @Override
    public boolean isPushRegistered(String msgType, String customValue) {
        if ("awardToRemind".equals(msgType)) {
            if (!TextUtils.isEmpty(customValue)) {
                // The payload is parsed and posted to the default EventBus without a try block
                // here. True is returned even when the payload is empty and nothing is posted.
                AwardEventBo awardEventBo = GsonUtils.getInstance().fromJson(customValue, AwardEventBo.class);
                EventBus.getDefault().post(awardEventBo);
            }
            return true;
        }
        if ("bannerMessage".equals(msgType)) {
            InsideMessageBo messageBo = null;
            // A banner is attempted only when there is a payload and the in-app message mode is 0.
            // In every other case messageBo stays null.
            if (!TextUtils.isEmpty(customValue) && AppPreference.getInstance().getInsideMessageMode() == 0) {
                try {
                    messageBo = GsonUtils.getInstance().fromJson(customValue, InsideMessageBo.class);
                } catch (Exception e) {
                    // malformed payload: no banner is shown
                }
                if (messageBo != null) showMessageHeadDialog(messageBo);
            }
            // Returns false only when a payload was parsed and its linkType is 11. For example, an
            // empty payload gives true, and linkType 11 still shows the banner but returns false.
            return (messageBo == null || messageBo.linkType != 11);
        }
        if ("commonNotiPush".equals(msgType)) {
            InsideMessageBo messageBo = null;
            // Follows the same gating and return rule as bannerMessage, but uses the common push
            // layout.
            if (!TextUtils.isEmpty(customValue) && AppPreference.getInstance().getInsideMessageMode() == 0) {
                try {
                    messageBo = GsonUtils.getInstance().fromJson(customValue, InsideMessageBo.class);
                } catch (Exception e) {
                    // malformed payload: no banner is shown
                }
                if (messageBo != null) showCommonPushDialog(messageBo);
            }
            return (messageBo == null || (messageBo.linkType != 11));
        }
        if ("customerServicePushMsg".equals(msgType)) {
            //有新的客服消息
            if (!BaseApplication.isAppForeground()) return false;
            // No dialog is built while the online service activity is in the activity stack. True
            // is still returned in that case.
            if (!ActivityManagers.getInstance().hasActivityWithName("com.obleto.prirarix.order.activity.service.OnlineServiceActivity")) {
                InsideMessageBo insideMessageBo = null;
                if (!TextUtils.isEmpty(customValue)) {
                    try {
                        insideMessageBo = GsonUtils.getInstance().fromJson(customValue, InsideMessageBo.class);
                    } catch (Exception e) {
                        // malformed payload: no dialog is shown
                    }
                    if (insideMessageBo != null) showCustomerServiceDialog(insideMessageBo);
                }
            }
            return true;
        }
        // The try block covers both the parse and the dialog, so any failure only logs its message
        // and the method still returns true.
        if (msgType.equalsIgnoreCase("vipChannelMessage")) {
            try {
                YjLog.appInfoLog("PushReceiveServiceImpl", "msgType==" + msgType);
                if (!TextUtils.isEmpty(customValue)) {
                    VipChannelPushBo dataBo = GsonUtils.getInstance().fromJson(customValue, VipChannelPushBo.class);
                    showVipChannelDialog(dataBo);
                }
            } catch (Exception e) {
                YjLog.appInfoLog("PushReceiveServiceImpl", e.getMessage());
            }
            return true;
        }
        // The spell types and unrecognized types all return false and take no action.
        if (msgType.equalsIgnoreCase("spellGroup")) {
            return false;
        }
        if (msgType.equalsIgnoreCase("spellDrawsGroup")) {

            return false;
        }
        return false;
    }

    /**
     * Static, so it uses no instance state. Each call creates a fresh Tag, and the banner's
     * display time comes from the payload's fadeTime.
     */
    public static void showVipChannelDialog(VipChannelPushBo dataBo) {
        NotifyManager.create(R.layout.layout_vip_push_dialog).setViewCreatedCallback(new ViewCreatedCallback() {
            @Override
            public void onViewCreated(@NotNull INotifyView notifyView, @NotNull View view) {
                ImageView iv_head = view.findViewById(R.id.iv_head);
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_content = view.findViewById(R.id.tv_content);
                TextView tvNextTask = view.findViewById(R.id.tvNextTask);

                // logo_72 is passed as the placeholder resource for the head image.
                ImageLoaderUtils.loadImg(dataBo.getMessageImg(), iv_head, R.drawable.logo_72);
                // Title and content are rendered as HTML. An empty field leaves whatever text the
                // layout already has.
                if (!TextUtils.isEmpty(dataBo.getTitle())) {
                    tv_title.setText(Html.fromHtml(dataBo.getTitle()));
                }
                if (!TextUtils.isEmpty(dataBo.getContent())) {
                    tv_content.setText(Html.fromHtml(dataBo.getContent()));
                }
                // The button background is built in code with radius 16 and a 1-unit stroke in
                // color F10D3B.
                tvNextTask.setBackground(new ShapeBuilder().setRadius(16).setStroke(R.color.F10D3B, 1).build());
                tvNextTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The report is sent and the slide_task flag is saved as 1 before any
                        // navigation happens.
                        YjReportEvent.others().withPageId("80355").withPointId("23132").send();
                        AppPreference.getInstance().saveInt("slide_task", 1);
                        // Sellers are sent to task center tab 0, and everyone else opens the
                        // payload's openValue as a web URL.
                        if (Authentication.getInstance().isSeller()) {
                            ACTLaunch.getInstance().openTaskCenter(0);
                        } else {
                            String open = dataBo.getOpenValue();
                            ACTLaunch.getInstance().openWebUrl(open);
                        }
                        // The banner is closed after navigation has started.
                        notifyView.close();
                    }
                });
            }
        }).setDuration(dataBo.getFadeTime()).setTag(Tag.create())
                .sendToTarget();
    }

    /**
     * Builds the click handler shared by the banner layouts. It maps linkType to a destination and
     * passes linkValue along. Types 7 and above 11 fall to default and open nothing, but they are
     * still tracked and closed.
     */
    public final View.OnClickListener createLinkClickListener(INotifyView notifyView, InsideMessageBo messageBo) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String linkValue = messageBo.linkValue;
                switch (messageBo.linkType) {
                    case 0:
                        // This early return skips the tracking call and notifyView.close(), so the
                        // banner stays up.
                        if (TextUtils.isEmpty(linkValue)) return;
                        // Checks run in order: subject URL first, then competition exam, and
                        // finally a plain web URL.
                        if (BaseYJConstants.isSubjectUrl(linkValue)) {
                            ACTLaunch.getInstance().openSubjectFromUrl(linkValue);
                        } else if (BaseYJConstants.isCompetitionExam(linkValue)) {
                            // The page title is the customer-manager text from the identity change
                            // info joined with a fixed suffix, and the page is opened with mode 4.
                            String customerTitle = YJPersonalizedPreference.getInstance().getIdentityChangeInfo().getCustomerManager();
                            String title = customerTitle + "认证考试";
                            ACTLaunch.getInstance().openWebViewTitle(linkValue, title, 4);
                        } else {
                            ACTLaunch.getInstance().openWebUrl(linkValue);
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(linkValue)) {
                            ACTLaunch.getInstance().openWebUrl(linkValue);
                        }
                        break;
                    case 2:
                        ACTLaunch.getInstance().openBannerActivity(linkValue);
                        break;
                    case 3:
                        try {
                            // linkValue must be a decimal integer. For example, "12" opens voucher
                            // 12, while "abc" throws NumberFormatException, which is printed;
                            // nothing opens, but tracking and close still run.
                            int linkId = Integer.parseInt(linkValue);
                            ACTLaunch.getInstance().openVoucher(linkId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        MessageJumpUtil.dispatchOpenValue(linkValue, false);
                        break;
                    case 5:
                        MessageJumpUtil.openLabel(linkValue);
                        break;
                    case 6:
                        MessageJumpUtil.openUserText(linkValue);
                        break;
                    case 8:
                        ACTLaunch.getInstance().openWebUrl(linkValue);
                        break;
                    case 9:
                        try {
                            int skuId9 = Integer.parseInt(linkValue);
                            // Type 9 puts the parsed id in the third argument and type 10 puts it
                            // in the second, with 0 in the other slot. Both use the notify view's
                            // context and mode 4.
                            ACTLaunch.getInstance().openLiveRoom(notifyView.getContext(), 0, skuId9, 4);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 10:
                        try {
                            int skuId10 = Integer.parseInt(linkValue);
                            ACTLaunch.getInstance().openLiveRoom(notifyView.getContext(), skuId10, 0, 4);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 11:
                        ACTLaunch.getInstance().openSpecialLink(linkValue);
                        break;
                    default:
                        break;
                }
                // Every path that reaches this point is tracked by messageId, and then the banner
                // is closed.
                YJReportTrack.trackOperation("btn_\u70b9\u51fb\u7ad9\u5185\u6a2a\u5e45", String.valueOf(messageBo.messageId));
                notifyView.close();
            }
        };
    }


    /**
     * Finishes sending a banner whose view callback the caller has already set. It does nothing
     * when either argument is null. It attaches load and close tracking, ties the banner to the
     * ON_PAUSE lifecycle, uses messageBo.fadeTime as the duration, and sends the banner with a new
     * Tag.
     */
    public final void showNotifyDialog(ISendMessage message, final InsideMessageBo messageBo) {
        if (message == null || messageBo == null) return;
        message.setShowListener(new OnShowListener() {
            @Override
            public void onShow(@NotNull List<String> list, @NotNull ICallBackMessage iCallBackMessage) {
                YJReportTrack.trackOperation("btn_\u52a0\u8f7d\u7ad9\u5185\u6a2a\u5e45", String.valueOf(messageBo.messageId));
            }
        }).setDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(@NotNull List<String> list, @NotNull ICallBackMessage iCallBackMessage) {
                // Close tracking runs only when the callback reports that the banner is not
                // dismissible.
                if (!iCallBackMessage.isDismissible()) {
                    YJReportTrack.trackOperation("btn_\u5173\u95ed\u7ad9\u5185\u6a2a\u5e45", String.valueOf(messageBo.messageId));
                }
            }
        }).setLifeCycle(NotifyLifeCycle.ON_PAUSE).setDuration(messageBo.fadeTime)
                .setTag(Tag.create())
                .sendToTarget();
    }

    /**
     * Binds only the icon and title, then hands off to showNotifyDialog, so this banner gets the
     * same tracking, lifecycle and duration as the message head banner.
     */
    public final void showCommonPushDialog(final InsideMessageBo messageBo) {
        ISendMessage iSendMessage = NotifyManager.create(R.layout.layout_common_push_dialog).setViewCreatedCallback(new ViewCreatedCallback() {
            @Override
            public void onViewCreated(@NotNull INotifyView iNotifyView, @NotNull View view) {
                ImageView iv_head = view.findViewById(R.id.iv_common_icon);
                TextView tv_title = view.findViewById(R.id.tv_common_push_title);
                // Visibility is set in both branches, so the icon is removed from the layout when
                // there is no image URL.
                if (TextUtils.isEmpty(messageBo.messageImg)) {
                    iv_head.setVisibility(View.GONE);
                } else {
                    iv_head.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImg(messageBo.messageImg, iv_head, R.drawable.icon_new2018head);
                }

                if (!TextUtils.isEmpty(messageBo.title)) {
                    tv_title.setText(Html.fromHtml(messageBo.title));
                }

                // The whole container is the click target, and it follows the link rules in
                // createLinkClickListener.
                view.findViewById(R.id.cl_container).setOnClickListener(createLinkClickListener(iNotifyView, messageBo));
            }
        });

        showNotifyDialog(iSendMessage, messageBo);
    }

    /**
     * Same flow as the common push, but with the head layout and an extra content line.
     */
    public final void showMessageHeadDialog(final InsideMessageBo messageBo) {
        ISendMessage sendMessage = NotifyManager.create(R.layout.layout_message_head_dialog).setViewCreatedCallback(new ViewCreatedCallback() {
            @Override
            public void onViewCreated(@NotNull INotifyView iNotifyView, @NotNull View rootView) {
                ImageView iv_head = rootView.findViewById(R.id.iv_head);
                TextView tv_title = rootView.findViewById(R.id.tv_title);
                TextView tv_content = rootView.findViewById(R.id.tv_content);
                if (TextUtils.isEmpty(messageBo.messageImg)) {
                    iv_head.setVisibility(View.GONE);
                } else {
                    iv_head.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImg(messageBo.messageImg, iv_head, R.drawable.icon_new2018head);
                }

                if (!TextUtils.isEmpty(messageBo.title)) {
                    tv_title.setText(Html.fromHtml(messageBo.title));
                }

                if (!TextUtils.isEmpty(messageBo.content)) {
                    tv_content.setText(Html.fromHtml(messageBo.content));
                }

                rootView.findViewById(R.id.cl_container).setOnClickListener(createLinkClickListener(iNotifyView, messageBo));
            }
        });
        showNotifyDialog(sendMessage, messageBo);
    }

    /**
     * Reuses the head layout but does not go through showNotifyDialog. As a result it has no show
     * or dismiss tracking, no lifecycle setting, and a fixed duration of 5L.
     */
    public final void showCustomerServiceDialog(final InsideMessageBo bo) {
        ISendMessage iSendMessage = NotifyManager.create(R.layout.layout_message_head_dialog).setViewCreatedCallback(new ViewCreatedCallback() {
            @Override
            public void onViewCreated(@NotNull INotifyView iNotifyView, @NotNull View rootView) {
                ImageView iv_head = rootView.findViewById(R.id.iv_head);
                TextView tv_title = rootView.findViewById(R.id.tv_title);
                TextView tv_content = rootView.findViewById(R.id.tv_content);
                // The icon is always visible and falls back to logo_72 when there is no image URL.
                if (TextUtils.isEmpty(bo.messageImg)) {
                    iv_head.setImageResource(R.drawable.logo_72);
                } else {
                    ImageLoaderUtils.loadImg(bo.messageImg, iv_head, R.drawable.logo_72);
                }
                if (!TextUtils.isEmpty(bo.title)) {
                    tv_title.setText(Html.fromHtml(bo.title));
                }

                if (!TextUtils.isEmpty(bo.content)) {
                    tv_content.setText(Html.fromHtml(bo.content));
                }

                rootView.findViewById(R.id.cl_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The online service page opens only when openValue passes
                        // WebViewUtils.isHttpUrl. The banner closes in either case.
                        if (bo != null && WebViewUtils.isHttpUrl(bo.openValue))
                            ACTOrderLaunch.getInstance().openOnlineService(bo.openValue);
                        iNotifyView.close();
                    }
                });
            }
        }).setDuration(5L);
        iSendMessage.setTag(Tag.create())
                .sendToTarget();
    }
}
