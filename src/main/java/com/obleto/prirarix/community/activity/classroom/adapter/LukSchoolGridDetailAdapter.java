/*
 * Binds activity report items into a vlayout section, showing a thumbnail, title and "new" badge
 * in the same item layout as the subject grid adapter. A click routes by the item. A non-empty
 * legao subject id opens the special topic once the shared audio tool's leave dialog is confirmed.
 * A detail URL type of 3 stops the current audio and opens the lesson detail with type 3, and any
 * other type opens the lesson detail with its URL alone. The click is reported after the routing
 * call on every path.
 */
package com.obleto.prirarix.community.activity.classroom.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail;
import com.obleto.prirarix.community.activity.classroom.CloseAudioTools;
import com.obleto.prirarix.personalized.bo.LukSchSubContentBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class LukSchoolGridDetailAdapter extends BaseLinearAdapter<LukSchSubContentBo.ReportInner> {


    public LukSchoolGridDetailAdapter(Activity activity, List<LukSchSubContentBo.ReportInner> datas, LayoutHelper gridLayoutHelper) {
        super(activity, gridLayoutHelper, datas, R.layout.yj_community_adapter_luksch_grid_normal_layout);
    }

    @Override
    public void convert(ViewHolder holder, LukSchSubContentBo.ReportInner item, int position) {
        bindDetailItem(holder, item);

    }

    public final void bindDetailItem(ViewHolder holder, final LukSchSubContentBo.ReportInner item) {
        // Null items, passed for positions past the data list, skip binding entirely, so the row
        // keeps its previous content.
        if (item != null) {
            ImageView iv_head = holder.getView(R.id.iv_head);
            TextView tv_desc = holder.getView(R.id.tv_desc);
            View rl_contain = holder.getView(R.id.rl_contain);
            View newFlagView = holder.getView(R.id.iv_new_flag);
            // Set in both branches so a recycled row does not keep the badge of an earlier item.
            if (item.newLabel == 1) {
                newFlagView.setVisibility(View.VISIBLE);
            } else {
                newFlagView.setVisibility(View.GONE);
            }
            ImageLoaderUtils.loadImg(item.getActivityThumbPic(), iv_head);
            // An empty title leaves the previous text in place.
            if (!EmptyUtils.isEmpty(item.getActivityTitle())) {
                tv_desc.setText(item.getActivityTitle());
            }
            CommonTools.setClickListenerWithId(rl_contain, 1, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    final String legaoSubjectId = item.getLegaoSubjectId();
                    int detailUrlType = item.getDetailUrlType();
                    // The subject id takes priority over the detail URL type; only this path waits
                    // for the dialog, and cancelling it does nothing.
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
                        CloseAudioTools.getInstance().stopCurrentAudio();
                        // Uses the base class's activity field, so unlike the quick-adapter
                        // variants no cast is needed.
                        ACT_LuckSchLessonDetail.start(activity, item.getDetailUrl(), 3);
                    } else {
                        ACT_LuckSchLessonDetail.start(activity, item.getDetailUrl());
                    }
                    // Runs after navigation starts, or right after the dialog is shown on the
                    // subject path, so the report goes out whether or not the dialog is later
                    // confirmed.
                    YJReportTrack.trackClickContentWithType("page-80311", "22803", "点击活动内容", item.getActivityTitle(), "活动报道", item.getId() + "", null);
                }
            });
        }
    }
}
