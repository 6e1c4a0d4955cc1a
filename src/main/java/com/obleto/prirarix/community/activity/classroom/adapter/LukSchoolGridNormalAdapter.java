/*
 * Binds subject content items into a quick-adapter list: thumbnail, title, a media hint icon
 * chosen by icon type, a "new" badge and a top margin that depends on position. A click sets a
 * report source id and source type, navigates, and then reports the click with the category id
 * given at construction. A non-empty legao subject id opens the special topic once the leave
 * dialog is confirmed. Otherwise a detail URL type of 3 stops the audio and opens the lesson
 * detail with type 3, and any other value opens it with the URL alone. sourceId and sourceType are
 * fields shared by all rows and overwritten on each click.
 */
package com.obleto.prirarix.community.activity.classroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail;
import com.obleto.prirarix.community.activity.classroom.CloseAudioTools;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.LukSchSubjectBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class LukSchoolGridNormalAdapter extends CommonBaseQuickAdapter<LukSchSubjectBo.InnerBo, BaseViewHolder> {

    /**
     * Cast to Activity when a lesson detail opens, so callers must pass an Activity.
     */
    public Context context;
    /**
     * Sent as a string in every click report, next to the per-click source values.
     */
    public int categoryId;
    /**
     * Written in the click handler just before the report reads it, so it holds the value of the
     * last clicked item.
     */
    public String sourceId;
    public String sourceType;

    public LukSchoolGridNormalAdapter(Context context, List<LukSchSubjectBo.InnerBo> data, int categoryId) {
        super(R.layout.yj_community_adapter_luksch_grid_normal_layout, data);
        this.context = context;
        this.categoryId = categoryId;

    }

    @Override
    public void convertItem(BaseViewHolder helper, final LukSchSubjectBo.InnerBo item) {

        if (item != null) {
            ImageView iv_head = helper.getView(R.id.iv_head);
            ImageView iv_hint = helper.getView(R.id.iv_hint);
            TextView tv_desc = helper.getView(R.id.tv_desc);
            View rl_contain = helper.getView(R.id.rl_contain);
            View newFlagView = helper.getView(R.id.iv_new_flag);
            if (item.newLabel == 1) {
                newFlagView.setVisibility(View.VISIBLE);
            } else {
                newFlagView.setVisibility(View.GONE);
            }
            // Items below the first row get a top margin
            if (helper.getAdapterPosition() != 0 && 1 != helper.getAdapterPosition()) {
                // The cast requires the row's layout params to come from a RecyclerView; the
                // margin is set here and reset for the first row below.
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) rl_contain.getLayoutParams();
                layoutParams.topMargin = CommonTools.dpToPx(8);
                rl_contain.setLayoutParams(layoutParams);
            } else {
                // A holder recycled from, say, position 5 would otherwise keep its 8dp margin
                // here.
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) rl_contain.getLayoutParams();
                layoutParams.topMargin = 0;
                rl_contain.setLayoutParams(layoutParams);
            }

            ImageLoaderUtils.loadImg(item.getThumbPic(), iv_head);
            // Icon type 1 hides the hint, 2 shows the video hint and 3 the audio hint; any other
            // value leaves the hint as the recycled row had it.
            if (1 == item.getIconType()) {
                iv_hint.setVisibility(View.GONE);
            } else if (2 == item.getIconType()) {
                iv_hint.setVisibility(View.VISIBLE);
                iv_hint.setImageResource(R.drawable.icon_luk_sch_hint_video);
            } else if (3 == item.getIconType()) {
                iv_hint.setVisibility(View.VISIBLE);
                iv_hint.setImageResource(R.drawable.icon_luk_sch_hint_audio);
            }
            tv_desc.setText(item.getTitle());

            CommonTools.setClickListenerWithId(rl_contain, 1, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {

                    final String legaoSubjectId = item.getLegaoSubjectId();
                    int detailUrlType = item.getDetailUrlType();
                    if (!EmptyUtils.isEmpty(legaoSubjectId)) {
                        // Set before this click's report is sent.
                        sourceId = legaoSubjectId;
                        sourceType = "乐高专题";
                        CloseAudioTools.getInstance().showLeaveDialog(false, new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onConfirmClick() {
                                ACTLaunch.getInstance().openSpecialTopicById(legaoSubjectId);
                            }
                        });
                    } else {
                        // Non-subject clicks report the item id as the source id.
                        sourceId = item.getItemId() + "";
                        // Types 1 to 3 share one label, and 4 and 5 each have their own; any other
                        // type leaves sourceType as an earlier click set it, or null before any
                        // click.
                        if (1 == detailUrlType || 2 == detailUrlType || 3 == detailUrlType) {
                            sourceType = "课程";
                        } else if (4 == detailUrlType) {
                            sourceType = "活动预告";
                        } else if (5 == detailUrlType) {
                            sourceType = "活动报道";
                        }

                        // Only type 3 stops the current audio first and passes 3 on; all other
                        // types open with the URL alone.
                        if (3 == detailUrlType) {
                            CloseAudioTools.getInstance().stopCurrentAudio();
                            ACT_LuckSchLessonDetail.start((Activity) context, item.getDetailUrl(), 3);
                        } else {
                            ACT_LuckSchLessonDetail.start((Activity) context, item.getDetailUrl());
                        }
                    }

                    // Runs on both paths; on the subject path it is sent when the dialog is shown,
                    // before any confirmation.
                    YJReportTrack.trackClickContentWithType("page-80309", "22816", "点击专题主页内容", item.getTitle(), sourceType, categoryId + "", sourceId);
                }
            });
        }
    }
}
