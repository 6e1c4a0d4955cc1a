/*
 * This groups a base presenter type with the view interfaces that the coin screens implement. Most
 * interfaces pair a success callback carrying a response object with an error or empty callback. A
 * presenter delivers results by calling these methods on the view registered with it under the
 * same id, as YunBiDetailFragment does with 1003 and YunBiEnableFragment with 1002.
 */
package com.obleto.prirarix.market.activity.yunbi.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.market.entitys.BalanceYunBiIdBo;
import com.obleto.prirarix.market.entitys.CoinAndFullCouponRsp;
import com.obleto.prirarix.market.entitys.MergeCoinResponse;
import com.obleto.prirarix.market.entitys.NewYunBiResponse;
import com.obleto.prirarix.market.entitys.YunBiConsumptionDetailInfo;
import com.obleto.prirarix.market.entitys.YunBiDetailResponse;
import com.obleto.prirarix.market.entitys.YunBiDetailTabsResponse;
import com.obleto.prirarix.market.entitys.YunBiMergeResponse;
import com.obleto.prirarix.market.entitys.YunBiOrCouponExpiredBo;
import com.obleto.prirarix.market.entitys.YunBiShareBo;
import com.obleto.prirarix.market.entitys.YunBiShareCheckBo;
import com.obleto.prirarix.market.entitys.YunBiTabsResponse;
import com.obleto.prirarix.personalized.bo.CashBalanceInfo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShareMemberResponse;
import com.obleto.prirarix.personalized.bo.ShopAccountBo;
import com.obleto.prirarix.personalized.bo.YunBiCoinConfigBo;

import java.util.List;

/**
 * 云币契约：云币列表、明细、分享、合并各页面的回调
 */
public interface YunBiContract {

    /**
     * This declares no abstract methods of its own. It only passes the context and id on to
     * BasePresenter.
     */
    abstract class AbstractYunBiPresenter extends BasePresenter {
        public AbstractYunBiPresenter(Context context, int id) {
            super(context, id);
        }
    }

    /** 云币列表 */
    interface YunBiView extends BaseYJView {
        /**
         * The page of coins and the total count arrive as separate arguments.
         */
        void showNewYunBi(NewYunBiResponse.DataBean data, int totalNum);

        /**
         * Failures carry the server's numeric code as well as the message.
         */
        void showYunBiError(int errorCode, String errorMessage);
    }

    /** 即将过期的云币 */
    interface YunBiExpiredView extends BaseYJView {
        void showExpiredYunBi(YunBiOrCouponExpiredBo bo);

        void showExpiredYunBiEmpty();
    }

    /** 分享会员 */
    interface IShareMemberView extends BaseYJView {
        void showShareMember(ShareMemberResponse.DataBean data);
    }

    /** 推荐商品 */
    interface IRecommendView extends BaseYJView {
        void showRecommendItems(List<ItemBo> items);

        void showRecommendError(String errorMessage);
    }

    /** 云币列表的tab */
    interface IYunBiListTabView extends BaseYJView {
        void showYunBiTabs(YunBiTabsResponse response);

        /**
         * Only a result code is passed, with no message text.
         */
        void showYunBiTabsError(int resultCode);
    }

    /** 是否有可合并的云币 */
    interface IYunBiListHasMergeView extends BaseYJView {
        /**
         * YunBiEnableFragment shows its merge banner only when this value is exactly 1.
         */
        void setMergeViewVisible(int hasMerge);

        /**
         * YunBiEnableFragment also calls this from the banner's close icon, not only in answer to
         * the presenter.
         */
        void hideMergeView();
    }

    /** 云币明细的tab */
    interface IYunBiDetailTabView extends BaseYJView {
        void showDetailTabs(YunBiDetailTabsResponse response);

        void showDetailTabsError();
    }

    /** 云币明细列表 */
    interface IYunBiDetailListView extends BaseYJView {
        /**
         * YunBiDetailFragment treats a null response, or one with empty data, as the end of the
         * list.
         */
        void showYunBiDetails(YunBiDetailResponse response);

        /**
         * YunBiDetailFragment only clears its loading flag here, so the same page is requested
         * again on the next scroll to the end.
         */
        void showDetailLoadFailed();
    }

    /** 云币消费明细 */
    interface IYunBiConsumptionDetailView extends BaseYJView {
        void showConsumptionDetail(YunBiConsumptionDetailInfo detailInfo);

        /**
         * Both the code and the message are passed, so the view can tell different failures apart.
         */
        void showConsumptionDetailError(int code, String errorMsg);
    }

    /** 余额转云币的id */
    interface IYunBiIdView extends BaseYJView {
        void showYunBiId(BalanceYunBiIdBo yunBiIdBo);

        /**
         * Called when there is no id to show, as opposed to a failed request.
         */
        void showYunBiIdEmpty();
    }

    /** 可提现余额 */
    interface ICashBalanceView extends BaseYJView {
        void showCashBalance(CashBalanceInfo cashBalanceInfo);

        void showCashBalanceEmpty();
    }

    /** 店铺余额 */
    interface IBalanceView extends BaseYJView {
        void showShopBalance(ShopAccountBo bo);

        void showBalanceError();
    }

    /** 云币分享配置 */
    interface ICoinConfigView extends BaseYJView {
        void showCoinConfig(YunBiCoinConfigBo configBo);

        void showCoinConfigError();
    }

    /** 云币与满减券信息 */
    interface ICoinInfoView extends BaseYJView {
        void showCoinInfo(CoinAndFullCouponRsp coinInfo);

        void showCoinInfoError(String errorMessage);
    }

    /** 分享链接 */
    interface IYunbiShareUrlView extends BaseYJView {
        /**
         * Only the URL string is delivered. No error callback is declared here.
         */
        void showShareUrl(String url);
    }

    /** 分享前校验 */
    interface YunBiShareCheckView extends BaseYJView {
        void showShareCheck(YunBiShareCheckBo shareCheckBo);

        void showShareCheckError(String errorMessage);
    }

    /** 分享云币 */
    interface YunBiShareView extends BaseYJView {
        void showShareInfo(YunBiShareBo shareBo);

        /**
         * This receives the raw base response, not a typed body.
         */
        void showShareResult(BaseYJBo shareResult);

        /**
         * A failure with a code and message, as distinct from showShareError, which carries
         * neither.
         */
        void showShareFailure(int code, String msg);

        void showShareError();
    }

    /** 可合并的云币列表 */
    interface IYunBiMergeListView extends BaseYJView {
        void showMergeList(YunBiMergeResponse response);

        void showMergeListError();
    }

    /** 合并云币 */
    interface IMergeCoinView extends BaseYJView {
        void showMergeCoinResult(MergeCoinResponse response);

        /**
         * Only the message text is passed, with no code.
         */
        void showMergeCoinError(String msg);
    }
}
