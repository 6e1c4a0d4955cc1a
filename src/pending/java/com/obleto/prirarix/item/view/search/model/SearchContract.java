package com.obleto.prirarix.item.view.search.model;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.item.model.entitys.SearchRpBo;
import com.obleto.prirarix.item.view.search.bo.SearchItemBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.ShopSearchBo;

/**
 * Contract for the search screen: the view callbacks each search request reports to, and the base
 * class its presenters extend.
 */
public interface SearchContract {
    interface Action{

    }

    public interface IHotSearchView extends BaseYJView {
    }

    public interface ISuggestView extends BaseYJView {
    }


    public interface ISearchGoodsView extends BaseYJView {

        void showSearchGoods(SearchItemBo data);

        void onSearchGoodsError(int errorCode, String errorMsg);
    }


    public interface IShopSearchView extends BaseYJView{
        void showShopSearch(ShopSearchBo data);
        void onShopSearchError(int errorCode,String errorMsg);
    }

    /**
     * Failures and empty results arrive on separate callbacks, so a view can show different states
     * for onRpError and onRpNoData.
     */
    public interface ISearchRpInfoView extends BaseYJView {


        void showRpInfo(SearchRpBo data);

        void onRpError(int errorCode, String errorMsg);

        void onRpNoData(int errorCode, String errorMsg);

        void showRpResult(SearchRpBo data);

    }

    public interface MarkFlagView extends BaseYJView {


    }

    public static abstract class  AbstractPresenter extends BasePresenter{

        /**
         * The presenterId is passed unchanged to BasePresenter.
         */
        public AbstractPresenter(Context context,int presenterId) {
            super(context,presenterId);
        }
    }

}
