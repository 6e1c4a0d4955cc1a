/*
 * Shows a bottom popup where a user enters a phone number, fetches an SMS code, optionally names
 * an inviter, accepts the agreements and submits a phone login through ObletoLoginPresenter. The
 * SMS path runs checkPhoneRegistered, then onPhoneRegisterChecked, then requestSmsCode, and ends
 * in onSmsCodeResult (which starts the countdown) or onSmsCodeSent. The register path runs
 * requestFullChainLogin and ends in onPhoneLoginSuccess or onPhoneLoginError. One main-thread
 * handler runs the resend countdown and the debounced inviter lookup. The dismissed flag makes
 * late callbacks and queued tasks do nothing once the popup is gone, and submitting blocks a
 * second login while one is in flight.
 */
package com.obleto.prirarix.login

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.prirarix.utils.GsonUtils
import com.prirarix.utils.IMEUtils
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.dialog.YJDialog
import com.prirarix.yunjicore.drawables.SelectorBuilder
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.GenericViewHolder
import com.prirarix.yunjicore.widget.BasePopupWindow
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.login.net.ObletoLoginContract
import com.obleto.prirarix.login.net.ObletoLoginModel
import com.obleto.prirarix.login.net.ObletoLoginPresenter
import com.obleto.prirarix.login.utils.MultiChannelLoginUtil
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.base.BaseActivity
import com.obleto.prirarix.personalized.bo.LoginInfoBo
import com.obleto.prirarix.personalized.bo.LoginVerificationCodeBo
import com.obleto.prirarix.personalized.bo.RegisterTransferBo
import com.obleto.prirarix.personalized.bo.WeiXinResultBo
import com.obleto.prirarix.personalized.bo.YjMapBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.impl.TextWatcherImpl
import com.obleto.prirarix.personalized.intercept.LoginFilterUtils
import com.obleto.prirarix.personalized.pay.TextWithBlankWatcher
import com.obleto.prirarix.personalized.utils.BaseWechatUtils
import com.obleto.prirarix.personalized.utils.ToastUtils
import com.obleto.prirarix.personalized.utils.WebViewUtils
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity
import com.obleto.report.behavior.news.YjReportEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import org.json.JSONObject

/**
 * 手机号登录注册弹窗
 */
class RegisterPopupWindow(
    private val activity: BaseActivity,
    appLoginButtonText: String?,
    packagePrice: String?,
    private val webView: WebView?
) : BasePopupWindow(activity),
    ObletoLoginContract.ISmsCodeView,
    ObletoLoginContract.ICheckPhoneRegisterView,
    ObletoLoginContract.IPhoneLoginView {

    /**
     * Set by the "have inviter" toggle; when true, the register click sends the typed inviter id
     * instead of the default one.
     */
    private var hasInviter = false
    /**
     * Checkbox state for the agreement text; checkAgreement blocks the register click until it is
     * true.
     */
    private var agreedToTerms = false
    /**
     * Set by an agreement link click so the TextView's click listener skips its toggle once; the
     * listener clears it again.
     */
    private var suppressAgreementToggle = false
    /**
     * Set in onDismiss; async callbacks and posted runnables check it and return early.
     */
    private var dismissed = false
    /**
     * True from the register click until a login callback returns, so repeated taps do not send
     * duplicate login requests.
     */
    private var submitting = false
    /**
     * The inviter lookup currently waiting on the handler, kept so a newer keystroke or onDismiss
     * can cancel it.
     */
    private var pendingInviterTask: Runnable? = null
    private val defaultAreaCode = "86"
    /**
     * Number of countdown ticks before the SMS button becomes usable again; countdown is reset to
     * this value each time it reaches zero.
     */
    private val countdownSeconds = 60
    private val handler = Handler(Looper.getMainLooper())
    private var countdown = countdownSeconds
    private var areaCode = defaultAreaCode
    /**
     * Inviter id sent with the login when the inviter toggle is off.
     */
    private var inviterId = "968"

    /**
     * Looks up the name of the inviter with the given id and shows it under the input. It is
     * posted with a delay by the inviter text watcher.
     */
    private inner class CheckInviteInfoTask(val inviterId: String) : Runnable {
        override fun run() {
            // The task may still be queued when the popup closes.
            if (dismissed) return
            val url = BaseYJConstants.getInviterInfoUrl(inviterId)
            // Fetches on the IO scheduler and delivers the result on the main thread, so the view
            // updates below run on the UI thread.
            ObletoLoginModel().createObservable(url, YjMapBo::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseYJSubscriber<YjMapBo>() {
                    override fun doNext(bo: YjMapBo) {
                        if (dismissed) return
                        bo.data?.let {
                            // only show the name if the input still holds the id that was looked up
                            if (inviterId == inviterIdInput.text.toString().trim()) {
                                // Reads the name from the response map under the "userName" key; a
                                // missing key leaves the shown text null.
                                val userName = it["userName"]
                                holder.findTextView(R.id.tvInviterName).run {
                                    visibility = View.VISIBLE
                                    setTextColor(ContextCompat.getColor(activity, R.color.c_262626))
                                    text = userName
                                }
                            }
                        }
                    }

                    // A failed lookup changes nothing, so the name stays hidden as the text
                    // watcher left it.
                    override fun doNextError(errCode: Int, errMessage: String?) {

                    }
                })
        }
    }

    /**
     * Cancels both handler tasks and raises the dismissed flag before the base class dismiss logic
     * runs, so no tick or lookup can touch the views afterwards.
     */
    override fun onDismiss() {
        dismissed = true
        handler.removeCallbacks(countdownRunnable)
        pendingInviterTask?.let { handler.removeCallbacks(it) }
        super.onDismiss()
    }

    /**
     * Each run is one countdown tick. Trace: countdown starts at 60, and the first run (posted at
     * once) shows 59 and reposts itself after 1000 ms. At about 59 s the value reaches 0, the
     * resend text returns, the button is re-enabled, and countdown goes back to 60 for the next
     * request.
     */
    private val countdownRunnable: Runnable by lazy {
        Runnable {
            if (dismissed) return@Runnable

            countdown--

            if (countdown == 0) {
                smsCodeButton.text = getString(R.string.login_again_send)
                smsCodeButton.isEnabled = true
                countdown = countdownSeconds
            } else {
                smsCodeButton.text = "${countdown}s后重新发送"
                smsCodeButton.isEnabled = false
                handler.postDelayed(countdownRunnable, 1000)
            }
        }
    }

    override fun setLayoutId(): Int = R.layout.yj_login_dialog_register

    /**
     * Builds the presenter with the key 1001 and registers this popup as its view under that key,
     * so presenter results arrive in the ISmsCodeView, ICheckPhoneRegisterView and IPhoneLoginView
     * callbacks below.
     */
    private val presenter: ObletoLoginPresenter =
        ObletoLoginPresenter(activity, 1001).apply {
            putView(1001, this@RegisterPopupWindow)
        }

    private fun getString(@StringRes resId: Int): String {
        return activity.getString(resId)
    }

    /**
     * Label the register button gets back after its text is cleared to show the progress spinner.
     */
    private val buttonText: CharSequence

    init {
        // Sets pan mode on both the activity window and the popup, so the keyboard pans the
        // content instead of resizing it.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )

        // Builds the label by splitting on "%s". Exactly two parts puts the price between them at
        // size 22, so "Pay %s now" with "9.9" gives "Pay 9.9 now". No "%s" keeps the whole text.
        // Two or more "%s" keep only the text before the first one.
        val buttonText: CharSequence = if (appLoginButtonText.isNullOrEmpty()) {
            ""
        } else {
            val parts = appLoginButtonText?.split("%s")
            if (parts?.size == 2) {
                SpanUtils()
                    .append(parts[0])
                    .append(packagePrice.orEmpty()).setFontSize(22, true)
                    .append(parts[1])
                    .create()
            } else {
                parts?.get(0) ?: ""
            }
        }

        // An empty result falls back to the layout's own label, so buttonText is never left blank.
        this.buttonText = if (buttonText.isNotEmpty()) buttonText else registerButton.text
        if (buttonText.isNotEmpty()) {
            registerButton.text = buttonText
        }
        setupPhoneView()
        setupInviterView()
        setupAgreementText()
    }

    /**
     * Styles the views and wires the close, get-SMS-code and register clicks. Outside touches do
     * not dismiss the popup; only the close icon does.
     */
    override fun initView(holder: GenericViewHolder) {
        setOutsideTouchable(false)
        holder.findRawView(R.id.clContainer)
            .background = ShapeBuilder()
            .solidColorRes(R.color.white)
            .cornerRadii(12f, 12f, 0f, 0f)
            .build()
        val ivClose = holder.findRawView(R.id.ivClose)
        holder.findRawView(R.id.flGetSmsCode)
            .background = ShapeBuilder()
            .cornerRadius(12f)
            .strokeColorRes(R.color.bg_cccccc, 0.5f)
            .build()

        // The selector picks its shape from the enabled state. The button starts disabled, and
        // updateRegisterButtonState enables it once both inputs hold text.
        registerButton
            .background = run {
            SelectorBuilder
                .enabled(ShapeBuilder()
                    .cornerRadius(27f)
                    .solidColorRes(R.color.c_EE2532)
                ).disabled(ShapeBuilder()
                    .cornerRadius(27f)
                    .solidColorRes(R.color.bg_FFCCCC)
                )
                .build()
        }

        registerButton.isEnabled = false
        ivClose.setOnClickListener {
            dismiss()
        }

        smsCodeButton.setOnClickListener {
            // Spaces are removed because the phone watcher may insert them for display.
            val phone = phoneInput.text.toString().trim().replace(" ", "")
            if (phone.isEmpty()) return@setOnClickListener
            // For the default area code the number needs at least 11 digits; any other area code
            // needs at least 6. So "86" with 7 digits is rejected, while another code with 7
            // digits passes.
            if ((defaultAreaCode == this@RegisterPopupWindow.areaCode && phone.length < 11) || phone.length < 6) {
                CommonTools.showToastFromResource(activity, R.string.login_phone_failed)
                return@setOnClickListener
            }
            // Swaps the button for a spinner until onPhoneRegisterChecked or one of the SMS
            // callbacks restores it.
            smsCodeButton.visibility = View.INVISIBLE
            smsCodeButton.isEnabled = false
            smsProgress.visibility = View.VISIBLE
            IMEUtils.hideInput(it)
            // Saves the phone, area code and switch value as JSON under "new_recruit_info" before
            // the registration check starts.
            val registerTransferBo = RegisterTransferBo()
            registerTransferBo.phone = phone
            registerTransferBo.areaCode = this.areaCode
            registerTransferBo.vipToSeasonSwitch = 3
            val paraJson: String = GsonUtils.toJson(registerTransferBo)
            AppPreference.getInstance().save("new_recruit_info", paraJson)
            presenter.checkPhoneRegistered(phone, areaCode)
        }

        // Runs the checks in this order: submitting guard, phone length, agreement, SMS code of at
        // least 6 characters, then inviter id when the toggle is on. Any failure returns with
        // submitting still false.
        registerButton.setOnClickListener {
            if (submitting) return@setOnClickListener
            val phone = phoneInput.text.toString().trim().replace(" ", "")
            if (phone.isEmpty()) return@setOnClickListener
            if ((defaultAreaCode == this@RegisterPopupWindow.areaCode && phone.length < 11) || phone.length < 6) {
                CommonTools.showToastFromResource(activity, R.string.login_phone_failed)
                return@setOnClickListener
            }
            if (!checkAgreement()) {
                IMEUtils.hideInput(it)
                return@setOnClickListener
            }
            val smsCode = smsCodeInput.text.toString().trim()
            if (smsCode.length < 6) {
                CommonTools.showToastNowFromResource(activity, R.string.login_areacode_failed)
                return@setOnClickListener
            }
            // Uses the default inviter id unless the toggle is on; in that case an empty input
            // blocks the submit.
            var loginInviterId = inviterId
            if (hasInviter) {
                val inviteId = inviterIdInput.text.toString().trim()
                if (inviteId.isEmpty()) {
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.input_invite_code)
                    return@setOnClickListener
                }
                loginInviterId = inviteId
            }

            // Set before the request; only the success and error callbacks clear it.
            submitting = true
            registerButton.text = ""
            registerProgress.visibility = View.VISIBLE
            // Clears the label so only the spinner shows; the result callbacks restore it from
            // buttonText.
            presenter.requestFullChainLogin(areaCode, phone, smsCode, loginInviterId, 16)
        }
    }

    /**
     * Wires the phone input, its delete icon, the area-code picker and the SMS input watcher. Both
     * watchers call updateRegisterButtonState.
     */
    private fun setupPhoneView() {
        val ivDelete = holder.findRawView(R.id.ivDelete)
        val tvAreaCode = holder.findTextView(R.id.tvAreaCode)

        // Formats the number with spaces at the phone space indexes and reports the updated text
        // so the delete icon and button state can follow it.
        val phoneTextWatcher = object : TextWithBlankWatcher(
            phoneInput,
            TextWithBlankWatcher.getPhoneSpaceIndexes()
        ) {
            override fun onTextUpdated(s: String) {
                ivDelete.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
                updateRegisterButtonState()
            }

        }
        phoneInput.addTextChangedListener(phoneTextWatcher)
        tvAreaCode
            .background = ShapeBuilder()
            .cornerRadius(4f)
            .strokeColorRes(R.color.bg_cccccc, 0.5f)
            .build()

        tvAreaCode.setOnClickListener {
            // Registers a result listener for request 9001 and then opens the picker with the same
            // code. A non-blank "code" extra replaces the area code and clears the typed number.
            activity.addOnActivityResultListener(9001) { requestCode, resultCode, data ->
                if (resultCode == Activity.RESULT_OK && requestCode == 9001 && data != null) {
                    val code = data.getStringExtra("code")
                    if (!code.isNullOrBlank()) {
                        this@RegisterPopupWindow.areaCode = code
                        phoneInput.text.clear()
                        // The default area code keeps the spacing watcher on with a 13-character
                        // limit. Other codes turn spacing off and allow 20 characters.
                        if (defaultAreaCode == this@RegisterPopupWindow.areaCode) {
                            phoneTextWatcher.setEnabled(true)
                            phoneInput.filters = arrayOf(InputFilter.LengthFilter(13))
                        } else {
                            phoneTextWatcher.setEnabled(false)
                            phoneInput.filters = arrayOf(InputFilter.LengthFilter(20))
                        }
                        tvAreaCode.text = "+${this@RegisterPopupWindow.areaCode}"
                    }
                }
            }
            ACT_CitySelect.launch(this@RegisterPopupWindow.activity, 9001)
        }

        ivDelete.setOnClickListener { phoneInput.text.clear() }

        // The delete icon shows only while the field has focus and holds non-space text.
        phoneInput.setOnFocusChangeListener { _, hasFocus ->
            val phone = phoneInput.text.toString().trim().replace(" ", "")
            ivDelete.visibility = if (hasFocus && phone.isNotEmpty()) View.VISIBLE else View.GONE
        }

        smsCodeInput.addTextChangedListener(TextWatcherImpl {
            updateRegisterButtonState()
        })
    }

    /**
     * Handles the inviter toggle and a debounced lookup of the inviter name.
     */
    private fun setupInviterView() {
        val tvHaveInviter = holder.findTextView(R.id.tvHaveInviter)
        val tvInviterName = holder.findTextView(R.id.tvInviterName)
        updateCheckedDrawable(tvHaveInviter, hasInviter)
        tvHaveInviter.setOnClickListener {
            hasInviter = !hasInviter
            updateCheckedDrawable(tvHaveInviter, hasInviter)
            // Turning the toggle on sends a report event and shows the input. Turning it off
            // clears the input, which also cancels any pending lookup through the watcher.
            inviterIdInput.visibility = if (hasInviter) {
                YjReportEvent.others()
                    .withPageId("80233")
                    .withPointId("27968")
                    .send()
                View.VISIBLE
            } else {
                inviterIdInput.text.clear()
                View.GONE
            }
        }

        // Each change hides the old name and cancels the queued lookup. Only text left unchanged
        // for 500 ms is looked up, so typing "12" and then "123" within that time fetches "123"
        // only.
        inviterIdInput.addTextChangedListener(TextWatcherImpl {
            tvInviterName.visibility = View.GONE
            pendingInviterTask?.let {
                handler.removeCallbacks(it)
            }

            // debounce the inviter lookup while the user is typing
            if (!TextUtils.isEmpty(it)) {
                pendingInviterTask = CheckInviteInfoTask(it.toString().trim()).apply {
                    handler.postDelayed(this, 500)
                }
            }
        })
    }

    /**
     * Builds the agreement line with two clickable links and makes the whole TextView act as the
     * agreement checkbox.
     */
    private fun setupAgreementText() {
        val tvCheckBox = holder.findTextView(R.id.tvAgreement)
        val agreementHtml = SpanUtils()
            .append(getString(R.string.onekey_login_privacy03))
            .append(" ")
            .append(getString(R.string.obleto_protocol01)).setClickSpan(createAgreementSpan(1))
            .append(" ")
            .append(getString(R.string.with))
            .append(" ")
            .append(getString(R.string.obleto_protocol02)).setClickSpan(createAgreementSpan(0))
            .create()
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        tvCheckBox.movementMethod = LinkMovementMethod.getInstance()
        tvCheckBox.text = agreementHtml
        updateCheckedDrawable(tvCheckBox, agreedToTerms)
        tvCheckBox.setOnClickListener {
            if (!suppressAgreementToggle) {
                agreedToTerms = !agreedToTerms
                updateCheckedDrawable(tvCheckBox, agreedToTerms)
            }
            suppressAgreementToggle = false
        }
    }

    /**
     * Shows the checked state as a left compound drawable, selected or unselected.
     */
    private fun updateCheckedDrawable(textView: TextView, checked: Boolean) {
        val iconRes = if (checked) {
            R.drawable.icon_select_48
        } else {
            R.drawable.icon_unselect_48_2
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
    }

    /**
     * Type 1 opens the service agreement and any other value opens the privacy agreement, each
     * titled with its own link text. The link is drawn coloured and underlined, without a shadow.
     */
    private fun createAgreementSpan(type: Int): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                // a click on a link also reaches the TextView's own click listener
                suppressAgreementToggle = true
                if (type == 1) {
                    val url = BaseYJConstants.serviceAgreementUrl()
                    val title = getString(R.string.obleto_protocol01)
                    ACTLaunch.getInstance().openWebViewTitle(url, title, 0)
                } else {
                    val url = BaseYJConstants.privacyAgreementUrl()
                    val title = getString(R.string.obleto_protocol02)
                    ACTLaunch.getInstance().openWebViewTitle(url, title, 0)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(activity, R.color.text_3B71D4)
                ds.isUnderlineText = true
                ds.clearShadowLayer()
            }
        }
    }

    /**
     * Shows a toast when the terms are not accepted and returns the current flag.
     */
    private fun checkAgreement(): Boolean {
        if (!agreedToTerms) {
            CommonTools.showGlobalToastMessage("请先阅读并同意《示例服务协议》及《隐私政策》")
        }
        return agreedToTerms
    }


    /**
     * A number that is already registered gets a dialog whose confirm opens the login screen with
     * type 0 and finishes the activity; the SMS button is restored either way. An unregistered
     * number goes on to request the SMS code.
     */
    override fun onPhoneRegisterChecked(phone: String, isRegistered: Boolean) {
        if (dismissed) return
        if (isRegistered) {
            YJDialog(activity, "该手机号已注册", "去登录", "取消")
                .setClickListener(object : YJDialog.OnDialagClickListener {
                    override fun onCancelClick() {

                    }

                    override fun onConfirmClick() {
                        ACTLaunch.getInstance().openLoginWithType(0)
                        activity.finish()
                    }
                })
                .showWithStyle(YJDialog.Style.Style2)
            smsCodeButton.visibility = View.VISIBLE
            smsCodeButton.isEnabled = true
            smsProgress.visibility = View.GONE
        } else {
            presenter.requestSmsCode(phone, areaCode, "", "", "")
        }
    }

    /**
     * Handles the SMS code request result. A non-empty server message is shown with the code
     * -1000; an empty one falls back to a generic failure text with the server's code. In both
     * cases the button returns and the resend countdown starts.
     */
    override fun onSmsCodeResult(bo: LoginVerificationCodeBo, phone: String) {
        if (dismissed) return
        var message = bo.errorMessage
        var errCode: Int = bo.errorCode
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.get_smscode_fail)
        } else {
            errCode = -1000
        }
        ToastUtils.showErrorToast(errCode, message)
        smsProgress.visibility = View.GONE
        smsCodeButton.visibility = View.VISIBLE
        handler.post(countdownRunnable)
    }

    /**
     * Restores the SMS button and shows a toast, without starting the countdown.
     */
    override fun onSmsCodeSent(errCode: Int, errMessage: String?, phone: String, url: String, requestId: String?) {
        if (dismissed) return
        smsCodeButton.visibility = View.VISIBLE
        smsCodeButton.isEnabled = true
        smsProgress.visibility = View.GONE
        val message =
            if (errMessage.isNullOrEmpty()) getString(R.string.get_smscode_fail) else errMessage
        ToastUtils.showErrorToast(errCode, message)
    }

    /**
     * Restores the button before parsing, so a parse failure still clears the spinner. A missing
     * "data" or "isAppUser" throws, and the catch block logs it. submitting is cleared at the end,
     * or early when the device check fails.
     */
    override fun onPhoneLoginSuccess(obj: JSONObject, phone: String?) {
        registerProgress.visibility = View.GONE
        registerButton.text = buttonText
        try {
            val data = obj.getJSONObject("data")
            val type = data.getInt("isAppUser")
            // Value 1 persists the login info and leaves the popup open. Value 2 saves the VIP
            // result, passes the ticket and shopId to the page's homeMemberSwiperGetOrderId JS
            // function and dismisses. Any other value shows a login failure toast.
            when (type) {
                1 -> {
                    val loginInfo = GsonUtils.fromJson(data.toString(), WeiXinResultBo::class.java)
                    if (BaseWechatUtils.checkDeviceMismatch(loginInfo.did)) {
                        submitting = false
                        return
                    }

                    val loginInfoBo = LoginInfoBo()
                    loginInfoBo.data = loginInfo
                    loginInfoBo.currentTimeMs = System.currentTimeMillis()
                    MultiChannelLoginUtil.persistLoginInfo(
                        activity, 5003, loginInfoBo, "", 0, 0, true
                    )
                    // The ticket is cleared only after the login info holding this object has been
                    // persisted.
                    loginInfo.ticket = ""
                }
                2 -> {
                    val result =
                        GsonUtils.fromJson(data.toString(), VipLoginResultEntity::class.java)

                    MultiChannelLoginUtil.saveVipLoginInfo(7005, result)
                    LoginFilterUtils.intercept(null)

                    val json = JSONObject().apply {
                        put("ticket", BoHelp.getInstance().getTicket())
                        put("shopId", result.shopId)
                    }

                    WebViewUtils.callJsFunctionWithArgs(webView, "homeMemberSwiperGetOrderId", json.toString())
                    dismiss()
                }
                else -> {
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.login_failed)
                }
            }
        } catch (e: Exception) {
            YjLog.appInfoLog("RegisterPopupWindow", "newRegister error:" + e.message)
        }
        submitting = false
    }

    /**
     * Clears submitting and restores the button so the user can retry, with a timeout text when
     * the server sends no message.
     */
    override fun onPhoneLoginError(errCode: Int, errMessage: String?) {
        submitting = false
        registerProgress.visibility = View.GONE
        registerButton.text = buttonText
        val message =
            if (errMessage.isNullOrEmpty()) getString(R.string.timeout_error) else errMessage
        ToastUtils.showErrorToast(errCode, message)
    }

    /**
     * These view accessors look up through holder on every access and keep no cached reference.
     */
    private val smsCodeButton: TextView
        get() = holder.findTextView(R.id.tvGetSmsCode)

    private val phoneInput: EditText
        get() = holder.findView<View>(R.id.etPhoneNum) as EditText

    private val smsCodeInput: EditText
        get() = holder.findView<View>(R.id.etSmsCode) as EditText

    private val inviterIdInput: EditText
        get() = holder.findView<View>(R.id.etInviterId) as EditText

    private val smsProgress: View
        get() = holder.findRawView(R.id.pbGetSmsCode)

    private val registerProgress: View
        get() = holder.findRawView(R.id.pbRegister)

    private val registerButton: TextView
        get() = holder.findTextView(R.id.tvRegister)

    /**
     * Enables the button as soon as both inputs hold any text. The length checks happen only in
     * the register click handler.
     */
    private fun updateRegisterButtonState() {
        val phone = phoneInput.text.toString().trim().replace(" ", "")
        val smsCode = smsCodeInput.text.toString().trim()
        registerButton.isEnabled = phone.isNotEmpty() && smsCode.isNotEmpty()
    }

    companion object

}
