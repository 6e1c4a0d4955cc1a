/*
 * Shows a paged list of UserTextBo entries for one label id, asked for through a VipTopicPresenter
 * registered under key 1003. newInstance puts the id into the arguments, and handleArguments
 * copies it into labelId. initView2 sets up the list, the presenter and the first request.
 * Responses arrive in showUserTextList, which rebuilds or extends the adapter's list, and reload
 * starts again at page 0.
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
import com.obleto.found.vipmarker.found.view.VipUserTextItemView;
import com.obleto.found.vipmarker.topic.contract.VipTopicContract;
import com.obleto.found.vipmarker.topic.presenter.VipTopicPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.RelationUserTextBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.ArrayList;
import java.util.List;

public class TopicShopkeeperFragment extends BaseYJFragment implements VipTopicContract.TopicShopkeeperView{
    @BindView(R2.id.fragment_label_recyclerview)
    RecyclerView mLabelRecyclerview;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    public int labelId;
    // index of the next page to load; 0 means the list is rebuilt
    public int page = 0;

    public VipTopicPresenter presenter;
    public CommonAdapter<UserTextBo> adapter;
    public List<UserTextBo> userTextList;

    /**
     * Stores the id under "labelId", the key handleArguments reads.
     */
    public static TopicShopkeeperFragment newInstance(int labelId) {
        TopicShopkeeperFragment fragment = new TopicShopkeeperFragment();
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
        // Without arguments labelId stays 0, and the requests send that 0.
        if(arguments != null){
            labelId = arguments.getInt("labelId");
        }
    }

    @Override
    public void initView2() {
        mRefreshLayout.setFooterHeight(50);
        mRefreshLayout.setFooterMaxDragRate(1.7f);
        mRefreshLayout.setFooterTriggerRate(0.7f);
        // Refresh is off, so only the footer's load-more listener asks for further pages.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setRefreshFooter(new SmartLoadFooter(context));
        mLabelRecyclerview.setLayoutManager(new LinearLayoutManager(mLabelRecyclerview.getContext()));
        // The adapter keeps this same list, so showUserTextList changes it in place and then calls
        // notifyDataSetChanged.
        userTextList = new ArrayList<>();
        adapter = new CommonAdapter<UserTextBo>(activity, R.layout.yj_market_item_user_list_vip, userTextList) {
            @Override
            public void convert(ViewHolder holder, UserTextBo item, int position) {
                // A new VipUserTextItemView is built around the holder on every bind, and
                // setPosition gets labelId rather than the row position.
                VipUserTextItemView discoveryItemView = new VipUserTextItemView(activity,holder);
                discoveryItemView.setPosition(labelId);
                discoveryItemView.bind(item,position);
            }
        };
        mLabelRecyclerview.setAdapter(adapter);

        putPresenter(1003,new VipTopicPresenter(context, 1003));
        presenter = getPresenter13(1003, VipTopicPresenter.class);
        presenter.putView(1003, this);
        // Page 0 makes the response clear the list first.
        presenter.loadRelationUserText(page,labelId);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // showUserTextList advances page even on empty responses, so each pull after an
                // empty result asks for a later page.
                presenter.loadRelationUserText(page, labelId);
            }
        });

    }
    public void reload() {
        page  = 0;
        // Passes 0 directly, to match the page just reset. The list is only cleared when that
        // response arrives.
        presenter.loadRelationUserText(0,labelId);
    }

    @Override
    public void showUserTextList(RelationUserTextBo s) {
        if(page == 0){
            userTextList.clear();
        }
        // The counter moves on every response, empty or not. A first empty response still sets
        // page to 1, so the next pull asks for page 1.
        page += 1;
        if(!CollectionUtils.isEmpty(s.getUsertextList())){
            userTextList.addAll(s.getUsertextList());
            mRefreshLayout.finishLoadMore();
        }else{
            // An empty response marks no more data only when items are already shown. On an empty
            // list the load-more state is simply finished.
            if(!CollectionUtils.isEmpty(userTextList)){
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
