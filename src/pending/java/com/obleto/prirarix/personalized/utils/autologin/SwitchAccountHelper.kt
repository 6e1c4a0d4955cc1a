/*
 * Adds a floating switch-account button to an activity and also performs the switch. addButton
 * reads the saved accounts through AutoLogin, styles a TextView and attaches it to the content
 * root in a way that depends on the root's layout type. AccountPickerClickListener handles the
 * button's clicks. switchAccount is called from that picker: it dismisses the dialog, clears
 * several pieces of local state and opens the account login route with the chosen credentials or
 * with empty strings.
 */
package com.obleto.prirarix.personalized.utils.autologin

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.SpControlUtil
import com.obleto.prirarix.personalized.view.audio.AudioService

import java.util.ArrayList

class SwitchAccountHelper {
    companion object {

        /**
         * 账号登录页的类名
         */
        private const val ROUTE_ACCOUNT_LOGIN = "com.obleto.prirarix.login.ACT_AccountLogin"

        /**
         * 添加一个悬浮按钮用来调用提供的accounts
         */
        internal fun addButton(activity: Activity): Boolean {
            // Accounts are read only when AutoLogin.filePath is true; otherwise the list is null
            // and no button is added.
            val accountLList = if (AutoLogin.filePath) {
                AutoLogin.readAccounts(AutoLogin.accountsFile())
            } else null
            // Returns true for a null or empty list. Every other path returns false, even when the
            // root matches none of the layout types below.
            if (accountLList.isNullOrEmpty()) return true
            if (accountLList?.isEmpty() != true) {
                val rootView = CommonTools.getContentRootView<View>(activity)
                val view = TextView(activity).apply {
                    background = ShapeBuilder().b(R.color.text_D9000000).a(12F).a()
                    setTextSize(TypedValue.COMPLEX_UNIT_SP,12F)
                    setTextColor(ContextCompat.getColor(context,R.color.white))
                    gravity = Gravity.CENTER
                    // This later assignment sets the final text size to 20sp, replacing the 12sp
                    // set above.
                    textSize = 20F
                    // The label text on the account login activity differs from the label on every
                    // other host.
                    text = if(activity.componentName.className == ROUTE_ACCOUNT_LOGIN) "\u9009\u62e9\u66fe\u7ecf\u767b\u5f55\u8fc7\u7684\u8d26\u53f7" else  "\u5207\u6362\u8d26\u53f7"
                    setPadding(20, 20, 20, 20)
                    id = R.id.switch_account_btn
                    setOnClickListener(AccountPickerClickListener(activity,accountLList))
                }
                if (rootView is RelativeLayout) {
                    rootView.addView(view, RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        bottomMargin = 200
                    })
                } else if (rootView is FrameLayout) {
                    rootView.addView(view, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        gravity = Gravity.START or Gravity.BOTTOM
                    })
                } else if (rootView is LinearLayout) {
                    // The button is inserted before the last child, so with 3 children the index
                    // is 2. With no children the index is -1, which ViewGroup.addView treats as
                    // appending at the end.
                    rootView.addView(view, rootView.childCount - 1, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        gravity = Gravity.START or Gravity.BOTTOM
                    })
                }
            }
            return false
        }

        /**
         * 切换账号
         */
        @SuppressLint("CheckResult")
        internal fun switchAccount(dialog: Dialog, accounts: ArrayList<AccountBean>, i: Int) {
            // The picker dialog is dismissed before any state is cleared or navigation starts.
            dialog.dismiss()
            YJPersonalizedPreference.getInstance().clearBrandRedDotInfo()
            ACTLaunch.a().T()
            AudioService.a()
            SpControlUtil.a()
            val command = "/yunjilogin/account_login"
            ARouter.getInstance()
                    .build(command)
                    .withString("account", if (i == -1) "" else accounts[i].account)
                    .withString("pass", if (i == -1) "" else accounts[i].pass)
                    .navigation()
            ActivityManagers.a().c()
        }
    }
}
