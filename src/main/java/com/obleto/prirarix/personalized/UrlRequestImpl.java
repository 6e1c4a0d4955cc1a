/*
 * Supplies the network layer with the session ticket, a DNS resolver, a User-Agent header and
 * handling for error responses. The ticket comes from BoHelp, and the DNS choice from a preference
 * switch. The header combines app, build and rnVersion data with optional route and environment
 * entries. Error responses are parsed as BaseYJBo to show their message, and three codes also
 * clear the stored auth and return the app to login.
 */
package com.obleto.prirarix.personalized;

import android.text.TextUtils;

import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.inter.IUrlRequest;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.env.EnvManager;
import com.obleto.prirarix.personalized.listener.BaseRnVersion;
import com.obleto.prirarix.personalized.utils.SpControlUtil;
import com.obleto.prirarix.txdns.TxDns;
import com.obleto.report.user.MUserManagers;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import okhttp3.Dns;

public class UrlRequestImpl implements IUrlRequest {

    /**
     * Must be set through setRnVersion before getHeaders is called, since getHeaders dereferences
     * it.
     */
    public BaseRnVersion rnVersion;

    @Override
    public String getTicket() {
        return BoHelp.getInstance().getTicket();
    }

    @Override
    public Dns resolveDns(String hostname) {
        if (YJPersonalizedPreference.getInstance().getHttpdnsStatue()) {
            // The predicate passed to TxDns returns true for every host.
            return new TxDns(new Function1<String, Boolean>() {
                @Override
                public Boolean invoke(String host) {
                    return true;
                }
            }, true);
        }
        return Dns.SYSTEM;
    }

    @Override
    public void onError(int i, String content) {
        BaseYJBo yjBo = new BaseYJBo();
        // A parse failure or a null result leaves an empty BaseYJBo, so getErrorMessage can always
        // be called.
        try {
            yjBo = GsonUtils.getInstance().fromJson(content, BaseYJBo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (yjBo == null) {
            yjBo = new BaseYJBo();
        }

        // Codes 2, 9 and 12 log the response, show its message, clear stored auth, open the
        // default login screen and finish other activities by that class name; any other code only
        // shows the message.
        if (i == 2 || i == 9 || i == 12) {
            YjLog.appInfoLog("UrlRequestImpl", "UrlRequestImpl---serverLoginOut--" + content);
            CommonTools.showGlobalToastMessage(yjBo.getErrorMessage());
            try {
                // Caught so a failure while clearing auth does not stop the jump to the login
                // screen.
                SpControlUtil.clearAuthInfo();
            }catch (Exception e){
                e.printStackTrace();
            }
            ACTLaunch.getInstance().openLoginDefault();
            ActivityManagers.getInstance().finishOtherActivitiesByName("com.obleto.prirarix.login.ACT_SelectLogin");
        }else {
            CommonTools.showGlobalToastMessage(yjBo.getErrorMessage());
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headnMap =new HashMap<>(1);
        StringBuilder buffer = new StringBuilder();
        // Example result: "appBuildNumber:B;appVersion:V;mobileSystem:Android;rnVersion:R".
        // ";YJ-route-version:X" is appended when pendingRequestCount is non-zero and a route
        // version is stored. ";dockerenv:D" is appended when pendingRequestCount equals 1 and an
        // environment name is set.
        buffer.append("appBuildNumber:" + MUserManagers.reportDate + ";");
        buffer.append("appVersion:" + PhoneUtils.getAppVersion() + ";");
        buffer.append("mobileSystem:Android" + ";");
        buffer.append("rnVersion:" + rnVersion.getRnVersion());
        //获取路由版本号
        String yJRouteVersion =   YJPersonalizedPreference.getInstance().get("YJ_route_version", "");
        if(0 != AppUrlConfig.pendingRequestCount && StringUtils.isNotEmptyObject(yJRouteVersion)){
            buffer.append(";");
            buffer.append("YJ-route-version:"+yJRouteVersion);
        }
        if (1 == AppUrlConfig.pendingRequestCount){
            String dockerenv = EnvManager.Companion.getDevEnvName();
            if (!TextUtils.isEmpty(dockerenv)){
                buffer.append(";");
                buffer.append("dockerenv:"+dockerenv);
            }
        }
        // All fields are sent as one User-Agent value, separated by semicolons.
        headnMap.put("User-Agent", buffer.toString());
        return headnMap;
    }

    public void setRnVersion(BaseRnVersion rnVersion) {
        this.rnVersion = rnVersion;
    }
}
