/*
 * Drives the screens of an installment application: each public method starts one request, mostly
 * from the static InstallmentModel calls and once from the CashModel the constructor registers,
 * and sends the result to a view interface looked up by presenterId. subscribe2 pairs each request
 * with a BaseYJSubscriber whose doNext shows the data and whose doNextError shows an error. Many
 * doNext bodies turn a null body or payload into doNextError(9001, ""), so the view's error path
 * runs with an empty message. compareFaces is the exception: it builds its own Observable on the
 * io scheduler, observes on the main thread, and parses the JSON reply in hanleFaceComparison.
 */
package com.obleto.prirarix.user.activity.staging.data;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.yunjicore.kt.AesUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.BindDebitCardBo;
import com.obleto.prirarix.personalized.bo.BindDetailBo;
import com.obleto.prirarix.personalized.bo.CashIdCardInfoBo;
import com.obleto.prirarix.personalized.bo.CgAgressmentBo;
import com.obleto.prirarix.personalized.bo.ChAgreementBo;
import com.obleto.prirarix.personalized.bo.ChCallListBo;
import com.obleto.prirarix.personalized.bo.ChExamineStatusBo;
import com.obleto.prirarix.personalized.bo.ChFaceImgBo;
import com.obleto.prirarix.personalized.bo.ChLoginStepBo;
import com.obleto.prirarix.personalized.bo.ChOperatorBo;
import com.obleto.prirarix.personalized.bo.ChPicCodeUrlBo;
import com.obleto.prirarix.personalized.bo.ExamineStatusBo;
import com.obleto.prirarix.personalized.bo.FileUploadResponceBo;
import com.obleto.prirarix.personalized.bo.QuotaApplicationBo;
import com.obleto.prirarix.personalized.bo.SelectByTypeBo;
import com.obleto.prirarix.personalized.bo.YjMapBo;
import com.obleto.prirarix.personalized.impl.ISelectType;
import com.obleto.prirarix.user.activity.cash.model.CashModel;
import com.obleto.prirarix.user.activity.cash.presenter.CashPresenter;
import com.obleto.prirarix.user.activity.entitys.BankInfo;
import com.obleto.prirarix.user.comm.Constants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class InstallmentPresenter extends BasePresenter implements IInstallmentPresenter, ISelectType {

    /**
     * Registers a CashModel under the same presenterId the views use; submitCardNo reads it back
     * with getModel2, so this registration has to happen before any card lookup.
     */
    public InstallmentPresenter(Context context, int presenterId) {
        super(context, presenterId);
        putModel(presenterId, new CashModel());
    }

    @Override
    public void loadPlan() {

        // The whole BaseYJBo is handed to showCashBankSuccess without a null check; only
        // doNextError reaches showBindError.
        subscribe2(InstallmentModel.fetchBaseInfo(), new BaseYJSubscriber<BaseYJBo>() {
            
            // This field initializer runs when the subscriber is built, so the view is fetched as
            // the request starts, not when the reply arrives; the other anonymous subscribers
            // below do the same except in submitCardNo.
            ICashBankView  view = getView(presenterId, ICashBankView.class);

            @Override
            public void doNext(BaseYJBo data) {
                view.showCashBankSuccess(data);
            }

            @Override
            public void doNextError(int type, String message) {
                view.showBindError(message);
            }
        });
    }

    /**
     * 绑定借记卡
     * */
    @Override
    public void verifySmsCode(@NotNull String bizNo) {
        // Despite its name, this method sends bizNo to bindDebitCard and shows the returned
        // BindDetailBo.
        subscribe2(InstallmentModel.bindDebitCard(bizNo), new BaseYJSubscriber<BindDebitCardBo>() {

            ICashBankView  view = getView(presenterId, ICashBankView.class);

            @Override
            public void doNext(BindDebitCardBo data) {
                // When the body or its payload is null, showLoadError runs with an empty message.
                if (null != data && data.getData() != null) {
                    BindDetailBo detailBo = data.getData();
                   view.showBindDetail(detailBo);
                } else {
                    doNextError(9001, "");
                }
            }

            @Override
            public void doNextError(int code, String message) {
                view.showLoadError(message);
            }
        });
    }

    /**
     * 拉取协议文本
     * */
    @Override
    public void cancelInstallment() {
        // Fetches the agreement text; a null body, null payload or empty text list all fall to
        // doNextError, so the view gets showCashBankError with an empty message.
        subscribe2(InstallmentModel.fetchAgreement(), new BaseYJSubscriber<ChAgreementBo>() {
            ICashBankView view = getView(presenterId, ICashBankView.class);

            @Override
            public void doNext(ChAgreementBo data) {
                if (null != data && data.getData() != null && !CollectionUtils.isEmpty(data.getData().getAgreementText())) {
                    view.showAgreementTexts(data.getData().getAgreementText());
                } else {
                    doNextError(9001, "");
                }
            }

            @Override
            public void doNextError(int type, String message) {
               view.showCashBankError(message);
            }
        });
    }

    /**
     * 提交信息
     * @param extraParams 参数
     * */
    @Override
    public void submitGrantingInfo(@NotNull Map<String, String> extraParams) {
        // Sends the caller's map unchanged; success passes the raw body to showBankSuccess, and
        // failure goes to showAgreementError.
        subscribe2(InstallmentModel.submitInfo(extraParams), new BaseYJSubscriber<BaseYJBo>() {

            IBankView  view = getView(presenterId, IBankView.class);

            @Override
            public void doNext(BaseYJBo data) {
                view.showBankSuccess(data);
            }

            @Override
            public void doNextError(int code, String message) {
                view.showAgreementError(message);
            }
        });
    }

    /**
     * 提交银行卡信息
     * @param bankName 银行卡信息
     * @param bankAccount 银行账号
     * @param phone 手机号
     * @param realName real name
     * */
    @Override
    public void submitBankCard(@NotNull String bankName, @NotNull String bankAccount,
                               @NotNull String phone, @NotNull String realName) {

        // The reply body is not inspected: any successful response reports onBindResult(true, ""),
        // and only doNextError reports false with the server message.
        subscribe2(InstallmentModel.submitBankCard(bankName, bankAccount, phone, realName), new BaseYJSubscriber<BaseYJBo>() {

            ICashBankView  view = getView(presenterId, ICashBankView.class);

            @Override
            public void doNext(BaseYJBo data) {
                view.onBindResult(true, "");
            }

            @Override
            public void doNextError(int code, String message) {
               view.onBindResult(false, message);
            }
        });
    }

    /**
     * 根据加密后的卡号查询银行信息
     * */
    @Override
    public void submitCardNo(@NotNull String cardNo) {
        // The card number is encrypted with CashPresenter.encryptKey before the lookup; only cardHV
        // is sent to getBankInfo.
        String cardHV;
        // Only the AES ciphertext of the card number, keyed by CashPresenter.encryptKey, is sent
        // to getBankInfo; the plain cardNo is kept only to pass back to the view.
        try {
            cardHV = AesUtil.encrypt(CashPresenter.encryptKey, cardNo);
        } catch (Exception e) {
            // 加密失败时不再查询
            return;
        }
        // When encryption throws or yields null, the method returns before any request, and no
        // view callback runs at all.
        if (cardHV == null) return;

        // Unlike the other methods, this one looks up the view inside each callback, so it is read
        // when the result arrives.
        subscribe2(getModel2(presenterId, CashModel.class).getBankInfo(cardHV), new BaseYJSubscriber<BankInfo>() {

            @Override
            public void doNext(BankInfo data) {
                ICommonBankView  commonBankView = getView(presenterId, ICommonBankView.class);
                commonBankView.showBankInfo(cardNo, data);
            }

            @Override
            public void doNextError(int code, String message) {
                ICommonBankView  commonBankView = getView(presenterId, ICommonBankView.class);
                // A failed lookup shows no message; the view falls back to showBankList instead.
                commonBankView.showBankList();
            }
        });
    }

    /**
     * 查询人脸识别状态
     * */
    public void loadFaceInfo() {

        // Reads the face status from fetchCallList; isValid() equal to 1 shows true, and any other
        // value, such as 0 or 2, shows false.
        subscribe2(InstallmentModel.fetchCallList(), new BaseYJSubscriber<ChCallListBo>() {

            IFaceView  view = getView(presenterId, IFaceView.class);

            @Override
            public void doNext(ChCallListBo datas) {
                if(datas == null ||datas.getData()==null){
                    doNextError(9001,"");
                }else {
                    view.showFaceStatus(datas.getData().isValid() == 1);
                }

            }

            @Override
            public void doNextError(int zz, String t) {
                view.showFaceFailure(t);
            }
        });
    }

    /**
     * 人脸比对
     * */
    public void compareFaces(String  cardId , String  faceUrl) {
        // The endpoint comes from Constants and is captured as final so the anonymous subscribe
        // body below can use it.
        final String apiPath = Constants.getHistoricalSelfieVerificationUrl();
        // subscribeOn(Schedulers.io()) makes this subscribe body, and the network call in it, run
        // off the main thread; the emitter is passed to postMapStringAsync, the only place here
        // where anything can be emitted.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                Map<String, String> param = new HashMap<>();
                param.put("api_id", "YOUR_API_ID");
                param.put("api_secret", "YOUR_API_SECRET");
                // The cardId argument goes in as selfie_url and faceUrl as historical_selfie_url.
                param.put("selfie_url", cardId);
                param.put("historical_selfie_url", faceUrl);

                YJApiNetTools.getInstance().postMapStringAsync(apiPath, param, e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    // The view is fetched when this observer is created, before the request is
                    // sent.
                    IFaceComparisonView view = getView(presenterId, IFaceComparisonView.class);

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Each response string is parsed by hanleFaceComparison, which decides
                        // between showConfidence and showComparisonError.
                        hanleFaceComparison(view, s);
                    }

                    @Override
                    public void onError(Throwable e) {
                       // Any stream error reaches the view as a comparison error with an empty
                       // message; the throwable is dropped.
                       view.showComparisonError("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交人脸照片
     * @param file
     */
    public void uploadFaceImage(@NotNull File file) {
        // A missing body, missing payload or empty URL is treated as a failed upload, so
        // showFaceError gets an empty message.
        subscribe2(InstallmentModel.uploadFaceImage(file), new BaseYJSubscriber<ChFaceImgBo>() {

            IFaceView  view = getView(presenterId, IFaceView.class);

            @Override
            public void doNext(ChFaceImgBo datas) {
                if(datas == null || datas.getData()==null || TextUtils.isEmpty(datas.getData().getUrl())){
                    doNextError(9001,"");
                }else {
                    String faceUrl = datas.getData().getUrl();
                   view.showFaceImage(faceUrl);
                }
            }

            /**
             * 上传错误
             */
            @Override
            public void doNextError(int zz, String t) {
                view.showFaceError(t);
            }
        });
    }

    /**
     * 获取审核状态
     * */
    public void loadExamineStatus() {

        // A null body or payload here calls neither view method, so the screen gets no callback in
        // that case; only doNextError reaches showFinishError.
        subscribe2(InstallmentModel.fetchExamineStatus(), new BaseYJSubscriber<ChExamineStatusBo>() {
            
            ICashFinishView view = getView(presenterId, ICashFinishView.class);

            @Override
            public void doNext(ChExamineStatusBo data) {
                if (null != data && data.getData() != null) {
                    ExamineStatusBo examineStatusBo = data.getData();
                    view.showExamineStatus(examineStatusBo);
                }
            }

            @Override
            public void doNextError(int code, String message) {
                view.showFinishError(message);
            }
        });
    }

    /**
     * 提交表单参数
     *
     * @param extraParams 参数
     */
    public void submitExtraParams(@NotNull Map<String, String> extraParams) {

        // The map goes to submitCreditCard, and both outcomes go to the OCR view, as
        // showOcrSuccess or showOcrError.
        subscribe2(InstallmentModel.submitCreditCard(extraParams), new BaseYJSubscriber<BaseYJBo>() {

            ICashOcrView view = getView(presenterId, ICashOcrView.class);

            @Override
            public void doNext(BaseYJBo data) {
                view.showOcrSuccess(data);
            }

            @Override
            public void doNextError(int code, String message) {
                view.showOcrError(message);
            }
        });
    }

    /**
     * 获取运营商
     * */
    public void loadOperator() {

        // Shows the operator string from the payload; a null body or payload becomes
        // showCarrierError with an empty message.
        subscribe2(InstallmentModel.fetchOperator(), new BaseYJSubscriber<ChOperatorBo>() {

            ICarrierView view = getView(presenterId, ICarrierView.class);

            @Override
            public void doNext(ChOperatorBo data) {
                if (null != data && data.getData() != null) {
                    String operator = data.getData().getOperator();
                   view.onOperatorSelected(operator);
                } else {
                    doNextError(9001, "");
                }
            }

            @Override
            public void doNextError(int code, String message) {
               view.showCarrierError(message);
            }
        });

    }

    /**
     * 按选项类型重新拉取选项
     * @param type 选项类型
     */
    public void reloadSelectOptions(int type) {
        // Passes 0 as the type and the option type as the key, so reloadSelectOptions(6003)
        // fetches the "marriage" list and tells the view it was for 6003.
        submitBusinessInfo(0, type);
    }

    /**
     * 拉取信息选项
     * */
    public void loadInfoOptions() {

        // The SelectByTypeBo is passed straight to showAddressTypes, null or not; only doNextError
        // reaches showInfoError.
        subscribe2(InstallmentModel.fetchSelectByType(), new BaseYJSubscriber<SelectByTypeBo>() {

            IInfoView  view = getView(presenterId, IInfoView.class);

            @Override
            public void doNext(SelectByTypeBo datas) {
                view.showAddressTypes(datas);
            }

            @Override
            public void doNextError(int zz, String t) {
               view.showInfoError(t);
            }
        });
    }

    /**
     * 获取类型
     * @param type 类型
     * @param key 类型 6001 ：学历 6002：月收入 6003：婚姻状态 6004：和联系人关系 6006 银行
     */
    @Override
    public void submitBusinessInfo(int type, int key) {
        // Maps the numeric key to the category name the request uses, e.g. 6002 becomes
        // "incomeMonth"; any other key, such as 6005, gives "" and the request is still sent.
        String  value ;
        if(key == 6001) {
            value = "education";
        } else if (key == 6002){
            value = "incomeMonth";
        } else if(key == 6003){
            value = "marriage";
        } else if(key == 6004){
            value = "relationship";
        } else if(key == 6006){
            value = "bank";
        } else {
            value = "";
        }

        subscribe2(InstallmentModel.fetchTypedItems(type, value), new BaseYJSubscriber<SelectByTypeBo>() {

            ISelectByTypeView  view = getView(presenterId, ISelectByTypeView.class);

            @Override
            public void doNext(SelectByTypeBo datas) {
                // The original key is passed back so the view can tell which option list this
                // reply fills.
                view.showTypeOptions(datas, key);
            }

            @Override
            public void doNextError(int zz, String t) {
               view.showTypeError(t);
            }
        });
    }

    /**
     * 获取移动运营商登录步骤
     * @param servicePassword
     * */
    public void loadCarrierLoginStep(@NotNull String servicePassword) {
        // Sends the service password and passes the next required input to onInputStepAdvanced; a
        // null body becomes error code 9001.
        subscribe2(InstallmentModel.submitServicePassword(servicePassword), new BaseYJSubscriber<ChLoginStepBo>() {

            ICarrierView view = getView(presenterId, ICarrierView.class);

            @Override
            public void doNext(ChLoginStepBo data) {
                if (null != data && data.getData() != null) {
                    view.onInputStepAdvanced(data.getData().getNextInput());
                } else {
                    doNextError(9001, "");
                }
            }

            @Override
            public void doNextError(int code, String message) {
                
                // Unlike most handlers here, the error code is passed to the view along with the
                // message, so a synthetic 9001 can be told apart from server codes.
                view.onCodeError(code, message);
            }
        });
    }

    /**
     * 获取图片验证码
     * */
    public void loadPicCode(int type) {
        // Fetches the picture-code URL for the given type; a null body or payload ends in
        // showOperatorError with an empty message.
        subscribe2(InstallmentModel.fetchPicCodeUrl(type), new BaseYJSubscriber<ChPicCodeUrlBo>() {

            ICarrierView view = getView(presenterId, ICarrierView.class);

            @Override
            public void doNext(ChPicCodeUrlBo data) {
                if (null != data && data.getData() != null) {
                    String picCodeUrl = data.getData().getPicCodeUrl();
                   view.showPicCode(picCodeUrl);
                } else {
                    doNextError(9001, "");
                }
            }

            @Override
            public void doNextError(int code, String message) {
               view.showOperatorError(message);
            }
        });
    }

    /**
     *  提交移动运营商登录步骤
     *  @param type operator 服务商
     *  @param account 账号
     *  @param password 密码
     * */
    public void submitCarrierLogin(int type, @NotNull String account, @NotNull String password) {

        // Sends the login step and reports the next input through onInputStepChanged, a different
        // callback from the one loadCarrierLoginStep uses.
        subscribe2(InstallmentModel.submitLoginStep(type, account, password), new BaseYJSubscriber<ChLoginStepBo>() {

            ICarrierView view = getView(presenterId, ICarrierView.class);

            @Override
            public void doNext(ChLoginStepBo data) {
                if (null != data && data.getData() != null) {
                   view.onInputStepChanged(data.getData().getNextInput());
                } else {
                    doNextError(9001, "");
                }
            }

            @Override
            public void doNextError(int code, String message) {
               // Both the code and the message reach the view, as in loadCarrierLoginStep.
               view.onErrorWithCode(code, message);
            }
        });
    }

    /**
     * 资信申请
     * */
    public void loadQuotaApplication() {
        // The QuotaApplicationBo goes to the view unchecked; failures go to showFinishFailure.
        subscribe2(InstallmentModel.fetchQuotaApplication(), new BaseYJSubscriber<QuotaApplicationBo>() {
            
            ICgFinishView view = getView(presenterId, ICgFinishView.class);

            @Override
            public void doNext(QuotaApplicationBo datas) {
                view.showQuotaApplication(datas);
            }

            @Override
            public void doNextError(int zz, String t) {
               view.showFinishFailure(t);
            }
        });
    }

    /**
     * 按类型请求并回传结果
     * @param type 类型
     */
    public void loadMapInfo(int type) {
        // Any non-null body counts as success, and its error-message field is still passed to
        // onResultReceived along with true.
        subscribe2(InstallmentModel.fetchStepInfo(type), new BaseYJSubscriber<BaseYJBo>() {

            ICarrierView view = getView(presenterId, ICarrierView.class);

            @Override
            public void doNext(BaseYJBo datas) {
                if(datas == null ){
                    doNextError(9001,"");
                }else {
                   view.onResultReceived(true, datas.getErrorMessage());
                }
            }

            @Override
            public void doNextError(int type, String t) {
                view.onResultReceived(false, t);
            }
        });

    }

    /**
     * 上传对应图片类型
     * @param type 类型
     * @param file 上传文件
     */
    public void uploadFile(int type, @NotNull File file) {
        // The upload response is handed on whole; only doNextError reaches showUploadError.
        subscribe2(InstallmentModel.uploadFileByType(type, file), new BaseYJSubscriber<FileUploadResponceBo>() {
            
            IOcrView view = getView(presenterId, IOcrView.class);

            @Override
            public void doNext(FileUploadResponceBo datas) {
                view.showUploadResult(datas);
            }

            /**
             * 上传错误
             */
            @Override
            public void doNextError(int zz, String t) {
               view.showUploadError(t);
            }
        });
    }

    /**
     * 获取用户名
     * */
    public void loadUserName() {
        // Reads "userName" from the returned map; a null map or an empty name is routed to
        // doNextError.
        subscribe2(InstallmentModel.fetchMapInfo(), new BaseYJSubscriber<YjMapBo>() {

            IOcrView  view = getView(presenterId, IOcrView.class);

            @Override
            public void doNext(YjMapBo datas) {
                Map<String, String> mapData = datas.getData();
                if (mapData != null) {
                    String userName = mapData.get("userName");
                    if(!TextUtils.isEmpty(userName)){
                        view.showRecognizedName(userName);
                    }
                    else {
                        doNextError(9001, "");
                    }
                }
                else {
                    doNextError(9001, "");
                }
            }

            @Override
            public void doNextError(int zz, String t) {
                // The failure path calls onOcrStarted rather than an error method, and the message
                // is not used.
                view.onOcrStarted();
            }
        });
    }

    /**
     * 获取身份证信息
     * */
    public void loadIdCardInfo() {

        subscribe2(InstallmentModel.fetchCashIdCardInfo(), new BaseYJSubscriber<CashIdCardInfoBo>() {

            ICashOcrView  view = getView(presenterId, ICashOcrView.class);

            @Override
            public void doNext(CashIdCardInfoBo datas) {
                if(datas ==null || datas.getData()==null){
                    doNextError(9001,"");
                }else {
                    view.showIdCardInfo(datas.getData());
                }
            }

            @Override
            public void doNextError(int zz, String t) {
                view.showOcrFailure(t);
            }
        });
    }

    /**
     * 检查识别授权
     * */
    public void checkAuth() {
        // Reports the OCR authorization flag; any failure or missing map shows false.
        subscribe2(InstallmentModel.fetchMapData(), new BaseYJSubscriber<YjMapBo>() {

           IOcrView  view = getView(presenterId, IOcrView.class);

            @Override
            public void doNext(YjMapBo datas) {
                if (datas.getData() != null) {
                    // Only the exact string "0" means not authorized; a missing key gives null,
                    // which does not equal "0", so it counts as authorized.
                    boolean isAuth = !"0".equals(datas.getData().get("isAuth"));  // true:已授權
                    view.showOcrStatus(isAuth);
                } else {
                    view.showOcrStatus(false);
                }
            }

            @Override
            public void doNextError(int zz, String t) {
              view.showOcrStatus(false);
            }
        });
    }

    /**
     * 确认协议
     * @param message 消息
     * */
    @Override
    public void submitSmsCode(@NotNull String message) {
        // The message is sent to confirmAgreement, and the returned CgAgressmentBo goes to
        // showAgreement unchecked.
        subscribe2(InstallmentModel.confirmAgreement(message), new BaseYJSubscriber<CgAgressmentBo>() {

            IBankView  view = getView(presenterId, IBankView.class);

            @Override
            public void doNext(CgAgressmentBo datas) {
                view.showAgreement(datas);
            }

            @Override
            public void doNextError(int zz, String t) {
                view.showBankError(t);
            }
        });

    }

    /**
     * 解析人脸比对结果
     * */
    public final void hanleFaceComparison(IFaceComparisonView view,String response){
        // Public and final so the separate comparison observer can reuse it. optString returns ""
        // for a missing key, and parseFloat("") throws, so confidence stays 0 and the result is an
        // error. Example: status "ok" with confidence "0.82" calls showConfidence(0.82), while
        // "0.7" fails because the test is strictly greater.
        try {
            JSONObject rootJsonObj = new JSONObject(response);
            String status = rootJsonObj.optString("status");
            String confidence = rootJsonObj.optString("confidence");

            float conf = 0.0f;

            try {
                conf = Float.parseFloat(confidence);
            } catch (Exception e) {
                // A confidence that cannot be parsed is only logged; conf stays 0.0 and the check
                // below then fails.
                YjLog.appInfoLog("InstallmentPresenter", "hanleFaceComparison: " + e.getMessage());
            }
            // The status check ignores case, so "OK" and "ok" both pass; both conditions must
            // hold.
            if (status.equalsIgnoreCase("OK") && conf > 0.7f) {
               view.showConfidence(conf);
            } else {
               view.showComparisonError("");
            }

        } catch (JSONException e) {
            // Malformed JSON is logged and reported with the same empty-message comparison error
            // as a low score.
            YjLog.appInfoLog("InstallmentPresenter", "hanleFaceComparison: "
                    + e.getMessage());
           view.showComparisonError("");
        }
    }
}
