/*
 * Declares what a first-order gift screen and a badge view must implement so a presenter can push
 * a FirstOrderBo, an empty state or a non-null ItemMarkBo to them. It also declares an abstract
 * presenter base; the contract holds no logic of its own.
 */
package com.obleto.prirarix.market.activity.taskcenter.contract;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.market.entitys.FirstOrderBo;
import com.obleto.prirarix.personalized.bo.ItemMarkBo;

public interface FirstOrderContract
{
    interface FirstOrderListView extends BaseYJView
    {
        /**
         * 显示首单数据
         * @param firstOrderBo
         */
        void showFirstOrder(FirstOrderBo firstOrderBo);

        /**
         * 显示空布局
         */
        void showEmptyState();
    }


    interface MarkFlagView extends BaseYJView
    {
        /**
         * 显示角标
         * @param itemMark
         */
        void showItemMark(@NonNull ItemMarkBo itemMark);
    }


    interface Action
    {

    }


    abstract class FirstOrderPresenter extends BasePresenter
    {
        /**
         * Passes context and id unchanged to BasePresenter; concrete subclasses supply all
         * behavior.
         */
        public FirstOrderPresenter(Context context, int id)
        {
            super(context, id);
        }
    }


}
