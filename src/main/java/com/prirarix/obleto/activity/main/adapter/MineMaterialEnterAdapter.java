/*
 * Shows a single material-center entry card on the profile page, but only when the version info
 * enables it and the presenter has found data. setVersionInfo stores the version info and triggers
 * a refresh, and getItemCount then decides whether the card appears at all. Binding applies two
 * backgrounds that are built once, sets the description from the presenter's found data, and
 * attaches a click that reports tracking and opens MaterialCenterActivity.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.IMaterilEnterPresenter;
import com.prirarix.obleto.utils.CompatLayoutHelper;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.ui.materialcenter.MaterialCenterActivity;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.report.behavior.news.YJReportTrack;

public class MineMaterialEnterAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    public IMaterilEnterPresenter presenter;

    public Context context;
    public VersionBo versionInfo;

    /**
     * Built once in the constructor and reused on every bind, so no new drawable is created per
     * bind.
     */
    public Drawable normalBackground, newFlagBackground;

    public MineMaterialEnterAdapter(@NonNull Context context, IMaterilEnterPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        // White fill with an 8 corner radius for the card, and a 0.5-width stroke with a 3 radius
        // for the "new" flag.
        normalBackground = new ShapeBuilder().solid(R.color.white).radius(8).build();
        newFlagBackground = new ShapeBuilder().radius(3).stroke(R.color.bg_F10D38, 0.5f).build();
    }

    public void setVersionInfo(VersionBo versionInfo) {
        this.versionInfo = versionInfo;
        // Refreshing is needed because getItemCount depends on versionInfo; without it a change in
        // the switch would not show or hide the card.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.item_material_center_enter);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.getView(R.id.fl_material_center_enter).setBackground(normalBackground);
        holder.getView(R.id.tv_new_flag).setBackground(newFlagBackground);
        bindEnterClick(holder);
        // Uses an empty description when the presenter has no found data.
        holder.<TextView>getView(R.id.tv_description).setText(presenter.getFoundBo() != null ? presenter.getFoundBo().getDiscoverDesc() + "" : "");
    }

    @Override
    public int getItemCount() {
        // Returns 1 only when all three conditions hold: the version info exists, its
        // material-center switch equals 1, and the presenter's found data is non-null. Otherwise
        // it returns 0, so nothing is bound.
        return versionInfo != null && versionInfo.getMyMaterialCenterSwitch() == 1 && presenter.getFoundBo() != null ? 1 : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new CompatLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 10009;
    }

    public final void bindEnterClick(ViewHolder holder) {
        // Reports the tracking event before starting the activity, so every tap is counted even if
        // the launch fails.
        holder.setOnClickListener(R.id.fl_material_center_enter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报我的埋点
                YJReportTrack.trackOperation("btn_云集订阅");

                MaterialCenterActivity.start(context);
            }
        });
    }

}
