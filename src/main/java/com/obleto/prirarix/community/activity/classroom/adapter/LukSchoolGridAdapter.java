/*
 * Binds grid entries, each an icon and a name, into a vlayout section placed by the
 * GridLayoutHelper the caller provides. A click reports the event and then routes. A non-empty
 * jump URL opens a web page once the shared audio tool's leave dialog is confirmed. Otherwise the
 * content source picks the target: 1 and 2 open the novice course list for the item's role
 * classification, 3 the novice activity list, and 4 the special topic by legao subject id after
 * the same dialog. Any other content source does nothing beyond the report.
 */
package com.obleto.prirarix.community.activity.classroom.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.classroom.CloseAudioTools;
import com.obleto.prirarix.personalized.bo.LukSchPitBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class LukSchoolGridAdapter extends BaseLinearAdapter<LukSchPitBo.InnerBo> {


    public LukSchoolGridAdapter(Activity activity, List<LukSchPitBo.InnerBo> datas, GridLayoutHelper gridLayoutHelper) {
        super(activity, gridLayoutHelper, datas, R.layout.yj_community_adapter_luksch_grid_layout);
    }

    @Override
    public void convert(ViewHolder holder, LukSchPitBo.InnerBo item, int position) {
        bindGridItem(holder, item);

    }

    public final void bindGridItem(ViewHolder holder, final LukSchPitBo.InnerBo item) {
        // Null items, which the base bind passes for positions past the data list, leave the row
        // as it was.
        if (item != null) {
            RelativeLayout rl_contain = holder.getView(R.id.rl_contain);
            TextView tv_text = holder.getView(R.id.tv_text);
            ImageView iv_head = holder.getView(R.id.iv_head);
            ImageLoaderUtils.loadImg(item.getIconImgPath(), iv_head, R.drawable.icon_luksch_grid_default);
            tv_text.setText(item.getHoleName());
            // The jump URL and role are read at bind time, while the content source and subject id
            // are read from the item only when clicked.
            final String jumpUrl = item.getJumpUrl();
            final int roleClassify = item.getRoleClassify();
            CommonTools.setClickListenerWithId(rl_contain, 1, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    YJReportTrack.trackClickNameContent("page-80309", "22813", "点击弹坑", item.getHoleName(), item.getId() + "");
                    // A non-empty jump URL takes priority over the content source.
                    if (!EmptyUtils.isEmpty(jumpUrl)) {
                        CloseAudioTools.getInstance().showLeaveDialog(false, new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onConfirmClick() {
                                ACTLaunch.getInstance().openWebUrl(jumpUrl);
                            }
                        });
                    } else {
                        int contentSource = item.getContentSource();
                        // Sources 1 and 2 open the same list, e.g. role 2 with item id 7 opens the
                        // course list with arguments 2, 1 and 7.
                        if (contentSource == 1 || contentSource == 2) {
                            ACTLaunch.getInstance().openNoviceCourseList(roleClassify, 1, item.getId());
                        } else if (contentSource == 3) {
                            ACTLaunch.getInstance().openNoviceActivityList(1, item.getId());

                        } else if (contentSource == 4) {
                            CloseAudioTools.getInstance().showLeaveDialog(false, new YJDialog.OnDialagClickListener() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onConfirmClick() {
                                    // Read only after the dialog is confirmed, from the item
                                    // captured at bind time.
                                    String legaoSubjectId = item.getLegaoSubjectId();
                                    ACTLaunch.getInstance().openSpecialTopicById(legaoSubjectId);
                                }
                            });
                        }

                    }
                }
            });

        }
    }
}
