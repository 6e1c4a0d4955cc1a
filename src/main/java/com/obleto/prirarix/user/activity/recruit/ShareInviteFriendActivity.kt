/*
 * Opens a React Native page, reachable by its route, that loads shareearn.android.bundle and runs
 * the shareEarn component. On creation it tints the status bar after the base setup, and the page
 * starts with default parameters.
 */
package com.obleto.prirarix.user.activity.recruit

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.react.BaseScriptReactActivity
import com.prirarix.utils.Cxt
import com.prirarix.utils.GsonUtils
import com.prirarix.yunjicore.utils.SmartStatusBarUtil
import com.obleto.prirarix.personalized.bo.RNBaseParamBo
import com.obleto.prirarix.user.R

@Route(path = "/yjuser/Share_InviteFriend")
class ShareInviteFriendActivity : BaseScriptReactActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the them color resource, after super.onCreate has set up the activity.
        SmartStatusBarUtil.setStatusBar(this, Cxt.getColor(R.color.them), 0.4f)
    }

    override fun getBundleFile(): String {
        return "shareearn.android.bundle"
    }

    override fun getMainComponentName(): String? {
        return "shareEarn"
    }

    /** React Native hands back the presses its page does not take: the page closes. */
    override fun invokeDefaultOnBackPressed() {
        finish()
    }

    override fun getLaunchOptions(): Bundle? {
        val bundle = Bundle()
        // The page receives a default RNBaseParamBo, serialized to JSON, under the key "bundle".
        bundle.putString("bundle", GsonUtils.getInstance().toJson(RNBaseParamBo()))
        return bundle
    }
}
