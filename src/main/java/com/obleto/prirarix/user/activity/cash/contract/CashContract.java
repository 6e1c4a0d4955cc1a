/*
 * Declares the withdrawal screens' callbacks and the abstract presenter ACashPresenter that serves
 * them. The views cover supported banks, bank lookup, balance, pre-withdraw checks, certification,
 * apply info, recent and past withdrawals, details, tips and the agreement, and each extends
 * BaseYJView. Presenter methods start requests, and results come back through the matching show,
 * hide or on callbacks. Several views also declare their own loading or empty callbacks.
 */
package com.obleto.prirarix.user.activity.cash.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.CashBalanceInfo;
import com.obleto.prirarix.user.activity.entitys.ApplyInfo;
import com.obleto.prirarix.user.activity.entitys.BankBo;
import com.obleto.prirarix.user.activity.entitys.BankInfo;
import com.obleto.prirarix.user.activity.entitys.CashCheckInfo;
import com.obleto.prirarix.user.activity.entitys.CashDescriptionBo;
import com.obleto.prirarix.user.activity.entitys.CashDetailInfoResponse;
import com.obleto.prirarix.user.activity.entitys.GetCashWithDrawalResponse;
import com.obleto.prirarix.user.activity.entitys.RecentlyGetMoneyInfo;
import com.obleto.prirarix.user.activity.entitys.WithdrawAgreementsBo;

import java.util.Map;

public interface CashContract {

    /** 申请提现支持的银行*/
    interface IBankListView extends BaseYJView {
        void showBankList(BankBo response);
        void showBankListEmpty();
    }
    /** 提交提现结果*/
    interface ISubmitReturnCashView extends BaseYJView {
        void onSubmitReturnSuccess();
    }

    /** 查看提现的协议页面*/
    interface IAgreementView extends BaseYJView {
        void showAgreement(WithdrawAgreementsBo response);
    }
    /** 查看账户余额*/
    interface ICashBalanceView extends BaseYJView{
        void showCashBalance(CashBalanceInfo response);

        void hideCashBalanceLoading();
    }
    /** 查看提现检查*/
    interface ICashCheckView extends BaseYJView{
        void showCashCheck(CashCheckInfo response);
        void showCashCheckLoading();
    }
    /** 认证检查*/
    interface ICertificationCheckView extends BaseYJView{
        /**
         * Certification results arrive as a plain string-to-string map, so values are read by key
         * rather than through a typed object; a pass has its own callback.
         */
        void showCertificationResult(Map<String, String> respone);
        void onCertificationPassed();
    }
    /** 最近申请提现的银行卡信息*/
    interface IBankNameView extends BaseYJView{
        void showBankInfo(BankInfo respone);
    }
    /** 返现申请信息*/
    interface IReturnApplyInfoView extends BaseYJView{
        void showReturnApplyInfo(ApplyInfo response);
    }
    /** 最近的提现记录*/
    interface IRecentlyByMoneyView extends BaseYJView{
        void showRecentlyMoney(int loadType, RecentlyGetMoneyInfo response);
    }

    /** 提现记录*/
    interface ICashRecordView extends BaseYJView{
        void showCashRecords(GetCashWithDrawalResponse response);
        void showCashRecordEmpty();
    }

    /** 查看提现详细的详细信息*/
    interface ICashDetailView extends BaseYJView{
        void showCashDetail(CashDetailInfoResponse temp);
        /**
         * Detail errors hand back the raw BaseYJBo, and the view decides what to show from it.
         */
        void showCashDetailError(BaseYJBo bo);
        void showCashDetailLoading();
        void hideCashDetailLoading();
    }

    interface ISubmitApplyCashView extends BaseYJView {
        void onSubmitApplySuccess(String str);
    }

    /** 查看提现须知的信息*/
    interface ICashTipsView extends BaseYJView{
        void showCashTips(CashDescriptionBo response);
        void hideCashTips();
    }

    /**
     * Empty interface with no members.
     */
    interface ICashAction {

    }

    /**
     * The cash screens' requests; the constructor passes context and loadType unchanged to
     * BasePresenter.
     */
    abstract class ACashPresenter extends BasePresenter {
        public ACashPresenter(Context context, int loadType) {
            super(context, loadType);
        }

        public abstract void queryBankInfo(String bankNumber);
        public abstract void loadCashInfo(String cashId);
        public abstract void loadApplyInfo();
        public abstract void loadCashCheck();
        public abstract void loadBankList();
        public abstract void loadCashBalance();
        /**
         * cashType is a String here but an int in checkWithdraw and submitWithdraw, so callers
         * must convert between the two forms.
         */
        public abstract void loadCashDetail(String cashType);
        public abstract void loadCashRecords(int pageIndex);
        public abstract void loadCashDescription();
        public abstract void loadCertificationCheck();
        /**
         * The request takes an int type, while showRecentlyMoney receives a loadType int together
         * with the response.
         */
        public abstract void loadRecentlyGetMoney(int type);
        public abstract void loadWithdrawAgreements();
        public abstract void checkWithdraw(int cashType, String bankCode, String cardNum);
        /**
         * Every withdrawal field, including the amounts, is passed as a String. checkAmount,
         * checkID and checkCode come last, and implementations depend on this argument order.
         */
        public abstract void submitWithdraw(int cashType, String cashAmountValue, String cashAmountName, String bankCode,
                                            String payPassword, String checkAmount, String checkID, String checkCode);
    }
}
