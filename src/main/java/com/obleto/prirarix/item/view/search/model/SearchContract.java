/*
 * Groups the view callbacks and the abstract presenter used by the search screens into one
 * contract. A presenter subclass passes a Context and a presenter id to BasePresenter. It must
 * implement loads for rp info and rp detail by id, and for item and shop searches. The two search
 * loads return the RxJava Disposable, so the caller can cancel a search in flight. Each view
 * interface gets either a result object or an error code with a message through its own callbacks.
 */
package com.obleto.prirarix.item.view.search.model;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.item.model.entitys.SearchRpBo;
import com.obleto.prirarix.item.view.search.bo.SearchItemBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.ShopSearchBo;
import com.obleto.prirarix.item.view.search.element.ChannelType;

import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;

public interface SearchContract {
    /**
     * Declares no members, so implementing it adds no obligations.
     */
    interface Action{

    }

    public interface IHotSearchView extends BaseYJView {
    }

    public interface ISuggestView extends BaseYJView {
    }


    public interface ISearchGoodsView extends BaseYJView {

        void onSearchResult(SearchItemBo data);

        /**
         * Receives the error code and message for a failed item search, in place of
         * onSearchResult.
         */
        void onSearchError(int errorCode, String errorMsg);
    }


    public interface IShopSearchView extends BaseYJView{
        void onSearchResult(ShopSearchBo data);
        void onRequestError(int errorCode,String errorMsg);
    }

    /**
     * Failures and empty results arrive on separate callbacks, so a view can show different states
     * for onRpError and onRpLoading.
     */
    public interface ISearchRpInfoView extends BaseYJView {


        /**
         * Receives a SearchRpBo, the same type that onRpDetail receives; the two are told apart
         * only by which callback is called.
         */
        void onRpInfo(SearchRpBo data);

        void onRpError(int errorCode, String errorMsg);

        void onRpLoading(int errorCode, String errorMsg);

        void onRpDetail(SearchRpBo data);

    }

    public interface MarkFlagView extends BaseYJView {


    }

    /**
     * Declared inside an interface, so it is implicitly public and static; subclasses carry the
     * presenter contract for every view type above.
     */
    public static abstract class  AbstractPresenter extends BasePresenter{

        public AbstractPresenter(Context context,int presenterId) {
            super(context,presenterId);
        }

        public abstract void loadRpDetail(String rpId);

        public abstract void loadRpInfo(String rpId);

        /**
         * Returns the subscription for the search so the caller can dispose it, for example when a
         * newer search replaces it; paramsMap holds the query parameters.
         */
        public abstract Disposable loadItemSearch(Map<String, String> paramsMap, ChannelType searchType);

        public abstract Disposable loadShopSearch(Map<String, String> paramsMap);
    }

}
