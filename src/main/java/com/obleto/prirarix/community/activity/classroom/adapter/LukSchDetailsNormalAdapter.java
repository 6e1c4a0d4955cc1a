/*
 * Binds course items into list rows through a quick-adapter base: thumbnail, media hint icon,
 * title, introduction, rate label, view count and a "new" badge, plus a click on the row
 * container. A click first reports the event and then routes by the item. A non-empty legao
 * subject id opens the special topic once the shared audio tool's leave dialog is confirmed. A
 * detail URL type of 3 stops the current audio and opens the lesson detail with type 3, and
 * anything else opens the lesson detail with the URL alone. setShowClickNum turns the view-count
 * line on or off for every row by rebinding.
 */
package com.obleto.prirarix.community.activity.classroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail;
import com.obleto.prirarix.community.activity.classroom.CloseAudioTools;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.LukSchSubContentBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class LukSchDetailsNormalAdapter extends CommonBaseQuickAdapter<LukSchSubContentBo.CourseInner, BaseViewHolder> {

    public boolean showClickNum = false;
    /**
     * Held as a Context but cast back to Activity when a lesson detail opens, so the Activity
     * taken by the constructor is what makes those casts hold.
     */
    public Context context;

    public LukSchDetailsNormalAdapter(Activity context, @Nullable List<LukSchSubContentBo.CourseInner> data) {
        super(R.layout.yj_community_fragment_luksch_detail_normal, data);
        this.context = context;
    }

    @Override
    public void convertItem(BaseViewHolder helper, final LukSchSubContentBo.CourseInner item) {

        RelativeLayout rl_contain = helper.getView(R.id.rl_contain);
        ImageView iv_item = helper.getView(R.id.iv_item);
        ImageView iv_hint = helper.getView(R.id.iv_hint);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        TextView tv_author = helper.getView(R.id.tv_author);
        TextView tv_see = helper.getView(R.id.tv_see);
        View newFlagView = helper.getView(R.id.iv_new_flag);
        if (item != null) {
            // Visibility is set in both branches because rows are recycled; only a newLabel of 1
            // shows the badge.
            if (item.newLabel == 1) {
                newFlagView.setVisibility(View.VISIBLE);
            } else {
                newFlagView.setVisibility(View.GONE);
            }
            ImageLoaderUtils.loadImg(item.getCourseThumbPic(), iv_item);
            int courseType = item.getCourseType();
            String audioPath = item.getAudioPath();
            // Course type 1 shows the audio hint only when an audio path exists; every other
            // course type shows the video hint.
            if (1 == courseType) {
                if (!EmptyUtils.isEmpty(audioPath)) {
                    iv_hint.setVisibility(View.VISIBLE);
                    iv_hint.setImageResource(R.drawable.icon_luk_sch_hint_audio);
                } else {
                    iv_hint.setVisibility(View.GONE);
                }
            } else {
                iv_hint.setVisibility(View.VISIBLE);
                iv_hint.setImageResource(R.drawable.icon_luk_sch_hint_video);
            }

            // Title and introduction are left untouched when empty, so a recycled row keeps the
            // text of the item it showed before.
            if (!EmptyUtils.isEmpty(item.getCourseTitle())) {
                tv_title.setText(item.getCourseTitle());
            }

            if (!EmptyUtils.isEmpty(item.getIntroduction())) {
                tv_desc.setText(item.getIntroduction());
            }
            // The rate is hidden when it is missing or its text starts with "0", so "0" or "0%"
            // leaves the label INVISIBLE, still taking its space, while "85%" is shown after the
            // label prefix.
            if (!TextUtils.isEmpty(item.appraisePracticalRate) && !item.appraisePracticalRate.startsWith("0")) {
                tv_author.setVisibility(View.VISIBLE);
                tv_author.setText("实用率：" + item.appraisePracticalRate);
            } else {
                tv_author.setVisibility(View.INVISIBLE);
            }

            // Shown only when the flag is on and the count is positive; the count goes through
            // formatCountWanCapped before the suffix is appended.
            if (showClickNum && item.getClickNum() > 0) {
                tv_see.setVisibility(View.VISIBLE);
                tv_see.setText(String.format("%s人看过", StringUtils.formatCountWanCapped(item.getClickNum())));
            } else {
                tv_see.setVisibility(View.GONE);
            }
            // The handler uses the item captured at bind time, so a click acts on the item this
            // row was last bound to.
            CommonTools.setClickListenerWithId(rl_contain, 1, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    YJReportTrack.trackClickContent("page-80333", "22959", "点击课程", item.getCourseTitle(), item.getId() + "");
                    final String legaoSubjectId = item.getLegaoSubjectId();
                    int detailUrlType = item.getDetailUrlType();
                    // Only the special-topic path waits for the leave dialog, and cancelling it
                    // does nothing; the lesson paths open directly.
                    if (!EmptyUtils.isEmpty(legaoSubjectId)) {
                        CloseAudioTools.getInstance().showLeaveDialog(false, new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onConfirmClick() {
                                ACTLaunch.getInstance().openSpecialTopicById(legaoSubjectId);
                            }
                        });
                    } else if (3 == detailUrlType) {
                        // Audio is stopped only before a type-3 detail; the other lesson path
                        // leaves playback running.
                        CloseAudioTools.getInstance().stopCurrentAudio();
                        ACT_LuckSchLessonDetail.start((Activity) context, item.getDetailUrl(), 3);
                    } else {
                        ACT_LuckSchLessonDetail.start((Activity) context, item.getDetailUrl());
                    }

                }
            });
        }
    }

    public void setShowClickNum(boolean showClickNum) {
        this.showClickNum = showClickNum;
        // Rebinds every row because convertItem reads the flag from this field, not from the
        // items.
        this.notifyDataSetChanged();
    }
}
