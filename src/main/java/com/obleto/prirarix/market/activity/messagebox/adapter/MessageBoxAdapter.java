/*
 * Binds one row per message entry, taking rows from the presenter's message list when the
 * business-list flag is set and from its main list otherwise; item count and binding both read
 * that same list. Each bind picks an icon or remote logo by message type, then shows either a red
 * dot or a numeric badge, and sets tap and long-press handlers. Tapping opens a screen per type;
 * long-pressing opens a delete popup whose outcome depends on mode and type. Every bound position
 * is recorded, and on the lifecycle pause event the recorded positions are reported as exposure
 * events on a background pool. That reporting only runs if the adapter is added as an observer to
 * a lifecycle.
 */
package com.obleto.prirarix.market.activity.messagebox.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.drawables.LayerListBuilder;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.view.poupwin.ContentOperPopWindow;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.messagebox.ACT_PlainMessageList;
import com.obleto.prirarix.market.activity.messagebox.FavorableNoticeActivity;
import com.obleto.prirarix.market.activity.messagebox.ServiceNoticeActivity;
import com.obleto.prirarix.market.activity.messagebox.contract.IMessageBoxPresenter;
import com.obleto.prirarix.market.activity.messagebox.logisticshelper.ACT_LogisticsHelper;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.adapter.BaseDelegateAdapter;
import com.obleto.prirarix.personalized.bo.MessageBoxMainBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MessageBoxAdapter extends BaseDelegateAdapter implements LifecycleObserver {
    public final IMessageBoxPresenter presenter;
    public final int mode;
    public final boolean isBusinessList;
    public final Activity activity;
    public final Drawable layerBackground;
    public final Drawable roundBackground;
    /**
     * The pattern is reset with applyPattern on every bind, so the pattern given here is always
     * replaced before the first format call.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    /**
     * Positions bound since the last pause, each stored once; the pause handler reports and then
     * empties them.
     */
    public final List<Integer> reportedPositions = new ArrayList<>();

    public MessageBoxAdapter(Activity activity, IMessageBoxPresenter presenter, int mode, boolean isBusiness) {
        super(activity);
        this.activity = activity;
        this.presenter = presenter;
        this.mode = mode;
        this.isBusinessList = isBusiness;
        // A white layer under a red layer inset by 2, so the red fill sits inside a white border;
        // used as the red-dot background.
        layerBackground = new LayerListBuilder()
                .add(new ShapeBuilder()
                        .shape(1)
                        .solidColorRes(R.color.white))
                .addWithInset(new ShapeBuilder().shape(1).solidColorRes(R.color.F10D3B), new LayerListBuilder.LayerInset().inset(2))
                .build();

        // Rounded rectangle with radius 8 and a thin grey stroke, laid over remote logos in the
        // default row case.
        roundBackground = new ShapeBuilder()
                .radius(8.0f)
                .stroke(R.color.bg_D8D8D8, 0.5f)
                .build();
    }

    @Override
    public int getItemCount() {
        // Must pick the same list as onBindViewHolder, or binding indexes past the end of the
        // shorter list.
        if (isBusinessList) {
            return presenter.getMessageList().size();
        }
        return presenter.getMainList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return isBusinessList ? 10002 : 10005;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // 消息上报
        if (reportedPositions.isEmpty()) {
            return;
        }
        // Copy and clear before the hand-off, so positions bound while the task runs start a new
        // batch instead of being lost or reported twice.
        List<Integer> positions = new ArrayList<>(reportedPositions);
        reportedPositions.clear();

        // Snapshot of the list, so the background task reads a fixed set of items even if the
        // presenter's list changes meanwhile.
        List<MessageBoxMainBo> messages = isBusinessList ? new ArrayList<>(presenter.getMessageList()) : new ArrayList<>(presenter.getMainList());
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                int size = messages.size();
                for (Integer integer : positions) {
                    // A recorded position can exceed the snapshot if the list shrank; e.g.
                    // positions [0, 3] with a 3-item list report only position 0.
                    if (integer < size) {
                        MessageBoxMainBo bo = messages.get(integer);
                        YjReportEvent event = YjReportEvent.exposure()
                                .withPageId("10005")
                                .withContentName(bo.serviceName)
                                .withMessageId(bo.messageId);

                        // Each known type has its own point id. The default case covers
                        // businessCustomerService and any unknown type; it overrides the content
                        // name and adds the url's storeCode query parameter as store id when
                        // present.
                        switch (bo.type) {
                            case "logistics":
                                event.withPointId("22536");
                                break;
                            case "order":
                                event.withPointId("22537");
                                break;
                            case "serviceNotice":
                                event.withPointId("22538");
                                break;
                            case "popupAndStation":
                                event.withPointId("22539");
                                break;
                            case "material":
                                event.withPointId("22540");
                                break;
                            case "customerService":
                                event.withPointId("22534");
                                break;
                            case "selfOperated":
                                event.withPointId("23806").withStoreId(bo.selfShopCode);
                                break;
                            default:
                                event.withPointId("22535").withContentName("商家客服");
                                String storeCode = UrlUtils.getQueryParameter(bo.url, "storeCode");
                                if (!TextUtils.isEmpty(storeCode)) {
                                    event.withStoreId(storeCode);
                                }
                                break;
                        }
                        event.send();
                    }
                }
            }
        });
    }

    /**
     * The badge is cached in the view's cb_item_tag tag, so a recycled row reuses its badge
     * instead of binding a new one on every bind.
     */
    public final void setBadge(int num, View targetView) {
        if (targetView == null) {
            return;
        }
        Object bdg = targetView.getTag(R.id.cb_item_tag);
        Badge qBadgeView;
        if (bdg instanceof Badge) {
            qBadgeView = (Badge) bdg;
        } else {
            qBadgeView = new QBadgeView(activity).bindTarget(targetView);
            targetView.setTag(R.id.cb_item_tag, qBadgeView);
        }

        qBadgeView.setBadgeNumber(num)
                .setBadgeTextSize(10, true)
                .setBadgePadding(3, true)
                .setGravityOffset(7, 10, true)
                .setShowShadow(false)
                .stroke(ContextCompat.getColor(activity, R.color.white), 2, true)
                .setBadgeBackgroundColor(ContextCompat.getColor(activity, R.color.text_F10D3B))
                .setBadgeTextColor(ContextCompat.getColor(activity, R.color.white))
                .setBadgeGravity(8388661);
    }

    /**
     * Reads the row from the list chosen by the business-list flag, formats its time, picks an
     * icon, sets dot or badge and listeners, then records the position for exposure reporting.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageBoxMainBo bo;

        ImageView ivHead = holder.getView(R.id.iv_head);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvHistory = holder.getView(R.id.tv_message_history);
        TextView tvTime = holder.getView(R.id.tv_time);
        View redPoint = holder.getView(R.id.v_red_dot);
        View badgeTargetView = holder.getView(R.id.space);
        View shadow = holder.getView(R.id.v_shadow);

        boolean hideDivider; // 最后一条不显示分割线

        if (isBusinessList) {
            // 服务商消息
            final List<MessageBoxMainBo> messageList = presenter.getMessageList();
            // True only for the last row; e.g. with 5 items only position 4 hides its divider.
            hideDivider = position == messageList.size() - 1;
            bo = messageList.get(position);
        } else {
            //消息首页
            List<MessageBoxMainBo> messageList = presenter.getMainList();
            hideDivider = position == messageList.size() - 1;
            bo = messageList.get(position);
        }

        tvName.setText(bo.serviceName);
        tvHistory.setText(bo.nowMsgContent);

        // Messages from the current year drop the year; e.g. a message from a previous year is
        // shown as yyyy-MM-dd HH:mm.
        if (DateUtils.getYear(bo.nowMsgTime) == DateUtils.getYear(System.currentTimeMillis())) {
            dateFormat.applyPattern("MM-dd HH:mm");
        } else {
            dateFormat.applyPattern("yyyy-MM-dd HH:mm");
        }
        String date = dateFormat.format(bo.nowMsgTime);
        tvTime.setText(date);

        //隐藏分割线
        holder.setVisible(R.id.divider, !hideDivider);
        //顶部留白
        holder.setVisible(R.id.topSpace, isBusinessList && position == 0);
        //消息首页，且是第一条
        holder.setVisible(R.id.tvHistoryTip, !isBusinessList && position == 0);
        // Stays 0 only in the default case, where a remote logo is loaded instead; it is checked
        // before setImageResource so that logo is not overwritten.
        int resource;
        switch (bo.type) {
            case "order":
                resource = R.drawable.icon_message_box_order;
                shadow.setVisibility(View.GONE);
                break;
            case "logistics":
                resource = R.drawable.icon_message_box_logistic;
                shadow.setVisibility(View.GONE);
                break;
            case "customerService":
                shadow.setVisibility(View.VISIBLE);
                resource = R.drawable.icon_official_customer_service;
                break;
            case "material":
                resource = R.drawable.icon_message_box_found;
                shadow.setVisibility(View.GONE);
                break;
            case "serviceNotice":
                resource = R.drawable.icon_message_box_notice;
                shadow.setVisibility(View.GONE);
                break;
            case "popupAndStation":
                resource = R.drawable.icon_msg_box_history_list;
                shadow.setVisibility(View.GONE);
                break;
            // Covers businessCustomerService, selfOperated and any unknown type: the service logo
            // is loaded with rounded corners and the grey-stroked overlay is shown.
            default:
                ImageLoaderUtils.setImageRandomRound(bo.serviceLogo, ivHead, 8, R.drawable.app_img_defaultpic, 0, 0, 0x000F);
                shadow.setVisibility(View.VISIBLE);
                shadow.setBackground(roundBackground);
                resource = 0;
                break;
        }
        // 客服类入口显示红点，其余入口显示数字角标
        if ("businessCustomerService".equals(bo.type)
                || "customerService".equals(bo.type)
                || "selfOperated".equals(bo.type)) {
            // Red-dot rows clear the number first, because the badge view may still hold a count
            // from another item bound to this recycled row.
            setBadge(0, badgeTargetView);
            // The read-time key is a fixed key for customerService, the shop code for
            // selfOperated, and otherwise the url's storeCode; with no storeCode it stays 0, so
            // any later message time shows the dot.
            long lastReadTime = 0;
            if ("customerService".equals(bo.type)) {
                lastReadTime = MarketPreference.getInstance8().getLastReadMessageTime("xinyunpage", 0);
            } else if ("selfOperated".equals(bo.type)) {
                lastReadTime = MarketPreference.getInstance8().getLastReadMessageTime(bo.selfShopCode, 0);
            } else {
                //店铺的storeCode
                String storeCode = UrlUtils.getQueryParameter(bo.url, "storeCode");
                if (!TextUtils.isEmpty(storeCode)) {
                    lastReadTime = MarketPreference.getInstance8().getLastReadMessageTime(storeCode, 0);
                }
            }

            // The dot is hidden when the last read time is at or after the latest message; e.g.
            // read at 1000 and message at 1000 hides it, read at 999 shows it.
            if (lastReadTime >= bo.nowMsgTime) {
                redPoint.setVisibility(View.GONE);
            } else {
                redPoint.setVisibility(View.VISIBLE);
                redPoint.setBackground(layerBackground);
            }
        } else {
            // All other types hide the dot and show the unread count as a badge.
            redPoint.setVisibility(View.GONE);
            setBadge(bo.num, badgeTargetView);
        }

        if (resource != 0) {
            ivHead.setImageResource(resource);
        }

        // Listeners are set on every bind because rows are recycled; each captures the item bound
        // at this position.
        holder.itemView.setOnClickListener(new MessageClickListener(bo));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteMenu(bo, v);
                return true;
            }
        });
        // contains is a linear scan; it keeps each position once per batch so a row rebound
        // several times is reported once per pause.
        if (!reportedPositions.contains(position)) {
            reportedPositions.add(position);
        }
    }

    /**
     * In mode 0, the popupAndStation, serviceNotice and customerService types only get a refusal
     * toast; businessCustomerService goes to presenter.onItemClick and other types to
     * onItemDelete. In any other mode, only customerService is refused and the rest go to
     * onItemClick. Each allowed action sends a report event, and the menu is dismissed in every
     * branch.
     */
    public final void showDeleteMenu(MessageBoxMainBo bo, View anchor) {
        ContentOperPopWindow menu = new ContentOperPopWindow(activity);
        menu.setTitleText(activity.getString(R.string.yj_market_delete2));
        menu.setOnClickLister(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 0) {
                    if ("popupAndStation".equals(bo.type) || "serviceNotice".equals(bo.type) || "customerService".equals(bo.type)) {
                        CommonTools.showGlobalToastMessage("我要留下为主人服务，请不要赶我走");
                    } else if ("businessCustomerService".equals(bo.type)) {
                        presenter.onItemClick(bo);
                        YjReportEvent.others().withOperationName("btn_删除").withPointId("1168").withPointName("删除消息入口").withContentName(bo.serviceName).send();
                    } else {
                        presenter.onItemDelete(bo);
                        YjReportEvent.others().withOperationName("btn_删除").withPointId("1168").withPointName("删除消息入口").withContentName(bo.serviceName).send();
                    }
                } else {
                    if ("customerService".equals(bo.type)) {
                        CommonTools.showGlobalToastMessage("我要留下为主人服务，请不要赶我走");
                    } else {
                        presenter.onItemClick(bo);
                        YjReportEvent.others().withOperationName("btn_删除").withPointId("1168").withPointName("删除消息入口").withContentName(bo.serviceName).send();
                    }
                }
                menu.dismiss();
            }
        });

        // The popup's top is placed at the anchor's vertical center on screen, raised by 35dp;
        // e.g. anchor top 400px, height 100px, offset -105px at 3x density gives y = 345.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int offset = -CommonTools.dpToPxWithContext(activity, 35);
        menu.showAtLocation(anchor, Gravity.TOP, 0, location[1] + anchor.getHeight() / 2 + offset);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(activity, parent, R.layout.yj_market_item_message_main);
    }

    /**
     * Holds the item captured at bind time, so a tap acts on that item even if the row is later
     * rebound.
     */
    public class MessageClickListener implements View.OnClickListener {
        public MessageBoxMainBo bo;

        public MessageClickListener(MessageBoxMainBo bo) {
            this.bo = bo;
        }

        @Override
        public void onClick(View v) {
            // Routes to a screen per type; the default case opens the online service with the
            // item's url for customerService, businessCustomerService and unknown types, and sends
            // a different report for customerService.
            switch (bo.type) {
                case "order":
                    YjReportEvent.others().withOperationName("btn_订单助手").withPointName("订单助手").withPointId("1176").send();
                    ACT_PlainMessageList.launch(activity, 129);
                    break;
                case "logistics":
                    YjReportEvent.others().withOperationName("btn_物流助手").withPointName("物流助手").withPointId("1182").send();
                    activity.startActivity(new Intent(activity, ACT_LogisticsHelper.class));
                    break;
                case "popupAndStation":
                    YjReportEvent.others().withOperationName("btn_" + bo.serviceName).withPointName(bo.serviceName).withPointId("1174").send();
                    FavorableNoticeActivity.start(activity);
                    break;
                case "material":
                    YjReportEvent.others().withOperationName("btn_发现社区").withPointName("发现社区").withPointId("1167").send();
                    ACTLaunch.getInstance().openFoundMessage(bo.messageType);
                    break;
                case "serviceNotice":
                    ServiceNoticeActivity.launch(activity, presenter.getRecentList());
                    break;
                case "selfOperated":
                    YjReportEvent.others().withPointId("23807").withStoreId(bo.selfShopCode).send();
                    FavorableNoticeActivity.startWithShop(activity, bo.selfShopCode, bo.serviceName);
                    break;
                default:
                    ACTOrderLaunch.getInstance().openOnlineServiceWithParams(bo.url, null, null, 1);
                    if ("customerService".equals(bo.type)) {
                        // 客服上报
                        YjReportEvent.others().withOperationName("btn_" + bo.serviceName).withPointName(bo.serviceName).withPointId("1177").send();
                    } else {
                        YjReportEvent.others().withOperationName("btn_POP商家客服").withPointName("POP商家客服")
                                .withContentName(bo.serviceName).withPointId("1183").send();
                    }
                    break;
            }

            // Only the in-memory item's count is zeroed, then a full refresh redraws the rows so
            // its badge disappears.
            bo.num = 0;
            notifyDataSetChanged();
        }
    }
}
