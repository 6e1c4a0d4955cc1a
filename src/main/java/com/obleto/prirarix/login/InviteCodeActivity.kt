/*
 * Shows the step after phone and SMS verification, where the user either enters an invite code or
 * continues without one. initView reads the area code, phone, SMS code and regTicket from the
 * launching intent, registers the presenter and wires both buttons. The invite button requests
 * recruited info, and its callbacks either open the invite info screen with the stored credentials
 * or show the error. The no-code button registers directly, and its error callback falls back to
 * phone login with the same credentials. Each callback first dismisses the loading dialog that the
 * button click showed.
 */
package com.obleto.prirarix.login

import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.LoadingDialog
import com.prirarix.yunjicore.utils.SmartStatusBarUtil
import com.prirarix.yunjicore.view.NewTitleView
import com.obleto.prirarix.login.net.ObletoLoginContract
import com.obleto.prirarix.login.net.ObletoLoginPresenter
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity
import com.obleto.prirarix.personalized.bo.LoginRequestBo
import com.obleto.prirarix.personalized.bo.RecruitedInfoBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.impl.TextWatcherImpl
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.report.behavior.news.YjReportEvent

@Route(path = "/yunjilogin/invite_code_new")
class InviteCodeActivity : YJSwipeBackActivity(),
    ObletoLoginContract.IRegisterMemberByWeChatView,
    ObletoLoginContract.IRecruitedInfoView {
    /**
     * Assigned in initPresenter, which initView calls before any button can be clicked.
     */
    private lateinit var loginPresenter: ObletoLoginPresenter

    private lateinit var loadingDialog: LoadingDialog

    /**
     * These four values are set only in initView from intent extras, so reading them before
     * initView runs throws UninitializedPropertyAccessException.
     */
    private lateinit var areaCode: String
    private lateinit var phone: String
    private lateinit var smsCode: String
    private lateinit var regTicket: String

    private lateinit var inviteNextView: TextView
    private lateinit var noCodeNextView: TextView
    private lateinit var inviteCodeLayout: RelativeLayout
    private lateinit var inviteCodeEdit: EditText

    /**
     * Shows the server message, or a fallback containing the numeric code when the message is
     * empty.
     */
    override fun onRegisterMemberResult(code: Int, msg: String) {
        loadingDialog.dismiss()
        CommonTools.showGlobalToastMessage(if (msg.isEmpty()) "注册失败-errCode=$code" else msg)
    }

    /**
     * Builds a new login request from the stored credentials and hands it to the static
     * startPhoneLogin instead of staying on this screen.
     */
    override fun onRegisterMemberError() {
        loadingDialog.dismiss()
        val requestBo = LoginRequestBo()
        requestBo.countryCode = areaCode
        requestBo.phone = phone
        requestBo.smsCode = smsCode
        requestBo.ticket = regTicket
        requestBo.appCont = 2
        ObletoLoginPresenter.startPhoneLogin(this.activity, requestBo)
    }

    override fun onRecruitedInfoError(errMsg: String?) {
        loadingDialog.dismiss()
        CommonTools.showGlobalToastMessage(errMsg)
    }

    /**
     * Writes the stored credentials and fromType 1 into the returned data before opening the
     * invite info screen, so that screen receives them with the result.
     */
    override fun onRecruitedInfo(infoBo: RecruitedInfoBo) {
        loadingDialog.dismiss()
        val data = infoBo.data
        data.countryCode = areaCode
        data.phone = phone
        data.smsCode = smsCode
        data.regTicket = regTicket
        data.fromType = 1
        infoBo.data = data
        ACTLaunch.getInstance().openInviteInfo(infoBo)
    }

    override fun setLayoutId(): Int {
        return R.layout.yj_login_invite_code_activity
    }

    /**
     * Ignores the pageId and pointId it receives and always forwards fixed ids, adding the joined
     * area code and phone as risk_phone, e.g. "86" and "5550100" give "865550100".
     */
    override fun pageLoad(pageId: String?, pointId: String?, extendValue: MutableMap<String, Any>) {
        extendValue["risk_phone"] = (areaCode + phone)
        super.pageLoad("80338", "22993", extendValue)
    }

    override fun initView() {
        val activity = this
        NewTitleView(this, "") { activity.finish() }.setBarBackgroundRes(R.color.transparent)
        loadingDialog = LoadingDialog(this.activity)
        SmartStatusBarUtil.setStatusBar(this, Cxt.getColor(R.color.them), 0.4f)
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.new_topnav_layout))
        (findViewById<View>(R.id.new_topnav_back) as ImageView).apply {
            setImageResource(R.drawable.login_back_arrow)
            setPadding(CommonTools.dpToPx(24), paddingTop, paddingRight, paddingBottom)
        }
        // Runs before the click listeners are set, so loginPresenter is ready when either button
        // is tapped.
        initPresenter()
        // A missing area code falls back to "86", while the other missing extras become empty
        // strings.
        areaCode = intent.getStringExtra("areaCode") ?: "86"
        phone = intent.getStringExtra("phone") ?: ""
        smsCode = intent.getStringExtra("smsCode") ?: ""
        regTicket = intent.getStringExtra("regTicket") ?: ""
        inviteNextView = findViewById<View>(R.id.tvInviteNext) as TextView
        noCodeNextView = findViewById<View>(R.id.tvNoCodeNext) as TextView
        inviteCodeLayout = findViewById<View>(R.id.rlInviteCode) as RelativeLayout
        inviteCodeEdit = findViewById<View>(R.id.etInviteCode) as EditText
        inviteNextView.setOnClickListener { _ ->
            YjReportEvent.others()
                .withPageId("80338")
                .withPointId("22995")
                .withRiskPhone(areaCode + phone)
                .send()
            // Trimming makes a code of only spaces count as empty, so no request is sent for it.
            val code = if (inviteCodeEdit.text != null) inviteCodeEdit.text.toString().trim() else ""
            if (code.isEmpty()) {
                CommonTools.showGlobalToastMessage("请输入邀请码")
                return@setOnClickListener
            }
            loadingDialog.show()
            // Passes the entered invite code together with the stored credentials, while regTicket
            // is not sent on this path.
            loginPresenter.requestRecruitedInfo(areaCode, phone, smsCode, code, 0)
        }
        noCodeNextView.setOnClickListener { _ ->
            YjReportEvent.others()
                .withPageId("80338")
                .withPointId("22994")
                .withRiskPhone(areaCode + phone)
                .send()
            loadingDialog.show()
            // Unlike the invite path, this sends regTicket and a fixed "968" in place of a typed
            // code.
            loginPresenter.registerMemberByWeChat(areaCode, phone, smsCode, "968", regTicket)
        }

        inviteCodeLayout.background =
            ShapeBuilder().solidColorRes(R.color.color_F9F8F8).cornerRadius(25F).build()

        // An empty field uses the default typeface at 14dp, and any typed text switches it to the
        // semi-bold typeface at 18dp.
        inviteCodeEdit.addTextChangedListener(object : TextWatcherImpl() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                inviteCodeEdit.typeface =
                    if (s.isEmpty()) null else TypefaceUtils.getDinSemiBoldTypeface()
                inviteCodeEdit.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (s.isEmpty()) 14F else 18F
                )
            }
        })
    }

    /**
     * addPresenter, getPresenter and putView must all use the same key 5001, or the lookup and the
     * view binding will not reach this presenter.
     */
    fun initPresenter() {
        addPresenter(5001, ObletoLoginPresenter(this, 5001))
        loginPresenter = getPresenter(5001, ObletoLoginPresenter::class.java)
        loginPresenter.putView(5001, this)
    }
}
