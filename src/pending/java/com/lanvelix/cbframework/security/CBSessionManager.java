/*
 * Holds the single client session as an enum singleton and moves it through handshake, login and
 * logout, reporting each step as a framework event. updateSession runs under the class lock and
 * reads server responses to set the session id, session key, state, verification flag and the
 * Service-Number key. The CBSessionContext getters then give CBDataPackage the client random, that
 * key and the session id as 3DES key material. initialization creates the client random that
 * handshake sends. sessionState is compared by number, so the order of the STATE_ constants
 * matters for getHandshakeState and logout.
 */
package com.lanvelix.cbframework.security;

import android.app.Application;

import com.lanvelix.cbframework.CBConstant;
import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.CBframeworkInit;
import com.lanvelix.cbframework.common.exception.CBInvalidParameterException;
import com.lanvelix.cbframework.common.util.CBAppUtil;
import com.lanvelix.cbframework.common.util.CBDeviceUtil;
import com.lanvelix.cbframework.common.util.CBJSONBusinessUtil;
import com.lanvelix.cbframework.communication.CBCommunicationHelper;
import com.lanvelix.cbframework.communication.CBHttpRequest;
import com.lanvelix.cbframework.communication.CBHttpResponse;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.messagecenter.CBMessageCenter;

import java.util.Locale;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressWarnings("JavaDoc")
public enum CBSessionManager implements CBSessionContext {
    /**
     * 实例
     */
    INSTANCE;

    private String sessionId;
    private String clientRandom;
    /**
     * ensrKey and desrKey both come from the Service-Number header. ensrKey also serves as the
     * server random for CBDataPackage, and whether it is set decides if a handshake succeeded.
     */
    private String ensrKey;
    private String desrKey;
    private String verificationFlag;
    private String bindKey;
    private String sessionKey;
    /**
     * Volatile because the static getters and several checks read it without the lock. Only the
     * check-and-set steps in handshake, login and updateSession take the class lock.
     */
    volatile int sessionState;
    //没有会话
    public static final int STATE_NULLSESSION = 0;
    //握手中
    public static final int STATE_HANDSHAKEING = 1;
    //握手失败
    public static final int STATE_HANDSHAKEFAILED = 2;
    //会话超时
    public static final int STATE_SESSIONTIMEOUT = 3;
    //有会话，无权限(握手成功)
    public static final int STATE_UNLOGIN = 4;
    //登录中
    public static final int STATE_LOGINING = 5;
    //登录
    public static final int STATE_LOGIN = 6;
    //登出中
    public static final int STATE_LOGOUTING = 7;
    //重置中
    public static final int STATE_RESETING = 8;

    /**
     * Static, so a provider set here survives initialization and reset.
     */
    private static CBHandshakeDataProvider handshakeDataProvider = null;

    /**
     * Returns characters 4 to 11 of src, or an empty string for null or empty input. Shorter
     * non-empty strings throw StringIndexOutOfBoundsException.
     */
    private String extractKeySegment(String src) {
        String part = "";
        if (src != null && (!"".equals(src))) {
            int fromIndex = 4;
            int interceptCount = 8;
            part = src.substring(fromIndex, fromIndex + interceptCount);
        }
        return part;
    }

    /**
     * 取消登录
     */
    public static void cancelLogin() {
        // Only raises event 3009; the state itself is not changed here.
        if (INSTANCE.sessionState == STATE_LOGINING) {
            CBMessageCenter.riseFrameworkEvent(3009);
        }
    }

    /**
     * 取消登出
     */
    public static void cancelLogout() {
        if (INSTANCE.sessionState == STATE_LOGOUTING) {
            CBMessageCenter.riseFrameworkEvent(3014);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static String getBindKey() {
        return INSTANCE.bindKey;
    }

    @SuppressWarnings("WeakerAccess")
    public static String getCRKey() {
        // Gives the same slice of the client random that CBDataPackage uses for 3DES.
        String randomNumber = "";
        int fromIndex = 4;
        int interceptCount = 8;
        if (INSTANCE.clientRandom != null && (!"".equals(INSTANCE.clientRandom))) {
            randomNumber = INSTANCE.clientRandom.substring(fromIndex, fromIndex + interceptCount);
        }
        return randomNumber;
    }

    @SuppressWarnings("WeakerAccess")
    public static String getDESRKey() {
        // desrKey and ensrKey are always assigned together, so this returns the same value as
        // getENSRKey.
        return INSTANCE.extractKeySegment(INSTANCE.desrKey);
    }

    @SuppressWarnings("WeakerAccess")
    public static String getENSRKey() {
        return INSTANCE.extractKeySegment(INSTANCE.ensrKey);
    }

    public static int getHandshakeState() {
        int state = 0;
        // HANDSHAKEING maps to -2, and NULLSESSION or SESSIONTIMEOUT to -1.
        switch (INSTANCE.sessionState) {
            case STATE_HANDSHAKEING:
                state = -2;
                break;
            case STATE_NULLSESSION:
            case STATE_SESSIONTIMEOUT:
                state = -1;
                break;
            default:
                // Reached for HANDSHAKEFAILED and every state from UNLOGIN up. Failure maps to 1
                // and every post-handshake state maps to 0.
                if (INSTANCE.sessionState >= STATE_UNLOGIN) {
                    state = 0;
                } else {
                    state = 1;
                }
        }
        return state;
    }

    public static int getSessionState() {
        return INSTANCE.sessionState;
    }

    public static String getSessionkey() {
        return INSTANCE.sessionKey;
    }

    public static String getVerificationFlag() {
        return INSTANCE.verificationFlag;
    }

    public void setHttpTimeout(int time){
        CBCommunicationHelper.setTimeout(time);
    }
    /**
     * 握手
     */
    public static void handshake() {
        // The check-and-set under the lock lets only one handshake run. A concurrent caller
        // returns at once and raises no events.
        synchronized (CBSessionManager.class) {
            if (INSTANCE.sessionState == STATE_HANDSHAKEING) {
                return;
            }
            INSTANCE.sessionState = STATE_HANDSHAKEING;
        }
        JSONObject responseData = null;
        try {
            CBMessageCenter.riseFrameworkEvent(3003);
            if (CBFramework.getCurrentNetworkState() > 0) {
                JSONObject handshakeData = null;
                Application application = CBFramework.getApplication();
                // An Application that implements the provider wins over a registered provider.
                // With neither, an empty object is sent.
                if (application instanceof CBHandshakeDataProvider) { //Application 自身实现了 CBHandshakeDataProvider 时优先使用
                    handshakeData = new JSONObject(((CBHandshakeDataProvider) application).getHandshakeData().toString());
                } else if (null != handshakeDataProvider) {
                    handshakeData = new JSONObject(handshakeDataProvider.getHandshakeData().toString());
                } else {
                    handshakeData = new JSONObject();
                }
                // These fields are put after the provider's data, so they replace any keys of the
                // same name.
                handshakeData.put("cr", INSTANCE.clientRandom);
                handshakeData.put("clientType", CBDeviceUtil.getDeviceType());
                handshakeData.put("clientVersion", CBAppUtil.getAppVersionName());
                handshakeData.put("deviceId", "");

                CBComPackage responseComPack = new CBframeworkInit().cbinit(CBFramework.getApplication(), handshakeData);
                responseData = new JSONObject(new String(responseComPack.getDataPackage().getBusiness()));
                // Success depends only on whether ensrKey has been set, which only updateSession
                // does from a Service-Number header, and not on the reply's content.
                if (INSTANCE.ensrKey == null) {
                    INSTANCE.sessionState = STATE_HANDSHAKEFAILED;
                } else {
                    INSTANCE.sessionState = STATE_UNLOGIN;
                    INSTANCE.bindKey = responseData.optString("UUIDKEY", null);
                }
            } else {
                INSTANCE.sessionState = STATE_HANDSHAKEFAILED;
                responseData = CBJSONBusinessUtil.getErrorBusiness("",  "");
            }
        } catch (Exception e) {
            INSTANCE.sessionState = STATE_HANDSHAKEFAILED;
            responseData = CBJSONBusinessUtil.getErrorBusiness("",  "");
        }
        // Event 3004 or 3005 carries the reply or an error business. Event 1002 then carries 0 on
        // success and 1 otherwise.
        int handshakeState = 0;
        int signInState = 1;
        if (INSTANCE.sessionState == STATE_UNLOGIN) {
            handshakeState = 3004;
            signInState = 0;
        } else {
            handshakeState = 3005;
        }
        CBMessageCenter.riseFrameworkEvent(handshakeState, responseData);
        CBMessageCenter.riseFrameworkEvent(1002, signInState);
    }

    /**
     * 初始化
     */
    public static void initialization() {
        // The client random is 32 upper-case hex characters from a UUID with the dashes removed.
        INSTANCE.clientRandom = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.CHINA);
        INSTANCE.ensrKey = null;
        INSTANCE.desrKey = null;
        INSTANCE.sessionKey = null;
        // sessionId and bindKey are kept.
        INSTANCE.sessionState = 0;
    }

    /**
     * 登录
     */
    public static JSONObject login(JSONObject requestData) {
        JSONObject responseData = null;
        boolean loginStarted = false;
        synchronized (CBSessionManager.class) {
            // Login starts only from UNLOGIN with a network. Otherwise an error business is
            // returned and event 3010 is raised.
            if (INSTANCE.sessionState == STATE_UNLOGIN && CBFramework.getCurrentNetworkState() > 0) {
                INSTANCE.sessionState = STATE_LOGINING;
                loginStarted = true;
            }
        }
        if (loginStarted) {
            try {
                CBMessageCenter.riseFrameworkEvent(3007);
                CBComPackage responseComPack = CBCommunicationHelper.businessRequest(CBConstant.URL_LOGIN, requestData);
                // Nothing here sets STATE_LOGIN. The state reaches it only if updateSession sees
                // sessionState header 100, otherwise event 3010 follows.
                responseData = new JSONObject(new String(responseComPack.getDataPackage().getBusiness(), "UTF-8"));
            } catch (Exception e) {
                // A failed request puts the state back to UNLOGIN so login can be retried.
                INSTANCE.sessionState = STATE_UNLOGIN;
                responseData = CBJSONBusinessUtil.getErrorBusiness("", "");
            }
        } else {
            responseData = CBJSONBusinessUtil.getErrorBusiness("",  "");
        }
        if (INSTANCE.sessionState == STATE_LOGIN) {
            CBMessageCenter.riseFrameworkEvent(3008, responseData);
        } else {
            CBMessageCenter.riseFrameworkEvent(3010, responseData);
        }
        return responseData;
    }

    /**
     * 注销
     */
    public static void logout() {
        // Any state below LOGIN raises event 3012 and nothing else.
        if (INSTANCE.sessionState < STATE_LOGIN) {
            CBMessageCenter.riseFrameworkEvent(3012);
        } else {
            // States above LOGIN, such as LOGOUTING, raise no event, so a repeated call does not
            // start a second LogoutThread.
            if (INSTANCE.sessionState == STATE_LOGIN) {
                INSTANCE.sessionState = STATE_LOGOUTING;
                CBMessageCenter.riseFrameworkEvent(3011);
                LogoutThread t = new LogoutThread();
                t.start();
            }
        }
    }

    /**
     * 重置
     */
    public static void reset() {
        // Only the state returns to NULLSESSION. Keys, session id and client random stay as they
        // are.
        INSTANCE.sessionState = 0;
        CBMessageCenter.riseFrameworkEvent(3001);
    }

    /**
     * 设置握手参数
     */
    public static void setHandshakeDataProvider(CBHandshakeDataProvider handshakeDataProvider) {
        CBSessionManager.handshakeDataProvider = handshakeDataProvider;
    }

    /**
     * 更新会话
     */
    public static void updateSession(CBHttpRequest request, CBHttpResponse response) throws CBInvalidParameterException {
        synchronized (CBSessionManager.class) {
            if (request == null || response == null) {
                throw new CBInvalidParameterException("MPCC001");
            }
            String serverSessionId = response.getSessionId();
            if (serverSessionId == null || "".equals(serverSessionId)) {
                throw new CBInvalidParameterException("MPCC001");
            }
            // With no colon, the whole string is the session id.
            int sepIndex = serverSessionId.lastIndexOf(":");
            if (sepIndex == -1) {
                sepIndex = serverSessionId.length();
            }
            INSTANCE.sessionId = serverSessionId.substring(0, sepIndex);
            // The session key is the eight characters ending one before the colon. For
            // "0123456789AB:T", the separator is at 12, the id is "0123456789AB" and the key is
            // substring(3, 11), "3456789A". CBDataPackage takes the same eight characters from the
            // id. A separator before index 9 throws.
            INSTANCE.sessionKey = serverSessionId.substring(sepIndex - 9, sepIndex - 1);
            String serverSessionState = response.getHeader("sessionState");
            if (serverSessionState != null) {
                // Server value 1 maps to UNLOGIN and 100 to LOGIN. Any other value, or one that is
                // not a number, means SESSIONTIMEOUT. Without the header the state is unchanged.
                int state = STATE_SESSIONTIMEOUT;
                try {
                    int serverState = Integer.parseInt(serverSessionState);
                    switch (serverState) {
                        case 1:
                            state = STATE_UNLOGIN;
                            break;
                        case 100:
                            state = STATE_LOGIN;
                            break;
                    }
                } catch (Exception e) {
                }
                INSTANCE.sessionState = state;
            }
            String verificationCode = response.getHeader("NEEDVA");
            if (verificationCode != null) {
                INSTANCE.verificationFlag = verificationCode;
            }
            // Only the first Service-Number header is used. Without one, the keys keep their
            // previous values.
            for (Header header : response.getAllHeaders()) {
                String headerName = header.getName();
                String headerValue = header.getValue();
                if (headerName.equals("Service-Number")) {
                    INSTANCE.ensrKey = headerValue;
                    INSTANCE.desrKey = INSTANCE.ensrKey;
                    CBLogger.d("当前数据加密密钥已更新");
                    CBLogger.d("当前数据解密密钥已更新");
                    break;
                }
            }
        }
    }

    @Override
    public int getContextType() {
        // Type 0 makes CBDataPackage pick the keystore's public key.
        return 0;
    }

    @Override
    public String getServerRandom() {
        return ensrKey;
    }

    @Override
    public String getClientRandom() {
        return clientRandom;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

}
