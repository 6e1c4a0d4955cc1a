/*
 * Shows the end of a phone number change: the new number, in the China area code format, and a
 * button that leads to login. The number arrives through arguments set by newInstance, is read in
 * onCreate and shown in onViewCreated. initView2 hides the back button and sets enabled to false
 * on the SecurityViewModel of the host activity.
 */
package com.obleto.prirarix.user.activity.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.personalized.base.BaseFragment
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.user.R
import com.obleto.prirarix.user.activity.setting.viewModel.SecurityViewModel
import com.obleto.prirarix.user.activity.view.FragTitleBar

/**
 * 更换手机号成功
 */
class ChangePhoneSuccessFragment : BaseFragment() {

    private lateinit var tvPhoneNumber: TextView
    private lateinit var btnToLogin: TextView

    /**
     * Empty until onCreate reads the argument, and stays empty when the argument is missing.
     */
    private var phoneNumber = ""
    companion object {
        /**
         * 更换手机号成功
         */
        @JvmStatic
        fun newInstance(phoneNumber: String): ChangePhoneSuccessFragment {
            val fragment = ChangePhoneSuccessFragment()
            val bundle = Bundle()
            // This key must match the one read in onCreate, or the screen shows an empty number.
            bundle.putString("phone_number", phoneNumber)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.yj_user_fragment_change_phone_success
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phoneNumber = arguments?.getString("phone_number").orEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvPhoneNumber = view.findViewById(R.id.tvPhoneNumber)
        btnToLogin = view.findViewById(R.id.btnToLogin)

        tvPhoneNumber.text = getString(R.string.yj_user_format_area_code_china_with_phone_number, phoneNumber)
        btnToLogin.background = ShapeBuilder()
            .solidColorRes(R.color.F10D3B)
            .cornerRadius(4.0f)
            .build()
        // The button gets a rounded solid background built in code rather than from the layout.
        CommonTools.setClickListener(btnToLogin) { onLoginButtonClick() }
    }

    private fun onLoginButtonClick() {
        ACTLaunch.getInstance().openLoginDefault()
        // Launches the default login first, then asks ActivityManagers to finish other activities
        // matching this class name.
        ActivityManagers.getInstance().finishOtherActivitiesByName("com.obleto.prirarix.login.ACT_SelectLogin")
    }

    override fun initView2() {
        FragTitleBar(
            rootView,
            R.string.yj_user_change_phone_success_title,
            null
        ).setBackVisible(false)
        // The view model comes from the host activity, so this change lands on the activity-scoped
        // instance seen by the other fragments of that activity.
        ViewModelProviders.of(activity2).get(SecurityViewModel::class.java).enabled = false
    }
}
