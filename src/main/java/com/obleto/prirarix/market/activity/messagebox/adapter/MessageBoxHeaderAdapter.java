/*
 * Renders the header tiles of the message box. Each tile is a quarter of the screen wide and shows
 * an icon, a label and an unread badge, all chosen by the entry's type string. convert sizes the
 * tile and sets the badge through setBadge, then fills in the icon and label and routes taps to
 * handleClick. handleClick sends a report event for that type and opens the matching screen
 * through the public activity field, so that field must be set before any tile is tapped. Each
 * badge is stored in a view tag on its icon, so a recycled tile reuses its badge instead of
 * stacking a new one.
 */
package com.obleto.prirarix.market.activity.messagebox.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.messagebox.ACT_Official;
import com.obleto.prirarix.market.activity.messagebox.ACT_PlainMessageList;
import com.obleto.prirarix.market.activity.messagebox.logisticshelper.ACT_LogisticsHelper;
import com.obleto.prirarix.market.entitys.MessageBoxNumBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YjReportEvent;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 消息盒子顶部部分adapter
 *
 */
public class MessageBoxHeaderAdapter extends CommonAdapter<MessageBoxNumBo.DataBean> {
    /**
     * Context used by handleClick for every navigation; the constructor does not set it, so the
     * code that creates the adapter must assign it before any click.
     */
    public Activity activity;

    /**
     * Protected, so only subclasses or code in the same package can build it; the base adapter
     * receives null here.
     */
    protected MessageBoxHeaderAdapter() {
        super(null);
    }

    @Override
    public void convert(ViewHolder holder, final MessageBoxNumBo.DataBean bean, int position) {
        // Entries with no bean or an empty type are skipped entirely, so a recycled holder keeps
        // whatever a previous bind left in it, click listener included.
        if (bean == null || StringUtils.isNullOrEmpty(bean.type)) return;

        View mView = holder.itemView;
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        // Four tiles fill one screen width, e.g. a 1080 px screen gives 270 px per tile; the
        // params are reassigned only when the width differs, which avoids a layout request on
        // every bind.
        int width = PhoneUtils.getScreenWidth(mContext) / 4;
        if (params.width != width) {
            params.width = width;
            mView.setLayoutParams(params);
        }
        ImageView iconView = holder.getView(R.id.img_message_icon);
        TextView typeView = holder.getView(R.id.tv_message_type);

        // The official-message tile is always given 0, whatever bean.num holds; every other type
        // shows its own count.
        if ("messageBox".equals(bean.type)) {
            setBadge(0, iconView);
        } else {
            setBadge(bean.num, iconView);
        }

        // A type that matches no case leaves the icon and label from the previous bind; "trian"
        // must match the server value exactly as written.
        switch (bean.type) {
            case "logistics":// 物流
                iconView.setImageResource(R.drawable.icon_msg_box_logistics);
                typeView.setText("物流助手");
                break;
            case "messageBox": // 官方消息
                iconView.setImageResource(R.drawable.icon_msg_box_obleto);
                typeView.setText("星河官方");
                break;
            case "item": // 我的资产
                iconView.setImageResource(R.drawable.icon_msg_box_assets);
                typeView.setText("我的资产");
                break;
            case "order": // 订单助手
                iconView.setImageResource(R.drawable.icon_msg_box_order);
                typeView.setText("订单助手");
                break;
            case "popup": // 历史弹窗
                iconView.setImageResource(R.drawable.icon_msg_box_history);
                typeView.setText("历史弹窗");
                break;
            case "trian": // 我的邀请
                iconView.setImageResource(R.drawable.icon_msg_box_invite);
                typeView.setText("我的邀请");
                break;
            case "randomfree": // 中奖消息
                iconView.setImageResource(R.drawable.icon_msg_box_award);
                typeView.setText("中奖消息");
                break;
            case "material": // 发现社区
                iconView.setImageResource(R.drawable.icon_msg_box_found);
                typeView.setText("发现社区");
                break;
        }

        //item点击事件
        holder.getView(R.id.header_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is captured per bind, and each bind replaces the previous listener, so a
                // recycled view always opens the entry it currently shows.
                handleClick(bean);
            }
        });
    }

    /**
     * Reuses the badge stored under R.id.cb_item_tag on the target view and creates and binds a
     * QBadgeView only the first time, then reapplies the number and style on every call; a null
     * target is ignored.
     */
    public final void setBadge(int num, View btnSort) {
        if (btnSort == null) return;
        Badge badge;
        Object tag = btnSort.getTag(R.id.cb_item_tag);
        if (tag instanceof Badge) {
            badge = (Badge) tag;
        } else {
            // The new badge is cached in the tag right away; without this, every rebind of a
            // recycled view would attach another badge to the same icon.
            badge = new QBadgeView(mContext).bindTarget(btnSort);
            btnSort.setTag(R.id.cb_item_tag, badge);
        }
        // The true flags make the library read the sizes and stroke width as scaled units rather
        // than raw pixels; the badge sits at the top-end corner with no offset.
        badge.setBadgeNumber(num)
                .setBadgeTextSize(10, true)
                .setBadgePadding(3, true)
                .setGravityOffset(0, 0, true)
                .setShowShadow(false)
                .stroke(ContextCompat.getColor(mContext, R.color.white), 2, true)
                .setBadgeBackgroundColor(ContextCompat.getColor(mContext, R.color.text_F10D3B))
                .setBadgeTextColor(ContextCompat.getColor(mContext, R.color.white))
                .setBadgeGravity(Gravity.TOP | Gravity.END);
    }

    /**
     * Each known type sends one "others" report with a fixed operation name, point name and point
     * id, then opens its destination through activity; an unknown type does nothing. bean.type
     * must not be null here, because a switch on a null string throws, and convert only guards its
     * own call path.
     */
    public final void handleClick(MessageBoxNumBo.DataBean bean) {
        switch (bean.type) {
            case "logistics": {
                // 点击事件 物流助手
                YjReportEvent.others()
                        .withOperationName("btn_物流助手")
                        .withPointName("物流助手")
                        .withPointId("1182")
                        .send();
                activity.startActivity(new Intent(activity, ACT_LogisticsHelper.class));
                break;
            }
            case "messageBox": {
                // 点击事件 官方广播
                YjReportEvent.others()
                        .withOperationName("btn_小云鸡广播")
                        .withPointName("小云鸡广播")
                        .withPointId("1173")
                        .send();
                // The same screen serves the popup tile, which passes 2 instead of 1.
                ACT_Official.start(activity, 1);
                break;
            }
            case "item": {
                // 我的资产
                YjReportEvent.others()
                        .withOperationName("btn_我的资产")
                        .withPointName("我的资产")
                        .withPointId("1170")
                        .send();
                // The "item", "order", "trian" and "randomfree" tiles all open this list screen,
                // each with its own numeric code (128, 129, 130, 127).
                ACT_PlainMessageList.launch(activity, 128);
                break;
            }
            case "order": {
                // 订单助手
                YjReportEvent.others()
                        .withOperationName("btn_订单助手")
                        .withPointName("订单助手")
                        .withPointId("1176")
                        .send();
                ACT_PlainMessageList.launch(activity, 129);
                break;
            }
            case "popup": {
                // 弹窗海报
                YjReportEvent.others()
                        .withOperationName("btn_弹窗海报")
                        .withPointName("弹窗海报")
                        .withPointId("1174")
                        .send();
                ACT_Official.start(activity, 2);
                break;
            }
            case "trian": {
                // 我的邀请
                YjReportEvent.others()
                        .withOperationName("btn_我的邀请")
                        .withPointName("我的邀请")
                        .withPointId("1185")
                        .send();
                ACT_PlainMessageList.launch(activity, 130);
                break;
            }
            case "randomfree": {
                // 中奖消息
                YjReportEvent.others()
                        .withOperationName("btn_中奖消息")
                        .withPointName("中奖消息")
                        .withPointId("1181")
                        .send();
                ACT_PlainMessageList.launch(activity, 127);
                break;
            }
            case "material": {
                // 发现社区
                YjReportEvent.others()
                        .withOperationName("btn_发现社区")
                        .withPointName("发现社区")
                        .withPointId("1167")
                        .send();
                // Unlike the other tiles, this one forwards the entry's own messageType instead of
                // a fixed code.
                ACTLaunch.getInstance().openFoundMessage(bean.messageType);
                break;
            }
        }
    }
}
