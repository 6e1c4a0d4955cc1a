/*
 * Runs the screen where a user changing phone numbers asks their invitor to confirm the change,
 * and follows that request until the invitor acts on it. The first load fills in the invitor's
 * name, masked number and the server clock, and then setViewState draws one of seven numbered
 * states. Sending a request goes through the presenter, and the reply arrives in
 * onApplicationInfoResult, which switches to state 1. State 1 starts a countdown that locks the
 * resend button and a 5-second poll that reloads the data with isPoll = true. Every other state
 * stops both timers, and onDetach stops them as well.
 */
package com.obleto.prirarix.user.activity.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.dialog.YJLoadingDialog
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper
import com.obleto.prirarix.personalized.base.BaseFragment
import com.obleto.prirarix.personalized.bo.ApplicationInfoBo
import com.obleto.prirarix.personalized.bo.UserPhoneUpdateBo
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch
import com.obleto.prirarix.personalized.utils.PhoneNumUtils
import com.obleto.prirarix.user.R
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract
import com.obleto.prirarix.user.activity.setting.presenter.SecurityCentrePresenter
import com.obleto.prirarix.user.activity.setting.viewModel.SecurityViewModel
import com.obleto.prirarix.user.activity.view.FragTitleBar

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 换手机：邀请人协助界面
 */
@SuppressLint("SetTextI18n")
class ApplicationAssistanceFragment : BaseFragment(), SecurityCentreContract.ApplicationInfoView {

    private lateinit var contactInfoLayout: ConstraintLayout
    private lateinit var callPhoneView: TextView
    private lateinit var nameView: TextView
    private lateinit var phoneNumView: TextView
    private lateinit var noticeView: TextView
    private lateinit var applicationView: TextView
    private lateinit var stateView: TextView
    private lateinit var outOfDateView: TextView

    private lateinit var loadViewHelper: LoadViewHelper
    private lateinit var presenter: SecurityCentrePresenter
    private lateinit var userPhoneUpdateBo: UserPhoneUpdateBo
    private lateinit var loadingDialog: YJLoadingDialog
    /**
     * Besides holding the subscription, this doubles as a "countdown running" flag that
     * setViewState checks before redrawing state 1.
     */
    private var countdownDisposable: Disposable? = null  //倒计时控制
    /**
     * Checked by startPolling so that only one poll runs at a time.
     */
    private var pollDisposable: Disposable? = null       //轮询控制
    /**
     * Stays empty until the first non-poll load, so dialPhone does nothing before then.
     */
    private var invitorTel: String = ""
    /**
     * Server clock taken from the first load only, since polls never update it; it serves as "now"
     * for the resend countdown and as the new modifyTime after a send.
     */
    private var serverTime: Long = 0

    /**
     * One shared listener, so states 0, 1, 4, 5 and 6 all attach the same resend action.
     */
    private val clickListener = View.OnClickListener {
        requestResendCode(it)
    }

    override fun getLayoutId(): Int {
        return R.layout.yj_user_fragment_application
    }

    override fun initView2() {
        FragTitleBar(rootView, "邀请人协助更换手机号") {
            this.onBack()
        }
        loadViewHelper = LoadViewHelper(rootView.findViewById<View>(R.id.flLoading))
        initPresenter()
    }

    private fun initPresenter() {
        // Registers the presenter under key 1006 and binds this view under that same key, so the
        // presenter's callbacks reach this fragment.
        presenter = this.putPresenter(
                1006,
                SecurityCentrePresenter(this.context, 1006)
        ) as SecurityCentrePresenter
        presenter?.putView(1006, this)
    }

    /**
     * Both timers hold references to this fragment, so they are stopped here to end their ticks
     * once it is detached.
     */
    override fun onDetach() {
        super.onDetach()
        disposeQuietly(countdownDisposable)
        disposeQuietly(pollDisposable)
    }

    /**
     * Uses presenter and loadViewHelper, so initView2 must already have set them before this runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contactInfoLayout = view.findViewById(R.id.clContactInfo)
        callPhoneView = view.findViewById(R.id.tvCallPhone)
        nameView = view.findViewById(R.id.tvName)
        phoneNumView = view.findViewById(R.id.tvPhoneNum)
        noticeView = view.findViewById(R.id.tvNotice)
        applicationView = view.findViewById(R.id.tvApplication)
        stateView = view.findViewById(R.id.tvState)
        outOfDateView = view.findViewById(R.id.tvOutOfDate)


        contactInfoLayout.background = ShapeBuilder().corner(4f).stroke(R.color.color_DDDDDD, 0.5f).build()
        callPhoneView.background = ShapeBuilder().corner(9f).stroke(R.color.F10D3B, 0.5f).build()

        callPhoneView.setOnClickListener {
            dialPhone(it)
        }

        // The loading view stays up until onApplicationInfoLoaded restores it or
        // onApplicationInfoError replaces it with a retry prompt.
        loadViewHelper.showLoadingByResId(R.string.loading)
        presenter.loadAppInfo(false)
    }

    private fun onBack() {
        this.popFragment()
    }

    /**
     * 重试
     */
    private fun onRetryClick(any: Any?) {
        // Reloads as a first load (isPoll = false), so a success redraws the whole screen.
        presenter.loadAppInfo(false)
    }

    /**
     * 发送验证信息给邀请人
     */
    private fun requestResendCode(view: View) {
        // The dialog is created only on the first send and then reused; onApplicationInfoResult
        // dismisses it, so that callback depends on this having run.
        if (!::loadingDialog.isInitialized) {
            loadingDialog = YJLoadingDialog(this.context)
        }
        loadingDialog.showWithText("请稍候...")
        presenter.loadAccountInfo()
    }

    /**
     * 跳转到拨打电话功能
     */
    private fun dialPhone(view: View) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        if (invitorTel.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:" + invitorTel)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        }
    }

    private fun goToNewPhone(view: View) {
        // The SecurityViewModel is scoped to the activity, so the verified flag set here is
        // visible to the next step fragment in the same activity.
        ViewModelProviders.of(activity2).get(SecurityViewModel::class.java).verified = true
        this.addFragment(VerifyIDCardFragment.newStepFragment())
    }

    /**
     * Needs userPhoneUpdateBo from an earlier non-poll load. On success it adds one to applyCount
     * and sets modifyTime to serverTime, so setViewState(1) sees zero elapsed time and starts a
     * full 60000 ms or 86400000 ms lock.
     */
    override fun onApplicationInfoResult(success: Boolean, errorMsg: String) {
        loadingDialog.dismiss()
        if (success) {
            userPhoneUpdateBo.apply {
                applyCount++
                modifyTime = serverTime
            }
            setViewState(1)
            //验证信息已经发送，开始轮询
            startPolling()
        } else {
            CommonTools.showGlobalToastMessage(errorMsg)
        }
    }

    /**
     * The local val shadows the field, and this. selects the stored copy.
     */
    override fun onApplicationInfoLoaded(isPoll: Boolean, bo: ApplicationInfoBo) {
        val userPhoneUpdateBo: UserPhoneUpdateBo? = bo.userPhoneUpdateBo
        // A poll redraws only when the state number changes, and a null result from a poll is
        // ignored.
        if (isPoll) {
            if (userPhoneUpdateBo != null) {
                val newState = userPhoneUpdateBo.userPhoneUpdateStateEnum
                if (newState != this.userPhoneUpdateBo.userPhoneUpdateStateEnum) {
                    this.userPhoneUpdateBo = userPhoneUpdateBo
                    setViewState(this.userPhoneUpdateBo.userPhoneUpdateStateEnum)
                }
            }
        } else {
            loadViewHelper.restore()
            nameView.text = "邀请人：" + bo.invitorName
            phoneNumView.text = "邀请人手机号：" + PhoneNumUtils.maskPhoneNumber(bo.invitorTel)
            invitorTel = bo.invitorTel
            serverTime = bo.serverCurrentTime
            // With no record yet, the fragment falls back to a new UserPhoneUpdateBo(0) so the
            // state logic always has an object to read.
            this.userPhoneUpdateBo = userPhoneUpdateBo ?: UserPhoneUpdateBo(0)
            setViewState(this.userPhoneUpdateBo.userPhoneUpdateStateEnum)
            // Only state 1 is still waiting on the invitor, so polling starts only there.
            if (this.userPhoneUpdateBo.userPhoneUpdateStateEnum == 1) {
                //已有待验证的信息，开始轮询
                startPolling()
            }
        }
    }

    override fun onApplicationInfoError(errorMsg: String) {
        // The retry callback reloads through onRetryClick.
        loadViewHelper.showErrorSimple(errorMsg, 0, 10) { this.onRetryClick(it) }
    }

    /**
     * A value of 0 enables the button and stops the countdown. A value above 0 disables it, shows
     * the time left and starts ticking down from that value.
     */
    private fun updateResendButton(countDownTime: Long) {
        applicationView.visibility = View.VISIBLE
        applicationView.isEnabled = countDownTime == 0L
        if (countDownTime == 0L) {
            disposeQuietly(countdownDisposable)
            applicationView.text = "再次发送验证信息"
            applicationView.background = ShapeBuilder().solid(R.color.F10D3B).corner(4f).build()
        } else {
            applicationView.background = ShapeBuilder().solid(R.color.bg_CCCCCC).corner(4f).build()
            val timeStr = DateUtils.formatElapsedHms(countDownTime)
            applicationView.text = "$timeStr 再次发送验证信息"
            this.startCountdown(countDownTime)
        }
        // The listener is attached again each time because states 2 and 0 may have replaced or set
        // it.
        applicationView.setOnClickListener(clickListener)
    }

    /**
     * Each branch shows or hides views for one state number. Every branch except state 1 stops
     * both timers, so a late tick cannot overwrite the final screen.
     */
    private fun setViewState(userPhoneUpdateStateEnum: Int) {
        when (userPhoneUpdateStateEnum) {
            0 -> {
                disposeQuietly(countdownDisposable)
                disposeQuietly(pollDisposable)
                noticeView.visibility = View.VISIBLE
                applicationView.apply {
                    visibility = View.VISIBLE
                    background = ShapeBuilder().solid(R.color.F10D3B).corner(4f).build()
                    text = "发送验证信息给邀请人"
                    setOnClickListener(clickListener)
                }
            }
            1 -> {
                //正在倒计时不做任何改变
                if (countdownDisposable?.isDisposed == false) {
                    return
                }
                stateView.visibility = View.VISIBLE
                stateView.text = "信息已发送  等待邀请人验证"
                outOfDateView.visibility = View.VISIBLE
                outOfDateView.text = "验证信息有效时长24小时，请及时跟邀请人联系沟通"
                //用户已经发送了一次验证信息
                noticeView.visibility = View.GONE
                val recentModifyStateCode = userPhoneUpdateBo.recentModifyStateCode
                val modifyTime = userPhoneUpdateBo.modifyTime
                val currentTime = serverTime
                // Elapsed time since the last send. The lock window is 60000 ms when
                // recentModifyStateCode is 1 and 86400000 ms otherwise. For example, serverTime
                // 1,000,000 and modifyTime 970,000 give an elapsed time of 30,000, so the lock is
                // 30,000 ms or 86,370,000 ms. An elapsed time that is negative or past the window
                // gives 0, which unlocks the button at once.
                val countDownTime = currentTime - modifyTime
                var totalTime = if (modifyTime != 0L) {
                    if (recentModifyStateCode == 1) {
                        if (0 <= countDownTime && countDownTime < 60000L + 1) {
                            60000L - countDownTime
                        } else {
                            0L
                        }
                    } else {
                        if (0 <= countDownTime && countDownTime < 86400000L + 1) {
                            86400000L - countDownTime
                        } else {
                            0L
                        }
                    }
                } else {
                    // A modifyTime of 0 means no send time is known, so a fixed 60000 ms lock is
                    // used.
                    60000L
                }
                this.updateResendButton(totalTime)
            }
            2 -> {
                disposeQuietly(countdownDisposable)
                disposeQuietly(pollDisposable)
                stateView.visibility = View.VISIBLE
                stateView.text = "邀请人验证通过"
                outOfDateView.visibility = View.GONE
                applicationView.apply {
                    visibility = View.VISIBLE
                    background = ShapeBuilder().solid(R.color.F10D3B).corner(4f).build()
                    text = "去输入新手机号"
                    // Unlike the other states, this button leads forward to goToNewPhone instead
                    // of resending.
                    setOnClickListener { this@ApplicationAssistanceFragment.goToNewPhone(it) }
                }
            }
            3 -> {
                disposeQuietly(countdownDisposable)
                disposeQuietly(pollDisposable)
                applicationView.visibility = View.GONE
                stateView.visibility = View.VISIBLE
                stateView.text = "邀请人验证不通过"
                outOfDateView.visibility = View.VISIBLE
                // The double bang assumes the fragment is still attached when this state is drawn.
                val color = ContextCompat.getColor(context!!, R.color.c_3B71D4)
                outOfDateView.text = SpanUtils().append("你的邀请人未通过你的更换验证，如果你想继续验证，可直接 ")
                        .append("联系人工客服").setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        ACTOrderLaunch.getInstance().openOnlineServiceWithParams(null, null, null, 0)
                    }

                    // Sets only the color and skips the default drawing, so the link text takes
                    // this color and has no underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = color
                    }
                }).append(" >").setForegroundColor(color).create()
                // A ClickableSpan receives taps only when the TextView has LinkMovementMethod set.
                outOfDateView.movementMethod = LinkMovementMethod.getInstance()
            }
            4 -> {
                disposeQuietly(countdownDisposable)
                disposeQuietly(pollDisposable)
                stateView.visibility = View.VISIBLE
                stateView.text = "邀请人变更 需重新发送信息"
                outOfDateView.visibility = View.GONE
                applicationView.apply {
                    visibility = View.VISIBLE
                    background = ShapeBuilder().solid(R.color.F10D3B).corner(4f).build()
                    text = "发送验证信息给邀请人"
                    setOnClickListener(clickListener)
                }
            }
            5 -> {
                disposeQuietly(countdownDisposable)
                disposeQuietly(pollDisposable)
                stateView.visibility = View.VISIBLE
                stateView.text = "邀请人超过24小时未验证"
                outOfDateView.visibility = View.VISIBLE
                outOfDateView.text = "验证信息已超时失效，需重新发送"
                applicationView.apply {
                    visibility = View.VISIBLE
                    background = ShapeBuilder().solid(R.color.F10D3B).corner(4f).build()
                    text = "再次发送验证信息"
                    setOnClickListener(clickListener)
                }
            }
            6 -> {
                disposeQuietly(countdownDisposable)
                disposeQuietly(pollDisposable)
                stateView.visibility = View.VISIBLE
                stateView.text = "通过信息已超时"
                outOfDateView.visibility = View.VISIBLE
                outOfDateView.text = "验证信息已超时失效，需重新发送"
                applicationView.apply {
                    visibility = View.VISIBLE
                    background = ShapeBuilder().solid(R.color.F10D3B).corner(4f).build()
                    text = "重新验证"
                    setOnClickListener(clickListener)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 开启倒计时，每秒发出已经过的毫秒数
     *
     * @param totalTime 倒计时总时长（毫秒）
     */
    private fun startCountdown(totalTime: Long) {
        // interval emits 0, 1, 2 and so on, one per second, and the map turns these into 1000,
        // 2000, 3000 ms elapsed. Ticks are handled on the main thread because they change views.
        this.countdownDisposable = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .map { (it + 1) * 1000 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { this.onCountdownTick(totalTime, it) },
                        { this.onCountdownError(it) })
    }

    private fun onCountdownTick(totalTime: Long, currentValue: Long) {
        // For example, totalTime 30,000 at the fifth tick (5000 elapsed) shows 25,000 ms left.
        // Once the value reaches 0 or less, updateResendButton(0) unlocks the button and disposes
        // this countdown.
        val countDownTime = totalTime - currentValue
        if (countDownTime > 0) {
            val timeStr = DateUtils.formatElapsedHms(countDownTime)
            applicationView.text = "$timeStr 再次发送验证信息"
        } else {
            this.updateResendButton(0)
        }
    }

    private fun onCountdownError(throwable: Throwable) {

    }

    /**
     * 开始轮询，每5秒请求一次协助人信息
     */
    private fun startPolling() {
        if (pollDisposable?.isDisposed == false) {
            return
        }
        // The first request goes out 5 seconds after the start, not at once. No observeOn is set
        // here, so each tick only asks the presenter to reload.
        this.pollDisposable = Observable.interval(
                5L,
                TimeUnit.SECONDS
        ).subscribe(
                { this.onPollTick(it) },
                { this.onPollError(it) }
        )
    }

    private fun onPollTick(currentValue: Long) {
        // Passing true sends the result to the poll branch of onApplicationInfoLoaded, which
        // redraws only when the state number changes.
        presenter?.loadAppInfo(true)
    }

    private fun onPollError(throwable: Throwable) {

    }

    /**
     * Accepts null and skips anything already disposed, so it can be called in any state and more
     * than once.
     */
    private fun disposeQuietly(disposable: Disposable?) {
        if (disposable?.isDisposed == false) {
            disposable.dispose()
        }
    }

    companion object {
        /**
         * Lets Java callers use ApplicationAssistanceFragment.newInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance() = ApplicationAssistanceFragment()
    }
}
