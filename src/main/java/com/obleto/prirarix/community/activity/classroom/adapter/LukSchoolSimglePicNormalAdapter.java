/*
 * Binds the single-picture rows of a topic's nested list, which the topic adapter uses for subject
 * type 2. Each row shows a thumbnail, a title, an optional author and a new flag, plus a location
 * and date range for item type 2. A row click either opens a linked topic after a leave
 * confirmation or opens the lesson detail screen. In both cases it sends a click report built from
 * the topic id and the report fields set during that click.
 */
package com.obleto.prirarix.community.activity.classroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail;
import com.obleto.prirarix.community.activity.classroom.CloseAudioTools;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.LukSchSubjectBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class LukSchoolSimglePicNormalAdapter extends CommonBaseQuickAdapter<LukSchSubjectBo.InnerBo, BaseViewHolder> {


    /**
     * context is cast to Activity when the detail screen is opened, so it must be an Activity
     * instance.
     */
    public Context context;
    public int subjectId;
    /**
     * Both fields are shared by every row of this adapter and are rewritten on each click, just
     * before the report call reads them.
     */
    public String reportItemId, sourceType;

    public LukSchoolSimglePicNormalAdapter(Context context, List<LukSchSubjectBo.InnerBo> list, int subjectId) {
        super(R.layout.yj_community_adapter_luksch_simgle_pic_normal_layout, list);
        this.context = context;
        this.subjectId = subjectId;
    }


    @Override
    public void convertItem(BaseViewHolder holder, LukSchSubjectBo.InnerBo item) {
        // A null item leaves the row's views as they were.
        if (item != null) {
            ImageView ivIcon = holder.getView(R.id.iv_head);
            TextView tvDesc = holder.getView(R.id.tv_desc);
            TextView tvAuthor = holder.getView(R.id.tv_author);
            TextView tvAddress = holder.getView(R.id.tv_location);
            TextView tvTime = holder.getView(R.id.tv_time);
            View ivNewFlag = holder.getView(R.id.iv_new_flag);
            if (item.newLabel == 1) {
                ivNewFlag.setVisibility(View.VISIBLE);
            } else {
                ivNewFlag.setVisibility(View.GONE);
            }

            ImageLoaderUtils.loadImg(item.getThumbPic(), ivIcon);
            tvDesc.setText(item.getTitle());
            // When there is no author, the author view is hidden rather than left blank. It is
            // shown again when a reused view gets an item that has one.
            if (EmptyUtils.isEmpty(item.getAuthor())) {
                tvAuthor.setVisibility(View.GONE);
            } else {
                tvAuthor.setVisibility(View.VISIBLE);
                tvAuthor.setText(item.getAuthor());
            }
            View root = holder.getView(R.id.rl_contain);
            Group groupTimeAndLocation = holder.getView(R.id.group_time_and_location);
            //第一项
            if(holder.getAdapterPosition() == 0){
                //设置顶部topMargin
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) root.getLayoutParams();
                layoutParams.topMargin = 0;
                root.setLayoutParams(layoutParams);
            }
            CommonTools.setClickListenerWithId(root, 1, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    //乐高专题id
                    String legaoSubjectId = item.getLegaoSubjectId();
                    //点击跳转的类型
                    int detailUrlType = item.getDetailUrlType();
                    //该item对应专题不为空，确认后跳转到对应专题
                    if(!EmptyUtils.isEmpty(legaoSubjectId)){
                        // A non-empty subject id sets the report fields, then asks for leave
                        // confirmation. Cancel does nothing, and only confirm opens the topic.
                        reportItemId = legaoSubjectId;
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

                    }else {
                        //非乐高专题的item，跳转详情公共逻辑
                        reportItemId = item.getItemId() + "";
                        // Types 1 to 3 report as a course, and 4 and 5 as two kinds of activity
                        // content. Any other type leaves sourceType as set by an earlier click on
                        // this adapter, or null if there was none.
                        if (1 == detailUrlType || 2 == detailUrlType || 3 == detailUrlType) {
                            sourceType = "课程";
                        } else if (4 == detailUrlType) {
                            sourceType = "活动预告";
                        } else if (5 == detailUrlType) {
                            sourceType = "活动报道";
                        }
                        // Type 3 stops the audio that is currently playing before the detail
                        // screen opens, and passes 3 as an extra argument to the start call.
                        if (3 == detailUrlType) {
                            CloseAudioTools.getInstance().stopCurrentAudio();
                            ACT_LuckSchLessonDetail.start((Activity) context, item.getDetailUrl(), 3);
                        } else {
                            ACT_LuckSchLessonDetail.start((Activity) context, item.getDetailUrl());
                        }
                    }
                    // The report is sent after either branch on each click. It carries the topic
                    // id as a string, and reportItemId holds either the linked topic id or the
                    // item id.
                    YJReportTrack.trackClickContentWithType("page-80309", "22816", "点击专题主页内容",
                            item.getTitle(),
                            sourceType,
                            subjectId + "",
                            reportItemId);

                }
            });

            // Only item type 2 shows the time and location group. Other types hide it, so a reused
            // row does not keep them.
            if(2 == item.getItemType()){
                groupTimeAndLocation.setVisibility(View.VISIBLE);
                tvAddress.setText(item.getProvince() + item.getCity());
                // If start and end format to the same text, one date is shown. Otherwise both fill
                // the string resource, which is read through context's resources.
                String startTime = DateUtils.formatChineseMonthDayPadded(item.getStartTime());
                String endTime = DateUtils.formatChineseMonthDayPadded(item.getEndTime());
                if (startTime.equals(endTime)) {
                    tvTime.setText(startTime);
                } else {
                    tvTime.setText(String.format(context.getResources().getString(R.string.yj_community_luk_sch_simgle_pic_time), startTime, endTime));
                }
            }else {
                groupTimeAndLocation.setVisibility(View.GONE);
            }

        }
    }


}
