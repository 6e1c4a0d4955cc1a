/*
 * Configures the shared circle-list behaviour of BaseFoundCircleFragment for brand materials: it
 * builds the adapter, names the page, asks the presenter for the official list one page at a time,
 * and passes totals to an optional callback. Both the arguments and the paging state come from the
 * base class.
 */
package com.obleto.found.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.found.adapter.OfficalSelectionNewAdapter;
import com.obleto.found.callback.ISubPage;
import com.obleto.prirarix.personalized.bo.ShopItemBo;

public class OfficialMaterialFragment extends BaseFoundCircleFragment {

    public OffcialMaterialCallBack callBack4;

    public OfficialMaterialFragment() {
    }

    /**
     * Builds the arguments through the base class, so the keys match what it reads back.
     */
    public static OfficialMaterialFragment newInstance(ShopItemBo shopBo, boolean isFromRecruitPackage) {
        OfficialMaterialFragment fragment = new OfficialMaterialFragment();
        fragment.setArguments(BaseFoundCircleFragment.newArguments(shopBo, isFromRecruitPackage));
        return fragment;
    }

    public interface OffcialMaterialCallBack extends ISubPage {
        void onTotalCountChanged(int totalCount, RecyclerView mRecyclerview);
    }

    @Override
    public void createAdapter() {
        // Uses the inherited textList and shopItem, and the sub-page key only when callBack4 was
        // set before this runs.
        adapter = new OfficalSelectionNewAdapter(activity, textList, shopItem, 12);
        if (callBack4 != null)
            adapter.setSubPageId(callBack4.getSubPageKey());
        adapter.setShowPrice(fromRecruitPackage);
        adapter.setShowTag(true);
        adapter.setSpanCount(28);
        adapter.setItemWidth(4);
        // The title comes from getCircleType, so renaming the circle type also changes the
        // adapter's page title.
        adapter.setPageTitle(getCircleType());
        adapter.setIconSize(100);
    }

    @Override
    public String getCircleType() {
        return "品牌素材";
    }

    @Override
    public void loadData() {
        if (presenter != null && shopItem != null) {
            // Does nothing without a presenter or shopItem. Requests the inherited pageIndex.
            presenter.loadOfficialNewPage(shopItem.getItemId(), pageIndex);
        }
    }

    @Override
    public void notifyCount(int count) {
        if (callBack4 != null) {
            callBack4.onTotalCountChanged(totalCount, mRecyclerview);
        }
    }

    /**
     * Stores the callback in callBack4, which both createAdapter and notifyCount read.
     */
    public void setCallBack(OffcialMaterialCallBack callBack) {
        this.callBack4 = callBack;
    }
}
