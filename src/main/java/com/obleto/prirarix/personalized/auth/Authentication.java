/*
 * Holds the current login identity as a lazily created singleton. The constructor loads the stored
 * AuthVO from AuthDAO once. saveAuth then replaces or clears that AuthVO in memory and in storage,
 * updating the MUserManagers ids and passing the resulting code to YJReportTrack. Most getters
 * read the cached authVo and return a fixed default, or the phone saved in AppPreference, when
 * nothing is stored. getAuthVo and the two JSON getters return null instead.
 */
package com.obleto.prirarix.personalized.auth;

import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.user.MUserManagers;

public class Authentication {

    /**
     * volatile makes a thread that sees a non-null instance also see the fully built object, which
     * double-checked locking in getInstance relies on.
     */
    public static volatile Authentication instance;
    public final AuthDAO authDao;
    /**
     * Null means no stored login; only saveAuth replaces it after construction.
     */
    public AuthVO authVo;

    private Authentication() {
        this.authDao = new AuthDAO();
        // Reads storage once here; later reads use this cached value until saveAuth changes it.
        this.authVo = authDao.getAuth();
    }

    public static Authentication getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from building two instances.
        if(instance == null) {
            synchronized (Authentication.class) {
                if(instance == null) {
                    instance = new Authentication();
                }
            }
        }
        return instance;
    }

    /**
     * With no auth this gives 3, the guest code; with a stored code of 2 it gives 2.
     */
    public int getAuthAppCont() {
        return getAuthVo() == null ?  Auth.GUEST.getAppCont():getAuthVo().getAppCont();
    }

    /**
     * Unlike getAuthAppCont, an empty login falls back to the VIP code 2 rather than the guest
     * code.
     */
    public int getVipAppCont() {
        return getAuthVo() == null ?  Auth.VIP.getAppCont():getAuthVo().getAppCont();
    }

    /**
     * A stored code that matches no constant becomes GUEST through getAuth4AppCont.
     */
    public Auth getAuth() {
        return getAuthVo() == null ? Auth.GUEST:Auth.getAuth4AppCont(getAuthAppCont());
    }

    /**
     * Synchronized so concurrent saves do not interleave the MUserManagers, memory and storage
     * updates; passing null logs out.
     */
    public synchronized boolean saveAuth(IAuth auth) {
        boolean result;

        if(null != auth) {
            // Reads the incoming auth's code, because authVo is replaced only after this check.
            if(Auth.isSeller(auth.getAppCont())){
                // Only a seller's auth sets shopId; for other identities the previous shopId value
                // is left unchanged.
                MUserManagers.shopId = auth.getShopId()+"";
            }
            MUserManagers.consumerId = auth.getConsumerId()+"";

            // Memory is updated before the DAO write, so a false result still leaves the new
            // authVo in use.
            authVo = AuthVO.fromAuth(auth);
            result = authDao.saveAuth(authVo);
        } else {
            MUserManagers.shopId = "";
            MUserManagers.consumerId = "";

            authVo = null;
            // The cleared state returns the DAO delete result instead of a save result.
            result = authDao.deleteAuth();
        }

        // Runs after either branch so the reported code matches the new state, for example 3 after
        // a logout.
        YJReportTrack.setPrimaryCode(getAuthAppCont());
        return result;
    }

    public AuthVO getAuthVo() {
        return authVo;
    }

    public int getConsumerId() {
        int consumerId = 0;
        if (null != authVo) {
            consumerId = authVo.getConsumerId();
        }
        return consumerId;
    }

    public int getShopId() {
        // Returns 968 when no auth is stored, rather than 0 as getConsumerId does.
        int shopId = 968;
        if (null != authVo) {
            shopId = authVo.getShopId();
        }
        return shopId;
    }

    public String getPhone() {
        String phone = "";
        if (null != authVo) {
            phone = authVo.getPhone();
            // Falls back to the saved phone when the stored phone is null or empty, as well as
            // when there is no auth at all.
            if(StringUtils.isNullOrEmpty(phone)){
                phone = AppPreference.getInstance().getSavedPhone();
            }
        }else{
            phone = AppPreference.getInstance().getSavedPhone();
        }
        return phone;
    }


    public String getTicket() {
        String ticket = "";
        if (null != authVo) {
            ticket = authVo.getTicket();
        }
        return ticket;
    }

    @Nullable
    public LoginInfoBo getLoginInfo() {
        LoginInfoBo loginInfo = null;

        if (null != authVo) {
            try {
                // Malformed JSON is swallowed and leaves the result null, the same as when no auth
                // is stored.
                loginInfo = GsonUtils.getInstance().fromJson(authVo.getJson(), LoginInfoBo.class);
            } catch (JsonSyntaxException e) {
                //NOP
            }
        }

        return loginInfo;
    }

    @Nullable
    public VipLoginResultEntity getVipLoginResult() {
        VipLoginResultEntity vipLoginResultEntity = null;
        if(null != authVo) {
            // No try block wraps this call, so any exception the parse throws reaches the caller.
            vipLoginResultEntity =  GsonUtils.getInstance().fromJson(authVo.getJson(), VipLoginResultEntity.class);
        }
        return vipLoginResultEntity;
    }

    public String getDid() {
        String did = "";
        if (null != authVo) {
            // Reads the raw phone rather than getPhone's value, with the same fallback to the
            // phone saved in AppPreference.
            did = authVo.getRawPhone();
            if(StringUtils.isNullOrEmpty(did)){
                did = AppPreference.getInstance().getSavedPhone();
            }
        }else{
            did = AppPreference.getInstance().getSavedPhone();
        }
        return did;
    }

    public boolean isVip() {
        return Auth.isVip(getAuthAppCont());
    }

    /**
     *  既非 VIP 也非卖家时视为访客
     * @return
     */
    public boolean isGuest(){
        return Auth.isGuest(getAuthAppCont());
    }

    /**
     * Whether the current login was made by fingerprint. The app logs in by phone, account, WeChat
     * or account switch, never by fingerprint, so fingerprint checks use the logged-in consumer.
     */
    public boolean isFingerLogin() {
        // Returns false in every case and does not look at authVo.
        return false;
    }

    public boolean isSeller() {
        return Auth.isSeller(getAuthAppCont());
    }
}
