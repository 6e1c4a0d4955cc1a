/*
 * Binds each award-audience entry into one row that shows avatar, nickname, rank and phone, plus
 * an end time and a prize name when present. convertBinding forwards straight to bindAudienceItem.
 * Each entry's first-in-group and last-in-group flags decide whether its divider shows and which
 * corners of its white card are rounded, so the rows of one group read as a single card.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveInviteAwardListResponse;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;

import java.util.List;

public class LiveInviteAwardAudienceAdapter extends CommonDataBindingMultiItemAdapter<LiveInviteAwardListResponse.AwardAudienceBean> {

    public Activity activity;

    public LiveInviteAwardAudienceAdapter(Activity activity, @Nullable List<LiveInviteAwardListResponse.AwardAudienceBean> data) {
        super(data);
        this.activity = activity;
        addItemType(0, R.layout.yj_found_live_invite_award_audience_detail_item);
    }

    @Override
    public void convertBinding(CommonDataBindingHolder holder, LiveInviteAwardListResponse.AwardAudienceBean audienceBean) {
        bindAudienceItem(holder, audienceBean);
    }

    public final void bindAudienceItem(CommonDataBindingHolder holder, LiveInviteAwardListResponse.AwardAudienceBean audienceBean) {
        TextView tv_end_time = holder.getView(R.id.tv_end_time);
        TextView tv_award_name = holder.getView(R.id.tv_award_name);
        TextView tv_rank = holder.getView(R.id.tv_rank);
        ImageView iv_head_img = holder.getView(R.id.iv_head_img);
        TextView tv_nickname = holder.getView(R.id.tv_nickname);
        TextView tv_phone = holder.getView(R.id.tv_phone);
        View view_divide_line = holder.getView(R.id.view_divide_line);
        View layout_audience = holder.getView(R.id.layout_audience);
        ImageLoaderUtils.setImageCircle(audienceBean.getHeadUrl(), iv_head_img, R.drawable.icon_new2018cirle);
        tv_nickname.setText(audienceBean.getNickName());
        // A non-positive open time hides the line; a positive one is shown as a hyphenated date
        // after the label.
        if (audienceBean.getOpenTime() > 0) {
            tv_end_time.setVisibility(View.VISIBLE);
            tv_end_time.setText("活动结束时间：" + DateUtils.formatDateHyphen(audienceBean.getOpenTime()));
        } else {
            tv_end_time.setVisibility(View.GONE);
        }

        // A null or empty prize name hides the prize line instead of showing the bare label.
        if (!StringUtils.isNullOrEmpty(audienceBean.getAwardName())) {
            tv_award_name.setVisibility(View.VISIBLE);
            tv_award_name.setText("奖品：" + audienceBean.getAwardName());
        } else {
            tv_award_name.setVisibility(View.GONE);
        }
        // Prefixing "" turns the values into text before they reach setText.
        tv_rank.setText("" + audienceBean.getPosition());
        tv_phone.setText("" + audienceBean.getPhone());
        // The last row of a group has no divider, so no line sits on the card's bottom edge.
        if (audienceBean.isLastInGroup()) {
            view_divide_line.setVisibility(View.GONE);
        } else {
            view_divide_line.setVisibility(View.VISIBLE);
        }
        // A lone row gets all four radii of 4, the first row of a longer group only the first two,
        // the last row only the last two, and middle rows none; a three-row group gets (4,4,0,0),
        // (0,0,0,0), (0,0,4,4).
        if (audienceBean.isFirstInGroup() && audienceBean.isLastInGroup()){
            layout_audience.setBackground(new ShapeBuilder().corners(4,4,4,4).solid(R.color.white).build());
        }else if (audienceBean.isFirstInGroup() && !audienceBean.isLastInGroup()){
            layout_audience.setBackground(new ShapeBuilder().corners(4,4,0,0).solid(R.color.white).build());
        }else if (!audienceBean.isFirstInGroup() && audienceBean.isLastInGroup()){
            layout_audience.setBackground(new ShapeBuilder().corners(0,0,4,4).solid(R.color.white).build());
        }else {
            layout_audience.setBackground(new ShapeBuilder().corners(0,0,0,0).solid(R.color.white).build());
        }
    }
}
