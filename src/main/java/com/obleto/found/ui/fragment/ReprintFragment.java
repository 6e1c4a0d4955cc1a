/*
 * Shows one consumer's reprinted texts in the inherited list fragment. newInstance5 stores
 * consumerId in the arguments, requestData asks the presenter for a page of that consumer's
 * reprints, and onReprintListLoaded either replaces userTextBos on the first page or appends to
 * it. userTextBos, adapter, page, firstPage and presenter are inherited.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.found.adapter.UserCircleAdapter;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.prirarix.personalized.bo.ReprintListResponse;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @module 转发文案
 */
public class ReprintFragment extends UserCircleFragment implements ShoppingAroundContract.LoadReprintListView{


    public static ReprintFragment newInstance5(int consumerId) {
        ReprintFragment recommendFragment = new ReprintFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("consumerId", consumerId);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo eventBusBo){
        if (eventBusBo != null && eventBusBo.isRefreshDeleteReprint() && !CollectionUtils.isEmpty(userTextBos)) {
            for (int i = 0; i < userTextBos.size(); i++) {
                // Only items with source type 2 that have a reprint record whose reprintId matches
                // the event are removed.
                if(userTextBos.get(i).getTextSourceType() == 2 && userTextBos.get(i).getTextReprintDTO() != null && userTextBos.get(i).getTextReprintDTO().getReprintId() == eventBusBo.getDeleteReprintId()){
                    userTextBos.remove(i);
                    adapter.notifyDataSetChanged();
                    // remove shifts the next item into index i, so i is stepped back to check it:
                    // in [A, B, C] with B removed at index 1, C moves to 1, i drops to 0 and the
                    // loop's i++ reaches C.
                    i--;
                    continue;
                }
            }
        }
    }

    @Override
    public void onReprintListLoaded(ReprintListResponse.ReprintListBo bo) {
        hideLoading();
        if (bo != null && bo.getRecList() != null && bo.getRecList().size() > 0) {
            // The first page replaces the list; later pages are appended and only the inserted
            // range is announced, so 10 items plus 5 new ones gives notifyItemRangeInserted(10,
            // 5).
            if (firstPage) {
                firstPage = false;
                userTextBos.clear();
                userTextBos.addAll(bo.getRecList());
                resetItemTypes();
                adapter.notifyDataSetChanged();
            } else {
                int lastIndex = userTextBos.size();
                userTextBos.addAll(bo.getRecList());
                resetItemTypes();
                adapter.notifyItemRangeInserted(lastIndex, bo.getRecList().size());
            }
            adapter.loadMoreComplete();
        } else {
            // An empty answer on page 0 shows the empty view; on any later page it ends load-more.
            if (page == 0) {
                loadViewHelper.showEmpty(false, 0);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onReprintListFailed(int code, final String msg) {
        handleLoadError(msg);
    }


    @Override
    public void resetItemTypes(){
        if(userTextBos != null && userTextBos.size() > 0){
            for(int i=0;i<userTextBos.size();i++){
                if(userTextBos.get(i).getItemType() != 5){
                    userTextBos.get(i).setItemType(0);
                }
            }
        }
    }

    @Override
    public void initAdapter() {
        adapter = new UserCircleAdapter(userTextBos);
        adapter.bindToRecyclerView(mRecyclerview);
        adapter.setFromPage(133);
    }

    @Override
    public void requestData() {
        // The first page resets page and requests page 0; otherwise the current page value is
        // sent.
        if(firstPage){
            page = 0;
            presenter.loadReprintList(consumerId, 0);
        }else{
            presenter.loadReprintList(consumerId, page);
        }
    }

    @Override
    public void lazyLoad(){
        // Each lazy load restarts at the first page with the loading view shown.
        firstPage = true;
        showLoading();
        requestData();
    }

}
