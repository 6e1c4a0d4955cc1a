/*
 * Binds one row of an address-change history list. Each entry carries a title, a time, an optional
 * failure reason, an optional reissued-order link and a detail list whose first two items are the
 * address before and after the change. convert styles the row at position 0 with red icons and
 * dark text, and every later row in gray, then fills in the entry's text. The divider under a row
 * is hidden only on a gray row that is last in historyList, which is the same list given to the
 * base adapter. Tapping the new-order area opens the details of the reissued order.
 */
package com.obleto.prirarix.order.activity.orders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.AdsModifyHistoryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.List;

public class AdsModifyHistoryAdapter extends CommonAdapter<AdsModifyHistoryBo.AdsHistoryBo> {

    /**
     * This is the same list object the base adapter was built with; convert reads only its size,
     * to find the last position for the divider.
     */
    public List<AdsModifyHistoryBo.AdsHistoryBo> historyList;
    public AdsModifyHistoryAdapter(Context mContext, int layoutId, List<AdsModifyHistoryBo.AdsHistoryBo> datas) {
        super(mContext, layoutId, datas);
        this.mContext = mContext;
        this.historyList = datas;
    }

    @Override
    public void convert(ViewHolder holder, AdsModifyHistoryBo.AdsHistoryBo data, int position) {
        ImageView ivTitle = holder.getView(R.id.ads_pw_child_icon);//历史标题前面的图片
        TextView tvTitle = holder.getView(R.id.ads_pw_child_title);
        TextView tvTime = holder.getView(R.id.ads_pw_child_time);
        TextView tvReason = holder.getView(R.id.ads_pw_child_reason_tv);
        LinearLayout llNew = holder.getView(R.id.ads_pw_child_new_ll);
        TextView tvNew = holder.getView(R.id.ads_pw_child_new);
        TextView tvGo = holder.getView(R.id.ads_pw_child_go);
        ImageView ivStart = holder.getView(R.id.od_ads_modify_start_iv);
        ImageView ivEnd = holder.getView(R.id.od_ads_modify_end_iv);
        TextView tvStartName = holder.getView(R.id.ads_pw_child_start_name_tv);
        TextView tvStartMobile = holder.getView(R.id.ads_pw_child_start_phone_tv);
        TextView tvStartAds = holder.getView(R.id.ads_pw_child_start_desc_tv);
        TextView tvEndName = holder.getView(R.id.ads_pw_child_end_name_tv);
        TextView tvEndMobile = holder.getView(R.id.ads_pw_child_end_phone_tv);
        TextView tvEndAds = holder.getView(R.id.ads_pw_child_end_desc_tv);
        View vLine = holder.getView(R.id.ads_pw_line);


        // Rendering needs at least two detail entries, because indexes 0 and 1 are read below. A
        // null entry, or one with fewer details, returns without touching the views, so a recycled
        // holder keeps what its previous row set.
        if (data != null && CollectionUtils.isNotEmpty(data.getListDetail())) {
            if(data.getListDetail().size() > 1) {
                //设置界面的显示
                if (position == 0) {
                    //最新一条记录使用红色图标
                    ivTitle.setImageResource(R.drawable.od_ads_modify_title_red);
                    //标题颜色根据修改结果code显示
                    if(data.getUpdateAddressCode() == 2){
                        // Only code 2 gets the red title, and the same code also makes the failure
                        // reason visible further down.
                        tvTitle.setTextColor(Cxt.getColor(R.color.bg_F10D3B));
                    }else {
                        tvTitle.setTextColor(Cxt.getColor(R.color.text_333333));
                    }
                    // tvNew uses the same gray in both branches, so only its visibility differs
                    // between rows.
                    tvNew.setTextColor(Cxt.getColor(R.color.text_9a9a9a));

                    tvTime.setTextColor(Cxt.getColor(R.color.text_333333));
                    tvReason.setTextColor(Cxt.getColor(R.color.text_333333));

                    ivStart.setImageResource(R.drawable.od_ads_modify_start_red);
                    ivEnd.setImageResource(R.drawable.od_ads_modify_end_red);
                    tvStartName.setTextColor(Cxt.getColor(R.color.text_333333));
                    tvStartMobile.setTextColor(Cxt.getColor(R.color.text_333333));
                    tvStartAds.setTextColor(Cxt.getColor(R.color.text_666666));

                    tvEndName.setTextColor(Cxt.getColor(R.color.text_333333));
                    tvEndMobile.setTextColor(Cxt.getColor(R.color.text_333333));
                    tvEndAds.setTextColor(Cxt.getColor(R.color.text_666666));

                    // The newest row always keeps its divider, even when it is also the last row,
                    // because the last-row check exists only in the gray branch.
                    vLine.setVisibility(View.VISIBLE);
                }else{
                    tvNew.setTextColor(Cxt.getColor(R.color.text_9a9a9a));
                    ivTitle.setImageResource(R.drawable.od_ads_modify_title_gray);
                    tvTitle.setTextColor(Cxt.getColor(R.color.text_9a9a9a));
                    tvTime.setTextColor(Cxt.getColor(R.color.text_9a9a9a));
                    tvReason.setTextColor(Cxt.getColor(R.color.text_9a9a9a));

                    ivStart.setImageResource(R.drawable.od_ads_modify_start_gray);
                    ivEnd.setImageResource(R.drawable.od_ads_modify_end_gray);
                    tvStartName.setTextColor(Cxt.getColor(R.color.text_9a9a9a));
                    tvStartMobile.setTextColor(Cxt.getColor(R.color.text_9a9a9a));
                    tvStartAds.setTextColor(Cxt.getColor(R.color.text_9a9a9a));

                    tvEndName.setTextColor(Cxt.getColor(R.color.text_9a9a9a));
                    tvEndMobile.setTextColor(Cxt.getColor(R.color.text_9a9a9a));
                    tvEndAds.setTextColor(Cxt.getColor(R.color.text_9a9a9a));
                    //最后一个icon的底下的线需要隐藏
                    if(position == historyList.size() - 1){
                        // INVISIBLE rather than GONE keeps the divider's space in the layout.
                        // Example: with three entries, rows 0 and 1 show the divider and row 2
                        // hides it.
                        vLine.setVisibility(View.INVISIBLE);
                    }else {
                        vLine.setVisibility(View.VISIBLE);
                    }
                }

                //设置显示信息的实体对象
                tvTitle.setText(data.getUpdateAddressDes());
                tvTime.setText(DateUtils.formatTime(data.getCreateTime()));
                if (StringUtils.isNotEmpty(data.getReissueOrderId())) {
                    // Visibility follows whether a reissued order id is present; both cases are
                    // set, so recycled rows are reset.
                    llNew.setVisibility(View.VISIBLE);
                } else {
                    llNew.setVisibility(View.GONE);
                }

                // A new listener is set on each bind and captures this row's data. The id is
                // checked again at click time, so an empty id opens nothing.
                llNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(data != null){
                            if (StringUtils.isNotEmpty(data.getReissueOrderId())) {
                                ACTLaunch.getInstance().openOrderDetails(data.getReissueOrderId(), 0);
                            }
                        }
                    }
                });

                // The reason line appears only when the code is 2 and errMsg is non-empty; every
                // other case hides it.
                if (data.getUpdateAddressCode() == 2) {
                    String reason = data.getErrMsg();
                    if (StringUtils.isNotEmpty(reason)) {
                        tvReason.setVisibility(View.VISIBLE);
                        tvReason.setText(reason);
                    } else {
                        tvReason.setVisibility(View.GONE);
                    }
                }else {
                    tvReason.setVisibility(View.GONE);
                }

                //设置历史修改地址的地址列表显示
                AdsModifyHistoryBo.AdsHistoryItemBo itemBo1 = data.getListDetail().get(0);
                // Only the first two detail entries are shown: index 0 fills the start (before)
                // views and index 1 the end (after) views. Any further entries are ignored.
                AdsModifyHistoryBo.AdsHistoryItemBo itemBo2 = data.getListDetail().get(1);
                //设置修改前的信息
                tvStartName.setText(itemBo1.getBuyerName());
                tvStartMobile.setText(itemBo1.getPhone());
                tvStartAds.setText(itemBo1.getBuyerAddress());
                //设置修改后的信息
                tvEndName.setText(itemBo2.getBuyerName());
                tvEndMobile.setText(itemBo2.getPhone());
                tvEndAds.setText(itemBo2.getBuyerAddress());
            }
        }
    }
}
