/*
 * Builds the network calls for the installment application flow: identity info, examination
 * status, carrier login, call list, face image, bank card binding, agreements, quota and form
 * submission. Each public method assembles its request parameters, often adding the current
 * appCont value from Authentication, and passes an endpoint from Constants to one of three helpers
 * that wrap a YJApiNetTools call in a cold Observable. Nothing is sent when a method returns; the
 * request starts on subscription, and each new subscription issues another request.
 */
package com.obleto.prirarix.user.activity.staging.data;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BindDebitCardBo;
import com.obleto.prirarix.personalized.bo.CashIdCardInfoBo;
import com.obleto.prirarix.personalized.bo.CgAgressmentBo;
import com.obleto.prirarix.personalized.bo.ChAgreementBo;
import com.obleto.prirarix.personalized.bo.ChCallListBo;
import com.obleto.prirarix.personalized.bo.ChExamineStatusBo;
import com.obleto.prirarix.personalized.bo.ChFaceImgBo;
import com.obleto.prirarix.personalized.bo.ChLoginStepBo;
import com.obleto.prirarix.personalized.bo.ChOperatorBo;
import com.obleto.prirarix.personalized.bo.ChPicCodeUrlBo;
import com.obleto.prirarix.personalized.bo.FileUploadResponceBo;
import com.obleto.prirarix.personalized.bo.QuotaApplicationBo;
import com.obleto.prirarix.personalized.bo.SelectByTypeBo;
import com.obleto.prirarix.personalized.bo.YjMapBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.user.comm.Constants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstallmentModel {
    public static Observable<CashIdCardInfoBo> fetchCashIdCardInfo() {
        return requestGet(Constants.getIdCardInfoUrl(), CashIdCardInfoBo.class);
    }

    //基础信息
    public static Observable<BaseYJBo> fetchBaseInfo() {
        HashMap<String, String> stringMap = new HashMap<>();
        // Appending "" turns whatever getVipAppCont returns into its string form, since the map
        // holds only strings.
        stringMap.put("appCont", Authentication.getInstance().getVipAppCont() + "");
      return requestPost(Constants.getCreateBasicInformationUrl(), stringMap, BaseYJBo.class);
    }

    public static Observable<ChExamineStatusBo> fetchExamineStatus() {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("appCont", Authentication.getInstance().getVipAppCont() + "");
        return requestPost(Constants.getExamineStatusUrl(), stringMap, ChExamineStatusBo.class);
    }


    //获取运营商名称列表
    public static Observable<ChOperatorBo> fetchOperator() {
        return requestGet(Constants.getLoginOperatorsUrl(), ChOperatorBo.class);
    }

    public static Observable<ChPicCodeUrlBo> fetchPicCodeUrl(int type) {
      return requestGet(Constants.getLoginPicCodeUrl(type), ChPicCodeUrlBo.class);
    }

    public static Observable<ChLoginStepBo> submitServicePassword(String body) {
        HashMap<String, String> map = new HashMap<>();
        // This uses the same login-step endpoint as submitLoginStep, but sends only
        // servicePassword and appCont.
        map.put("servicePassword",body);
        map.put("appCont",Authentication.getInstance().getVipAppCont()+"");
        return requestPost(Constants.getLoginStepUrl(), map,ChLoginStepBo.class );

    }

    //提交登录信息
    public static Observable<ChLoginStepBo> submitLoginStep(int type, String picCode, String smsCode) {
        HashMap<String, String> stringMap = new HashMap<>();
        // type is sent as its decimal text, e.g. 2 becomes "2".
        stringMap.put("type", type + "");
        stringMap.put("picCode", picCode);
        stringMap.put("smsCode", smsCode);
        stringMap.put("appCont", Authentication.getInstance().getVipAppCont() + "");
        return requestPost(Constants.getLoginStepUrl(), stringMap, ChLoginStepBo.class);
    }

    public static Observable<BaseYJBo> fetchStepInfo(int type) {
        // The type is built into the URL, so this is a GET with no body and only the base response
        // type.
        return requestGet(Constants.getSendLoginMsgCodeUrl(type), BaseYJBo.class);
    }


    public static Observable<ChCallListBo> fetchCallList() {
        return  requestGet(Constants.getCreditOperatorUrl(), ChCallListBo.class);
    }

    public static Observable<ChFaceImgBo> uploadFaceImage(File file) {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("appCont", Authentication.getInstance().getVipAppCont() + "");
        // The single file is wrapped in a list because requestUpload takes a list; appCont travels
        // as an extra form field.
        List<File> files = new ArrayList<>();
        files.add(file);
        return requestUpload(Constants.getFaceDetectImageUrl(), files, stringMap, ChFaceImgBo.class);

    }

    public static Observable<BaseYJBo> submitCreditCard(Map<String, String> cardInfo) {
        // The caller's map is changed in place: appCont is added, replacing any existing value,
        // before the map is sent.
        cardInfo.put("appCont", Authentication.getInstance().getVipAppCont() + "");
        return requestPost(Constants.getCreditApplyUrl(), cardInfo, BaseYJBo.class);
    }

    //提交银行卡
    public static Observable<BaseYJBo> submitBankCard(String cardNo, String cardMobile, String bankName, String bankCode) {
        HashMap<String, String> stringMap = new HashMap<>();
        // These card details go to the send-debit-card-code endpoint, while the smsCode is posted
        // separately through bindDebitCard.
        stringMap.put("cardNo", cardNo);
        stringMap.put("cardMobile", cardMobile);
        stringMap.put("bankName", bankName);
        stringMap.put("bankCode", bankCode);
        stringMap.put("appCont", Authentication.getInstance().getVipAppCont() + "");
        return  requestPost(Constants.getSendDebitCardCodeUrl(), stringMap, BaseYJBo.class);
    }

    //绑定银行卡
    public static Observable<BindDebitCardBo> bindDebitCard(String code) {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("smsCode", code);
        stringMap.put("appCont", Authentication.getInstance().getVipAppCont() + "");
        return requestPost(Constants.getBindDebitCardUrl(), stringMap, BindDebitCardBo.class);
    }

    //c协议
    public static Observable<ChAgreementBo> fetchAgreement() {
        return  requestGet(Constants.getCreditAgreementUrl(), ChAgreementBo.class);
    }

    //额度申请
    public static Observable<QuotaApplicationBo> fetchQuotaApplication() {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("appCont", Authentication.getInstance().getVipAppCont() + "");
       return requestPost(Constants.getQuotaApplicationUrl(), stringMap, QuotaApplicationBo.class);
    }

    public static Observable<YjMapBo> fetchMapInfo() {
        // Unlike the other calls, this endpoint comes from BaseYJConstants rather than Constants.
        return requestGet(BaseYJConstants.userNameUrl(),YjMapBo.class);
    }

    public static Observable<SelectByTypeBo> fetchSelectByType() {
        return requestGet(Constants.getSelectByTypeUrl(), SelectByTypeBo.class);
    }

    public static Observable<YjMapBo> fetchMapData() {
       return requestGet(Constants.getMapDataUrl() , YjMapBo.class);
    }

    public static Observable<SelectByTypeBo> fetchTypedItems(int type, String code) {
        // Both type and code are built into the URL by Constants.getEnumByTypeUrl, so this GET has
        // no body.
        return  requestGet(Constants.getEnumByTypeUrl(type, code) , SelectByTypeBo.class);
    }

    //提交Agreement
    public static Observable<CgAgressmentBo> confirmAgreement(String smsCode) {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("appCont", Authentication.getInstance().getVipAppCont() + "");
        stringMap.put("smsCode", smsCode);
        return  requestPost(Constants.getConfirmAgreementUrl(), stringMap, CgAgressmentBo.class);
    }

    public static Observable<BaseYJBo> submitInfo(Map<String, String> formData) {
        // As in submitCreditCard, appCont is written into the caller's map, so the caller sees
        // that key afterwards.
        formData.put("appCont", Authentication.getInstance().getVipAppCont() + "");
        return requestPost(Constants.getFinanceInformationUrl(), formData, BaseYJBo.class);
    }

    public static Observable<FileUploadResponceBo> uploadFileByType(int type, File file) {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("appCont", Authentication.getInstance().getVipAppCont() + "");
        List<File> files = new ArrayList<>();
        files.add(file);
        // type 1 selects the finance import endpoint; every other value, e.g. 0 or 2, selects the
        // common import endpoint.
        String path = type == 1 ? Constants.getFinanceCommonImportUrl() : Constants.getCommonImportUrl();
        return requestUpload(path, files, stringMap, FileUploadResponceBo.class);
    }
    public static <T> Observable<T> requestGet(String endpoint, Class<T> responseBo) {
        // The GET starts only inside subscribe, where the emitter is handed to YJApiNetTools along
        // with responseBo, so the Observable's values and errors come from that call.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
           YJApiNetTools.getInstance().getAsync(endpoint, emitter, responseBo);
        }
        });
    }

    public static <T> Observable<T> requestPost(String endpoint, Map<String, String> map, Class<T> responseBo) {
        return Observable.create(new ObservableOnSubscribe<T>() {
                    @Override
                    public void subscribe(ObservableEmitter<T> emitter) {
                    // The map is captured by reference, so changes made to it after this method
                    // returns but before subscription are part of the request.
                    YJApiNetTools.getInstance().postMapAsync(endpoint, map, emitter, responseBo);
                }
        });
    }

    public static <T> Observable<T> requestUpload(String endpoint, List<File> list, Map<String, String> map, Class<T>  responseBo) {

         return Observable.create(new ObservableOnSubscribe<T>() {
             @Override
             public void subscribe(ObservableEmitter<T> emitter) {
			 // Every file in list is sent under the same part name "file", alongside the string
			 // fields in map.
			 YJApiNetTools.getInstance().uploadFilesAsync(endpoint,  emitter,
					responseBo, map, list, "file");
             }
         });
    }
}
