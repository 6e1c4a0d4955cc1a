/*
 * Delegate adapter for vlayout that renders at most one cell: a sideways-paged grid of service
 * entries taken from the presenter, with a page indicator and an all-services link. isAlternate
 * picks the common service list over the regular one in both getItemCount and onBindViewHolder. On
 * bind the list is capped at 20, run through a five-column two-row transform into tools, and
 * handed to a SingleToolAdapter that is created once per RecyclerView and refreshed afterwards.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.utils.DpUtil;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.MoreServiceActivity;
import com.prirarix.obleto.activity.main.contract.IServicePresenter;
import com.prirarix.obleto.bo.MineServiceBo;
import com.prirarix.obleto.utils.CompatLayoutHelper;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.view.recyclerveiwgridpager.GridPagerSnapHelper;
import com.obleto.prirarix.personalized.view.recyclerveiwgridpager.GridPagerUtils;
import com.obleto.prirarix.personalized.view.recyclerveiwgridpager.transform.TwoRowDataTransform;
import com.obleto.prirarix.personalized.view.recyclerviewindicator.LinePageIndicator;
import com.obleto.prirarix.personalized.view.recyclerviewindicator.OnPageChangeListener;
import com.obleto.record.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreServiceAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    public Context context;
    public IServicePresenter presenter;
    public boolean isAlternate;
    /**
     * Cleared and refilled on each rebuild in onBindViewHolder and passed to the SingleToolAdapter
     * built in setupToolRecycler.
     */
    public List<MineServiceBo> tools;

    public MoreServiceAdapter(Context context, IServicePresenter presenter, boolean isAlternate) {
        this.context = context;
        this.presenter = presenter;
        this.isAlternate = isAlternate;
    }

    @Override
    public int getItemCount() {
        // Returns 1 when the selected list has entries and 0 when it is empty, so the cell
        // disappears with no services.
        return isAlternate
                ? (!presenter.getCommonServiceList().isEmpty() ? 1 : 0)
                : (!presenter.getServiceList().isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return 10011;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new CompatLayoutHelper();
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder viewHolder, int i) {
        View tvAllServer = viewHolder.getView(R.id.tvAllServer);
        RecyclerView rvTools = (RecyclerView) viewHolder.getView(R.id.rvMineTools);
        LinePageIndicator indicatorView = (LinePageIndicator) viewHolder.getView(R.id.indicator_view);

        final List<MineServiceBo> list = isAlternate
                ? presenter.getCommonServiceList()
                : presenter.getServiceList();

        final List<MineServiceBo> allServiceList = new ArrayList<>();

        if (!CollectionUtils.isEmpty(list))
            allServiceList.addAll(list);

        // The link shows only past 20 entries, when the grid below is cut: 23 services show the
        // link, and 20 do not.
        tvAllServer.setVisibility(allServiceList.size() > 20 ? View.VISIBLE : View.GONE);

        boolean needRefresh = !allServiceList.isEmpty() && allServiceList.get(0).getNeedRefresh();

        // Rebuilds only when the first entry asks for a refresh or the grid has no adapter yet;
        // otherwise the bind just rewires the link.
        if (needRefresh || rvTools.getAdapter() == null) {
            tools.clear();

            if (!CollectionUtils.isEmpty(allServiceList)) {
                int size = allServiceList.size();

                // at most 20 entries are shown here
                if (size > 20) {

                    // Removes from the end down to index 20, e.g. size 23 removes indices 22, 21
                    // and 20, keeping the first 20.
                    for (int j = size - 1; j >= 20; j--) {
                        allServiceList.remove(j);
                    }
                }

                // Five columns and two rows match the snap helper set up in setupToolRecycler.
                TwoRowDataTransform dataTransform = new TwoRowDataTransform(5);
                tools.addAll(GridPagerUtils.transform(dataTransform, allServiceList));
            }

            if (!tools.isEmpty()) {
                // Clears the flag on the first entry so later binds skip the rebuild until the
                // presenter sets it again.
                tools.get(0).setNeedRefresh(false);
            }

            // Ten entries fill one page of two rows by five columns, so the indicator shows only
            // when a second page exists.
            if (allServiceList.isEmpty() || allServiceList.size() <= 10) {
                indicatorView.setVisibility(View.INVISIBLE);
            } else {
                indicatorView.setVisibility(View.VISIBLE);
            }

            ViewGroup.LayoutParams params = rvTools.getLayoutParams();

            // Up to 5 entries fit one row at 80dp; more need two rows at 160dp.
            if (allServiceList.isEmpty() || allServiceList.size() <= 5) {
                params.height = DpUtil.dp2px(80.0F);
            } else {
                params.height = DpUtil.dp2px(160.0F);
            }

            rvTools.setLayoutParams(params);

            if (rvTools.getAdapter() == null) {
                setupToolRecycler(rvTools, 20);
            } else {
                ((SingleToolAdapter) rvTools.getAdapter()).setMaxItemCount(20);
                rvTools.getAdapter().notifyDataSetChanged();
            }

            indicatorView.setRecyclerView(rvTools);
            indicatorView.setPageColumn(5);
            indicatorView.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {

                }

            });
        }

        tvAllServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreServiceActivity.launch(context, presenter.getServiceStatus(), presenter.getServiceTab(), presenter.getServiceCount());
            }
        });
    }

    public final void setupToolRecycler(RecyclerView rvTools, int maxItemCount) {
        rvTools.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(rvTools.getContext(), 2,
                RecyclerView.HORIZONTAL, false);

        rvTools.setLayoutManager(layoutManager);

        GridPagerSnapHelper pagerSnapHelper = new GridPagerSnapHelper();
        pagerSnapHelper.setRow(2).setColumn(5);
        pagerSnapHelper.attachToRecyclerView(rvTools);

        // With a 1080px-wide screen at density 3, (1080 - 72) / 5 + 1 = 202 px is passed as item
        // height.
        int itemHeight = (ScreenUtils.getScreenWidth(rvTools.getContext()) - DpUtil.dp2px(24.0F)) / 5 + 1;
        SingleToolAdapter adapter = new SingleToolAdapter(presenter, tools, 0, itemHeight);
        adapter.setMaxItemCount(maxItemCount);
        rvTools.setAdapter(adapter);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return ViewHolder.createViewHolder(context, viewGroup, R.layout.item_mine_more_service);
    }
}
