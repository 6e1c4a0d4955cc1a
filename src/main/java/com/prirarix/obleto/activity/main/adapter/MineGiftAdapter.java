/*
 * Shows one list card with the user's personal and community sales progress, built from the
 * presenter's sales-of-package data inside a vlayout DelegateAdapter. getItemCount decides whether
 * the card exists at all, using the presenter's shared member data. Each bind first looks up the
 * child views into fields, then fills them from the current data. While no data is available, a
 * loading line shows either a loading or a reload message, and tapping it asks the presenter to
 * refresh. The personal, community and "more" areas all open the same jump URL, and the notice
 * view opens an explanatory dialog.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.IMinePresenter;
import com.prirarix.obleto.utils.CompatLayoutHelper;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.bo.SalesOfPackageBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 我的礼包
 */
public class MineGiftAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    public Context context;
    public IMinePresenter presenter;

    /**
     * These view fields are reassigned from the holder on every bind, so they always point at the
     * most recently bound card.
     */
    public ConstraintLayout giftLayout;
    public TextView loadingView;
    public TextView titleView;
    public TextView moreView;
    public View noticeView;
    public ProgressBar personalProgress;
    public ProgressBar communityProgress;
    public ConstraintLayout personalModule;
    public ConstraintLayout communityModule;
    public TextView personalDescView;
    public TextView communityDescView;

    /**
     * Set by the owner, not within this class, and applied to the card root on every bind.
     */
    public Drawable background;

    public MineGiftAdapter(Context context, IMinePresenter presenter){
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Order matters: fillData reads the view fields that bindViews has just assigned.
        bindViews(holder);
        fillData();
    }

    public final void bindViews(@NonNull ViewHolder holder) {
        giftLayout = (ConstraintLayout) holder.getView(R.id.cl_mine_gift);
        loadingView = (TextView) holder.getView(R.id.loading_text);
        titleView = (TextView) holder.getView(R.id.tv_gift_title);
        moreView = (TextView) holder.getView(R.id.tv_gift_all);
        noticeView = holder.getView(R.id.v_notice);
        personalProgress = (ProgressBar) holder.getView(R.id.pb_personal_gift);
        communityProgress = (ProgressBar) holder.getView(R.id.pb_community_gift);
        personalModule = (ConstraintLayout) holder.getView(R.id.cl_personal_module);
        communityModule = (ConstraintLayout) holder.getView(R.id.cl_community_module);
        personalDescView = (TextView) holder.getView(R.id.tv_personal_gift_desc);
        communityDescView = (TextView) holder.getView(R.id.tv_community_gift_desc);

        giftLayout.setBackground(background);
        // This listener is registered on every bind, even when data is present; in that case the
        // loading view is gone, so it cannot be tapped.
        CommonTools.setClickListener(loadingView, new Consumer() {
            @Override
            public void accept(Object o) {
                presenter.refreshGift();
            }
        });
    }

    @CatchException
    private void fillData() {
        // There are three states: response and data present show the content; a response with null
        // data shows the reload message; a null response shows the loading message.
        if (presenter.getSalesOfPackage() != null && presenter.getSalesOfPackage().getData() != null) {
            loadingView.setVisibility(View.GONE);

            final SalesOfPackageBo.DataBean data = presenter.getSalesOfPackage().getData();

            // Managers never see the notice view, and their default title differs from everyone
            // else's.
            noticeView.setVisibility(data.isManager() ? View.GONE : View.VISIBLE);
            if (StringUtils.isNullOrEmpty(data.getTitle())) {
                titleView.setText(data.isManager() ? context.getString(R.string.mine_gift_sales_manager_title) : context.getString(R.string.mine_gift_sales_default_title));
            } else {
                titleView.setText(data.getTitle());
            }

            // A threshold of zero or less means there is no target, so the bar is shown full; this
            // also avoids dividing by zero below.
            if (data.getPersonalSalesThreshold() <= 0) { // 没有销售任务,进度100%
                personalProgress.setProgress(100);
            } else {
                // Progress is a percentage of the threshold, e.g. sales 30 and threshold 120 give
                // 30*100/120 = 25.
                personalProgress.setProgress((int) (data.getPersonalSales() * 100 / data.getPersonalSalesThreshold()));
            }

            if (data.getCommunitySalesThreshold() <= 0) { // 没有销售任务,进度100%
                communityProgress.setProgress(100);
            } else {
                communityProgress.setProgress((int) (data.getCommunitySales() * 100 / data.getCommunitySalesThreshold()));
            }

            StringBuilder personalDesc = new StringBuilder();
            // The text reads as "sales/threshold". The achieved marker is appended once sales
            // reach the threshold, which includes 0 sales against a 0 threshold.
            personalDesc.append(CommonTools.formatDecimal(data.getPersonalSales())).append("/").append(CommonTools.formatDecimal(data.getPersonalSalesThreshold()));
            if (data.getPersonalSales() >= data.getPersonalSalesThreshold()) {
                personalDesc.append("(已达成)");
            }
            personalDescView.setText(personalDesc.toString());

            StringBuilder communityDesc = new StringBuilder();
            communityDesc.append(CommonTools.formatDecimal(data.getCommunitySales())).append("/").append(CommonTools.formatDecimal(data.getCommunitySalesThreshold()));
            if (data.getCommunitySales() >= data.getCommunitySalesThreshold()) {
                communityDesc.append("(已达成)");
            }
            communityDescView.setText(communityDesc.toString());

            // The click handlers capture this bind's data snapshot. A null or empty jump URL makes
            // the tap do nothing.
            CommonTools.setClickListener(personalModule, new Consumer() {
                @Override
                public void accept(Object ignored) {
                    if (!StringUtils.isNullOrEmpty(data.getJumpUrl())) {
                        ACTLaunch.getInstance().openWebUrl(data.getJumpUrl());
                    }
                }
            });
            CommonTools.setClickListener(communityModule, new Consumer() {
                @Override
                public void accept(Object ignored) {
                    if (!StringUtils.isNullOrEmpty(data.getJumpUrl())) {
                        ACTLaunch.getInstance().openWebUrl(data.getJumpUrl());
                    }
                }
            });
            CommonTools.setClickListener(moreView, new Consumer() {
                @Override
                public void accept(Object object) {
                    if (!StringUtils.isNullOrEmpty(data.getJumpUrl())) {
                        ACTLaunch.getInstance().openWebUrl(data.getJumpUrl());
                    }
                }
            });
            // The dialog opens only when the data carries non-empty content; otherwise tapping the
            // notice does nothing.
            CommonTools.setClickListener(noticeView, new Consumer() {
                @Override
                public void accept(Object object) {
                    if (!StringUtils.isNullOrEmpty(data.getContent())) {
                        new YJDialog(context)
                                .setTitleText(context.getString(R.string.mine_community_pop_title)).setTitleTextColor(Cxt.getColor(R.color.text_333333)).setTitleTextSize(16)
                                .setContentText(data.getContent()).setContentTextColor(Cxt.getColor(R.color.text_808080)).setContentTextSize(14).setContentLineSpacing(10.0F, 1.0F)
                                .setConfirmText(context.getString(R.string.mine_diamond_know)).setConfirmTextColor(Cxt.getColor(R.color.text_F10D3B)).setConfirmTextSize(16)
                                .showWithStyle(YJDialog.Style.Style5);
                    }
                }
            });
        } else {
            loadingView.setVisibility(View.VISIBLE);
            // Reaching this branch with a non-null response means the data part was null, which is
            // treated as a failed load the user can retry by tapping.
            if (presenter.getSalesOfPackage() != null) {
                loadingView.setText(context.getString(R.string.load_error_click_reload));
            } else {
                loadingView.setText(context.getString(R.string.loading));
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the single card layout that bindViews later looks up by id.
        return ViewHolder.createViewHolder(context, parent, R.layout.item_mine_gift);
    }

    @Override
    public int getItemCount() {
        // The card exists only when shared member data is present and its show flag is anything
        // other than 1. Otherwise, including when the member data is null, the count is 0 and the
        // card is hidden.
        return presenter.getSharedMemberData() != null && presenter.getSharedMemberData().show != 1 ? 1 : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each call returns a new helper instance, which controls how vlayout places this
        // adapter's single item.
        return new CompatLayoutHelper();
    }
}
