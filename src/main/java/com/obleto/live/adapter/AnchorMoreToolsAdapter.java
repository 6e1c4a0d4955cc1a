/*
 * List adapter for the anchor's extra tools. Each row shows a title, and the item's index from 0
 * to 6 picks a fixed icon and a click action. Index 0 is the only action handed back to the owner
 * through OnItemClickCallBack. The other indexes open their target screen, goods list or web page
 * directly. Every click also sends a tracking event, and the lottery and coupon entries attach the
 * current consumer id as anchor_id.
 */
package com.obleto.live.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.comm.ACTItemLaunch;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.live.activity.AnchorSettingActivity;
import com.obleto.live.activity.LiveCouponListActivity;
import com.obleto.live.activity.LiveLotteryManageActivity;
import com.obleto.live.activity.MyLiveActivity;
import com.obleto.live.bo.AuthorToolBo;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 主播更多工具列表
 */
public class AnchorMoreToolsAdapter extends CommonBaseQuickAdapter<AuthorToolBo, BaseViewHolder> {


    /**
     * Must be set through setOnItemClickCallBack before the index-0 row is tapped, since that
     * click calls it with no null check.
     */
    public OnItemClickCallBack callBack;

    public AnchorMoreToolsAdapter(List<AuthorToolBo> data) {
        super(R.layout.yj_found_layout_author_tool_item, data);
    }

    public void setOnItemClickCallBack(OnItemClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void convertItem(BaseViewHolder helper, AuthorToolBo item) {
        ImageView ivIcon = helper.getView(R.id.iv_tools_icon);
        TextView tvTitle = helper.getView(R.id.tv_tools_title);
        tvTitle.setText(item.getTitle());
        // Listeners are set again on every bind, so a recycled row with index 0 to 6 acts for its
        // new item; an index outside 0 to 6 sets only the title.
        switch (item.getIndex()){
            case 0: //开始直播
                ivIcon.setImageResource( R.drawable.yj_found_create_teaser_live_icon);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The owner decides how a live is started; the adapter only reports index
                        // 0 and then tracks the tap.
                        callBack.onToolClick(0);
                        YJReportTrack.trackOthersMap("80429", "23789", "", null);
                    }
                });
                break;
            case 1: //我的直播
                ivIcon.setImageResource( R.drawable.yj_found_my_live_icon);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts from the adapter's mContext; in each branch the navigation
                        // happens before the event is tracked.
                        mContext.startActivity(new Intent(mContext, MyLiveActivity.class));
                        YJReportTrack.trackOthersMap("80429", "23790", "", null);
                    }
                });
                break;
            case 2: //我的宝贝
                ivIcon.setImageResource( R.drawable.yj_found_my_items_icon);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACTItemLaunch.getInstance().openMyLiveGoodsListDefault(false, new ArrayList<>());
                        YJReportTrack.trackOthersMap("80429", "23896", "更多工具-“我的宝贝”点击", null);
                    }
                });
                break;
            case 3: //抽奖管理
                ivIcon.setImageResource( R.drawable.lottery_manage_icon);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, LiveLotteryManageActivity.class));
                        // Raw map whose anchor_id value is turned into a string by concatenation
                        // with an empty string.
                        Map map = new HashMap<>();
                        map.put("anchor_id", BoHelp.getInstance().getConsumerId()+"");
                        YJReportTrack.trackOthersMap("80429", "26669", "更多工具-“抽奖管理”点击", map);
                    }
                });
                break;
            case 4: //我的优惠券
                ivIcon.setImageResource( R.drawable.my_coupon_icon);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, LiveCouponListActivity.class));
                        Map map = new HashMap<>();
                        map.put("anchor_id", BoHelp.getInstance().getConsumerId()+"");
                        YJReportTrack.trackOthersMap("80429", "26730", "更多工具-“我的优惠券”点击", map);
                    }
                });
                break;
            case 5: //数据中心
                ivIcon.setImageResource( R.drawable.yj_found_live_data_manager);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a web page at the configured data-manager URL rather than a native
                        // screen.
                        ACTLaunch.getInstance().openWebUrl( AppUrlConfig.LIVE_HOME_DATAMANAGER_URL);
                        YJReportTrack.trackOthersMap("80429", "23791", "", null);
                    }
                });
                break;
            case 6: //主播设置
                ivIcon.setImageResource( R.drawable.yj_found_anchor_setting);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Like the other direct branches, this opens its screen from mContext
                        // without going through the callback.
                        mContext.startActivity(new Intent(mContext, AnchorSettingActivity.class));
                        YJReportTrack.trackOthersMap("80429", "23792", "", null);
                    }
                });
                break;
        }
    }

    /**
     * Implemented by the owner of the list; this adapter calls it only with index 0.
     */
    public interface OnItemClickCallBack{
        void onToolClick(int index);
    }

}
