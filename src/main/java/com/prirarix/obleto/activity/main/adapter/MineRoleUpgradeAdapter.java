/*
 * Shows an optional card that tracks progress toward a sales target. getItemCount shows the card
 * only when the presenter's shared-member data exists and its show flag is nonzero. The bind step
 * reads community sales: type "1" shows the remaining amount, the target, a tip and a progress
 * bar, and any other type shows the shopkeeper image. The caller sets the card background through
 * the public field before binding.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.IMinePresenter;
import com.prirarix.obleto.utils.CompatLayoutHelper;
import com.prirarix.obleto.view.RoleUpgradeProgressBar;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.bo.CommunitySalesBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 成为实习店长、进度条
 */
public class MineRoleUpgradeAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    public Context context;
    public IMinePresenter presenter;
    /**
     * Assigned by the caller. It is applied on every bind, and a null value clears the container's
     * background.
     */
    public Drawable background;

    public MineRoleUpgradeAdapter(Context context, IMinePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.getView(R.id.cl_mine_role_upgrade).setBackground(background);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_role_upgrade_title);
        TextView tvSaleDetail = (TextView) holder.getView(R.id.tv_sales_detail);
        Group groupInternshipShopkeeper =  (Group) holder.getView(R.id.group_internship_shopkeeper);
        ImageView ivShopkeeper =  (ImageView) holder.getView(R.id.iv_shopkeeper);
        TextView tvDifference =  (TextView) holder.getView(R.id.tv_difference);
        RoleUpgradeProgressBar rupbProgress =  (RoleUpgradeProgressBar) holder.getView(R.id.rupb_progress);
        TextView tvTarget =  (TextView) holder.getView(R.id.tv_sales_target);
        TextView tvTag =  (TextView) holder.getView(R.id.tv_sales_tip);
        // With a null presenter, result or data, nothing below runs and the views keep their
        // previous state.
        CommunitySalesBo bo = presenter != null ? presenter.getCommunitySales() : null;
        if (bo != null && bo.data != null) {
            if ("1".equals(bo.data.type)) {
                groupInternshipShopkeeper.setVisibility(View.VISIBLE);
                ivShopkeeper.setVisibility(View.GONE);
                tvSaleDetail.setVisibility(View.VISIBLE);
                // A negative remainder is clamped to zero. For example, a target of 500 with sales
                // of 620 gives -120, which is shown as 0.
                double difference = bo.data.salesfied - bo.data.communitySales;
                if (difference < 0) {
                    difference = 0;
                }
                tvDifference.setText(Html.fromHtml(String.format(Cxt.getStr(R.string.difference_text),"" + CommonTools.formatDecimal(difference))));
                tvTarget.setText(Html.fromHtml(String.format(Cxt.getStr(R.string.text_yuan),CommonTools.formatDecimal(bo.data.salesfied) )));
                tvTag.setText("" + bo.data.salesText);
                // The ratio is computed only when the target is positive, which avoids dividing by
                // zero. For example, 120 / 500 gives a progress of 0.24.
                if (bo.data.salesfied > 0) {
                    rupbProgress.setPropress((float) (bo.data.communitySales / bo.data.salesfied));
                }
            } else {
                groupInternshipShopkeeper.setVisibility(View.GONE);
                ivShopkeeper.setVisibility(View.VISIBLE);
                tvSaleDetail.setVisibility(View.GONE);
            }
            // The title listener is set again on each bind. It opens jumpUrl only for type "1"
            // with a non-empty URL.
            CommonTools.setClickListener(tvTitle, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if("1".equals(bo.data.type) && !StringUtils.isNullOrEmpty(bo.data.jumpUrl)){
                        ACTLaunch.getInstance().openWebUrl(bo.data.jumpUrl);
                    }
                }
            });
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.item_mine_role_upgrade);
    }

    @Override
    public int getItemCount() {
        // The card exists only when the shared-member data is present and its show value is not 0;
        // otherwise the count is 0 and nothing is bound.
        if(presenter.getSharedMemberData() != null && presenter.getSharedMemberData().show != 0){
            return 1;
        }
        return 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new CompatLayoutHelper();
    }
}
