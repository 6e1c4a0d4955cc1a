package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.base.presenter.BasePresenter;

public class SaleChannelPresenter extends BasePresenter {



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
