/*
 * Screen, reached through its router path, that lets the user pick one of two version options and
 * marks the chosen one with a tick. In initView the flag stored in YJPersonalizedPreference is
 * read and drawn. Each option tap saves the flag first and then redraws both ticks, so the stored
 * value and the screen stay in step. When the screen finishes, the stored flag is sent through
 * XinJiangVersionChangeMsg so listeners receive the final choice.
 */
package com.obleto.prirarix.user.activity.setting

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.setOnClickAction
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity
import com.obleto.prirarix.personalized.eventbusbo.XinJiangVersionChangeMsg
import com.obleto.prirarix.user.R
import com.obleto.prirarix.user.R2

@Route(path = "/yjuser/xinjiang_switch_version")
class XinjiangeVersionChangeActivity : YJSwipeBackActivity() {

    @BindView(R2.id.baseTitleTv)
    lateinit var baseTitleTv: TextView

    @BindView(R2.id.backIv)
    lateinit var backIv: ImageView

    @BindView(R2.id.custom_version_tv)
    lateinit var customVersionTv: TextView

    @BindView(R2.id.xinjiang_version_tv)
    lateinit var xinjiangVersionTv: TextView

    override fun setLayoutId(): Int {
        return R.layout.activity_xinjiange_version_change
    }

    /**
     * Both the back icon and any other close go through finish, so the message below is sent with
     * whatever flag is stored at that moment, even if the user changed nothing.
     */
    override fun finish() {
        super.finish()
        XinJiangVersionChangeMsg.sendStatus(YJPersonalizedPreference.getVersionChangeStatue(), false)
    }

    override fun initView() {
        baseTitleTv.setText(Cxt.getStr(R.string.yj_user_switch_version))
        loadVersionStatus()
        bindClickListeners()
    }

    override fun getImmersionBar(): ImmersionBar {
        return super.getImmersionBar().fitsSystemWindows(true, R.color.white).statusBarDarkFont(true, 0.2f)
    }

    fun bindClickListeners() {
        customVersionTv.setOnClickAction {
            YJPersonalizedPreference.saveVersionChangeStatue(false)
            updateVersionStatus(false)
        }

        xinjiangVersionTv.setOnClickAction {
            YJPersonalizedPreference.saveVersionChangeStatue(true)
            updateVersionStatus(true)
        }

        backIv.setOnClickAction { finish() }
    }

    /**
     * true puts the tick on the xinjiang option and clears it from the custom one, and false does
     * the reverse, so exactly one option carries the tick after each call.
     */
    fun updateVersionStatus(isOpened: Boolean) {
        if (isOpened) {
            ViewModifyUtils.setRightDrawablePadding(customVersionTv, null)
            ViewModifyUtils.setRightDrawablePadding(xinjiangVersionTv, getResources().getDrawable(R.drawable.tick_icon))
        } else {
            ViewModifyUtils.setRightDrawablePadding(xinjiangVersionTv, null)
            ViewModifyUtils.setRightDrawablePadding(customVersionTv, getResources().getDrawable(R.drawable.tick_icon))
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun loadVersionStatus() {
        updateVersionStatus(YJPersonalizedPreference.getVersionChangeStatue())
    }

    override fun isSetStatusBar(): Boolean = true
}
