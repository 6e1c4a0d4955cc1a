/*
 * Defines the headline screen's contract. An abstract presenter has load methods for dates,
 * products, materials and vertical dates. Three view interfaces receive either the loaded lists or
 * an error; product, material and vertical-date failures also carry a status code.
 */
package com.obleto.prirarix.market.activity.headlines.contract;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.market.entitys.HeadlineDateResponseBo;
import com.obleto.prirarix.market.entitys.VerticalDateListResponse;

import java.util.List;
import com.obleto.prirarix.market.entitys.HeadLineMultiItemBo;

public interface HeadLineContract {

    /**
     * Declares no methods.
     */
    interface HeadLineAction {
    }

    abstract class BaseHeadLinePresenter extends BasePresenter {

        /**
         * headLineId goes to BasePresenter as its second argument.
         */
        public BaseHeadLinePresenter(Context context, int headLineId) {
            super(context, headLineId);
        }

        public abstract void loadDateList();
        public abstract void loadMaterialPage(HeadLineMultiItemBo item, int position);
        public abstract void loadProductList(long headlineTime, int pageIndex, int pageSize);
        public abstract void loadVerticalDates(int dateId, int year);
    }

    interface HeadLineDateView extends BaseYJView{
        /**
         * Date errors carry only a message, unlike the other views' failure callbacks, which also
         * pass a status code.
         */
        void onHeadLineDateError(String message);
        void onHeadLineDatesLoaded(List<HeadlineDateResponseBo.HeadlineDateBo> dateBos);
    }

    interface HeadLineProductView extends BaseYJView {
        void onHeadLineProductError(int statusCode, String message);
        void onHeadLineMessage(String message);
        void onProductMaterialError(int statusCode, String message);
        void onProductListLoaded(List<MultiItemEntity> headLineResultList);
        void loadHeadLineProductSuccess(List<MultiItemEntity> listBos, boolean isRefresh,boolean isShow) ;
        /**
         * curIndex comes with the material list, where loadHeadLineProductSuccess instead reports
         * isRefresh.
         */
        void loadProductMaterialSuccess(List<MultiItemEntity> listBos, int curIndex,boolean isShow);
    }

    interface VerticalDateView extends BaseYJView {
        void onVerticalDateFailed(int statusCode, String message);
        /**
         * Alongside the dates, this delivers openTime and limitDay.
         */
        void onVerticalDateLoaded(List<VerticalDateListResponse.VerticalDateResponse.VerticalDateBo> verticalDates,long openTime,int limitDay);
    }
}
