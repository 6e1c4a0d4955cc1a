/*
 * Shows each tracking event as a global toast, but only for accounts listed as debug targets in
 * the version info. Sellers are matched by shop id and everyone else by consumer id, and any error
 * is printed and swallowed.
 */
package com.prirarix.obleto.receiver;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.report.behavior.news.ITrackLog;

import java.util.List;

import org.json.JSONObject;

public class TrackLogImp implements ITrackLog {
    /**
     * May be null from the constructor, in which case the first logTrack fills it from
     * AppPreference and keeps it.
     */
    public VersionBo versionInfo;

    public TrackLogImp(VersionBo versionInfo){
        this.versionInfo = versionInfo;
    }

    @Override
    public void logTrack(JSONObject trackEvent) {
        try {
            if (versionInfo == null){
                versionInfo = AppPreference.getInstance().getVersionInfo();
            }
            boolean isDebug = false;
            if (Authentication.getInstance().isSeller()){
                List<String> shopIdList = versionInfo.getThinkingDebugShopIdList();
                // The numeric id is turned into a string before matching, so shop id 42 matches
                // the entry "42".
                if (shopIdList.size() >0 && shopIdList.contains(Authentication.getInstance().getShopId() + "")){
                    isDebug = true;
                }
            }else{
                List<String> shopIdList = versionInfo.getThinkingDebugVipIdList();
                if (shopIdList.size() >0 && shopIdList.contains(Authentication.getInstance().getConsumerId() + "")){
                    isDebug = true;
                }
            }
            if (isDebug){
                CommonTools.showGlobalToastMessage(trackEvent.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
