/*
 * Loads the official selection texts of one shop item into a list page, using the base class's
 * presenter, pageIndex, textList and adapter. loadData requests a page for the item's id, the
 * current pageIndex and sortType. The result arrives in onOfficialLoaded, which replaces or
 * extends textList, refreshes the adapter and updates the empty state. The total count reaches the
 * host through LatestCallBack, and setSortType and setCallBack need to be called before the
 * adapter is created.
 */
package com.obleto.found.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.found.adapter.OfficalSelectionNewAdapter;
import com.obleto.found.callback.ISubPage;
import com.obleto.foundlib.contract.MatterContract;
import com.obleto.foundlib.presenter.MatterPresenter;
import com.obleto.prirarix.personalized.bo.ItemMatterBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;

import java.util.List;

public class LatestFragment extends BaseFoundCircleFragment implements MatterContract.OfficialSelectionView{

    private LatestCallBack callBack3;

    private int sortType;


    /**
     * Arguments are built by the base class from the shop item and the flag, so shopItem and
     * fromRecruitPackage come from there.
     */
    public static LatestFragment newInstance(ShopItemBo shopItemBo, boolean fromRecruitPackage) {
        LatestFragment officalSelectionNewFragment = new LatestFragment();
        officalSelectionNewFragment.setArguments(BaseFoundCircleFragment.newArguments(shopItemBo,fromRecruitPackage));
        return officalSelectionNewFragment;
    }

    /**
     * No request is made until both the presenter and the shop item exist.
     */
    @Override public void loadData() {
        if(presenter!=null && shopItem!=null){
            presenter.loadOfficialViewSelection(shopItem.getItemId(),pageIndex,sortType);
        }
    }

    /**
     * A null result shows the load error. On page 0 the total is reported and the list is cleared
     * before the new texts are added. itemCount holds the size of the page just received, or 0
     * when the page was empty. pageIndex is not changed here.
     */
    @Override public void onOfficialLoaded(ItemMatterBo itemMatterBo) {
        firstLoad = false;
        if(itemMatterBo!=null){
            totalCount = itemMatterBo.getTotalCount();
            if(pageIndex == 0){
                notifyCount(totalCount);
                textList.clear();
            }
            if(!CollectionUtils.isEmpty(itemMatterBo.getItemTextList())){
                currentTexts = itemMatterBo.getItemTextList();
                textList.addAll(currentTexts);
                adapter.setShowAttention(true);
                syncFocusList(currentTexts);
                presenter.praiseItemsById(currentTexts);
                itemCount = itemMatterBo.getItemTextList().size();
                adapter.notifyDataSetChanged();
            } else
                itemCount = 0;
            updateEmptyState();
        } else
            showLoadError();
    }

    @Override
    public void notifyCount(int count) {
        if (callBack3 != null) callBack3.onContentOffsetChanged(count, mRecyclerview);
    }



    @Override
    public void createAdapter() {
        // The sub-page id is only applied if setCallBack ran first. sortType is passed as the
        // adapter's line limit.
        adapter = new OfficalSelectionNewAdapter(activity,textList,shopItem,1);
        if (this.callBack3 != null) adapter.setSubPageId(callBack3.getSubPageKey());
        adapter.setShowPrice(fromRecruitPackage);
        adapter.setShowTag(true);
        adapter.setSpanCount(7);
        adapter.setItemWidth(6);
        adapter.setPageTitle(getCircleType());
        adapter.setIconSize(100);
        adapter.setLineLimit(sortType);
    }


    @Override public String getCircleType() {
        return "最新";
    }

    /**
     * Sent with every request from loadData and passed to the adapter in createAdapter, so it must
     * be set before those run.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }


    public void setCallBack(LatestCallBack callBack) {
        this.callBack3 = callBack;
    }

    /**
     * Gives the host the total count and the list view when page 0 loads.
     */
    public interface LatestCallBack extends ISubPage{
        void onContentOffsetChanged(int contentOffset, RecyclerView recyclerView);
    }

}
