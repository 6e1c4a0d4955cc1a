/*
 * Renders the single activity-preview card of a vlayout section from one detail item: cover image,
 * title, new flag, highlight line, location, and a date or date range. convert passes each item to
 * bindDetail. That method also sets a click handler that reports the tap and opens the lesson
 * detail screen at the item's detail URL.
 */
package com.obleto.prirarix.community.activity.classroom.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail;
import com.obleto.prirarix.personalized.bo.LukSchSubContentBo;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class LukSchoolSimglePicDetailAdapter extends BaseLinearAdapter<LukSchSubContentBo.HeraldInner> {

    public LukSchoolSimglePicDetailAdapter(Activity activity, List<LukSchSubContentBo.HeraldInner> list) {
        super(activity, new SingleLayoutHelper(), list, R.layout.yj_community_adapter_luksch_simgle_pic_detail_layout);
    }

    public final void bindDetail(ViewHolder holder, final LukSchSubContentBo.HeraldInner detail) {

        // A null item returns without touching any view.
        if (detail != null) {

            ImageView ivIcon = holder.getView(R.id.iv_head);
            TextView tvDesc = holder.getView(R.id.tv_desc);
            TextView tvAddress = holder.getView(R.id.tv_location);
            TextView tvTime = holder.getView(R.id.tv_time);
            TextView tvAuthor = holder.getView(R.id.tv_author);
            View ivNewFlag = holder.getView(R.id.iv_new_flag);
            // Only a newLabel of 1 shows the flag, and both branches set visibility, so a reused
            // view does not keep an earlier item's state.
            if (detail.newLabel == 1) {
                ivNewFlag.setVisibility(View.VISIBLE);
            } else {
                ivNewFlag.setVisibility(View.GONE);
            }

            ImageLoaderUtils.loadImg(detail.getActivityCoverPic(), ivIcon);
            // An empty title leaves the description text as it was.
            if (!EmptyUtils.isEmpty(detail.getActivityTitle())) {
                tvDesc.setText(detail.getActivityTitle());
            }

            View rlContain = holder.getView(R.id.rl_contain);
            Group groupTimeAndLocation = holder.getView(R.id.group_time_and_location);

            CommonTools.setClickListenerWithId(rlContain, 1, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {

                    YJReportTrack.trackClickContentWithType("page-80311", "22803", "点击活动内容",
                            detail.getActivityTitle(), "活动预告", detail.getId() + "", null);
                    ACT_LuckSchLessonDetail.start(activity, detail.getDetailUrl());
                }
            });

            // Time and location are always shown on this card, unlike the nested list rows, where
            // only item type 2 shows them.
            groupTimeAndLocation.setVisibility(View.VISIBLE);
            // Province and city are joined with no separator, and only when both are non-empty. If
            // either is empty, the location text is cleared.
            if (EmptyUtils.isEmpty(detail.getProvince()) || EmptyUtils.isEmpty(detail.getCity())) {
                tvAddress.setText("");
            } else {
                tvAddress.setText(detail.getProvince() + detail.getCity());
            }

            // The highlight goes into the author view and is cleared when empty.
            if (!EmptyUtils.isEmpty(detail.getHighLight())) {
                tvAuthor.setText(detail.getHighLight());
            } else {
                tvAuthor.setText("");
            }

            String startTime = DateUtils.formatChineseMonthDayPadded(detail.getStartTime());
            String endTime = DateUtils.formatChineseMonthDayPadded(detail.getEndTime());
            // Both ends go through the same formatter, so the strings match when start and end
            // fall on what that format shows as one day, and a single date is shown. Otherwise the
            // format string receives start as its first argument and end as its second.
            if (startTime.equals(endTime)) {
                tvTime.setText(startTime);
            } else {
                tvTime.setText(String.format(Cxt.getStr(R.string.yj_community_luk_sch_simgle_pic_time), startTime, endTime));
            }

        }
    }

    @Override
    public void convert(ViewHolder holder, LukSchSubContentBo.HeraldInner itemBo, int position) {
        bindDetail(holder, itemBo);
    }

}
