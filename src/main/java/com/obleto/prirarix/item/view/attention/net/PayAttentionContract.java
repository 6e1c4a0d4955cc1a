/*
 * Declares the contract between presenters and views for the attention screens. The abstract
 * presenter adds no state of its own. Three view interfaces carry the results back: loading,
 * empty, error, data and follow/cancel results; PayFavoriteStore data; and collect-ranking data.
 */
package com.obleto.prirarix.item.view.attention.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.base.view.NewBaseYjView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.bo.AttentionDataBean;
import com.obleto.prirarix.item.bo.CollectRankingBo;
import com.obleto.prirarix.item.bo.PayFavoriteStore;

public interface PayAttentionContract {

    public abstract class PayAttentionPrenter extends BasePresenter{
        /**
         * Adds nothing to BasePresenter; both arguments are passed to it unchanged.
         */
        public PayAttentionPrenter(Context context, int presenterId) {
            super(context, presenterId);
        }
    }

    public interface IPayAttentionView extends BaseYJView
    {
        /**
         * 显示空界面
         */
        public void showAttentionEmpty();

        /**
         * 显示加载
         */
        public void showAttentionLoading();

        /**
         * 显示错误信息
         */
        public void showAttentionError();

        /**
         * 显示数据
         */
        public void showAttentionData(@NonNull AttentionDataBean data);

        /**
         * 显示请求结果
         */
        public void showAttentionResult(@NonNull BaseYJBo baseYJBo);

        /**
         * 显示取消请求结果
         */
        public void showCancelAttentionResult(@NonNull BaseYJBo baseYJBo);


    }

    /**
     * Package-private, unlike its sibling interfaces, and built on NewBaseYjView instead of
     * BaseYJView.
     */
    interface IFavoriteStoreView extends NewBaseYjView {
        public void showFavoriteStore(@NonNull PayFavoriteStore store);
    }

    public interface ICollectRanking extends BaseYJView
    {
        /**
         * Receives only the inner Data part of the ranking response, not the whole
         * CollectRankingBo.
         */
        void showCollectRanking(CollectRankingBo.Data data);

        void showCollectRankingEmpty();
    }

    /**
     * Declares no methods.
     */
    public interface PayAttentionAction{}
}
