/*
 * Builds the request URL strings for the user-account, withdrawal, credit, identity, messaging and
 * switch endpoints as static methods. Each method joins a base address (a statically imported
 * IBaseUrl field such as BASE_USERAPP, BASE_NEW_APP, BASE_CASH_URL or BASE_FINANCE_URL, or an
 * AppUrlConfig field) with a path and a query made from its arguments. Most results then pass
 * through the inherited BaseYJConstants.appendAppContVersion with a version string such as "0",
 * "1", "2", "3" or "6"; the rest are returned as built. The only mutable state is customAboutUrl,
 * which getAboutUrl reads. A few methods also read values at call time: the clock, a generated
 * device id, the BoHelp ticket and the Authentication VIP appCont.
 */
package com.obleto.prirarix.user.comm;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.EncodeUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.secure.MD5Util;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.RegisterRiskParam;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;

import static com.obleto.prirarix.personalized.comm.IBaseUrl.*;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Holds only static members and inherits from BaseYJConstants. Its methods call the inherited
 * helpers appendAppContVersion, addVersionParam and smsCodeCommonUrl.
 */
public class Constants extends BaseYJConstants {

    /**
     * Computed once, when the class is initialised, so it keeps the AppUrlConfig.staticHttpConfig
     * value of that moment. getAboutUrl returns it whenever customAboutUrl is unset.
     */
    public static final String aboutUrl = "https://static.shop.example/" + AppUrlConfig.staticHttpConfig + "html/appAbout/about.html";

    // Overrides aboutUrl when set
    public static String customAboutUrl = null;

    /**
     * The only builder here that applies addVersionParam, which runs before appendAppContVersion.
     * For page 2 and pageSize 20, the inner string is BASE_USERAPP +
     * "recommenForYouItemList.json?page=2&pageSize=20&source=android", and source is always
     * android.
     */
    public static String getRecommendForYouItemListUrl(int page, int pageSize) {
        return BaseYJConstants.appendAppContVersion(addVersionParam(BASE_USERAPP + "recommenForYouItemList.json?page=" + page + "&pageSize=" + pageSize + "&source=android"), "0");
    }

    public static String getAuthenticationListUrl(int pageIndex, int pageSize) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "authenticationList.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize, "0");
    }

    public static String getSomeThingUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "getSomeThing.json", "0");
    }

    public static String getApplyOrNotUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "applyOrNot.json", "0");
    }

    /**
     * Builds either an update or a first save of an identity record. Only type 3 takes the update
     * path, and there mode picks the fields. Any other type takes the new-record path, where
     * addressId decides whether an address is attached.
     */
    public static String getAuthenticationSaveUrl(int type, int mode, int addressId, int oldAuthId, String name, String idcard, String frontImageId, String backImageId) {
        String dynamicUrl = BASE_USERAPP + "authenticationSave.json";
        // Mode 1 sends name, idcard and oldAuthId. Mode 2 sends both image ids and oldAuthId. Mode
        // 3 sends all of them. Any other mode leaves the URL with no query at all, and only the
        // version helper adds to it.
        if (type == 3) {//up
            if (mode == 1) {
                dynamicUrl += "?name=" + name + "&idcard=" + idcard + "&oldAuthId=" + oldAuthId;
            } else if (mode == 2) {
                dynamicUrl += "?frontImageId=" + frontImageId + "&backImageId=" + backImageId + "&oldAuthId=" + oldAuthId;
            } else if (mode == 3) {//all
                dynamicUrl += "?name=" + name + "&idcard=" + idcard + "&frontImageId=" + frontImageId + "&backImageId=" + backImageId + "&oldAuthId=" + oldAuthId;
            }
        } else {
            // An addressId of 0 means no address, so the parameter is left out. For example,
            // addressId 12 ends the query with "&addressId=12", and 0 ends it at backImageId.
            if (addressId == 0) {
                dynamicUrl += "?name=" + name + "&idcard=" + idcard + "&frontImageId=" + frontImageId + "&backImageId=" + backImageId;
            } else {
                dynamicUrl += "?name=" + name + "&idcard=" + idcard + "&frontImageId=" + frontImageId + "&backImageId=" + backImageId + "&addressId=" + addressId;
            }
        }
        // Applied to whichever branch built the query, so the version parameters always follow the
        // last field.
        return BaseYJConstants.appendAppContVersion(dynamicUrl, "0");
    }

    public static String getAuthenticationDeleteUrl(int authId) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "authenticationDelete.json?authId=" + authId, "0");
    }

    public static String getAuthenticationSetDefaultUrl(int authId) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "authenticationSetDefault.json?authId=" + authId, "0");
    }

    /**
     * The page size is fixed at 10, and seqId is passed through to the query unchanged.
     */
    public static String getLogsFromColdUrl(int pageIndex, int seqId) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "queryLogsFromColdV2.json?pageIndex=" + pageIndex + "&pageSize=10&seqId=" + seqId, "0");
    }

    public static String getSetupSwitchUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "getSetupSwitch.json", "0");
    }

    public static String getRecsFromColdUrl(int pageIndex) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "queryRecsFromCold.json?pageIndex=" + pageIndex + "&pageSize=10", "0");
    }

    public static String getShareMemberListUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_RECRUIT_URL + "recruit/sharedMembers/getShareMemberList.json", "0");
    }

    /**
     * This V3 variant uses version "1", while the older queryRecsFromCold builder uses "0". Each
     * endpoint expects its own value, so keep them apart.
     */
    public static String getRecsFromColdV3Url(int pageIndex) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "queryRecsFromColdV3.json?pageIndex=" + pageIndex + "&pageSize=10", "1");
    }

    public static String getShareSwitchUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "getShareSwitch.json", "0");
    }

    /**
     * The flag integer goes into the query as given, and this builder adds no range check.
     */
    public static String setShareSwitchUrl(int flag) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "shareSwitch.json?flag=" + flag, "0");
    }

    public static String getCancelUserDetailsUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "getCancelUserDetails.json", "0");
    }

    public static String getCheckCancelUserUrl(int checkType) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "checkCancelUser.json?checkType=" + checkType, "0");
    }

    /** The signed-in member's phone (str1) and country code (str2), as AccountModel.loadYjMap reads them; no URL of it is in the first commit, the path is named from its caller. */
    public static String getYjMapUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "getYjMap.json", "0");
    }

    public static String getOperationCancelUserUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "operationCancelUser.json", "0");
    }

    public static String getWeixinCheckUrl(int operatorType) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "weixin/check.json?operatorType=" + operatorType, "0");
    }

    /**
     * Uses BASE_NEW_APP and skips appendAppContVersion, so the query holds only the six given
     * fields in this order.
     */
    public static String getWeixinRegisterByPhoneUrl(String weChartCode, String phone, String registerTicket, String shopId, String did, String regSource) {
        return BASE_NEW_APP + "weixin/registerByPhone.json?weChartCode=" + weChartCode + "&phone=" + phone + "&registerTicket=" + registerTicket + "&shopId=" + shopId + "&did=" + did + "&regSource=" + regSource;
    }

    public static String getWeixinUnbindingUrl(String phone, String countryCode) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "weixin/unbindingNew.json?phone=" + phone + "&countryCode=" + countryCode, "0");
    }

    public static String getCheckAuthUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "checkAuth.json", "1");
    }

    /**
     * The caller's query is placed right after "?", so it must already be a complete query string
     * with no leading "?".
     */
    public static String getUpdateShopUrl(String query) {
        return BASE_NEW_APP + "updateshop.json?" + query;
    }

    public static String getWxidCodeUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "getWxidCode.json", "0");
    }

    public static String getAuthenticationUploadV2Url() {
        return BASE_USERAPP + "authenticationUploadv2.json";
    }

    public static String getAboutUrl() {
        // TextUtils.isEmpty treats null and "" alike, so setting customAboutUrl to either one
        // falls back to aboutUrl.
        return TextUtils.isEmpty(customAboutUrl) ? aboutUrl : customAboutUrl;
    }

    public static String getChangeRecommendedUrl(String recommendedPhone) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "changeRecommended.json?recommendedPhone=" + recommendedPhone, "0");
    }

    public static String getCheckShowSwitchButtonUrl() {
        // The strVersion value is written straight into the path instead of coming from
        // appendAppContVersion.
        return BASE_USERAPP + "checkShowSwitchButton.json?strVersion=0";
    }

    public static String getUpdateUserPhoneByInvitorUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "updateUserPhoneByInvitor.json", "0");
    }

    public static String getRegisterUrl(String shopId) {
        return BASE_USERAPP + "getRegisterUrl.json?shopId=" + shopId;
    }

    public static String getRecruitedUrl(String phone, String countryCode) {
        return BASE_USERAPP + "app/getRecruitedUrl.json?phone=" + phone + "&countryCode=" + countryCode;
    }

    public static String getRecruitedUrlByPhoneUrl(String phone, String countryCode) {
        return BASE_USERAPP + "getRecruitedUrlByPhone.json?phone=" + phone + "&countryCode=" + countryCode;
    }

    public static String getRecruitedUrlForGaUrl(String phone, String countryCode) {
        return BASE_USERAPP + "app/getRecruitedUrlForGa.json?phone=" + phone + "&countryCode=" + countryCode;
    }

    public static String getUpdateSecretFreePaySettingUrl(String deviceId, int switchStatus, int secretFreeQuota) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "updateSecretFreePaySetting.json?deviceId=" + deviceId + "&switchStatus=" + switchStatus + "&secretFreeQuota=" + secretFreeQuota, "0");
    }

    public static String getSecretFreePaySettingUrl(String deviceId) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "querySecretFreePaySetting.json?deviceId=" + deviceId, "0");
    }

    public static String getCheckPayWdUrl(String paypass) {
        // The password is hashed by MD5Util over paypass.getBytes(), which uses the default
        // charset. A null paypass throws NullPointerException before any URL is built.
        return BASE_NEW_APP + "checkPayWD.json?paypass=" + MD5Util.encrypt(paypass.getBytes());
    }

    public static String getUpdateWxQrCodeUrl(String wxQRcode) {
        return BASE_NEW_APP + "updateWxQRcode.json?wxQRcode=" + wxQRcode;
    }

    public static String getUpdateWxQrCodeUploadUrl(String wxId, String wxQRcode) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "updateWxQRcodeupload.json?wxId=" + wxId + "&wxQRcode=" + wxQRcode, "0");
    }

    public static String getBindInviterByPhoneUrl(String registerPhone, String recruitPhone, int appCont) {
        // appCont comes from the caller here instead of from appendAppContVersion, and no other
        // version parameters are added.
        return BASE_USERAPP + "bindInviterByPhone.json?registerPhone=" + registerPhone + "&recruitPhone=" + recruitPhone + "&appCont=" + appCont;
    }

    public static String getQuotaApplicationUrl() {
        return BASE_FINANCE_URL + "finance/user/quotaApplication";
    }

    public static String getUpdateShopNameUrl(String shopName) {
        // EncodeUtils.urlEncode turns the shop name into a safe query value. Without it, names
        // holding "&", "=" or spaces would split or corrupt the query.
        return BASE_NEW_APP + "updateshopName.json?shopName=" + EncodeUtils.urlEncode(shopName);
    }

    public static String getUpdateShopDescUrl(String shopDesc) {
        return BASE_NEW_APP + "updateShopDesc.json?shopDesc=" + EncodeUtils.urlEncode(shopDesc);
    }

    public static String getAuthenticationUploadUrl() {
        return BASE_USERAPP + "authenticationUpload.json";
    }

    public static String getIdCardImageUrl(int type, int authId, int appCont) {
        // The ticket is read from BoHelp at call time, and the time parameter is the current
        // millisecond clock. Two calls therefore give different strings even for the same authId
        // and type.
        return AppUrlConfig.REAL_NAME_URL + "/yunjiimage/image/idcard?authId=" + authId + "&type=" + type + "&ticket=" + BoHelp.getInstance().getTicket() + "&appCont=" + appCont + "&time=" + System.currentTimeMillis();
    }

    public static String getRegisterByPhoneUrl(String phone, String countryCode, String did) {
        return BASE_USERAPP + "registerByPhone.json?phone=" + phone + "&countryCode=" + countryCode + "&did=" + did;
    }

    public static String getRegisterByPhoneForGaUrl(String phone, String countryCode, String did) {
        return BASE_USERAPP + "registerByPhoneForGa.json?phone=" + phone + "&countryCode=" + countryCode + "&did=" + did;
    }

    public static String getUpdateUserInfoAddressUrl(String province, String city, String area) throws Exception {
        // Each of the three fields is URL-encoded as UTF-8. A null province, city or area makes
        // URLEncoder.encode throw NullPointerException, and strVersion=0 is written inline.
        return BASE_USERAPP + "updateUserInfoAddress.json?province=" + URLEncoder.encode(province, "UTF-8") + "&city=" + URLEncoder.encode(city, "UTF-8") + "&area=" + URLEncoder.encode(area, "UTF-8") + "&strVersion=0";
    }

    public static String getUpdateHeadUrl(String headUrl) throws Exception {
        // Only headUrl is encoded. The query already carries strVersion=0 before
        // appendAppContVersion adds its own parameters with version "0".
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "updateHeadUrl.json?headUrl=" + URLEncoder.encode(headUrl, "UTF-8") + "&strVersion=0", "0");
    }

    public static String getWithdrawalAgreementUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "withdrawalAgreement.json", "0");
    }

    public static String getFinanceAuthenticationUrl() {
        return BASE_FINANCE_URL + "finance/user/authentication";
    }

    public static String getApplyForUpdatePhoneUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "applyForUpdatePhone.json", "0");
    }

    public static String getVerifyUserPayPwdUrl(String deviceId, String payPwd) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "verifyUserPayPwd.json?deviceId=" + deviceId + "&payPwd=" + payPwd, "0");
    }

    public static String getVerifySmsCodeByCountryUrl(String countryCode, String phone, String smsCode) {
        // This country-aware form of verifySmsCode.json is returned without the version helper.
        // The phone-only form below does pass through it.
        return BASE_USERAPP + "verifySmsCode.json?countryCode=" + countryCode + "&phone=" + phone + "&smsCode=" + smsCode;
    }

    public static String getVerifySmsCodeByPhoneUrl(String phone, String smsCode) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "verifySmsCode.json?phone=" + phone + "&smsCode=" + smsCode, "0");
    }

    public static String getUpdatePaypassUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "updatePaypass.json", "0");
    }

    public static String getBindingPhoneAndWeChatUrl(String countryCode, String phone, String smsCode, String ticket) {
        // A device id is generated on every call and placed in the did parameter. appCont is fixed
        // at 2 in the query, and no version helper is applied.
        String did = YJUniconDeviceID.generateUniqueDeviceId();
        return BASE_USERAPP + "bindingPhoneAndWeChat.json?ticket=" + ticket + "&phone=" + phone + "&smsCode=" + smsCode + "&did=" + did + "&countryCode=" + countryCode + "&appCont=2";
    }

    public static String getMoneyDetailUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "queryGetMoneyDetailV2.json", "0");
    }

    public static String getRecentlyMoneyByTypeUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "queryRecentlyGetMoneyByTypeV2.json", "0");
    }

    public static String getDealInProgressByPageUrl(int pageIndex) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "getdealInprogressByPage.json?pageIndex=" + pageIndex + "&pageSize=10&type=0", "0");
    }

    public static String getDealInProgressByPageV3Url(int pageIndex) {
        // Uses version "6", unlike the older getdealInprogressByPage builder, which uses "0". Both
        // fix pageSize at 10 and type at 0.
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "getdealInprogressByPageV3.json?pageIndex=" + pageIndex + "&pageSize=10&type=0", "6");
    }

    public static String getAccountDetailByPageUrl(int pageIndex, int seqId) {
        // Version "2" goes with this paged account-detail query, and pageIndex and seqId are
        // passed through unchanged.
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "getaccountdetailBypageByTypeV2.json?pageIndex=" + pageIndex + "&seqId=" + seqId + "&pageSize=10&type=0", "2");
    }

    public static String getApplyCashUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "applycashV4.json", "0");
    }

    public static String getCancelGetMoneyApplyUrl(String id) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "cancelGetMoneyApply.json?id=" + id, "0");
    }

    public static String getMoneyListUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "queryGetMoneyListV2.json", "0");
    }

    public static String getBankListUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "queryBankList.json", "0");
    }

    public static String getWithdrawalTipsUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "getWithdrawalTips.json", "0");
    }

    public static String getAddressListUrl() {
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_USERAPP + "getAddressList.json", "0");
    }

    /** The account's password change, checked by the SMS code sent for it (AccountUpdateModel.updateAccountInfo). */
    public static String getUpdatePasswordUrl(String oldPassword, String newPassword, String verifyCode) throws UnsupportedEncodingException {
        // Both passwords are encoded as UTF-8, while verifyCode is appended as given. The method
        // declares UnsupportedEncodingException because URLEncoder.encode does.
        return BASE_USERAPP + "updatePassword.json?oldPassword=" + URLEncoder.encode(oldPassword, "UTF-8") + "&newPassword="
                + URLEncoder.encode(newPassword, "UTF-8") + "&verifyCode=" + verifyCode + "&strVersion=0";
    }

    public static String getUpdateNickNameUrl(@NonNull String nickName) throws UnsupportedEncodingException {
        // The @NonNull marks what URLEncoder.encode needs, since a null nick name makes it throw
        // NullPointerException.
        return BASE_USERAPP + "updateNickName.json?nickName=" + URLEncoder.encode(nickName, "UTF-8") + "&strVersion=0";
    }

    public static String getUpdateSexUrl(int sex) throws Exception {
        return BASE_USERAPP + "updateSex.json?sex=" + sex + "&strVersion=0";
    }

    public static String getUpdateBirthdayUrl(String birthday) {
        return BASE_USERAPP + "updateBirthday.json?birthday=" + birthday + "&strVersion=0";
    }

    public static String getUpdateIdentityCardUrl(String userName, String identityCard, String frontImageId, String backImageId, int isModify) {
        // identityCard, userName and isModify are always present. The two image ids are appended
        // only when they are non-empty.
        String dynamicUrl = BASE_USERAPP + "updateIdentityCard.json?identityCard=" + identityCard + "&userName=" + userName + "&isModify=" + isModify;
        // TextUtils.isEmpty counts both null and "" as absent, so callers can pass either to leave
        // an image out.
        if (!TextUtils.isEmpty(frontImageId)) {
            dynamicUrl += "&frontImageId=" + frontImageId;
        }
        if (!TextUtils.isEmpty(backImageId)) {
            dynamicUrl += "&backImageId=" + backImageId;
        }
        // Version "3" is used here, unlike most builders in this class.
        return BaseYJConstants.appendAppContVersion(dynamicUrl, "3");
    }

    public static String getWithdrawingInfoUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "withdrawingInfo.json", "0");
    }

    public static String getMessageUserInfoUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "queryMessageUserInfo.json", "0");
    }

    public static String getNewlyMessageByRenderIdUrl(int messageId, int pageSize) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "queryNewlyMessageByRenderId.json?messageId=" + messageId + "&pageSize=" + pageSize, "0");
    }

    public static String getMessageByRelatedIdUrl(int messageId, int pageSize) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "queryMessageByRelatedId.json?messageId=" + messageId + "&pageSize=" + pageSize, "0");
    }

    public static String getRefundApplyUrl(int refundChannel, String accountNum, String bank) {
        // The version helper runs before the bank parameter is added, so any bank value follows
        // the parameters that appendAppContVersion appended.
        String refundApplyUrl = BaseYJConstants.appendAppContVersion(BASE_NEW_SPECIALBUYER + "yunjispecialbuyer/vCommander/refund/apply.json?refundChannel=" + refundChannel + "&accountNum=" + accountNum, "0");
        // Bank is sent only for refund channel 2 with a non-empty bank. For example, channel 2
        // with a bank value gains "&bank=" plus that value, while channel 1 never gets one.
        if (refundChannel == 2 && EmptyUtils.isNotEmpty(bank)) {
            refundApplyUrl += "&bank=" + bank;
        }
        return refundApplyUrl;
    }

    public static String getRefundApplyInfoUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_NEW_SPECIALBUYER + "yunjispecialbuyer/vCommander/refund/applyInfo.json", "0");
    }

    public static String getRefundEnterUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "vCommander/refund/enter.json", "0");
    }

    public static String getLoginStepUrl() {
        // The credit endpoints under BASE_CASH_URL have no ".json" suffix. This one, like several
        // others, is returned without the version helper.
        return BASE_CASH_URL + "credit/loginStep";
    }

    public static String getLoginPicCodeUrl(int type) {
        return BaseYJConstants.appendAppContVersion(BASE_CASH_URL + "credit/getLoginPicCodeUrl?type=" + type, "0");
    }

    public static String getSendLoginMsgCodeUrl(int type) {
        return BaseYJConstants.appendAppContVersion(BASE_CASH_URL + "credit/sendLoginMsgCode?type=" + type, "0");
    }

    public static String getLoginOperatorsUrl() {
        return BASE_CASH_URL + "credit/loginOperators";
    }

    public static String getCreateBasicInformationUrl() {
        return BASE_CASH_URL + "credit/createBasicInformation";
    }

    public static String getBankNameByBinUrl() {
        return BASE_USERAPP + "getBankNameByBinV2.json";
    }

    public static String getSendDebitCardCodeUrl() {
        return BASE_CASH_URL + "credit/sendDebitCardCode";
    }

    public static String getBindDebitCardUrl() {
        return BASE_CASH_URL + "credit/bindDebitCard";
    }

    public static String getCreditApplyUrl() {
        return BASE_CASH_URL + "credit/apply";
    }

    public static String getCreditOperatorUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_CASH_URL + "credit/operator", "0");
    }

    public static String getRechargeWhiteListJudgeUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "judgeUserRechargeWhiteList.json", "0");
    }

    public static String getIdCardAuthWhyTextUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "queryTextForWhyToIdCardAuth.json", "0");
    }

    public static String getCreditAgreementUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_CASH_URL + "credit/getAgreement", "0");
    }

    public static String getExamineStatusUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_CASH_URL + "credit/getExamineStatus", "0");
    }

    public static String getEnumByTypeUrl(int type, String dictType) {
        String url;
        // A type of 0 picks the finance dictionary endpoint, and any other type picks the cash
        // credit one. For example, type 1 with a given dictType gives BASE_CASH_URL +
        // "credit/getEnumByType?dictType=" plus that value.
        if (type == 0) {
            url = BASE_FINANCE_URL + "finance/common/selectByType?dictType=" + dictType;
        } else {
            url = BASE_CASH_URL + "credit/getEnumByType?dictType=" + dictType;
        }
        // The version parameters are added to whichever base was chosen above.
        return BaseYJConstants.appendAppContVersion(url, "0");
    }

    /** The instalment form's option lists (InstallmentModel.fetchSelectByType); no URL of it is in the first commit, the path follows getEnumByTypeUrl's. */
    public static String getSelectByTypeUrl() {
        // This URL carries no dictType, unlike getEnumByTypeUrl, so any selection data must reach
        // the server some other way.
        return BaseYJConstants.appendAppContVersion(BASE_FINANCE_URL + "finance/common/selectByType", "0");
    }

    /** The instalment form's prefilled values (InstallmentModel.fetchMapData); path named from its caller. */
    public static String getMapDataUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_CASH_URL + "credit/getMapData", "0");
    }

    /** Confirms the credit agreement with its SMS code (InstallmentModel.confirmAgreement); path named from its caller. */
    public static String getConfirmAgreementUrl() {
        return BASE_CASH_URL + "credit/confirmAgreement";
    }

    public static String getFinanceInformationUrl() {
        return BASE_FINANCE_URL + "finance/user/information";
    }

    public static String getIdCardInfoUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_CASH_URL + "credit/getIdCardInfo", "0");
    }

    public static String getSwitchingIdentityUrl() {
        return BASE_USERAPP + "switchingIdentity.json";
    }

    public static String getGenerateSmsCodeCommonUrl(String countryCode, String phone, int scenNo, String imageCode, String regSource) {
        // With no image code, the URL is built here with risk parameters. With an image code,
        // building is handed to the inherited smsCodeCommonUrl along with all five arguments.
        if (StringUtils.isNullOrEmpty(imageCode)) {
            // A new RegisterRiskParam is turned into JSON by GsonUtils and then URL-encoded, so
            // the JSON braces and quotes stay inside a single query value.
            String riskJson = EncodeUtils.urlEncode(GsonUtils.toJson(new RegisterRiskParam()));
            // A null countryCode becomes an empty value, so the parameter is always present.
            String dynamicUrl = BASE_USERAPP + "generateSmsCodeCommon.json?countryCode=" + (countryCode == null ? "" : countryCode) + "&phone=" + phone + "&riskParams=" + riskJson;

            // A scenNo of -1 means no scene, so it is left out. For example, 5 appends
            // "&scenNo=5".
            if (scenNo != -1) {
                dynamicUrl += "&scenNo=" + scenNo;
            }
            return BaseYJConstants.appendAppContVersion(dynamicUrl, "0");

        } else {
            return BaseYJConstants.smsCodeCommonUrl(countryCode, phone, scenNo, imageCode, regSource);
        }
    }

    public static String getCommonImportUrl() {
        return BASE_CASH_URL + "common/import";
    }

    public static String getFinanceCommonImportUrl() {
        return BASE_FINANCE_URL + "finance/common/import";
    }

    public static String getSmsCodeUrl(String phone, String imageCode, String regSource) {
        // Passes an empty country code and -1 as the scene number, so smsCodeCommonUrl gets the
        // same sentinel for scenNo that getGenerateSmsCodeCommonUrl uses for no scene.
        return BaseYJConstants.smsCodeCommonUrl("", phone, -1, imageCode, regSource);
    }

    public static String getFaceDetectImageUrl() {
        return BASE_CASH_URL + "common/faceDetectImage";
    }

    public static String getHistoricalSelfieVerificationUrl() {
        // Unlike the others, this address is fixed in code and not built from IBaseUrl or
        // AppUrlConfig, so changing those bases does not change it.
        return "https://cloudapi.welvarex.cn/identity/" + "historical_selfie_verification";
    }

    public static String getRecoverableCheckUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "balance/recoverable/check.json", "0");
    }

    public static String getRecoverableRecoverUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "balance/recoverable/recover.json", "0");
    }

    public static String getCheckValidUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_CASH_URL + "credit/checkValid", "0");
    }

    public static String getSendPrivateMessageUrl(int shopId, String messageContent) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "vip/sendPrivateMessage.json?shopId=" + shopId + "&messageContent=" + EncodeUtils.urlEncode(messageContent), "0");
    }

    public static String getSetVipToShopSwitchUrl(@IntRange(from = 0L, to = 1L) int switchType) {
        // @IntRange is only a lint annotation. Nothing here checks the value at runtime, so any
        // int reaches the query.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_USERAPP + "setVipToShopSwitch.json?switchType=" + switchType, "0");
    }

    public static String getUpdatePhoneInfoUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "updatePhoneInfo.json", "0");
    }

    public static String getUpdateUserPhoneUrl(String newPhone, String smsCode, boolean useVerifyType) {
        String dynamicUrl = BASE_USERAPP + "updateUserPhone.json?newPhone=" + newPhone + "&smsCode=" + smsCode;
        // When useVerifyType is true, "&verifyType=1" is added before the version helper runs.
        // When it is false, the parameter is left out entirely.
        if (useVerifyType) {
            dynamicUrl = dynamicUrl + "&verifyType=1";
        }
        return BaseYJConstants.appendAppContVersion(dynamicUrl, "0");
    }

    public static String getCheckLogExistUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "checkLogExistFromCold.json", "0");
    }

    public static String getCheckRecExistUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "checkRecExistFromCold.json", "0");
    }

    public static String getGenerateSmsCodeByChangeShopUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "generateSmsCodeByChangeShop.json", "0");
    }

    public static String getCheckShopInfoUrl(String shopId) {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "checkShopInfoV2.json?shopId=" + shopId, "0");
    }

    public static String getTailBankNoAndH5Url() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "getTailBankNoAndH5Url.json", "0");
    }

    public static String getChangeShopCodeUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "changeShopCode.json", "0");
    }

    public static String getChangeShopCodeV2Url() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "changeShopCodeV2.json", "0");
    }

    public static String getMonitoringImageSizeToggleUrl(int imageType) {
        // The image type goes straight into a BASE_SHOPCIRCLE_URL query, with no version helper
        // applied.
        return BASE_SHOPCIRCLE_URL + "monitoringUseImageSizeToggle.json?imageType=" + imageType;
    }

    public static String getShortSourceUrl(String url) {
        // The whole source URL is encoded so that its own "?", "&" and "=" stay inside the single
        // shortUrl value.
        try {
            url = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        // SHORT_SOURCEURL is joined to a path that starts with "/", so the base is used without a
        // trailing slash.
        return BaseYJConstants.appendAppContVersion(SHORT_SOURCEURL + "/shortUrl/getSourceUrl.json?shortUrl=" + url, "0");
    }

    public static String getIsOfficialRecruitUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "getIsOfficialRecruit.json", "0");
    }

    public static String getOfficialSeasonMemberDocInfoUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_RECRUIT_URL + "recruit/app/getOfficialSeasonMemberDocInfo.json", "0");
    }

    public static String getMakeFreeOrderForPasswordPlanUrl() {
        // Uses the recruit base without the version helper. getOfficialSeasonMemberDocInfoUrl,
        // just above, adds it on the same base.
        return IBaseUrl.BASE_RECRUIT_URL + "recruit/app/makeFreeOrderForPasswordPlan.json";
    }

    public static String getSettingEntryUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "hjcyb/settingEntry.json", "0");
    }

    public static String getDrpSettlementBalanceSwitchUrl() {
        return BaseYJConstants.appendAppContVersion(BASE_USERAPP + "getDrpSettlementBalanceSwitch.json", "0");
    }

    public static String getRegisterPhoneByWeixinUrl(String weChartCode, String phone, String shopId, String did, String regSource) {
        // Like getWeixinRegisterByPhoneUrl but with no registerTicket. It uses BASE_NEW_APP and
        // has no version helper.
        return BASE_NEW_APP + "weixin/registerPhoneByWeixin.json?weChartCode=" + weChartCode + "&phone=" + phone + "&shopId=" + shopId + "&did=" + did + "&regSource=" + regSource;
    }

    public static String getImageSearchUrl(String imgUrl, int superChainType) {
        // appCont is read from the Authentication singleton at call time, and only imgUrl is
        // encoded. No version helper is applied.
        String url = BASE_NEW_YUNJIYSAPP + "item/img_search/search?imgUrl=" + EncodeUtils.urlEncode(imgUrl) + "&superChainType=" + superChainType + "&appCont=" + Authentication.getInstance().getVipAppCont();
        return url;
    }

    public static String getOperateUserSwitchUrl(int switchType) {
        // appCont is placed before switchType and taken from Authentication at call time. No
        // version helper is applied.
        return IBaseUrl.BASE_USERAPP + "operateUserSwitch.json?appCont=" + Authentication.getInstance().getVipAppCont() + "&switchType=" + switchType;
    }

    public static String getSettingActivateEntranceUrl() {
        // Built from AppUrlConfig.RECRUIT instead of an IBaseUrl base, and version "0" is then
        // added.
        return BaseYJConstants.appendAppContVersion(AppUrlConfig.RECRUIT + "promoteNew/getSettingActivateEntrance.json", "0");
    }

    public static String getRandomOfficialsShopIdUrl() {
        return BASE_USERAPP + "randomOfficialsShopId.json";
    }

    public static String getUserAssetsPushSwitchUrl() {
        return BASE_NEW_APP + "getUserAssetsPushSwitch.json";
    }

    public static String getUpdateUserAssetsPushSwitchUrl(int switchType) {
        return BASE_NEW_APP + "updateUserAssetsPushSwitch.json?switchType=" + switchType;
    }

    public static String getUpdateLogisticsAssistantSwitchUrl(boolean switchFlag) {
        // Java writes the boolean into the string as "true" or "false", which the query carries as
        // its switchFlag value.
        return BaseYJConstants.appendAppContVersion(IBaseUrl.BASE_LOGISTICS_URL + "updateLogisticsAssistantSwitch.json?switchFlag=" + switchFlag, "0");
    }
}
