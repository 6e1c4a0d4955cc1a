/*
 * Defines the order-search view callbacks: results carry the current page with the orders, errors
 * carry a type and a message, and a pair toggles loading; IOSearchAction is an empty marker.
 */
package com.obleto.prirarix.order.activity.orders.contract;

import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.OrderBo;

import java.util.List;

/**
 * 描述：订单搜索
 */
public interface OrderSeachContract
{
    interface IOSearchAction{
        //接口
    }
    interface IOrderSearchView extends BaseYJView {
        /**
         * 搜索成功之后显示数据
         * @param currentPage
         * @param data
         */
        void showSearchResult(int currentPage, List<OrderBo> data);

        /**
         * 搜索失败
         * @param type
         * @param msg
         */
        void showSearchError(int type, String msg);

        void showSearchLoading();

        void hideSearchLoading();
    }
}
