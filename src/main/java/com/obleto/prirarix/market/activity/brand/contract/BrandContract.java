/*
 * Groups the brand hall's presenter and view contracts in one interface. AbstractBrandPresenter
 * declares the request methods that a concrete presenter must implement, and each nested view
 * interface declares the callbacks a screen implements to receive results. The presenter takes its
 * context and action id handling from BasePresenter, and every view interface extends BaseYJView.
 * Most views pair a method that takes a response object with an error, empty or finish method, so
 * an implementer has to handle both the data path and the failure or completion path.
 */
package com.obleto.prirarix.market.activity.brand.contract;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.market.entitys.BrandAllShopBo;
import com.obleto.prirarix.market.entitys.BrandConfigResponse;
import com.obleto.prirarix.market.entitys.BrandCounterBo;
import com.obleto.prirarix.market.entitys.BrandExplosionBo;
import com.obleto.prirarix.market.entitys.BrandHostBo;
import com.obleto.prirarix.market.entitys.BrandListResponse;
import com.obleto.prirarix.market.entitys.BrandSellBo;
import com.obleto.prirarix.market.entitys.BrandShareBo;
import com.obleto.prirarix.market.entitys.BrandUnOpenListRsp;
import com.obleto.prirarix.market.entitys.CheckCounterIsOpenBo;
import com.obleto.prirarix.market.entitys.CounterAuthBo;
import com.obleto.prirarix.market.entitys.CounterConfigBo;
import com.obleto.prirarix.market.entitys.HotBrandListBo;
import com.obleto.prirarix.market.entitys.MyBrandListBo;
import com.obleto.prirarix.personalized.bo.CheckCounterRecordBo;
import com.obleto.prirarix.personalized.bo.DiscoverUnreadCountBo;

/**
 * 品牌馆契约类
 */
public interface BrandContract {

    interface BrandAction {

    }

    /**
     * A concrete subclass must implement all nineteen abstract request methods below, even ones
     * its screen never calls, or it must stay abstract.
     */
    abstract class AbstractBrandPresenter extends BasePresenter {

        /**
         * Passes the context and action id to BasePresenter unchanged and adds no state of its
         * own.
         */
        public AbstractBrandPresenter(Context mContext, int actionID) {
            super(mContext, actionID);
        }

        /**
         * Takes no id, unlike checkCounterIsOpen, so the implementation has to settle on which
         * counter counts as the default.
         */
        public abstract void checkDefaultCounterIsOpen();
        public abstract void checkCounterIsOpen(int counterId);
        public abstract void checkCounterRecord(int counterId);
        public abstract void loadCounterConfig();
        public abstract void loadBrandAllShop();
        public abstract void loadCounterAuth(int counterId);
        public abstract void loadDiscoverUnreadCount(int userId, int counterId);
        public abstract void loadActBrandHost();
        public abstract void loadBrandHost(int bannerConfId);
        /**
         * Paging comes from the caller as pageNo and pageSize; the contract adds no default values
         * or limits.
         */
        public abstract void loadBrandList(int pageNo, int pageSize);
        public abstract void loadBrandConfig();
        public abstract void loadBrandCounter(int counterId);
        /**
         * Keyword and orderBy are plain strings handed through with the paging values, so the
         * caller must supply values the implementation accepts.
         */
        public abstract void loadBrandAllShopPage(int counterId, String keyword, String orderBy, int pageNo, int pageSize);
        public abstract void loadBrandUnOpenList(int counterId, String tab);
        public abstract void loadMyBrandList();
        public abstract void loadBrandShare(int counterId);
        public abstract void loadTodayExplosion();
        /**
         * Several ids are passed together in one String rather than a list, so the caller and the
         * implementation must agree on the separator.
         */
        public abstract void loadHotBrandList(String ids);
        public abstract void loadBrandSell();
    }

    /**
     * 专柜配置
     */
    interface IBrandConfig extends BaseYJView {

        void showConfig(BrandConfigResponse response);

        void showConfigError();

    }

    /**
     * 品牌馆主页
     */
    interface BrandMainView extends BaseYJView {

        void showMyBrands(MyBrandListBo brand);

        void showSellBrands(BrandSellBo brand);

        void showUnOpenBrands(BrandUnOpenListRsp brand);

        void showHotBrands(HotBrandListBo brand);

        void onMainRefresh();

        void onMainDone();

        void showMainError();

        void showMainConfig(CounterConfigBo bo);

        void hideMainLoading();

        void showMainEmpty();

    }

    /**
     * 品牌馆商品列表
     */
    interface IBrandList extends BaseYJView {

        void showList(BrandListResponse response);

        void showListEmpty();

    }

    /**
     * 品牌admin
     */
    interface IBrandHostView extends  BaseYJView {

        /**
         * Both methods carry the same int type, so one view can tell apart the replies to
         * different host requests, including failures.
         */
        void showHost(int type, BrandHostBo msg);
        void showHostError(int type);
    }

    /**
     * 活动馆数据接口
     */
    interface IActBrandHostView extends BaseYJView {
        void showActHost(BrandHostBo actBrandMsg);
        void onActHostEmpty();
    }

    /**
     * 今日爆品列表
     */
    interface IBrandTodayExplosionView extends BaseYJView{
        void showExplosion(BrandExplosionBo bo);
        /**
         * Failure arrives with both a message and a numeric code, so a view can react to specific
         * codes and not only show text.
         */
        void showExplosionFailure(String errorMsg, int code);
    }

    /**
     * 赠品选择
     */
    interface IBrandGiftView extends BaseYJView{
        void showGiftShops(BrandAllShopBo bo);
        void showGiftFailure(String errorMsg, int code);
    }

    /***************************************************专柜详情页开始**********************************************************/
    /**
     * 专柜详情页专柜详情
     */
    interface BrandDetailsView extends BaseYJView{
        void finishDetailsLoad();
        void showDetails(@NonNull BrandCounterBo bo);
    }

    /**
     * 专柜详情页专柜商品详情
     */
    interface BrandAllShopView extends BaseYJView {
        void finishShopsLoad();
        void showShops(@NonNull BrandAllShopBo bo);
    }


    /***************************************************专柜详情页结束**********************************************************/

    interface BrandOpenView extends BaseYJView {

    }

    /**
     * 专柜主页检查专柜是否开通
     */
    interface CheckBrandOpenView extends BaseYJView {
        /**
         * An implementation may read the open status without a null check; onOpenCheckFailed
         * covers the case where no status is available.
         */
        void showOpenStatus(@NonNull CheckCounterIsOpenBo checkCounterIsOpenBo);
        void onOpenCheckFailed();
    }

    /**
     * 微信分享参数获取
     */
    interface BrandSharepView extends BaseYJView {
        void showShare(@NonNull BrandShareBo bo);
        /**
         * Takes no data, unlike showShare, so it can only signal that share work has begun.
         */
        void onShareStart();
    }

    /**
     * 专柜授权
     */
    interface BrandCounterAuthView extends BaseYJView {
        void showAuth(CounterAuthBo bo);
        /**
         * The error comes as a message string with no code, unlike the explosion and gift views.
         */
        void showAuthError(String msg);
    }

    /**
     * 专柜相关提现记录
     */
    interface  BrandCounterRecordView extends BaseYJView {
        void showRecords(CheckCounterRecordBo bo);
        void showRecordError(String msg);
    }

    /**
     * 专柜未读数
     */
    interface  BrandDiscoverUnreadCountView extends BaseYJView {
        void showUnreadCount(DiscoverUnreadCountBo bo);
        /**
         * Like the other counter views, success receives a Bo and failure only a message string.
         */
        void showUnreadError(String msg);
    }

}
