package com.obleto.prirarix.login

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.utils.SmartStatusBarUtil
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.personalized.comm.ACTLoginLaunch

/**
 * @Description: 引导手动登录页
 */
@Route(path = "/yunjilogin/login_guide")
class LoginGuideActivity : BaseYJActivity() {
    override fun setLayoutId(): Int {
        return R.layout.yj_login_act_login_guide
    }

    override fun initView() {
        SmartStatusBarUtil.applyStatusBar(this, Cxt.getColor(R.color.them), 0.5f)
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById<View>(R.id.root_layout))

        // Both buttons close this guide; only the start button opens the select-login page first. The
        // back stack then decides what shows after finishing.
        findViewById<View>(R.id.tvLoginStart).setOnClickListener {
            ACTLoginLaunch.getInstance().openSelectLogin(0)
            finish()
        }
        findViewById<View>(R.id.tvLoginJump).setOnClickListener { finish() }
    }
}
