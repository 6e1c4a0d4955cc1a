/*
 * Holds the logged-in user's session data as a process-wide singleton. The ticket and consumer id
 * are cached in static fields and loaded lazily from YJPersonalizedPreference and Authentication.
 * The shop summary is kept as JSON in CacheDataPreference. saveAuth writes the ticket to both
 * stores under the class lock, and getTicket reads them back under that same lock when the cache
 * is empty. The self-check helpers compare against either the consumer id or the shop summary's
 * user id.
 */
package com.obleto.prirarix.personalized;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.auth.IAuth;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.db.ObleToDBHelper;
import com.obleto.prirarix.personalized.preference.CacheDataPreference;

/**
 * 用户基本信息辅助类
 */
@Keep
public class BoHelp {

    /**
     * Prefix placed before the raw ticket in every non-empty value that getTicket returns.
     */
    private static final String COOKIE_TICKET_KEY = "ticket|";

    /**
     * Volatile so the unlocked emptiness check in getTicket sees a value written by another thread
     * under the lock.
     */
    public static volatile String ticket = "";

    /**
     * Zero means not loaded yet; getConsumerId fills it from Authentication and saveAuth
     * overwrites it.
     */
    private static int sConsumerId = 0;
    private static final String TAG="BoHelp";
    @Keep
    public static class HolderSigle {
        /**
         * Created when HolderSigle is first loaded, which happens once, so every getInstance call
         * returns this same object.
         */
        private static BoHelp singletonStaticInner = new BoHelp();

        private HolderSigle() {
        }
    }

    public static BoHelp getInstance() {
        return HolderSigle.singletonStaticInner;
    }

    public int getConsumerId() {
        // If Authentication also returns 0, the field stays 0 and the lookup repeats on each call.
        if (sConsumerId == 0) {
            sConsumerId = Authentication.getInstance().getConsumerId();
        }
        return sConsumerId;
    }

    public DBBaseYJHelper getDbHelper() {
        // Called only for its side effect before the shared helper is read; its return value is
        // not used.
        ObleToDBHelper.getInstance(Cxt.get());
        return DBBaseYJHelper.getHelper();
    }

    /**
     * 获取店主信息(SharePreference)
     *
     * @return ShopSummaryBO
     */
    public ShopSummaryBo getShopSummaryBo() {
        String userShopInfo = CacheDataPreference.getInstance().getCachedValue("userShopInfo", "");
        ShopSummaryBo userShopInfoBo = null;
        if (!TextUtils.isEmpty(userShopInfo)) {
            userShopInfoBo = GsonUtils.getInstance().fromJson(userShopInfo, ShopSummaryBo.class);
        }
        // Missing JSON, empty JSON, or JSON that parses to null all yield an empty ShopSummaryBo,
        // so callers never receive null.
        if (userShopInfoBo == null) userShopInfoBo = new ShopSummaryBo();

        return userShopInfoBo;
    }

    public String getTicket() {
        // Double-checked: the second check inside the lock stops two threads from both loading the
        // ticket.
        if (TextUtils.isEmpty(ticket)) {
            synchronized (BoHelp.class) {
                if (TextUtils.isEmpty(ticket)) {
                    String sp = YJPersonalizedPreference.getInstance().getTicket();
                    String sql = Authentication.getInstance().getTicket();
                    // If the SQL ticket is empty, ticket stays "". If it equals the SP ticket or
                    // SP is empty, the SQL ticket is adopted. If both are non-empty but differ,
                    // ticket stays empty and the stores are read again on the next call.
                    if (!TextUtils.isEmpty(sql)) {
                        if (sql.equals(sp)) {
                            ticket = sql;
                            YjLog.appInfoLog(TAG,"Ticket SP和SQL一致");
                        } else if (TextUtils.isEmpty(sp)) {
                            ticket = sql;
                            YjLog.appInfoLog(TAG,"Ticket SP和SQL不一致");
                        }
                    }
                    YjLog.appInfoLog(TAG,"Ticket:" + (TextUtils.isEmpty(ticket) ? "" : "***"));
                }
            }
        }
        // A stored ticket "abc" returns "ticket|abc"; no ticket returns "".
        return TextUtils.isEmpty(ticket) ? "" : COOKIE_TICKET_KEY + ticket;
    }

    public int getUserIdFromDB() {
        int userId = 0;
        LoginInfoBo loginInfoBo = Authentication.getInstance().getLoginInfo();
        if (null != loginInfoBo && null != loginInfoBo.getData())
            userId = loginInfoBo.getData().getUserId();

        return userId;
    }

    public int getUser_Id() {
        ShopSummaryBo bo = getShopSummaryBo();
        return bo.getUserId();
    }

    public boolean isFoundSelf(int consumerId) {
        return getConsumerId() == consumerId;
    }

    public boolean isLogin() {
        // Reads sConsumerId directly rather than through getConsumerId, so this is true only after
        // getConsumerId or saveAuth has set a non-zero id.
        return !TextUtils.isEmpty(getTicket()) && sConsumerId != 0;
    }

    public boolean isNotSelf(int consumerId) {
        return getConsumerId() != consumerId;
    }


    /**
     * 判断是不是自己
     *
     * @param userId
     * @return boolean
     */
    public boolean isSelf(int userId) {
        // Compares with the shop summary's user id, which is 0 when no summary is cached.
        return getUser_Id() == userId;
    }

    public boolean isSelfByConsumerId(int consumerId) {
        return getConsumerId() == consumerId;
    }

    public boolean saveAuth(IAuth auth) {
        synchronized (BoHelp.class) {
            // A null auth or an empty ticket stores "" as the ticket; only a non-null auth updates
            // the consumer id.
            String tk = auth != null ? auth.getTicket() : "";
            if (TextUtils.isEmpty(tk)) {
                tk = "";
                YjLog.appInfoLog(TAG,"Ticket 值为空");
            } else {
                YjLog.appInfoLog(TAG,"Ticket 保存值：***");
            }
            ticket = tk;
            boolean boo1 = YJPersonalizedPreference.getInstance().saveTicket(tk);
            if (!boo1) YjLog.appInfoLog(TAG,"Ticket 保存sp失败");

            if (auth != null) sConsumerId = auth.getConsumerId();
            // Both writes run even if the first one fails; the result is true only if both
            // succeed.
            boolean boo2 = Authentication.getInstance().saveAuth(auth);
            if (!boo2) YjLog.appInfoLog(TAG,"Ticket 保存SQL失败");

            // sp和sql 有一个失败就表示失败
            return boo1 && boo2;
        }
    }

    /**
     * 保存店主信息(SP)
     *
     * @param userShopInfoBo
     */
    public void setShopSummaryBo(ShopSummaryBo userShopInfoBo) {
        String userShopInfo = "";
        if (userShopInfoBo != null) {
            userShopInfo = GsonUtils.getInstance().toJson(userShopInfoBo);
            // Also updates the global BaseYJConstants.userId; passing null saves an empty string,
            // which getShopSummaryBo later reads back as an empty summary.
            BaseYJConstants.userId = userShopInfoBo.getUserId();
        }
        CacheDataPreference.getInstance().save("userShopInfo", userShopInfo);
    }

    /**
     * Private so the instance held by HolderSigle is the only one.
     */
    private BoHelp(){}
}
