/*
 * Collects a phone number and area code, checks its length, caches registration details and
 * requests login captcha/SMS info, then sends the user on to RegisterLoginActivity. start() packs
 * the launch flags into intent extras, and initView reads them once before setting up the area
 * code view, the presenter and the listeners. Typing enables the send button through
 * updateSendButton. A click runs onSendSmsCodeClick, whose answer comes back through
 * onImgSmsInfoResult to either onSmsCodeResult or onSmsCodeSent. The presenter callbacks
 * onOneKeyLogin and onOneKeyLoginError handle one-key login and can fall back to the SMS request.
 * The fields areaCode, command, shopId, rejectRegister and vipToSeasonSwitch decide every branch.
 */
package com.obleto.prirarix.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.prirarix.utils.GsonUtils
import com.prirarix.utils.NetworkUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.LoadingDialog
import com.prirarix.yunjicore.utils.SmartStatusBarUtil
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.login.net.ObletoLoginContract
import com.obleto.prirarix.login.net.ObletoLoginPresenter
import com.obleto.prirarix.login.utils.MultiChannelLoginUtil
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity
import com.obleto.prirarix.personalized.bo.LoginInfoBo
import com.obleto.prirarix.personalized.bo.LoginVerificationCodeBo
import com.obleto.prirarix.personalized.bo.OneTouchLoginResultBo
import com.obleto.prirarix.personalized.bo.RegisterTransferBo
import com.obleto.prirarix.personalized.bo.WeiXinResultBo
import com.obleto.prirarix.personalized.pay.TextWithBlankWatcher
import com.obleto.prirarix.personalized.utils.BaseWechatUtils
import com.obleto.prirarix.personalized.utils.LoginUtils
import com.obleto.prirarix.personalized.utils.ToastUtils
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.prirarix.personalized.verifycode.VerifyCodeTools
import com.obleto.prirarix.personalized.verifycode.bo.LoginImgSmsInfo
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity
import com.obleto.report.behavior.news.YJReportTrack
import com.obleto.report.behavior.news.YjReportEvent
import kotlin.text.Regex
import org.json.JSONObject

/**
 * Acts as the view for both the SMS code contract and the one-key contract, and the presenter
 * calls back into it through those interfaces.
 */
class PhoneInputActivity :YJSwipeBackActivity(), ObletoLoginContract.ISmsCodeView, ObletoLoginContract.IOneKeyView {

    companion object {

        /**
         * 手机号输入页面
         * @param command 口令
         */

        @JvmStatic
        fun start(
            context: Context,
            isRejectRegister: Boolean,
            vipToSeasonSwitch: Int,
            command: String?,
            activityId: String?,
            shopId: String?
        ) {
            // These extra keys must match the ones initView reads. command, activityId and shopId
            // may be null here, and initView turns a null activityId or shopId into an empty
            // string.
            val intent = Intent(context, PhoneInputActivity::class.java)
            intent.putExtra("isRejectRegister", isRejectRegister)
            intent.putExtra("vipToSeasonSwitch", vipToSeasonSwitch)
            intent.putExtra("command", command)
            intent.putExtra("activityId", activityId)
            intent.putExtra("shopId", shopId)
            context.startActivity(intent)
        }

    }

    override fun setLayoutId() = R.layout.yj_login_act_phone_input

    /**
     * Passed to the area picker and matched again in onActivityResult.
     */
    private val areaCodeRequestCode = 9001
    var command: String? = null
    private lateinit var areaCodeLayout: ConstraintLayout
    private lateinit var phoneInputLayout: ConstraintLayout
    private lateinit var phoneNumEdit: EditText
    private lateinit var deleteNumIcon: ImageView
    private lateinit var goBackIcon: ImageView
    private lateinit var loginProgressBar: ProgressBar
    private lateinit var sendSmsCodeLayout: RelativeLayout
    private lateinit var phoneTextWatcher: TextWithBlankWatcher
    private lateinit var areaCodeText: TextView
    private lateinit var verifyCodeText: TextView
    private var loadingDialog: LoadingDialog? = null

    /**
     * The default "86" matches the initial "中国(+86)" label and the 13-character filter set in
     * initAreaCodeView. Only a non-null code returned by the area picker replaces it.
     */
    private var areaCode = "86"
    private var activityId = ""
    private var shopId = ""
    private var rejectRegister = false
    /**
     * Stays 3 when the extra is absent. onSmsCodeResult compares it with 4.
     */
    private var vipToSeasonSwitch = 3
    private lateinit var loginPresenter: ObletoLoginPresenter

    override fun getImmersionBar(): ImmersionBar? {
        return super.getImmersionBar().statusBarDarkFont(true, 0.2F)
    }

    override fun isSetStatusBar() = true

    override fun initView() {
        areaCodeLayout = findViewById(R.id.clAreaCode) as ConstraintLayout
        phoneInputLayout = findViewById(R.id.clPhoneInput) as ConstraintLayout
        phoneNumEdit = findViewById(R.id.etPhoneNum) as EditText
        deleteNumIcon = findViewById(R.id.ivDeleteNum) as ImageView
        goBackIcon = findViewById(R.id.ivLoginGoBack) as ImageView
        loginProgressBar = findViewById(R.id.loginProgressbar) as ProgressBar
        sendSmsCodeLayout = findViewById(R.id.rlSendSmsCode) as RelativeLayout
        areaCodeText = findViewById(R.id.tvAreaCode) as TextView
        verifyCodeText = findViewById(R.id.tvVerifyCode) as TextView
        SmartStatusBarUtil.addStatusBarMargin(this, goBackIcon)
        // Each field's current value serves as the default, so a missing extra leaves false and 3
        // in place.
        rejectRegister = intent.getBooleanExtra("isRejectRegister", rejectRegister)
        vipToSeasonSwitch = intent.getIntExtra("vipToSeasonSwitch", vipToSeasonSwitch)
        command = intent.getStringExtra("command")
        activityId = intent.getStringExtra("activityId")?:""
        shopId = intent.getStringExtra("shopId")?:""
        // bindListeners creates the lateinit phoneTextWatcher, which onActivityResult uses later.
        // The presenter must exist before any login callback can arrive.
        initAreaCodeView()
        initPresenter()
        bindListeners()
    }

    fun bindListeners() {
        phoneTextWatcher = object :
            TextWithBlankWatcher(phoneNumEdit, TextWithBlankWatcher.getPhoneSpaceIndexes()) {

            override fun onTextUpdated(s: String) {
                // Strips spaces before measuring the input, so "138 0013 8000" becomes
                // "13800138000" with length 11.
                val phoneStr = Regex(" ").replace(s.trim { it <= ' ' }, "")
                // True whenever at least one non-space character is typed. updateSendButton treats
                // true as "enable", whatever its parameter name says.
                val inputVisibility = !phoneStr.isEmpty()
                updateSendButton(inputVisibility, sendSmsCodeLayout)
                // Empty input falls back to the default typeface at 14sp, and any input switches
                // to the DIN semibold face at 18sp.
                deleteNumIcon.visibility = if (phoneStr.length > 0) View.VISIBLE else View.INVISIBLE
                if (phoneStr.isEmpty()) {
                    phoneNumEdit.typeface = null
                    phoneNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                } else {
                    phoneNumEdit.typeface = TypefaceUtils.getDinSemiBoldTypeface()
                    phoneNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                }
            }
        }
        phoneNumEdit.addTextChangedListener(phoneTextWatcher)
        // With empty text the icon is left as it is. Losing focus hides the delete icon, and
        // regaining focus shows it again if text remains.
        phoneNumEdit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (TextUtils.isEmpty(phoneNumEdit.text)) return@OnFocusChangeListener
            val viewText = phoneNumEdit.text.toString().trim { it <= ' ' }
            if (!hasFocus) {
                deleteNumIcon.visibility = View.INVISIBLE
            } else {
                if (!TextUtils.isEmpty(viewText)) {
                    deleteNumIcon.visibility = View.VISIBLE
                }
            }
        }
        phoneNumEdit.setOnClickListener {
            // The tap is tracked only while no request is in flight.
            if (!LoginUtils.isProgressVisible(loginProgressBar)) {
                YJReportTrack.trackButtonClick("btn_输入手机号", "", "", "")
            }
        }
        areaCodeText.setOnClickListener {
            // The chosen code comes back through onActivityResult under areaCodeRequestCode.
            ACT_CitySelect.launch(activity, areaCodeRequestCode)
        }
        deleteNumIcon.setOnClickListener {
            YJReportTrack.trackButtonClick("btn_关闭输入手机号", "", "", "")
            phoneNumEdit.text?.clear()
        }
        goBackIcon.setOnClickListener {
            onBackPressed()
        }

    }

    fun initPresenter() {
        // Registers the presenter under id 5001 and binds this activity to it as the view for that
        // same id.
        loginPresenter = addPresenter(5001, ObletoLoginPresenter(this, 5001)) as ObletoLoginPresenter
        loginPresenter.putView(5001, this)
    }


    fun requestVerifyCode(phoneNum: String) {
        // Uses request type "login" and sends a null command as an empty string. The callback
        // carries the same phone number on to onImgSmsInfoResult.
        VerifyCodeTools.fetchLoginImgSmsInfo("login", areaCode, phoneNum, command ?: ""
        ) { info -> onImgSmsInfoResult(phoneNum, info) }
    }

    /**
     * 更新发送按钮的可点击状态
     */
    fun updateSendButton(isEmpty: Boolean, verifyCodeLayout: RelativeLayout?) {
        // A null layout is ignored. When true, the layout gets the pressed background and a click
        // handler. When false, the click listener is removed, so taps do nothing.
        if (verifyCodeLayout == null) {
            return
        }
        if (isEmpty) {
            verifyCodeLayout.run {
                setBackgroundResource(R.drawable.shape_login_bg_pressed)
                setOnClickListener {
                    onSendSmsCodeClick(it)
                }
            }

        } else {
            verifyCodeLayout.run {
                setBackgroundResource(R.drawable.shape_login_bg_normal)
                setOnClickListener(null)
            }
        }
    }


    override fun onSmsCodeSent(code: Int, errorMessage: String, phone: String, url: String, errStr: String?) {
        // Passes false for isSuccess, so the server's error code always reaches ToastUtils unless
        // the message is replaced.
        showErrorToast(false, code, errorMessage)
        LoginUtils.toggleLoading(false, verifyCodeText, loginProgressBar)
        YJReportTrack.trackButtonClick("btn_获取验证码", "", areaCode + phone, "")
    }

    /*
     * 处理一键登录的特殊返回码，已处理时返回 true
     */

    fun handleOneTouchCode(errorCode: Int, obj: JSONObject): Boolean {
        // Code 5900 parses "data" into OneTouchLoginResultBo. It returns true even when the url is
        // empty, in which case nothing else happens. Codes 5901 and 5902 fall back to an SMS
        // request. Any other code returns false.
        when (errorCode) {
            5900 -> {
                val bo = GsonUtils.fromJson<OneTouchLoginResultBo>(obj.getJSONObject("data").toString(), OneTouchLoginResultBo::class.java)
                val openUrl = bo.url
                if (!TextUtils.isEmpty(openUrl)) {
                    val registerTransferBo = RegisterTransferBo()
                    // Unlike the click path, the cached area code and phone come from the server
                    // response rather than from the input field.
                    registerTransferBo.areaCode = bo.countryCode
                    registerTransferBo.phone = bo.phone
                    registerTransferBo.command = command
                    registerTransferBo.vipToSeasonSwitch = vipToSeasonSwitch
                    if (activityId.isNotEmpty()) {
                        registerTransferBo.activityId = activityId
                    }
                    val json = GsonUtils.getInstance().toJson(registerTransferBo)
                    // Uses the same key as onSendSmsCodeClick, so whichever path saves last wins.
                    AppPreference.getInstance().save("new_recruit_info", json)
                    // When registration is rejected, this stops loading and shows a toast, and the
                    // register screen is never opened.
                    if (rejectRegister) {
                        LoginUtils.toggleLoading(false, verifyCodeText, loginProgressBar)
                        CommonTools.showToastFromResource(activity, R.string.resolve_command_failed_and_please_retry)
                        return true
                    } else {
                        loginPresenter.cancelPendingRequest()
                        if (shopId.isEmpty()) {
                            // The switch value passed here comes from the response bo, not from
                            // this activity's field. A non-empty shopId selects launchWithCommand,
                            // which also carries command and shopId.
                            RegisterLoginActivity.launchWithUrl(activity, openUrl, bo.vipToSeasonSwitch, true)
                        } else {
                            RegisterLoginActivity.launchWithCommand(activity, openUrl, bo.vipToSeasonSwitch, true, command, shopId)
                        }
                        YjReportEvent.others()
                            .withPageId("80233")
                            .withPointId("22204")
                            .withIdentityType("visitor")//身份
                            .withPhoneNumber(bo.phone)
                            .send()
                    }
                }
                return true
            }

            5901, 5902 -> {
                // Requests a code for whatever is currently typed, without the length checks that
                // onSendSmsCodeClick applies.
                requestVerifyCodeFromInput()
                return true
            }
        }
        return false
    }

    /*
     * 图片验证码请求结果返回
     * @param phoneNum phoneNum
     * @param info info
     */

    fun onImgSmsInfoResult(phoneNum: String, info: LoginImgSmsInfo) {
        // On success, the captcha fields are wrapped in a LoginVerificationCodeBo so this path
        // shares onSmsCodeResult with the presenter callback. Any non-zero code goes to the error
        // handling in onSmsCodeSent.
        if (info.errorCode == 0) {
            val infoBo = LoginVerificationCodeBo()
            val data = LoginVerificationCodeBo.DataBean()
            data.isAppUser = info.isAppUser
            data.captchaBase64 = info.captchaBase64
            data.captchaCodeBatchNo = info.captchaCodeBatchNo
            infoBo.data = data
            onSmsCodeResult(infoBo, phoneNum)
        } else {
            val errorCode = info.errorCode
            val errorMessage = info.errorMessage
            onSmsCodeSent(errorCode, errorMessage, phoneNum, "", "")
        }
    }

    override fun onSmsCodeResult(codeBo: LoginVerificationCodeBo, phoneNum: String) {
        if (codeBo.data != null) {
            val isAppUser = codeBo.data.isAppUser
            // Null captcha fields become empty strings before they are passed on.
            val captchaCodeBatchNo = if (codeBo.data.captchaCodeBatchNo != null) codeBo.data.captchaCodeBatchNo else ""
            val captchaBase64 = if (codeBo.data.captchaBase64 != null) codeBo.data.captchaBase64 else ""

            // Only values 1 to 3 navigate, mapped to shop, vip and visitor. Any other value, such
            // as 0, just stops loading and tracks the click.
            if (isAppUser >= 1 && isAppUser <= 3) {
                YJReportTrack.storeCode(isAppUser, false)
                val identity = when (isAppUser) {
                    1 -> "shop"
                    2 -> "vip"
                    3 -> "visitor"
                    else -> ""
                }
                YjReportEvent.others()
                    .withPageId("10189")
                    .withPointId("23074")
                    .withPhoneNumber(phoneNum).putValue("command", command).withIdentityType(identity)
                    .send()
                // This early return also skips the button tracking at the end of the method.
                if (isAppUser == 3 && rejectRegister) {
                    LoginUtils.toggleLoading(false, verifyCodeText, loginProgressBar)
                    CommonTools.showToastFromResource(activity, R.string.resolve_command_failed_and_please_retry)
                    return
                }
                loginPresenter.cancelPendingRequest()
                // Only a visitor with a shop id goes to registration; everyone else logs in.
                // RegisterLoginActivity serves both values of vipToSeasonSwitch (4 or not) in
                // both branches.
                if (isAppUser == 3 && shopId.isNotEmpty()) {
                    if (vipToSeasonSwitch == 4) {
                        RegisterLoginActivity.startWithToken(activity, phoneNum, areaCode, command, shopId, captchaCodeBatchNo, captchaBase64)
                    } else {
                        RegisterLoginActivity.startWithToken(activity, phoneNum, areaCode, command, shopId, captchaCodeBatchNo, captchaBase64)
                    }
                } else {
                    if (vipToSeasonSwitch == 4) {
                        RegisterLoginActivity.startForCaptcha(activity, phoneNum, areaCode, isAppUser, captchaCodeBatchNo, captchaBase64)
                    } else {
                        RegisterLoginActivity.startForCaptcha(activity, phoneNum, areaCode, isAppUser, captchaCodeBatchNo, captchaBase64)
                    }
                }
            }
        }
        // Reached when data is null, when isAppUser is out of range, or after navigation has
        // started.
        LoginUtils.toggleLoading(false, verifyCodeText, loginProgressBar)
        YJReportTrack.trackButtonClick("btn_获取验证码", "", areaCode + phoneNum, "")
    }

    /**
     * 点击事件
     * 获取验证码
     * @param view
     */
    private fun onSendSmsCodeClick(view: View) {
        // The event is sent before the guards, so a click during loading or with empty input is
        // still reported.
        YjReportEvent.others().withPageId("10189").withPointId("22200").send()
        // A visible progress bar marks a request in flight and blocks duplicate sends.
        if (LoginUtils.isProgressVisible(loginProgressBar)) {
            return
        }
        if (TextUtils.isEmpty(phoneNumEdit.text)) {
            return
        }
        val s = phoneNumEdit.text.toString().trim { it <= ' ' }

        // Removes every whitespace run, including the spaces inserted by the formatter.
        val phone = Regex("\\s*").replace(s, "")


        if (!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(phone)) {
            // For "86" at least 11 digits are required, and for every code at least 6. For
            // example, "1380013" (7 digits) fails under 86 but passes under any other area code.
            if (areaCode == "86" && phone.length < 11) {
                CommonTools.showToastFromResource(activity, R.string.login_phone_failed)
                YJReportTrack.trackButtonClick("btn_获取验证码", "错误号码", areaCode + phone, "")
                return
            }

            if (phone.length < 6) {
                CommonTools.showToastFromResource(activity, R.string.login_phone_failed)
                YJReportTrack.trackButtonClick("btn_获取验证码", "错误号码", areaCode + phone, "")
                return
            }
        }

        // 缓存号码、区号等注册信息
        val registerTransferBo = RegisterTransferBo()
        registerTransferBo.phone = phone
        registerTransferBo.areaCode = areaCode
        registerTransferBo.command = command
        registerTransferBo.vipToSeasonSwitch = vipToSeasonSwitch
        if (activityId.isNotEmpty()) {
            registerTransferBo.activityId = activityId
        }
        val json = GsonUtils.getInstance().toJson(registerTransferBo)
        // Saved before the request, so the registration screen can read it no matter which result
        // arrives.
        AppPreference.getInstance().save("new_recruit_info", json)
        // Loading is switched on here. onSmsCodeSent, onSmsCodeResult and the reject branches
        // switch it off again.
        LoginUtils.toggleLoading(true, verifyCodeText, loginProgressBar)
        //获取验证码
        requestVerifyCode(phone)
    }

    override fun onOneKeyLogin(type: Int, errorCode: Int, obj: JSONObject) {
        try {
            //返回为登录成功则将数据打包成登录后数据格式进行进一步的处理
            if (!handleOneTouchCode(errorCode, obj)) {
                // A false result from handleOneTouchCode means the response is treated as a normal
                // login result.
                handleOneKeyResult(type, obj)
            }
        } catch (e: Exception) {
            CommonTools.showGlobalToastFromResourceId(R.string.login_failed)
            YjLog.appInfoLog(TAG, "${TAG}一键登录--doNext/Exception:${e.message}")
        } finally {
            // Runs on every outcome, including navigation and exceptions, so the spinner and
            // dialog never stay up.
            resetLoginViews()
        }
    }

    private fun handleOneKeyResult(type: Int, obj: JSONObject) {
        try {
            val dataObj = obj.getJSONObject("data")
            // A missing "data" object or "isAppUser" field throws, and the catch below turns that
            // into the login-failed toast.
            val isAppUser = dataObj.getInt("isAppUser")
            when (isAppUser) {
                1 -> {
                    val weiXinResultBo = GsonUtils.fromJson<WeiXinResultBo>(dataObj.toString(), WeiXinResultBo::class.java)
                    // On a device mismatch this returns before anything is saved or reported.
                    if (BaseWechatUtils.checkDeviceMismatch(weiXinResultBo.did)) {
                        return
                    }

                    val loginInfoBo = LoginInfoBo()
                    loginInfoBo.data = weiXinResultBo
                    loginInfoBo.currentTimeMs = System.currentTimeMillis()
                    // The success toast appears only when the save reports success and type is 1.
                    // The save result does not affect the event reported below.
                    if (MultiChannelLoginUtil.saveLoginInfo(this@PhoneInputActivity, 5003, loginInfoBo) && type == 1) {
                        CommonTools.showGlobalToastMessage(this@PhoneInputActivity.getString(R.string.finger_login_success))
                    }

                    // Blanked after saveLoginInfo has run, so the save call sees the ticket as
                    // received.
                    weiXinResultBo.ticket = ""
                    YjReportEvent.others()
                        .withPageId("80233")//页面id
                        .withPointId("22204")//事件id
                        .withIdentityType("shop")//身份
                        .withPhoneNumber(loginInfoBo.phone)
                        .send()
                }

                2 -> {
                    val vipLoginResultEntity = GsonUtils.fromJson<VipLoginResultEntity>(dataObj.toString(), VipLoginResultEntity::class.java)
                    // Same rule as the shop branch: the toast needs both a successful save and
                    // type 1.
                    val isLoginSuccess = MultiChannelLoginUtil.saveVipLoginInfo(7002, vipLoginResultEntity)
                    if (isLoginSuccess && type == 1) {
                        CommonTools.showGlobalToastMessage(this@PhoneInputActivity.getString(R.string.finger_login_success))
                    }
                    YjReportEvent.others()
                        .withPageId("80233")//页面id
                        .withPointId("22204")//事件id
                        .withIdentityType("vip")//身份
                        .withPhoneNumber(vipLoginResultEntity.phone)
                        .send()
                }

                else -> {
                    CommonTools.showGlobalToastFromResourceId(R.string.login_failed)
                }
            }
        } catch (e: Exception) {
            CommonTools.showGlobalToastFromResourceId(R.string.login_failed)
            YjLog.appInfoLog(TAG, "${TAG}一键登录--doNext/Exception:${e.message}")
        }
    }

    /*
     * 获取验证码
     */
    fun requestVerifyCodeFromInput() {
        // Empty text yields an empty phone string. Unlike the click path, this neither validates
        // the number nor caches registration info.
        val s = if (TextUtils.isEmpty(phoneNumEdit.text)) null else phoneNumEdit.text.toString().trim { it <= ' ' }
        val phone = Regex("\\s*").replace(s ?: "", "")
        requestVerifyCode(phone)
    }

    override fun onOneKeyLoginError(type: Int, errorCode: Int, errorMsg: String?) {
        LoginUtils.toggleLoading(false, verifyCodeText, loginProgressBar)
        loadingDialog?.dismiss()
        val msg = "loadLoginByJGOneTouchFailed-errorCode=$errorCode---errorMsg=$errorMsg"
        YjLog.appInfoLog(TAG, msg)
        // Type 1 failures fall back silently to the SMS request. Other types show the message, and
        // a blank message is replaced with the generic login-failed text.
        if (type == 1) {
            requestVerifyCodeFromInput()
        } else {
            val errMsg = if (TextUtils.isEmpty(errorMsg)) getString(R.string.login_failed) else errorMsg
            ToastUtils.showErrorToast(errorCode, errMsg ?: "")
        }
    }

    fun resetLoginViews() {
        LoginUtils.toggleLoading(false, verifyCodeText, loginProgressBar)
        loadingDialog?.dismiss()
    }

    fun showErrorToast(isSuccess: Boolean, errCode: Int, msg: String?) {
        var isSuccess = isSuccess
        var msg = msg
        // Being offline overrides any server message. The network text is non-empty, so isSuccess
        // keeps its passed value in that case.
        if (!NetworkUtils.isConnected()) {
            msg = getString(R.string.request_failed_check_network)
        }
        if (msg == null || msg.isEmpty()) {
            isSuccess = false
            msg = getString(R.string.get_smscode_fail)
        }
        // A successful toast is shown with code -1000, and a failed one with the caller's code.
        ToastUtils.showErrorToast(if (isSuccess) -1000 else errCode, msg!!)
    }

    /**
     * 初始化区号和手机号输入框
     */
    fun initAreaCodeView() {
        // The limit of 13 fits 11 digits plus the two spaces of the 3-4-4 layout, as in "138 0013
        // 8000".
        areaCodeText.text = "中国(+86)"
        phoneNumEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
        // A single drawable instance is shared as the background of both layouts.
        val drawable = ShapeBuilder().solidColorRes(R.color.color_F9F8F8).cornerRadius(25f).build()
        areaCodeLayout.background = drawable
        phoneInputLayout.background = drawable
        phoneNumEdit.isFocusable = true
        phoneNumEdit.isFocusableInTouchMode = true
        // Posting defers the focus request until the queued message runs, after the view has been
        // laid out.
        phoneNumEdit.post {
            phoneNumEdit.requestFocus()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three conditions must hold, and a null code leaves the area code, text and label
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == areaCodeRequestCode) {
            val code = data.getStringExtra("code")
            if (code != null) {
                areaCode = code
                // The old number is cleared first, so digits formatted for one region are not kept
                // under another.
                phoneNumEdit.text?.clear()
                // 国内号码按 3-4-4 插入空格
                if ("86" == areaCode) {
                    phoneTextWatcher.setEnabled(true)
                    phoneNumEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
                } else {
                    phoneTextWatcher.setEnabled(false)
                    // Other regions get no automatic spacing and a 30-character limit.
                    phoneNumEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
                }
                val area = data.getStringExtra("area")
                // For example, area "中国" with code "86" shows "中国(+86)", and a missing area shows
                // just "+86".
                areaCodeText.text = if (area.isNullOrEmpty()) "+$areaCode" else "$area(+$areaCode)"
            }
        }
    }

}
