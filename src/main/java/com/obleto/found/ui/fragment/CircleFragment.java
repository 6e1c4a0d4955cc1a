/*
 * Supplies one tab of a product's related-content pages on top of BaseFoundCircleFragment. The
 * factory packs the product and the recruit-package flag into arguments. createAdapter builds and
 * configures the list adapter, and loadData asks the presenter for the current page. notifyCount
 * forwards the item total, together with the list view, to an optional host callback.
 */
package com.obleto.found.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.found.adapter.OfficalSelectionNewAdapter;
import com.obleto.found.callback.ISubPage;
import com.obleto.foundlib.presenter.MatterPresenter;
import com.obleto.prirarix.personalized.bo.ShopItemBo;

/**
 * desc   : 已发圈 - 该（商品）相关状态
 */
public class CircleFragment extends BaseFoundCircleFragment{

    public CircleCallBack callBack2;

    public static CircleFragment newInstance(ShopItemBo shopItemBo,boolean isFromRecruitPackage) {
        CircleFragment fragment = new CircleFragment();
        fragment.setArguments(newArguments(shopItemBo, isFromRecruitPackage));
        return fragment;
    }

    @Override
    public void createAdapter() {
        adapter = new OfficalSelectionNewAdapter(activity, textList, shopItem,13);
        // The callback must be set before createAdapter runs for its sub-page key to reach the
        // adapter; otherwise setSubPageId is skipped.
        if (callBack2 != null) {
            adapter.setSubPageId(callBack2.getSubPageKey());
        }
        adapter.setShowPrice(fromRecruitPackage);
        adapter.setShowTag(true);
        adapter.setSpanCount(25);
        adapter.setItemWidth(4);
        adapter.setPageTitle(getCircleType());
        adapter.setIconSize(100);
    }

    @Override
    public String getCircleType() {
        return "已发圈";
    }

    @Override
    public void loadData() {
        if (presenter != null && shopItem != null) {
            presenter.loadOfficialNewRange(shopItem.getItemId(), pageIndex);
        }
    }

    @Override
    public void notifyCount(int allCount) {
        if (callBack2 != null) {
            callBack2.onItemAction(allCount,mRecyclerview);
        }
    }

    public void setCircleCallBack(CircleCallBack backCall) {
        this.callBack2 = backCall;
    }


    /**
     * Lets the host both supply a sub-page key and receive the item total along with the list
     * view.
     */
    public interface CircleCallBack extends ISubPage {
        void onItemAction(int allCount, RecyclerView recyclerView);
    }
}
