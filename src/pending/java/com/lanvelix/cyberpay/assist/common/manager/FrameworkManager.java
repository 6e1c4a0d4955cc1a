/*
 * Sends business requests through the communication helper, turns the reply into JSON, and maps
 * the RESPMSG and RESPCODE keys into a ResponseInfo. requestFrontCommon sends every request to the
 * "frontCommonTran.do" service. Any exception along the way is logged through LoggerUtil and turns
 * into a null result. parseResponseInfo and parseErrorInfo read the same two keys in the same way.
 */
package com.lanvelix.cyberpay.assist.common.manager;

import com.lanvelix.cbframework.common.security.CB3Des;
import com.lanvelix.cbframework.common.util.CBConverter;
import com.lanvelix.cbframework.communication.CBCommunicationHelper;
import com.lanvelix.cbframework.security.CBComPackage;
import com.lanvelix.cbframework.security.CBSessionManager;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;

import org.json.JSONObject;

/**
 * 网络请求框架
 */
public class FrameworkManager {


    public static JSONObject requestFrontCommon(JSONObject objData, String reqTransId) {
        JSONObject jsonResponse = null;
        try {
            jsonResponse = sendBusinessRequest("frontCommonTran.do", objData);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return jsonResponse;
    }

    private static JSONObject sendBusinessRequest(String strService, JSONObject objData) {
        JSONObject resJson = null;
        try {
            // The helper returns a package whose dataPackage.business field holds the reply in
            // Base64 text.
            CBComPackage cBComPackage = CBCommunicationHelper.businessRequest(strService, objData);
            //先将JAVA对象转化为json字符
            JSONObject datajsObject = new JSONObject(cBComPackage.toJSONString());
            //从json object中获取相应的JSON Object
            JSONObject dataPackage = datajsObject.getJSONObject("dataPackage");

            String s = dataPackage.getString("business");

            // Decodes the Base64 business text to bytes, then decrypts them with the DES, CR and
            // session keys held by the session manager.
            byte[] by = CBConverter.base64ToBytes(s);
            CB3Des.decrypt(by, CBSessionManager.INSTANCE.getDESRKey(),CBSessionManager.INSTANCE.getCRKey(),CBSessionManager.INSTANCE.getSessionkey());
            if (cBComPackage != null) {
                //json数据
                String dataMessage = new String(cBComPackage.getDataPackage().getBusiness(), "UTF-8");
                // Non-empty text must parse as JSON; otherwise JSONException is caught and null is
                // returned.
                if (!Util.isAnyEmpty(new String[]{dataMessage})) {
                    resJson = new JSONObject(dataMessage);
                } else {
                    // For empty business text, the whole package is returned as JSON, but only if
                    // it has errMsg: getString throws when the key is missing, and the catch then
                    // yields null.
                    JSONObject errorJson = new JSONObject(cBComPackage.toJSONString());
                    // 缺少errMsg时抛出异常，返回null
                    errorJson.getString("errMsg");
                    resJson = errorJson;
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return resJson;
    }

    /**
     * 解析请求返回信息
     *
     * @MethodName parseResponseInfo
     * @return ResponseInfo
     */
    public static ResponseInfo parseResponseInfo(JSONObject resultJson) {
        ResponseInfo info = new ResponseInfo();
        // A null input, as sendBusinessRequest returns on any failure, gives a ResponseInfo with
        // neither field set.
        if (resultJson != null) {
            info.setMessage(Util.getJsonString(resultJson, "RESPMSG"));
            info.setCode(Util.getJsonString(resultJson, "RESPCODE"));
        }
        return info;
    }

    /**
     * 解析请求错误信息
     *
     * @MethodName parseErrorInfo
     * @return ResponseInfo
     */
    public static ResponseInfo parseErrorInfo(JSONObject resultJson) {
        ResponseInfo info = new ResponseInfo();
        if (resultJson != null) {
            info.setMessage(Util.getJsonString(resultJson, "RESPMSG"));
            info.setCode(Util.getJsonString(resultJson, "RESPCODE"));
        }
        return info;
    }
}
