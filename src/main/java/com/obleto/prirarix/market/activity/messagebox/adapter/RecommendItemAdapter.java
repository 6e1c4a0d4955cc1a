/*
 * Fills a two-column grid of recommended items from the presenter's list, which it reads on every
 * count and bind instead of keeping a copy. Each bind sets up a CommonGuideItemView with fixed
 * settings and a click callback that reports before the default click handling, then records the
 * bound position. As a LifecycleObserver, on ON_PAUSE it turns the recorded positions into one
 * comma-joined item-id exposure report and clears them. That report is only sent when the adapter
 * is registered with a lifecycle.
 */
package com.obleto.prirarix.market.activity.messagebox.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.activity.messagebox.contract.IMessageBoxPresenter;
import com.obleto.prirarix.personalized.adapter.BaseDelegateAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.personalized.view.CommonGuideItemView;
import com.obleto.prirarix.personalized.view.SimpleCallback;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 为你推荐 grid
 */
public class RecommendItemAdapter extends BaseDelegateAdapter implements LifecycleObserver {
    public final IMessageBoxPresenter presenter;
    public final boolean isVerified;
    public final Typeface typeface;
    /**
     * Positions bound since the last pause, each kept once.
     */
    public final List<Integer> exposedPositions = new ArrayList<>();

    public RecommendItemAdapter(Context context, IMessageBoxPresenter presenter) {
        super(context);
        this.presenter = presenter;
        // Captured once here; onBindComplete asks Authentication again on every bind for the share
        // button.
        this.isVerified = Authentication.getInstance().isSeller();
        this.typeface = TypefaceUtils.getDinSemiBoldTypeface();
    }

    @Override public int getSpanCount() {
        return 2;
    }

    @Override
    public int getItemCount() {
        return presenter.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return 10004;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (!exposedPositions.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            List<ItemBo> items = presenter.getItems();
            int size = items.size();
            for (Integer position : exposedPositions) {
                // Skips positions that no longer fit, in case the list shrank after they were
                // bound.
                if(position < size) {
                    builder.append(items.get(position).getItemId());
                    builder.append(",");
                }
            }
            String itemIds = builder.toString();
            // A non-empty string always ends in a comma, which the substring drops: "11,22," is
            // sent as "11,22".
            if (!itemIds.isEmpty()) {
                YjReportEvent.exposure()
                             .withPageId("10005")
                             .withPointId("22208")
                             .withItemId(itemIds.substring(0, itemIds.length() - 1))
                             .send();
            }
        }
        // Cleared even when nothing was sent, so the next pause reports only rows bound
        // afterwards.
        exposedPositions.clear();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ItemBo bo = presenter.getItems().get(position);
        new CommonGuideItemView(holder) {
            @Override
            public void setItemMargin(@NotNull View itemView, int position) {
                // Even positions take 15 as the first margin argument and 5 as the third, and odd
                // positions mirror this. The second argument is 0 for positions 0 and 1 (the first
                // row) and 10 elsewhere, so position 3 gets 5, 10, 15, 0.
                if(position % 2 == 0) {
                    ExtensionsKt.setMarginsByMode(itemView, 15, position == 0 ? 0 : 10, 5, 0, true);
                } else {
                    ExtensionsKt.setMarginsByMode(itemView, 5, position == 1 ? 0 : 10, 15, 0, true);
                }
            }

            @Override
            public void onBindComplete() {
                ViewModifyUtils.setVisibility(getHolderWrapper().getShareView(), Authentication.getInstance().isSeller() ? View.VISIBLE : View.GONE);
            }
        }.setSeller(isVerified)
               .setTypeface(typeface)
               .setFromType(6)
               .setDouble(true)
               .setMarkAdapter(true)
               .setAdapterScreen(true)
               .setCallback(new SimpleCallback() {

                   @Override
                   public boolean onItemClick(@NotNull View view, @NotNull ItemBo item) {
                       // The position reported is the one captured when this cell was bound.
                       YJReportTrack.trackEventChain("btn_为你推荐结果点击", "为你推荐", position, "商详", item.getItemId(), item.getItemName());
                       return super.onItemClick(view, item);
                   }
               })
               .setPageId("10005")
               .bindItem(bo, position);

        if(!exposedPositions.contains(position)) {
            exposedPositions.add(position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every cell uses the same double-column layout, matching the single view type.
        return ViewHolder.createViewHolder(context, parent, CommonGuideItemView.getGuideDoubleLayout());
    }
}
