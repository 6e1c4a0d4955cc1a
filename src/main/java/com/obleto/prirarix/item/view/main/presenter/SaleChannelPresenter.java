package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;

public class SaleChannelPresenter extends BasePresenter {

    /**
     * The view the request subscribers report to (SaleChannelContract's callbacks).
     */
    public BaseYJView baseView;

    /**
     * view as the contract interface a subscriber calls.
     */
    public <T> T castView(BaseYJView view, Class<T> clz) {
        return clz.cast(view);
    }



    /**
     * 构建 presenter 对象
     *
     */
    protected SaleChannelPresenter() {
        // Passes null and 0 to BasePresenter; subscribers read baseView when their callbacks run,
        // so it must be set by then.
        super(null, 0);
    }


}
