/*
 * Shows the 最热 list for one shop item as a page of BaseFoundCircleFragment. It builds the adapter
 * with fixed display settings, pages its data through the presenter, and reports scroll counts to
 * an optional host callback.
 */
package com.obleto.found.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.found.adapter.OfficalSelectionNewAdapter;
import com.obleto.found.callback.ISubPage;
import com.obleto.prirarix.personalized.bo.ShopItemBo;

/**
 * ——————————————————————————————————
 * <p>
 * 功能描述:  最热-火热
 * <p>
 * ——————————————————————————————————
 */
public class TohitFragment extends BaseFoundCircleFragment {
    /**
     * Host callback. It must be assigned before createAdapter runs for the sub-page key to reach
     * the adapter. If it is left null, both the key and the scroll reports are skipped.
     */
    public TohitCallBack callBack5;

    public static TohitFragment newInstance(ShopItemBo shopItemBo, boolean fromRecruitPackage) {
        TohitFragment fragment = new TohitFragment();
        fragment.setArguments(newArguments(shopItemBo, fromRecruitPackage));
        return fragment;
    }

    @Override
    public void createAdapter() {
        this.adapter = new OfficalSelectionNewAdapter(activity, textList, shopItem, 10);
        if (callBack5 != null) this.adapter.setSubPageId(callBack5.getSubPageKey());
        this.adapter.setShowPrice(fromRecruitPackage);
        this.adapter.setShowTag(true);
        this.adapter.setSpanCount(23);
        this.adapter.setItemWidth(4);
        this.adapter.setPageTitle(getCircleType());
        this.adapter.setIconSize(100);
    }

    @Override
    public String getCircleType() {
        return "最热";
    }


    @Override
    public void loadData() {
        if (presenter != null && shopItem != null) {
            // Nothing is requested until both presenter and shopItem exist. The page number comes
            // from the base class's pageIndex.
            presenter.loadOfficialType1Selection(shopItem.getItemId(), this.pageIndex);
        }
    }

    @Override
    public void notifyCount(int visibleItemCount) {
        if (callBack5 != null) callBack5.onItemScrolled(visibleItemCount, mRecyclerview);
    }

    public interface TohitCallBack extends ISubPage {
        void onItemScrolled(int visibleItemCount, RecyclerView recyclerView);
    }
}
