/*
 * Shows a horizontal strip of recommendation tabs as a single sticky row, and shows no row when
 * the presenter has no tabs. The first bind installs an inner TabAdapter on the row's
 * RecyclerView. After that, the row only rebinds while the presenter's refreshing flag is set.
 * Tapping an unselected tab reports the click and the current exposure, selects that tab, sets the
 * refreshing flag and pendingScroll, rebinds this outer row and asks the presenter to reload
 * recommendations. On that rebind the selected tab is scrolled into place when there are more than
 * two tabs, and the inner list is redrawn.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.MineReportUtil;
import com.prirarix.obleto.activity.main.contract.IRecommendPresenter;
import com.prirarix.obleto.bo.MineRecommendHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.List;

public class RecommendTabAdapter  extends DelegateAdapter.Adapter<ViewHolder> {
    public Context context;

    public IRecommendPresenter presenter;

    /**
     * 点击切换tab后置为true，下次绑定时将选中的tab滚动到合适位置
     */
    public boolean pendingScroll;

    public RecommendTabAdapter(Context context, IRecommendPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * The root view of this layout must be a RecyclerView, because onBindViewHolder casts itemView
     * to one.
     */
    @LayoutRes
    private static final int TAB_LAYOUT = R.layout.item_mine_recommend_tab;

    @Override
    public int getItemCount() {
        // There is one row when any tab exists and none otherwise, so binding never runs with an
        // empty tab list.
        return !presenter.getRecommendHolders().isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, since there is at most one row.
        return 10012;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Keeps the tab strip stuck to the edge while the surrounding content scrolls.
        return new StickyLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, TAB_LAYOUT);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecyclerView recyclerView = (RecyclerView)holder.itemView;
        // Work is done only on the first bind or after a tab tap set the refreshing flag. The flag
        // is cleared at once so that later binds skip this block.
        if (((recyclerView.getAdapter() == null) || (presenter.isRecommendRefreshing()))){
            presenter.setRecommendRefreshing(false);
            List<MineRecommendHolder> tabs = presenter.getRecommendHolders();
            if (recyclerView.getAdapter() == null){
                // The inner adapter is created only once, and later refreshes just notify it.
                recyclerView.setAdapter(new TabAdapter(tabs));
            }else{
                if (pendingScroll){
                    int total = presenter.getRecommendHolders().size();
                    // With two or fewer tabs no scrolling is done, but pendingScroll is still
                    // cleared below.
                    if (total > 2){
                        // Stays -1 if no tab is selected, and smoothScrollToTab then matches none
                        // of its branches and does nothing.
                        int currentPosition = -1;
                        for (int index = 0; index < tabs.size(); index++){
                            MineRecommendHolder tab = tabs.get(index);
                            if (tab.getSelected()){
                                currentPosition = index;
                                break;
                            }
                        }
                        smoothScrollToTab(recyclerView, currentPosition, total);
                    }
                    pendingScroll = false;
                }
                // Redraws the tabs so that the indicator and bold text follow the new selection.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Renders one tab: the selected tab shows its indicator and bold name, and every other tab
     * hides the indicator.
     */
    public class TabAdapter extends CommonBaseQuickAdapter<MineRecommendHolder, BaseViewHolder>{

        public TabAdapter(@Nullable List<MineRecommendHolder> data) {
            super(R.layout.item_mine_recommend_tab_single, data);
        }

        @Override
        public void convertItem(BaseViewHolder helper, MineRecommendHolder item) {
            TextView tab_name = helper.getView(R.id.tvTabName);
            View indicator = helper.getView(R.id.vIndicator);
            if (item.getSelected()){
                indicator.setVisibility(View.VISIBLE);
                tab_name.getPaint().setFakeBoldText(true);
            }else{
                indicator.setVisibility(View.GONE);
                tab_name.getPaint().setFakeBoldText(false);
            }
            tab_name.setText(item.getTabName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing: no report and no
                    // reload.
                    if (item.getSelected()){
                        return;
                    }
                    // The tab index is one-based, so the third tab reports 3.
                    YjReportEvent event = YjReportEvent.others().withPageId("10101").withPointId("21622")
                            .withTabIndex(mData.indexOf(item) + 1).withContentTabName(item.getTabName());
                    if(!TextUtils.isEmpty(presenter.getRecommendSubTitle())) {
                        event.withAbTestIdNotEmpty(presenter.getRecommendSubTitle());
                    }
                    event.send();
                    // This runs before the selection changes below, so it receives mData with the
                    // old tab still selected.
                    MineReportUtil.reportExposure(mData, presenter.getRecommendItems(),
                            presenter.getRecommendTitle(), presenter.getRecommendSubTitle(),
                            presenter.getRecommendTag());
                    MineReportUtil.INSTANCE.setCurrentTabId(item.getTabId());
                    // Selects every holder equal to the tapped item and clears the selection on
                    // all others.
                    for (MineRecommendHolder holder : mData){
                        holder.setSelected(holder.equals(item));
                    }
                    // Both flags are set before the outer notify, so the rebind takes the refresh
                    // and scroll path. The reload is requested last.
                    presenter.setRecommendRefreshing(true);
                    pendingScroll = true;
                    RecommendTabAdapter.this.notifyDataSetChanged();
                    presenter.refreshRecommend();
                }
            });
        }
    }

    /**
     * 中间的tab滚动到屏幕中央，靠近两端的tab滚动到首尾
     */
    public final void smoothScrollToTab(RecyclerView recy, int currentTab, int total){
        // Example with total 7: tabs 2 to 4 are centred, tabs 0 and 1 scroll to the start, and
        // tabs 5 and 6 scroll to the end. Centring uses left plus half the width minus half the
        // screen width. For a tab with left 500 and width 200 on a 1080 screen, that gives 600 −
        // 540 = 60, a scroll of 60 px.
        if (currentTab > 1 && currentTab < total -2){
            RecyclerView.ViewHolder viewHolder = recy.findViewHolderForAdapterPosition(currentTab);
            // The holder is null when the tab has not been laid out, and then no scroll happens.
            if (viewHolder != null){
                final View targetView = viewHolder.itemView;
                int targetWidth = targetView.getWidth();
                int distance = targetView.getLeft() + targetWidth / 2 - PhoneUtils.getScreenWidth(context) / 2;
                recy.smoothScrollBy(distance, 0);
            }
        }else if (currentTab >=0 && currentTab < 2){
            recy.smoothScrollToPosition(0);
        }else if (currentTab >= total -2){
            recy.smoothScrollToPosition(total -1);
        }
    }
}
