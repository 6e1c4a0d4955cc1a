/*
 * Base shop fragment that stores three callbacks handed in by its owner. It also offers
 * onShopVisible, an empty hook that subclasses may override for when the shop home is shown.
 */
package com.obleto.prirarix.personalized.base.shop;

import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.listener.shop.OnGotoHomeListener;
import com.obleto.prirarix.personalized.listener.shop.OnHideStickyActionListener;
import com.obleto.prirarix.personalized.listener.shop.ShopPurposeListener;

public abstract class BaseShopFragment extends BaseYJFragment {

    public OnHideStickyActionListener hideStickyActionListener;
    public ShopPurposeListener shopPurposeListener;
    public OnGotoHomeListener gotoHomeListener;

    /**
     * Each setter stores the listener as given with no null check, so code using these fields must
     * check them before calling.
     */
    public void setShopPurposeListener(ShopPurposeListener listener) {
        this.shopPurposeListener = listener;
    }

    public void setOnGotoHomeListener(OnGotoHomeListener listener) {
        this.gotoHomeListener = listener;
    }

    public void setOnHideStickyActionListener(OnHideStickyActionListener listener) {
        this.hideStickyActionListener = listener;
    }

    /**
     * 商店首页被显示出来
     */
    public void onShopVisible() {
    }

}
