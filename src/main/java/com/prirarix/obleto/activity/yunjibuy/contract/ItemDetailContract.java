/*
 * Groups the view interface, the presenter base and an empty action interface for the item-detail
 * screen. The view receives either a loaded item or a load error, and the presenter is built from
 * a context and a request code passed to BasePresenter.
 */
package com.prirarix.obleto.activity.yunjibuy.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.ItemBo;

public interface ItemDetailContract {

    interface ItemDetailV extends BaseYJView {
        void showItemDetail(ItemBo itemBo);

        void showLoadError();
    }

    abstract class ItemDetailPresenter extends BasePresenter {

        public ItemDetailPresenter(Context context, int requestCode) {
            super(context, requestCode);
        }
    }

    interface Action {
    }
}
