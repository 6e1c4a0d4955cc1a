/*
 * Supplies a single-row section for a delegate-based recycler layout; that row holds a nested
 * RecyclerView of the presenter's common services and an edit icon. On bind, the presenter's list
 * is copied into the adapter-owned services list, which the nested SingleToolAdapter shares. The
 * copy is made only when the first item's refresh flag is set or the nested list has no adapter
 * yet. The edit icon shows only while services are enabled and the presenter's more-services list
 * is non-empty.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.CustomToolActivity;
import com.prirarix.obleto.activity.main.contract.IServicePresenter;
import com.prirarix.obleto.bo.MineServiceBo;
import com.prirarix.obleto.utils.CompatLayoutHelper;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.view.ItemDivider;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

public class CommonToolsAdapter extends DelegateAdapter.Adapter {
    /**
     * Handed by reference to the nested SingleToolAdapter, so it is cleared and refilled in place
     * rather than replaced; notifyDataSetChanged then shows the new contents.
     */
    private List<MineServiceBo> services=new ArrayList<>();
    private IServicePresenter presenter;
    private Context context;
    public CommonToolsAdapter(Context context,IServicePresenter presenter){
        this.presenter=presenter;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindToolsHolder((ViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new CompatLayoutHelper();
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context,parent,R.layout.item_mine_tools);
    }

    public void bindToolsHolder(@NonNull ViewHolder holder, int position) {
        ImageView ivEditTools=holder.getView(R.id.ivEditTools);
        RecyclerView rvMineTools=holder.getView(R.id.rvMineTools);
        List<MineServiceBo> tools=presenter.getCommonServiceList();
        ivEditTools.setVisibility(presenter.isServiceEnabled()&&!presenter.getMoreServiceList().isEmpty()?View.VISIBLE:View.GONE);
        // The first item's flag marks the whole list as stale; an empty list never counts as a
        // refresh.
        boolean isRefresh=!tools.isEmpty()&&tools.get(0).getNeedRefresh();
        if(isRefresh||rvMineTools.getAdapter()==null){
            services.clear();
            services.addAll(tools);
            if(!services.isEmpty()){
                // The element is the same object held in tools, so clearing the flag here stops
                // later rebinds from copying again until the flag is set once more.
                services.get(0).setNeedRefresh(false);
            }
            // The tag records that a divider was already added, so rebinding the recycled row does
            // not stack another divider decoration each time.
            if (!(rvMineTools.getTag() instanceof RecyclerView.ItemDecoration)) {
                ItemDivider divider = new ItemDivider();
                divider.setColor(R.color.yj_market_bg_ebebeb);
                divider.setDividerSize(PhoneUtils.dpToPx(context, 0.5f));
                rvMineTools.addItemDecoration(divider);
                rvMineTools.setTag(divider);
            }
            // The first bind creates the nested adapter over services; later refreshes only notify
            // it, since it already reads this list.
            if(rvMineTools.getAdapter()==null){
                rvMineTools.setAdapter(new SingleToolAdapter(presenter,services,0));
            }else {
                rvMineTools.getAdapter().notifyDataSetChanged();
            }
        }
        ivEditTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YjReportEvent.clickList().withPageId("10101").withPointId("21774").send();
                CustomToolActivity.start(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The section always has exactly one row, so position in bindToolsHolder is always 0.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 10010;
    }
}
