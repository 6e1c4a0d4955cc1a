/*
 * Handles a tap on one pit item by branching on its jump type: 0 opens a special topic, 2 opens a
 * web URL, 3 reads jumpValue as an in-app route, and 1 does nothing. Within type 3, substrings of
 * jumpValue pick dedicated screens, guests are sent to login for live-square and moments targets,
 * and any other value is navigated through ARouter as a URI. Most branches that open something
 * also call the adapter's reportPitClick. Every path except the early returns then reaches a
 * banner click track gated on GrayUtils.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.utils.log.KLog;
import com.obleto.prirarix.base.callback.PaseToJsonCallback;
import com.obleto.prirarix.item.bo.ChannelPitPositionBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

class HomePitPositionAdapter$3 implements CTACategoryAdapter.OnItemClickLitener {
    final HomePitPositionAdapter adapter;

    HomePitPositionAdapter$3(HomePitPositionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position, ChannelPitPositionBo.PitPositionBo data) {
        // Null data is ignored entirely, including the banner tracking at the end.
        if (data == null) {
            return;
        }

        if (data.getJumpType() == 0) {
            if (!TextUtils.isEmpty(data.getJumpValue())) {
                // The report id is the topic id behind the subject prefix key from YJPID.
                String key = YJPID.PREFIX_SUB.getKey() + data.getJumpValue();
                ACTLaunch.getInstance().openSpecialTopicById(data.getJumpValue());
                adapter.reportPitClick(data, key, "专题");
            }
        } else if (data.getJumpType() == 1) {
        } else if (data.getJumpType() == 2) {
            if (!TextUtils.isEmpty(data.getJumpValue())) {
                String key = YJPID.PREFIX_WEB.getKey() + data.getJumpValue();
                ACTLaunch.getInstance().openWebUrl(data.getJumpValue());
                adapter.reportPitClick(data, key, "链接");
            }
        } else if (data.getJumpType() == 3) {
            if (!TextUtils.isEmpty(data.getJumpValue())) {
                // Guests tapping a live-square route go to login and return early, so neither
                // reportPitClick nor the banner track runs.
                if (data.getJumpValue().contains("/live/liveSquare/HomePage") && Authentication.getInstance().isGuest()) {
                    ACTLaunch.getInstance().openLoginPage();
                    return;
                }
                // The substring checks are tried in order, so a value containing both Category and
                // Recruitment takes the Category branch.
                if (data.getJumpValue().contains("Category")) {
                    // Category opens with an empty argument and reports with an empty key, so
                    // reportPitClick sends its event without a content id.
                    ACTLaunch.getInstance().openCategory("");
                    adapter.reportPitClick(data, "", "Category");
                } else if (data.getJumpValue().contains("Recruitment")) {
                    // Recruitment only loads the global config with a null callback; no screen is
                    // opened in this branch.
                    LoginPresenter.loadGlobalConfig((PaseToJsonCallback) null);
                    adapter.reportPitClick(data, "", "Recruitment");
                } else if (data.getJumpValue().contains("InviteVIP")) {
                    YJPersonalizedPreference instance = YJPersonalizedPreference.getInstance();
                    ACTLaunch.getInstance().openInviteVip(instance.getVipCount());
                    adapter.reportPitClick(data, "", "InviteVIP");
                } else {
                    String key = "";
                    //首先判断是否需要登录
                    boolean isMomentUrl = data.getJumpValue().contains("moments");
                    //动态的跳转地址，未登录状态，需要跳转登录界面
                    if (Authentication.getInstance().isGuest() && isMomentUrl) {
                        ACTLaunch.getInstance().openLoginPage();
                    } else {
                        try {
                            // Any exception from parsing or navigating is logged and swallowed;
                            // only moments routes are reported, keyed with the web prefix.
                            ARouter.getInstance().build(Uri.parse(data.getJumpValue())).navigation();
                            if (isMomentUrl) {
                                key = YJPID.PREFIX_WEB.getKey() + data.getJumpValue();
                                adapter.reportPitClick(data, key, "链接");
                            }
                        } catch (Exception e) {
                            KLog.e("error HomePitPositionAdapter", "onItemClick " + e.getMessage());
                        }
                    }
                }
            }
        }

        // Reached after every branch without an early return, including type 1 and an empty
        // jumpValue.
        if (!GrayUtils.getInstance().isNotNeverVersion()) {
            YJReportTrack.trackBannerClickDefault(data.getPosition(), data.getChannelpitConfigName());
        }
    }
}
