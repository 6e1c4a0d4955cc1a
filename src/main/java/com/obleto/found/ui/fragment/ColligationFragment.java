/*
 * Provides the combined tab of a product's related content. It reuses BaseFoundCircleFragment's
 * arguments and list handling, supplies its own layout and label, and asks the presenter for pages
 * through loadOfficialType1Range.
 */
package com.obleto.found.ui.fragment;

import com.obleto.found.R;
import com.obleto.foundlib.presenter.MatterPresenter;
import com.obleto.prirarix.personalized.bo.ShopItemBo;

/**
 * desc   : 综合 - 该（商品）相关状态
 */
public class ColligationFragment extends BaseFoundCircleFragment{

    /**
     * 实例
     */
    public static ColligationFragment newInstance(ShopItemBo shopItemBo, boolean fromRecruitPackage) {
        ColligationFragment fragment = new ColligationFragment();
        fragment.setArguments(newArguments(shopItemBo, fromRecruitPackage));
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_layout_official_material;
    }

    @Override
    public String getCircleType() {
        return "综合";
    }

    @Override
    public void loadData() {
        // Nothing is requested without both a presenter and a product; the page number comes from
        // the shared pageIndex.
        if (presenter != null && shopItem != null) {
            presenter.loadOfficialType1Range(shopItem.getItemId(), pageIndex);
        }
    }
}
