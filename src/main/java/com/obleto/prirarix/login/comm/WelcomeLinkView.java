/*
 * Decides where the app goes after login and opens that screen. jumpToWelcomeLink first writes a
 * diagnostic log entry when the current shop id is in the version info's log whitelist, then marks
 * the login reopen helper pending. It then either opens the join page, hands the caller's action
 * to the login filter, or passes the stored welcome link to welcome2link, which picks a
 * destination by jump type.
 */
package com.obleto.prirarix.login.comm;

import android.app.Activity;

import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.WelcomeBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.login.LoginReopenHelper;
import com.obleto.prirarix.personalized.db.entity.AuthVO;
import com.obleto.prirarix.personalized.intercept.LoginFilterUtils;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.functions.Action;

import java.util.List;

public class WelcomeLinkView {

    /**
     * welcome link跳转
     * @return true 已跳转 welcome link，false 未跳转
     */
    public boolean jumpToWelcomeLink(boolean isOverThree, Activity activity, Action not) {

        // Logging is best effort: any exception while reading the whitelist or the auth data is
        // printed, and the navigation below still runs.
        try {
            List<String> logWhiteList = YJPersonalizedPreference.getInstance().getVersionInfo()
                    .getLogWhiteList();
            AuthVO authVO = Authentication.getInstance().getAuthVo();

            if (logWhiteList.contains(String.valueOf(authVO.getShopId()))) {
                String arg = String.format("【登录】检索身份（%s）,页面(%s),Sql数据（%s）",
                        Authentication.getInstance().getAuth().getCall4AppCont(),
                        activity.getClass().getSimpleName(), authVO);
                YjLog.appInfoLog("WelcomeLinkView", arg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every path before the branch, so the pending mark is set whichever screen opens
        // next.
        LoginReopenHelper.getInstance().markPending();

        // The join page does not count as a welcome link jump, so this branch returns false even
        // though a screen opens.
        if (isOverThree) {
            ACTLaunch.getInstance().openJoinObleto();
            return false;
        } else {
            WelcomeBo welcomeBo = AppPreference.getInstance().getWelcomeLink();
            // With no stored welcome link, the caller's action goes to LoginFilterUtils.intercept
            // instead and the method reports false.
            if (welcomeBo == null) {
                LoginFilterUtils.intercept(not);
                return false;
            }

            welcome2link(activity, welcomeBo);
            return true;
        }
    }

    @CatchException
    public void welcome2link(Activity activity, WelcomeBo info) {
        if (info == null) {
            return;
        }

        // Type 1 passes the id on as text, while types 2 and 3 parse it with Integer.parseInt,
        // which throws NumberFormatException on non-numeric text; for example, "123" with type 2
        // opens item 123. Any other type opens nothing.
        if (info.getJumpType() == 1) {
            ACTLaunch.getInstance().openSpecialTopicById(info.getJumpId() + "");
        } else if (info.getJumpType() == 2) {
            int itemId = Integer.parseInt(info.getJumpId());
            ACTLaunch.getInstance().openItemDetailById(itemId);
        } else if (info.getJumpType() == 3) {
            ACTLaunch.getInstance().openShopBrandItems(Integer.parseInt(info.getJumpId()));
        }
    }
}
