/*
 * Binds each topic row of a vlayout linear section. Each row holds a title bar and a nested
 * RecyclerView whose adapter and layout manager depend on the topic's subject type. convert hands
 * each item to bindSubject. That method fills the nested list from the topic's recommended items,
 * sets the title text, and wires the title bar so a click is reported and then opens the full list
 * page for that topic type.
 */
package com.obleto.prirarix.community.activity.classroom.adapter;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.personalized.bo.LukSchSubjectBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class LukSchoolNormalAdapter extends BaseLinearAdapter<LukSchSubjectBo> {

    public LukSchoolNormalAdapter(Activity activity, List<LukSchSubjectBo> list) {
        // LinearLayoutHelper lays the topics out one per row in the outer vlayout list, and the
        // given layout is inflated for each row.
        super(activity, new LinearLayoutHelper(), list, R.layout.yj_community_adapter_luksch_normal_layout);
    }

    /**
     * Builds a new nested adapter and layout manager on every bind. Subject types other than 1 or
     * 2 clear the list, title and click handler left from an earlier binding and return early.
     */
    public final void bindSubject(final LukSchSubjectBo subject, ViewHolder holder) {

        BaseQuickAdapter<LukSchSubjectBo.InnerBo, BaseViewHolder> adapter;
        RecyclerView rv = holder.getView(R.id.rv);
        LinearLayoutManager layoutManager;
        // The same recommended list object goes to whichever nested adapter is built below,
        // together with the topic id so the nested adapter can use it in its own click reports.
        List<LukSchSubjectBo.InnerBo> recomendBoList = subject.getRecomendBoList();
        final int roleClassify = subject.getRoleClassify();
        final int subjectId = subject.getId();
        // Subject type 1 shows a two-column grid, type 2 a single-picture list
        if (1 == subject.getSubjectType()) {
            adapter = new LukSchoolGridNormalAdapter(activity, recomendBoList, subjectId);
            layoutManager = new GridLayoutManager(activity, 2);
        } else if(2 == subject.getSubjectType()){
            adapter = new LukSchoolSimglePicNormalAdapter(activity, recomendBoList, subjectId);
            layoutManager = new LinearLayoutManager(activity);
        }else {
            rv.setAdapter(null);
            ((TextView) holder.getView(R.id.tv_title)).setText("");
            holder.getView(R.id.rl_title).setOnClickListener(null);
            return;
        }

        // The layout manager is set before setAdapter and matches the adapter chosen above: two
        // grid columns for type 1, one column for type 2.
        adapter.bindToRecyclerView(rv);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        RelativeLayout rlTitle = holder.getView(R.id.rl_title);
        TextView tvTitle = holder.getView(R.id.tv_title);

        // An empty or missing name leaves the title text view unchanged.
        if (!EmptyUtils.isEmpty(subject.getSubjectName())) {
            tvTitle.setText(subject.getSubjectName());
        }
        CommonTools.setClickListenerWithId(rlTitle, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackClickItemContent("page-80309", "22814", "点击专题\\“全部\\”进入列表页",
                        subject.getId() + "", subject.getSubjectName());
                // Only types 1 and 2 reach this handler, because other types return before it is
                // set. Type 1 opens the course list with the captured roleClassify, and type 2
                // opens the activity list; both are keyed by the topic id.
                if (1 == subject.getSubjectType()) {
                    ACTLaunch.getInstance().openNoviceCourseList(roleClassify, 2, subject.getId());
                }else if(2 == subject.getSubjectType()){
                    ACTLaunch.getInstance().openNoviceActivityList(2 ,subject.getId());
                }
            }
        });
    }

    @Override
    public void convert(ViewHolder holder, LukSchSubjectBo itemBo, int position) {
        bindSubject(itemBo, holder);
    }
}
