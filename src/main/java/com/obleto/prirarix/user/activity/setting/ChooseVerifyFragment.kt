/*
 * Lets the user pick how to verify before changing the phone number. The pay password path pushes
 * VerifyPayPwdFragment. The inviter path first asks the presenter for official recruit status.
 * initView2 sets the title, registers a SecurityCentrePresenter under action 1003 and builds the
 * loading dialog. The presenter reports back through onOfficialRecruitLoaded or
 * onChooseVerifyError, and each of these dismisses the dialog.
 */
package com.obleto.prirarix.user.activity.setting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirarix.yunjicore.dialog.YJDialog
import com.prirarix.yunjicore.dialog.YJLoadingDialog
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.personalized.base.BaseFragment
import com.obleto.prirarix.personalized.bo.OfficialRecruitBo
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch
import com.obleto.prirarix.user.R
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract
import com.obleto.prirarix.user.activity.setting.presenter.SecurityCentrePresenter
import com.obleto.prirarix.user.activity.view.FragTitleBar

/**
 * 选择修改手机号
 */
class ChooseVerifyFragment : BaseFragment(), SecurityCentreContract.ChooseVerifyView{

    private lateinit var presenter: SecurityCentrePresenter
    private lateinit var clByPayPassword: ConstraintLayout
    private lateinit var llByInviter: LinearLayout
    private lateinit var loadingDialog: YJLoadingDialog
    companion object {
        /**
         * 选择修改手机号验证方式
         */
        @JvmStatic
        fun newInstance() = ChooseVerifyFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.yj_user_fragment_choose_verify
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clByPayPassword = view.findViewById(R.id.clByPayPassword)
        llByInviter = view.findViewById(R.id.llByInviter)

        CommonTools.setClickListener(clByPayPassword) {
            addFragment(VerifyPayPwdFragment.newInstance())
        }

        // presenter and loadingDialog are lateinit and set in initView2, so a click before that
        // throws UninitializedPropertyAccessException.
        CommonTools.setClickListener(llByInviter) {
            loadingDialog.showWithTitleRes(R.string.loading)
            presenter.loadOfficialRecruit()
        }
    }

    /**
     * Registers a new presenter under contractAction, fetches it back by the same key, and
     * attaches this fragment as its view for that key.
     */
    fun initPresenter(contractAction: Int) {
        putPresenter(contractAction, SecurityCentrePresenter(context, contractAction))

        presenter = getPresenter13(contractAction, SecurityCentrePresenter::class.java).apply {
            putView(contractAction, this@ChooseVerifyFragment)
        }
    }

    override fun initView2() {
        FragTitleBar(rootView, R.string.yj_user_mod_slt_phone) {
            popFragment()
        }
        initPresenter(1003)

        loadingDialog = YJLoadingDialog(activity2);
    }

    override fun onOfficialRecruitLoaded(recruitBo: OfficialRecruitBo?) {
        loadingDialog.dismiss();
        // This is null when the response or its data is missing; in that case, as for any value
        // other than 0 or 1, nothing opens.
        val isOfficialRecruit = recruitBo?.getData()?.isOfficialRecruit

        // 0 leads to ApplicationAssistanceFragment; 1 shows a dialog that points to customer
        // service.
        if (isOfficialRecruit == 0){
            addFragment(ApplicationAssistanceFragment.newInstance())
        }else if (isOfficialRecruit == 1){
            showIsOfficialDialog();
        }
    }

    override fun onChooseVerifyError(errorMessage: String) {
        loadingDialog.dismiss()
        // An empty message falls back to a generic operation error string.
        if (errorMessage.isEmpty())
            CommonTools.showGlobalToastMessage(getString(R.string.yj_user_operate_error))
        else CommonTools.showGlobalToastMessage(errorMessage)
    }

    fun showIsOfficialDialog() {
        YJDialog(activity!!).setContentText(R.string.yj_user_is_official_and_contact_with_custom_service)
            .setConfirmText(R.string.yj_user_contact_with_custom_service)
            .setCancelText(R.string.rec_pop_cancel)
            .setClickListener(object : YJDialog.OnDialagClickListener {
                // Cancel adds nothing to the dialog's own handling. Confirm opens online customer
                // service with null parameters and 0.
                override fun onCancelClick() {

                }

                override fun onConfirmClick() {
                    ACTOrderLaunch.getInstance().openOnlineServiceWithParams(null, null,null,0)
                }
            }).showWithStyle(YJDialog.Style.Style2)
    }
}
