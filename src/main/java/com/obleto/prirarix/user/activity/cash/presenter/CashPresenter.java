/*
 * Backs the cash withdrawal screens. Each public method gets a request from the CashModel
 * registered under presenterId and subscribes to it through subscribe2 with a BaseYJSubscriber. It
 * then passes the result to the CashContract view interface that getView returns for the same
 * presenterId. The constructor must register the model first, because every method fetches it with
 * getModel2. Bank card numbers, withdrawal amounts and pay passwords for submission are
 * AES-encrypted with the shared encryptKey before they reach the model. Failures lead to a
 * loading, empty or hidden view state, a toast, or no callback at all.
 */
package com.obleto.prirarix.user.activity.cash.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.kt.AesUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.CashBalanceInfo;
import com.obleto.prirarix.personalized.bo.YjMapBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.cash.ACT_ApplyCash;
import com.obleto.prirarix.user.activity.cash.ACT_ApplyCashDetail;
import com.obleto.prirarix.user.activity.cash.contract.CashContract;
import com.obleto.prirarix.user.activity.cash.model.CashModel;
import com.obleto.prirarix.user.activity.entitys.ApplyInfo;
import com.obleto.prirarix.user.activity.entitys.BankBo;
import com.obleto.prirarix.user.activity.entitys.BankInfo;
import com.obleto.prirarix.user.activity.entitys.CashCheckInfo;
import com.obleto.prirarix.user.activity.entitys.CashDescriptionBo;
import com.obleto.prirarix.user.activity.entitys.CashDetailInfoResponse;
import com.obleto.prirarix.user.activity.entitys.GetCashWithDrawalResponse;
import com.obleto.prirarix.user.activity.entitys.RecentlyGetMoneyInfo;
import com.obleto.prirarix.user.activity.entitys.WithdrawAgreementsBo;

public class CashPresenter extends CashContract.ACashPresenter {

    /**
     * queryBankInfo and submitWithdraw both pass this key to AesUtil.encrypt. It is the fixed
     * prefix joined to the cash_encrypt_key string resource, read once when the class is
     * initialised, so the value cannot change while the process runs.
     */
    public static String encryptKey = "XXXXXXXX"+Cxt.getStr(R.string.cash_encrypt_key);
    public CashPresenter(Context context, int presenterId) {
        super(context, presenterId);
        // Registers the model under this presenter's id. Every request method looks it up with
        // getModel2 by the same id, so this must run before any load call.
        putModel(presenterId,new CashModel());
    }

    @Override
    public void queryBankInfo(String bankNumber) {
        try{
            // The card number is replaced by its ciphertext, so the model receives only the
            // encrypted value. If encryption throws, the method returns before any request, and
            // the view gets no callback.
            bankNumber = AesUtil.encrypt(encryptKey,bankNumber);
        }catch (Exception e){
            // encryption failed: the request is not sent
            return;
        }

        addDisposable(subscribe2(getModel2(presenterId, CashModel.class).getBankInfo(bankNumber), new BaseYJSubscriber<BankInfo>() {
            @Override
            public void doNextError(int errorCode, String msg) {

            }

            @Override
            public void doNext(BankInfo bankInfo) {
                // Only the success path reaches IBankNameView. Server errors are ignored, so the
                // view keeps whatever it showed before.
                getView(presenterId,CashContract.IBankNameView.class).showBankInfo(bankInfo);
            }
        }));
    }

    @Override
    public void loadCashInfo(String cashId) {
        // Looks up one cash record by its id. Server errors (doNextError) and transport errors
        // (onError) both send the detail view to the same state.
        addDisposable(subscribe2(getModel2(presenterId, CashModel.class).getCashInfoByCode(cashId), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNextError(int errorCode, String msg) {
                getView(presenterId,CashContract.ICashDetailView.class).showCashDetailLoading();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId,CashContract.ICashDetailView.class).showCashDetailLoading();
            }

            @Override
            public void doNext(BaseYJBo baseDateBo) {
                getView(presenterId,CashContract.ICashDetailView.class).showCashDetailError(baseDateBo);
            }
        }));
    }

    @Override
    public void loadApplyInfo() {
        // A server error message is toasted only when it is non-empty.
        subscribe2(getModel2(presenterId, CashModel.class).getApplyInfo(), new BaseYJSubscriber<ApplyInfo>() {
            @Override
            public void doNextError(int i, String s) {
                if(!TextUtils.isEmpty(s)){
                    CommonTools.showToastMessage(context, s);
                }
            }

            @Override
            public void doNext(ApplyInfo applyInfo) {
                // A response that arrives through doNext is still checked for errorCode 0. Any
                // other code is dropped without a toast or view call.
                if(applyInfo.getErrorCode() == 0){
                    getView(presenterId, CashContract.IReturnApplyInfoView.class).showReturnApplyInfo(applyInfo);
                }
            }
        });
    }

    @Override
    public void loadCashCheck() {
        // Server errors and transport errors both put the check view into its loading state. A
        // transport error also prints its stack trace first.
        addDisposable(subscribe2(getModel2(presenterId, CashModel.class).getCashCheckInfo(), new BaseYJSubscriber<CashCheckInfo>() {
            @Override
            public void doNextError(int errorCode, String msg) {
                getView(presenterId, CashContract.ICashCheckView.class).showCashCheckLoading();
            }

            @Override
            public void doNext(CashCheckInfo cashCheckInfo) {
                getView(presenterId, CashContract.ICashCheckView.class).showCashCheck(cashCheckInfo);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getView(presenterId, CashContract.ICashCheckView.class).showCashCheckLoading();
            }
        }));
    }

    @Override
    public void loadBankList() {
        addDisposable(subscribe2(getModel2(presenterId, CashModel.class).getBankBo(), new BaseYJSubscriber<BankBo>() {
            @Override
            public void doNextError(int errorCode, String msg) {
                // A server error shows the empty list, not an error message.
                getView(presenterId, CashContract.IBankListView.class).showBankListEmpty();
            }

            @Override
            public void doNext(BankBo bankBo) {
                getView(presenterId, CashContract.IBankListView.class).showBankList(bankBo);
            }
        }));
    }

    @Override
    public void loadCashBalance() {
        // On a server error only the loading indicator is hidden, and no balance object is passed
        // to the view.
        subscribe2(getModel2(presenterId, CashModel.class).getCashBalance(), new BaseYJSubscriber<CashBalanceInfo>() {
            @Override
            public void doNextError(int errorCode, String msg) {
                getView(presenterId, CashContract.ICashBalanceView.class).hideCashBalanceLoading();
            }

            @Override
            public void doNext(CashBalanceInfo cashBalanceInfo) {
                getView(presenterId, CashContract.ICashBalanceView.class).showCashBalance(cashBalanceInfo);
            }
        });
    }

    @Override
    public void loadCashDetail(String cashType) {
        // cashType is passed to the model unchanged. Both error paths only hide the detail loading
        // indicator.
        addDisposable(subscribe2(getModel2(presenterId, CashModel.class).getCashDetail(cashType), new BaseYJSubscriber<CashDetailInfoResponse>() {
            @Override
            public void doNextError(int errorCode, String msg) {
                getView(presenterId, CashContract.ICashDetailView.class).hideCashDetailLoading();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, CashContract.ICashDetailView.class).hideCashDetailLoading();
            }

            @Override
            public void doNext(CashDetailInfoResponse cashDetailInfoResponse) {
                getView(presenterId, CashContract.ICashDetailView.class).showCashDetail(cashDetailInfoResponse);
            }
        }));
    }

    @Override
    public void loadCashRecords(int pageIndex) {
        // pageIndex is passed through unchanged. A server error shows the empty state whatever the
        // page: a failure on page 2 calls showCashRecordEmpty just as one on page 1 would.
        addDisposable(subscribe2(getModel2(presenterId, CashModel.class).getCashWithdrawalRecords(pageIndex), new BaseYJSubscriber<GetCashWithDrawalResponse>() {

            @Override
            public void doNextError(int errorCode, String msg) {
                getView(presenterId, CashContract.ICashRecordView.class).showCashRecordEmpty();
            }

            @Override
            public void doNext(GetCashWithDrawalResponse getCashWithDrawalResponse) {
                getView(presenterId, CashContract.ICashRecordView.class).showCashRecords(getCashWithDrawalResponse);
            }
        }));

    }

    @Override
    public void loadCashDescription() {
        // Tips are hidden on both server and transport errors, so a failed load never leaves stale
        // tips visible.
        addDisposable(subscribe2(getModel2(presenterId, CashModel.class).getCashDescription(), new BaseYJSubscriber<CashDescriptionBo>() {

            @Override
            public void doNextError(int errorCode, String msg) {
                getView(presenterId, CashContract.ICashTipsView.class).hideCashTips();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, CashContract.ICashTipsView.class).hideCashTips();
            }

            @Override
            public void doNext(CashDescriptionBo cashDescriptionBo) {
                getView(presenterId, CashContract.ICashTipsView.class).showCashTips(cashDescriptionBo);
            }
        }));
    }

    @Override
    public void loadCertificationCheck() {
       // A missing result counts as passed: a server error calls onCertificationPassed directly.
       subscribe2(getModel2(presenterId, CashModel.class).getYjMap(), new BaseYJSubscriber<YjMapBo>() {
           @Override
           public void doNextError(int errorCode, String msg) {
                getView(presenterId, CashContract.ICertificationCheckView.class).onCertificationPassed();
           }

           @Override
           public void doNext(YjMapBo bo) {
               // Only non-null data goes to showCertificationResult. A successful response with
               // null data is treated the same as a server error.
               if(bo.getData()!=null) {
                   getView(presenterId, CashContract.ICertificationCheckView.class).showCertificationResult(bo.getData());
               }else{
                   getView(presenterId, CashContract.ICertificationCheckView.class).onCertificationPassed();
               }
           }
       });
    }

    @Override
    public void loadRecentlyGetMoney(int type) {
        addDisposable(subscribe2(getModel2(presenterId, CashModel.class).getRecentlyGetMoney(type), new BaseYJSubscriber<RecentlyGetMoneyInfo>() {
            @Override
            public void doNextError(int i, String s) {

            }

            @Override
            public void doNext(RecentlyGetMoneyInfo recentlyGetMoneyInfo) {
                // The requested type is passed back with the result. A view that loads several
                // types can then match each response to its request.
                getView(presenterId, CashContract.IRecentlyByMoneyView.class).showRecentlyMoney(type,recentlyGetMoneyInfo);
            }
        }));
    }

    @Override
    public void loadWithdrawAgreements() {
        subscribe2(getModel2(presenterId, CashModel.class).getWithdrawAgreements(), new BaseYJSubscriber<WithdrawAgreementsBo>() {
            @Override
            public void doNextError(int i, String s) {

            }

            @Override
            public void doNext(WithdrawAgreementsBo bo) {
                // The agreement reaches the view only on success. Server errors are ignored.
                getView(presenterId, CashContract.IAgreementView.class).showAgreement(bo);
            }
        });
    }

    @Override
    public void checkWithdraw(int cashType, String bankCode, String cardNum) {
        // Success needs errorCode 0 in the response body before onSubmitReturnSuccess is called.
        // Server error messages are toasted when non-empty.
        subscribe2(getModel2(presenterId, CashModel.class).requestWithdrawCheck(cashType,bankCode,cardNum), new BaseYJSubscriber<BaseDataBo>() {
            @Override
            public void doNextError(int i, String s) {
                if(!TextUtils.isEmpty(s)){
                    CommonTools.showToastMessage(context, s);
                }
            }

            @Override
            public void doNext(BaseDataBo bo) {
                if(bo.getErrorCode() == 0){
                    getView(presenterId, CashContract.ISubmitReturnCashView.class).onSubmitReturnSuccess();
                }
            }
        });
    }

    @Override
    public void submitWithdraw(final int cashType, final String cashAmountValue, String cashAmountName,
                               final String bankCode, final String payPassword,
                               String checkAmount,String checkID,String checkCode) {

        // Starts from the plain values. They are replaced only if both encryptions succeed, and a
        // failure in either returns early, so unencrypted values never reach submitWithdraw.
        String cashAmountParams = cashAmountValue;
        String payPwParams =  payPassword;

        try {
            cashAmountParams  = AesUtil.encrypt(encryptKey,cashAmountValue);
            payPwParams =  AesUtil.encrypt(encryptKey, payPassword);
        }catch (Exception e){
            // encryption failed: the request is not sent
            return;
        }

        subscribe2(getModel2(presenterId, CashModel.class).submitWithdraw(cashType, cashAmountParams, cashAmountName, bankCode, payPwParams, checkAmount,checkID,checkCode), new BaseYJSubscriber<BaseDataBo>() {
            @Override
            public void doNextError(int i, String s) {
                // Error code 1017 opens a dialog reporting a wrong pay password. Confirm calls
                // submitApply again, but only when the context is an ACT_ApplyCash. Cancel opens
                // the security centre through ACTLaunch with argument 5. Any other code falls back
                // to a toast when the message is non-empty.
                if(i == 1017){
                    new YJDialog(context).setContentText("支付密码错误，请重试").setCancelText("忘记密码").setConfirmText("重试")
                            .setClickListener(new YJDialog.OnDialagClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    if (context instanceof ACT_ApplyCash) {
                                        ((ACT_ApplyCash) context).submitApply();
                                    }
                                }

                                @Override
                                public void onCancelClick() {
                                    ACTLaunch.getInstance().openSecurityCentre(5);
                                }
                            }).showWithStyle(YJDialog.Style.Style2);

                }else {
                    if(!TextUtils.isEmpty(s)){
                        CommonTools.showToastMessage(context, s);
                    }
                }
            }

            @Override
            public void doNext(BaseDataBo baseDataBo) {
                // When the response data is non-empty, it is used as the cash id to open
                // ACT_ApplyCashDetail with from value 1. onSubmitApplySuccess is called in every
                // successful case, with the same data even when it is empty.
                if(!TextUtils.isEmpty(baseDataBo.getData())){
                    ACT_ApplyCashDetail.startWithCashIdAndFrom(context,baseDataBo.getData()+"",1);
                }
                getView(presenterId, CashContract.ISubmitApplyCashView.class).onSubmitApplySuccess(baseDataBo.getData());
            }
        });



    }
}
