/*
 * Shows a paged list of FoundBo items for one label id, loaded through a VipTopicPresenter. The id
 * travels from newInstance through the fragment arguments into labelId. initView2 builds the list,
 * registers the presenter and asks for the first page, and each footer pull asks for the current
 * page again. Results come back through showLabelDetail, which rebuilds or extends the list the
 * adapter reads and moves page forward. reload starts again from page 0.
 */
package com.obleto.found.vipmarker.topic.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.SmartLoadFooter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.vipmarker.found.view.VipFoundItemView;
import com.obleto.found.vipmarker.topic.contract.VipTopicContract;
import com.obleto.found.vipmarker.topic.presenter.VipTopicPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.LabelDetailBo;

import java.util.ArrayList;
import java.util.List;

public class TopicReferralFragment extends BaseYJFragment implements VipTopicContract.TopicReferralView{
    @BindView(R2.id.fragment_label_recyclerview)
    RecyclerView mLabelRecyclerview;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    public int labelId;
    // index of the next page to load; 0 means the list is rebuilt
    public int page = 0;
    public int pageSize = 10;

    public VipTopicPresenter presenter;
    public CommonAdapter<FoundBo> adapter;
    public List<FoundBo> foundList;

    /**
     * Stores the id under the key "labelId", the same key handleArguments reads it back from.
     */
    public static TopicReferralFragment newInstance(int labelId) {
        TopicReferralFragment fragment = new TopicReferralFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("labelId",labelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_label_fragment_layout;
    }

    @Override
    public void handleArguments(@Nullable Bundle arguments) {
        // Without arguments labelId keeps its default of 0, and every later load request sends
        // that 0.
        if(arguments != null){
            labelId = arguments.getInt("labelId");
        }
    }

    @Override
    public void initView2() {
        mRefreshLayout.setFooterHeight(50);
        mRefreshLayout.setFooterMaxDragRate(1.7f);
        mRefreshLayout.setFooterTriggerRate(0.7f);
        // Pull-to-refresh is off, so only the bottom footer drives loading, through the listener
        // set at the end of this method.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setRefreshFooter(new SmartLoadFooter(context));
        mLabelRecyclerview.setLayoutManager(new LinearLayoutManager(mLabelRecyclerview.getContext()));
        // The adapter holds this same list instance, so showLabelDetail changes it in place and
        // then only needs to call notifyDataSetChanged.
        foundList = new ArrayList<>();
        adapter = new CommonAdapter<FoundBo>(activity, R.layout.yj_market_item_found_list_vip, foundList) {
            @Override
            public void convert(ViewHolder holder, FoundBo item, int position) {
                VipFoundItemView discoveryItemView = (VipFoundItemView) holder.getView(R.id.foundItemView);
                discoveryItemView.setCurrentLabelId(labelId);
                discoveryItemView.bindData(item,position,0);
            }
        };
        mLabelRecyclerview.setAdapter(adapter);

        // The same key 1002 is used for registration, for the lookup, for the presenter's
        // constructor and for putView.
        putPresenter(1002,new VipTopicPresenter(context, 1002));
        presenter = getPresenter13(1002, VipTopicPresenter.class);
        presenter.putView(1002,this);
        // The first request uses page 0, so its response clears the list before filling it.
        presenter.loadTopicReferrals(page,labelId);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for whatever page now holds. page moves on only after a non-empty response,
                // so after an empty result the same page is asked for again.
                presenter.loadTopicReferrals(page, labelId);
            }
        });

    }
    public void reload() {
        // The list is not cleared here. Old items stay on screen until the page-0 response arrives
        // and showLabelDetail clears them.
        page  = 0;
        presenter.loadTopicReferrals(page,labelId);
    }

    @Override
    public void showLabelDetail(LabelDetailBo bo) {
        if(page == 0){
            foundList.clear();
        }
        if(!CollectionUtils.isEmpty(bo.getDiscoverList())){
            foundList.addAll(bo.getDiscoverList());
            // page advances only when data arrives. After a first response of 10 items page
            // becomes 1, and the next footer pull asks for page 1.
            page += 1;
            mRefreshLayout.finishLoadMore();
        }else{
            // An empty response marks the footer as having no more data only when items are
            // already shown. On an empty list the footer only finishes its current load.
            if(!CollectionUtils.isEmpty(foundList)){
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                mRefreshLayout.finishLoadMore();
            }
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyView() {
    }
}
