/*
 * Declares the callbacks that account detail screens implement and the abstract presenter whose
 * requests feed them. Each view interface covers one block of data: cold or hot money logs, shop
 * balance, settlement switch, cash application info, recharge, recoverable amount, share member
 * and recommended items. A presenter method starts a request, and its result reaches a view
 * through that view's show or on callbacks. Every view extends BaseYJView, so behaviour common to
 * all views comes from there.
 */
package com.obleto.prirarix.user.activity.cash.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShareMemberResponse;
import com.obleto.prirarix.personalized.bo.ShopAccountBo;
import com.obleto.prirarix.user.activity.entitys.ApplyCashInfoBo;
import com.obleto.prirarix.user.activity.entitys.CheckRecLogResponse;
import com.obleto.prirarix.user.activity.entitys.DrpSettlementBalanceSwitch;
import com.obleto.prirarix.user.activity.entitys.UserMoneyLogBo;

import java.util.List;

public interface AccountDetailContract {

    /** 展示冷钱明细 */
    interface IAccoutColdView extends BaseYJView {
        /**
         * The loadType value travels with each page of logs, and an empty result has its own
         * callback, showColdEmpty.
         */
        void showColdDetails(int loadType, List<UserMoneyLogBo> userMoneyLogs);

        void showColdEmpty();
    }

    /** 展示热钱明细 */
    interface IAccoutHotView extends BaseYJView {
        void showHotDetails(int loadType, List<UserMoneyLogBo> userMoneyLogs);

        void showHotEmpty();
        void hideHotLoading();
        void showCheckRecLog (CheckRecLogResponse response);
    }

    /** 展示账户余额信息 */
    interface IBalanceView extends BaseYJView{
        void showShopAccount(ShopAccountBo response);
    }

    /** 展示分销结算开关*/
    interface IDrpSettlementView extends BaseYJView {
        void showSettlementSwitch(DrpSettlementBalanceSwitch response);
    }
    /** 申请提现信息*/
    interface IApplyCashView extends BaseYJView {
        void showApplyCashInfo(ApplyCashInfoBo response);
        void onApplyCashSuccess();
    }
    /** 充值申领*/
    interface IRechargeView extends BaseYJView {
        void showRechargeFinished();
        void showRechargeResult(BaseDataBo result);//充值结果
    }
    /** 已追回额度*/
    interface IRecoverableView extends BaseYJView {
        void showRecoverableMessage(String result);
        void onRecoverSuccess();
    }
    /** 展示分享会员信息 */
    interface IShareMemberView extends BaseYJView{
        void showShareMember(ShareMemberResponse.DataBean response);
    }
    /** 展示推荐商品 */
    interface IRecommendView extends BaseYJView {
        void showRecommendItems(List<ItemBo> items);
        /**
         * Failures for recommended items arrive with a numeric code and a message; none of the
         * other views in this contract declares an error callback of its own.
         */
        void onRequestFailed(int code, String message);
    }

    /**
     * Empty interface with no members.
     */
    interface AccoutAction {
    }

    abstract class AccountPresenter extends BasePresenter {
        /**
         * Context and loadType go to BasePresenter unchanged.
         */
        public AccountPresenter(Context context, int loadType) {
            super(context, loadType);
        }

        public abstract void loadRecommendItems(int currentPage, int pageSize);
        public abstract void rechargeBalance();
        public abstract void loadShopBalance();
        public abstract void loadHotRecLogData();
        public abstract void loadDrpSettlementSwitch();
        public abstract void loadShareMember();
        /**
         * Hot and cold detail pages are both requested with a page number plus a lastId value, and
         * both values are passed on each call.
         */
        public abstract void loadHotAccountDetailPage(int page, int lastId);
        public abstract void loadColdAccountDetailPage(int page, int lastId);
        public abstract void checkRecoverable();
        public abstract void recoverFunds();
        public abstract void loadApplyCashInfo();
    }
}
