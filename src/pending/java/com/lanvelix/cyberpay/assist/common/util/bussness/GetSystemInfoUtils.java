/*
 * Stores the system-parameter response that SystemInfoTask fetches into the SystemParametersInfo
 * singleton. The flat keys are copied into scalar setters. The two card arrays are turned into
 * SystemCardInfo lists, which Util.getSystemCardAmount and getSystemCardDesc later search.
 * SystemInfoTask also writes the request's ResponseInfo into this object's responseInfo field.
 */
package com.lanvelix.cyberpay.assist.common.util.bussness;

import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;
import com.lanvelix.cyberpay.assist.model.SystemCardInfo;
import com.lanvelix.cyberpay.assist.model.SystemParametersInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取系统参数
 */
public class GetSystemInfoUtils {
    /**
     * Written by SystemInfoTask on each run; it holds either the parsed response or a fresh empty
     * ResponseInfo.
     */
    ResponseInfo responseInfo;

    void saveSystemParams(JSONObject json, String accountType) {
        try {
            // Each setter receives the value of the JSON key shown next to it, or "" when that key
            // is missing.
            SystemParametersInfo.getInstance().setAppVersion(Util.getJsonString(json, "TEXISINGLELMTAMT"));
            SystemParametersInfo.getInstance().setServerTime(Util.getJsonString(json, "C2CSINGLELMTAMT"));
            SystemParametersInfo.getInstance().setPublicKey(Util.getJsonString(json, "PWDFREESINLMT"));
            SystemParametersInfo.getInstance().setEncryptKey(Util.getJsonString(json, "TEXIDAYLMTAMT"));
            SystemParametersInfo.getInstance().setMobileVersion(Util.getJsonString(json, "C2CDAYLMTAMT"));
            SystemParametersInfo.getInstance().setHotline(Util.getJsonString(json, "PWDFREEDAYLMT"));
            SystemParametersInfo.getInstance().setUpdateUrl(Util.getJsonString(json, "DYPWDLEN"));
            SystemParametersInfo.getInstance().setAnnouncement(Util.getJsonString(json, "DYPWDVALITIME"));
            SystemParametersInfo.getInstance().setIpAddress(Util.getJsonString(json, "TAXIRISKLEVEL"));

            // A list is replaced only when its array is present and not empty; otherwise the lists
            // stored earlier stay in the singleton.
            if (json.has("resultList")) {
                JSONArray list = json.getJSONArray("resultList");
                if (list != null && list.length() > 0) {
                    // Any exception in this method, such as a null json at json.has, is swallowed,
                    // so values set before it stay saved.
                    SystemParametersInfo.getInstance().setCardList(parseSystemCardInfos(list, accountType));
                }
            }
            if (json.has("defaultList")) {
                JSONArray list = json.getJSONArray("defaultList");
                if (list != null && list.length() > 0) {
                    SystemParametersInfo.getInstance().setCreditCardList(parseSystemCardInfos(list, accountType));
                }
            }
        } catch (Exception e) {

        }
    }

    private List<SystemCardInfo> parseSystemCardInfos(JSONArray list, String accountType) {
        List<SystemCardInfo> cardInfoList = new ArrayList<SystemCardInfo>();
        try {
            for (int i = 0; i < list.length(); i++) {
                JSONObject test = list.getJSONObject(i);
                SystemCardInfo cardInfo = new SystemCardInfo();
                // Each entry carries the caller's accountType; SystemInfoTask passes its riskLevel
                // here.
                cardInfo.setCardCode(accountType);
                // Util matches on the name (from CARDTYPE) and requires the number (from AUTHTYPE)
                // to be "01".
                cardInfo.setCardName(Util.getJsonString(test, "CARDTYPE"));
                cardInfo.setCardNumber(Util.getJsonString(test, "AUTHTYPE"));
                cardInfo.setBalance(Util.getJsonString(test, "SINGLELMTAMT"));
                cardInfo.setCardLimit(Util.getJsonString(test, "DAYLMTAMT"));
                cardInfo.setCardStatus(Util.getJsonString(test, "ISOVERRIDE"));
                cardInfoList.add(cardInfo);
            }
            return cardInfoList;
        } catch (Exception e) {
            // On a parse failure the entries read so far are returned rather than an empty list.
            LoggerUtil.logException(e);
        }
        return cardInfoList;
    }
}
