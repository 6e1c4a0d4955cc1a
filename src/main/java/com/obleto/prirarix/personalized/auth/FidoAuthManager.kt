/*
 * Runs FIDO fingerprint flows that combine the FIDO SDK with the server: a capability check,
 * opening authentication, authenticating, and closing authentication. The capability check
 * discovers authenticators, asks the server which are supported, fetches an auth request and runs
 * the SDK policy check. Each flow first makes a server call through RxJava on the io scheduler and
 * passes the returned UAF message to the SDK. The SDK answers through two main-looper handlers,
 * which choose the step from the shared volatile state field. There is one state value and one
 * callback slot per flow, so a later call replaces them for any flow still running. onDestroy is
 * tied to the activity lifecycle; it releases the SDK and drops pending requests and messages.
 */
package com.obleto.prirarix.personalized.auth

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.com.dalrevex.fido.FidoSDK
import cn.com.dalrevex.fido.bean.uafclient.DiscoveryData
import cn.com.dalrevex.fido.bean.uafclient.UAFMessage
import com.prirarix.utils.GsonUtils
import com.prirarix.utils.log.LogUtils
import com.prirarix.utils.thread.ThreadUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.YJUniconDeviceID
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.bo.AuthTypeResponse
import com.obleto.prirarix.personalized.bo.BaseDataBo
import com.obleto.prirarix.personalized.comm.ACTLoginLaunch
import com.obleto.prirarix.personalized.comm.ACTUserLaunch
import com.obleto.prirarix.personalized.comm.Constants
import com.obleto.prirarix.personalized.comm.login.LoginPresenter
import com.obleto.prirarix.personalized.listener.LoadCallback2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Fido认证服务
 */
class FidoAuthManager(private val activity: AppCompatActivity) : LifecycleObserver {

    /*
     *--------------------------检查指纹是否开启-------------------------------
     */

    private var finishCallback: (() -> Unit)? = null
    /**
     * Holds every request started by sendGetRequest and sendPostRequest, so onDestroy can dispose
     * them together.
     */
    private val subscriptions = CompositeDisposable()
    /**
     * Results of the last startCheck; startCheck resets all three before each run, and the
     * callbacks fill them in as the check goes on.
     */
    private var fingerprintAvailable = false
    private var passwordRequired = false
    private var restartRequired = false


    init {
        // Registers the manager so that onDestroy runs automatically when the activity is
        // destroyed.
        activity.lifecycle.addObserver(this)
    }

    /**
     * 是否可用指纹支付
     */
    fun isFingerprintAvailable(): Boolean {
        return fingerprintAvailable
    }

    /**
     * 是否需要重新开始指纹支付
     */
    fun isRestartRequired(): Boolean {
        return restartRequired
    }


    /**
     * 指纹注册使用，判断是否可以设置指纹
     * @param callback 检查完成之后的回调，通过[isFingerprintAvailable]和[isRestartRequired]来判断是否可用
     */
    fun startCheck(callback: () -> Unit) {
        // Clearing the flags and authenticatorIds first means a repeated check never reports
        // results left over from an earlier run.
        fingerprintAvailable = false
        restartRequired = false
        passwordRequired = false
        finishCallback = callback
        authenticatorIds.clear()
        try {
            discoverAuthenticators()
        } catch (e: Throwable) {
            // If discovery cannot even be started, the caller still gets its callback, with both
            // flags left false.
            postResult(finishCallback)
        }
    }

    /**
     * Computed once per manager, on first use by any flow; later flows reuse the same id.
     */
    private val deviceIdLazy = lazy {
        YJUniconDeviceID.generateUniqueDeviceId()
    }

    private val deviceId: String
        get() = deviceIdLazy.value

    /**
     * 发现终端可用指纹认证器
     */
    private fun discoverAuthenticators() {
        val fidoSDK = FidoSDK.getInstance(activity)
        // discover runs on a pool thread, but its answers arrive on the main looper through
        // resultHandler and errorHandler.
        ThreadUtils.getCachedPool().execute {
            // Set before discover so that whichever handler receives the answer routes it to the
            // discovery callbacks; state is volatile because it is written here off the main
            // thread and read on it.
            state = STATE_DISCOVER
            fidoSDK.discover("2", resultHandler, errorHandler)
        }
    }

    private fun onDiscoverResult(message: Message) {
        // On success the SDK delivers a DiscoveryData; each authenticator's aaid is collected for
        // the server check.
        val data = message.obj as DiscoveryData
        for (availableAuthenticator in data.availableAuthenticators) {
            val aaid = availableAuthenticator.aaid
            authenticatorIds.add(aaid)
        }
        // The check goes on even if no authenticators were found; checkServerSupport then ends it
        // at once.
        checkServerSupport()
    }

    private fun checkServerSupport() {
        // An empty list (discovery found nothing, or failed through onDiscoverError) finishes the
        // check with fingerprintAvailable still false.
        if (authenticatorIds.isEmpty()) {
            postResult(finishCallback)
            return
        }
        // The aaid list is sent to the server as a JSON array inside the check URL.
        val authenticatorIdsStr = GsonUtils.toJson(authenticatorIds)
        val url = Constants.fidoCheck(authenticatorIdsStr)
        sendGetRequest(url, object : BaseYJSubscriber<BaseDataBo>(){
                    override fun doNext(baseDataBo: BaseDataBo) {
                        //检查AAID是否可用
                        val data = baseDataBo.data
                        // An empty server answer counts as "not supported", and the check ends
                        // there.
                        if (data == null || data.isEmpty()) {
                            postResult(finishCallback)
                            return
                        }
                        try {
                            // If parsing fails, the exception is dropped and fingerprintAvailable
                            // stays false, so the code below ends the check.
                            val result = GsonUtils.fromJson(data, Array<AuthTypeResponse>::class.java)
                            for (authTypeResponse in result) {
                                // The first entry that matches both the userverify value and one
                                // of the two authType values is enough; the loop stops there.
                                if ("2" == authTypeResponse.userverify) {
                                    if (authTypeResponse.authType == "11" || authTypeResponse.authType == "01") {
                                        fingerprintAvailable = true
                                        break
                                    }
                                }
                            }
                        } catch (exception: Exception) {

                        }
                        if (isFingerprintAvailable()) {
                            //开始指纹认证请求
                            startFingerAuthRequest()
                        } else {
                            postResult(finishCallback)
                        }
                    }

            override fun doNextError(state: Int, errorMessage: String?) {
                postResult(finishCallback)
            }
        });
    }

    private fun startFingerAuthRequest() {
        // A stored id of -1 (the default) means authentication was never opened on this device, so
        // the check ends without running a policy check.
        var consumerId: Int = YJPersonalizedPreference.getInstance().getInt("finger_auth_consumer_id", -1)
        if (consumerId < 0) {
            postResult(finishCallback)
            return
        }
        // 非指纹登录时使用当前登录用户的id
        if (!Authentication.getInstance().isFingerLogin()) {
            // Outside fingerprint login, the policy check uses the id of the currently logged-in
            // user, which must be positive.
            consumerId = BoHelp.getInstance().consumerId
            if (consumerId <= 0) {
                postResult(finishCallback)
                return
            }
        }

        val fidoSDK = FidoSDK.getInstance(activity)
        // The two trailing arguments are null here, whereas authenticate passes "2" and an
        // authType for the same endpoint.
        val uafRequestUrl = Constants.fidoAuthReq(consumerId, deviceId, null as String?, null as String?)
        sendGetRequest(uafRequestUrl, object : BaseYJSubscriber<BaseDataBo>() {
                    override fun doNext(baseDataBo: BaseDataBo) {
                        val data = baseDataBo.data
                        if (data == null || data.isEmpty()) {
                            postResult(finishCallback)
                        } else {
                            // Every answer to checkPolicy comes back through resultHandler and is
                            // routed to onCheckPolicyError, whether or not it carries an error.
                            state = STATE_CHECK_POLICY
                            val uafMessage = UAFMessage()
                            uafMessage.uafProtocolMessage = data
                            //检测app是否能完成Uaf认证操作
                            fidoSDK.checkPolicy(uafMessage, resultHandler)
                        }
                    }

            override fun doNextError(state: Int, errorMessage: String?) {
                postResult(finishCallback)
            }
        })
    }



    private fun onCheckPolicyError(message: Message) {
        var errMsg = ""
        // The SDK returns the error as a short; toInt sign-extends it, but the mask test and the
        // low 12 bits read below are not changed by that.
        val errcode = message.data.getShort("ERROR").toInt()
        val transactionStatus = message.data.getShort("transactionStatus").toInt()
        // When both top bits are set, the low 12 bits are read as six 2-bit fields. Example:
        // 0xC006 gives field 0 = 2 (password required) and field 1 = 1 (restart required, unless
        // transactionStatus is 37).
        if (errcode and 0xC000 == 0xC000) {
            for (i in 0..5) {
                // Fields are read from bit 0 upward, two bits per step; a field of 0 changes
                // nothing.
                val state = (errcode shr i * 2) and 0x03
                when (state) {
                    1 // user can login but requires to restart the app
                    ->
                        if (transactionStatus == 37) {
                            errMsg = "登录开启,App卸载重装，需要重新开启支付"
                        } else {
                            restartRequired = true
                        }
                    2 // user requires futher user verification
                    ->
                        passwordRequired = true
                    3 // user requires futher user verification and restarting the app
                    -> {
                        restartRequired = true
                        passwordRequired = true
                    }
                }
            }
        } else {
            // Codes without the 0xC000 pattern are only turned into a log message; they set no
            // flags.
            errMsg = when (errcode) {
                5 ->
                    // provide message by using transactionStatus
                    if (transactionStatus == 37) {
                        "APP卸载重装，需要重新开启支付"
                    } else {
                        "没有可用认证设备"
                    }
                6 -> "协议错误"
                else -> ""
            }
        }
        // The check ends here in every case, and the caller reads the outcome from the flags.
        postResult(finishCallback)
        if (errMsg.isNotEmpty()) {
            LogUtils.setLog("指纹checkPolicy--error--$errMsg")
        }
    }

    /*开启指纹授权模块的PIN实现*/
    private var openCallback: ((String?) -> Unit)? = null

    /**
     * 设置密码开启指纹模块（授权）
     *
     * @param authType   认证类型
     * @param callback   指纹认证结果回调，成功会返回成功信息
     */
    fun openAuthentication(authType: String, callback: (String?) -> Unit) {
        // An earlier binding is closed first. The open request goes ahead whatever the close
        // result is, because the close callback receives both success and error strings.
        closeAuthentication("auth") {
            openCallback = callback
            val fidoSDK = FidoSDK.getInstance(activity)
            val openRequestUrl = Constants.fidoOpenReq(deviceId, "2", authType)
            sendGetRequest(openRequestUrl, object : BaseYJSubscriber<BaseDataBo>() {
                override fun doNext(baseDataBo: BaseDataBo) {
                    val data = baseDataBo.data
                    if (data == null || data.isEmpty()) {
                        // The server's errorMessage, which may be null (the callback type allows
                        // it), is passed on as the open result.
                        postResultWithValue(openCallback, baseDataBo.errorMessage)
                    } else {
                        // STATE_OPEN_AUTH and STATE_UAF_RESPONSE have the same value, 3, so a
                        // successful SDK result here is handled by onUafResponse in resultHandler.
                        state = STATE_OPEN_AUTH
                        val uaf = UAFMessage()
                        uaf.uafProtocolMessage = data
                        fidoSDK.processUAFOperation(uaf, resultHandler, errorHandler)
                    }
                }

                override fun doNextError(state: Int, errorMessage: String) {
                    postResultWithValue(openCallback, errorMessage)
                }
            })
        }
    }


    /**
     * 发送给服务器uafResponse
     */
    private fun onUafResponse(message: Message) {
        // At this point the SDK has produced the registration response, and it must be posted back
        // to the server to finish opening.
        val msgStr = (message.obj as UAFMessage).uafProtocolMessage
        val sendUrl = Constants.fidoOpenResp()
        val map = mutableMapOf<String, String>()
        map["uafResponse"] = msgStr
        sendPostRequest(sendUrl, map, object : BaseYJSubscriber<BaseDataBo>() {
                    override fun doNext(baseDataBo: BaseDataBo) {
                        // The user id is saved only after the server accepts the response;
                        // authenticate and the capability check later read it back.
                        YJPersonalizedPreference.getInstance().saveInt("finger_auth_consumer_id", BoHelp.getInstance().consumerId)
                        postResultWithValue(openCallback, "success")
                    }

                    override fun doNextError(state: Int, errorMessage: String) {
                        postResultWithValue(openCallback, errorMessage)
                    }
                }
        )

    }


    /*指纹认证流程的PIN实现*/
    private var authCallback: ((String, String?) -> Unit)? = null

    /**
     * 开始认证
     *
     * @param authType  认证类型
     * @param callback  指纹认证的结果的回调，`result`为"success"表示成功，否则为失败原因，`uafResponse`为成功时返回的Uaf协议消息
     */
    fun authenticate(authType: String, callback: (result: String, uafResponse: String?) -> Unit) {
        // Replaces any earlier authenticate callback, so only the latest caller hears the result.
        authCallback = callback
        val consumerId: Int = YJPersonalizedPreference.getInstance().getInt("finger_auth_consumer_id", -1)
        if (consumerId < 0) {
            // Without a saved id (the default is -1) no request is made, and the caller gets the
            // failure message with an empty uafResponse.
            postResultWithValues(authCallback, "未找到登录账号id", "")
            return
        } else {
            val fidoSDK = FidoSDK.getInstance(activity)
            val uafRequestUrl = Constants.fidoAuthReq(consumerId, deviceId, "2", authType)
            sendGetRequest(uafRequestUrl, object : BaseYJSubscriber<BaseDataBo>() {
                override fun doNext(baseDataBo: BaseDataBo) {
                    val data = baseDataBo.data
                    if (data == null || data.isEmpty()) {
                        postResultWithValues(authCallback, baseDataBo.errorMessage, "")
                    } else {
                        // The SDK result comes back through resultHandler as a UAFMessage, which
                        // is passed on to the caller together with "success".
                        state = STATE_AUTH
                        val uaf = UAFMessage()
                        uaf.uafProtocolMessage = data
                        //进行认证
                        fidoSDK.processUAFOperation(uaf, resultHandler, errorHandler)
                    }
                }

                override fun doNextError(state: Int, errorMessage: String) {
                    postResultWithValues(authCallback, errorMessage, "")
                }
            })
        }
    }


    /*关闭指纹授权模块的PIN实现*/
    private var closeCallback: ((String) -> Unit)? = null

    /**
     * 关闭指纹授权模块的PIN实现
     *
     * @param authType 认证类型
     * @param callback 指纹认证结果回调，成功会返回成功信息
     */
    fun closeAuthentication(authType: String, callback: (String) -> Unit) {
        // openAuthentication also sets this slot, for its internal close step, so the two share
        // one callback.
        closeCallback = callback
        val fidoSDK = FidoSDK.getInstance(activity)
        val closeRequestUrl = Constants.fidoClose(deviceId, "2", authType)
        sendGetRequest(closeRequestUrl, object : BaseYJSubscriber<BaseDataBo>() {
                    override fun doNext(baseDataBo: BaseDataBo) {
                        val data = baseDataBo.data
                        if (data == null || data.isEmpty()) {
                            postResultWithValue(closeCallback, baseDataBo.errorMessage)
                        } else {
                            state = STATE_CLOSE_AUTH
                            val uaf = UAFMessage()
                            uaf.uafProtocolMessage = data
                            fidoSDK.processUAFOperation(uaf, resultHandler, errorHandler)
                        }
                    }

                    override fun doNextError(state: Int, errorMessage: String) {
                        postResultWithValue(closeCallback, errorMessage)
                    }
                }
        )

    }

    /**
     * Selects which callback branch handles the next SDK message; it is written on pool and
     * network threads and read on the main thread.
     */
    @Volatile
    private var state: Int = 0


    /**
     * Filled by onDiscoverResult and cleared at the start of each startCheck.
     */
    private val authenticatorIds = ArrayList<String>()

    /**
     * Receives SDK success messages, and also the Runnables sent by the postResult helpers;
     * Runnables posted with post run directly and do not pass through this Callback.
     */
    private val resultHandler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        when (state) {
            STATE_DISCOVER       ->
                onDiscoverResult(msg)
            STATE_CHECK_POLICY   ->
                onCheckPolicyError(msg)
            STATE_UAF_RESPONSE   ->
                onUafResponse(msg)
            // A successful authentication hands the SDK's protocol message to the caller, for the
            // caller to send on.
            STATE_AUTH           -> {
                val uafMessage = msg.obj as UAFMessage
                postResultWithValues(authCallback, "success", uafMessage.uafProtocolMessage)
            }
            STATE_CLOSE_AUTH     ->
                postResultWithValue(closeCallback, "success")
        }
        true
    })

    /**
     * Discovery errors get their own handling; any other error is turned into a message and sent
     * to the callback of the current flow.
     */
    private val errorHandler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        if (state == STATE_DISCOVER) {
            onDiscoverError(msg)
        } else {
            var errorMessage = ""
            // Codes not listed here leave the message empty.
            when (msg.data.getShort("ERROR").toInt()) {
                0x05 -> errorMessage = "没有可用的认证设备"
                0x06 -> errorMessage = "FIDO认证协议传输错误"
                0x20 -> errorMessage = "系统版本小于6.0"
                0x21 -> errorMessage = "没有权限"
                0x22 -> errorMessage = "硬件不支持"
                0x23 -> errorMessage = "没有锁屏密码"
                0x24 -> errorMessage = "没有录入指纹"
                0xff -> errorMessage = "未知错误"
                0x13 -> errorMessage = "指纹错误三次"
                0x15 -> errorMessage = "手机安全环境变化"
                0x08 -> errorMessage = "开启认证失败"
                0x11 -> errorMessage = "硬件不可用，请稍后再试"
                0x09 -> errorMessage = "获取factId失败"
                0x10 -> errorMessage = "指纹验证次数超限制，请稍后再试"
                0x16 -> errorMessage = "输入密码"
                // This code is mapped to an empty message on purpose, so it produces no callback
                // at all.
                0x1e -> errorMessage = ""
                0x12 -> errorMessage = "指纹集发生变化，请重新开启认证--Rebind18"
            }

            // An empty message means no callback fires for that error.
            if (errorMessage.isNotEmpty()) {
                when (state) {
                    STATE_OPEN_AUTH     -> postResultWithValue(openCallback, errorMessage)
                    STATE_AUTH          -> postResultWithValues(authCallback, errorMessage, "")
                    STATE_CLOSE_AUTH    -> postResultWithValue(closeCallback, errorMessage)
                }
            }
        }
        true
    })

    /**
     * Only these codes are logged; the check then goes on with whatever authenticators were
     * already collected.
     */
    private fun onDiscoverError(msg: Message) {
        var errorMessage: String? = null
        when (msg.data.getShort("ERROR").toInt()) {
            0x20 -> errorMessage = "系统版本小于6.0"
            0x21 -> errorMessage = "没有指纹权限"
            0x22 -> errorMessage = "硬件不支持"
            0x24 -> errorMessage = "没有录入指纹"
            0xff -> errorMessage = "Fido认证未知错误"
        }
        if (errorMessage != null) {
            LogUtils.setLog("指纹discover--error--$errorMessage")
        }
        // authenticatorIds was cleared by startCheck and stays empty after a discover error, so
        // this ends the check with fingerprintAvailable false.
        checkServerSupport()
    }


    /**
     * 请求服务器接口
     */
    private fun sendGetRequest(requestUrl: String, yjSubscriber: BaseYJSubscriber<BaseDataBo>) {
        // No observeOn is applied, so results are not moved to the main thread here; the
        // postResult helpers do that.
        Observable.create<BaseDataBo> { emitter ->
            YJApiNetTools.getInstance().getAsync(requestUrl, emitter, BaseDataBo::class.java)
        }.subscribeOn(Schedulers.io()).subscribe(yjSubscriber)
        // The disposable is read after subscribe, so it belongs to this subscription and is
        // disposed in onDestroy.
        subscriptions.add(yjSubscriber.disposable)
    }

    private fun sendPostRequest(requestUrl: String, params: MutableMap<String, String>, yjSubscriber: BaseYJSubscriber<BaseDataBo>) {
        Observable.create<BaseDataBo> { emitter ->
            YJApiNetTools.getInstance().postMapAsync(requestUrl, params, emitter, BaseDataBo::class.java)
        }.subscribeOn(Schedulers.io()).subscribe(yjSubscriber)
        subscriptions.add(yjSubscriber.disposable)
    }


    /**
     * A null callback is ignored; otherwise it runs inline on the main thread, or is posted to the
     * main looper through resultHandler.
     */
    private fun postResult(callback: (() -> Unit)?) {
        if (callback != null) {
            if (CommonTools.isMainThread()) {
                callback.invoke()
            } else {
                // onDestroy removes posted Runnables that have not run yet, so a callback posted
                // before destroy may never run.
                resultHandler.post {
                    callback.invoke()
                }
            }
        }
    }

    /**
     * Same main-thread delivery rule as postResult, for callbacks that take one value.
     */
    private fun <T> postResultWithValue(callback: ((T) -> Unit)?, result: T) {
        if (callback != null) {
            if (CommonTools.isMainThread()) {
                callback.invoke(result)
            } else {
                resultHandler.post {
                    callback.invoke(result)
                }
            }
        }
    }

    /**
     * Same main-thread delivery rule as postResult, for callbacks that take two values.
     */
    private fun <T, E> postResultWithValues(callback: ((T, E) -> Unit)?, result: T, uafResponse: E) {
        if (callback != null) {
            if (CommonTools.isMainThread()) {
                callback.invoke(result, uafResponse)
            } else {
                resultHandler.post {
                    callback.invoke(result, uafResponse)
                }
            }
        }
    }


    /**
     * Runs once when the observed activity is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        FidoSDK.getInstance(activity).release()
        // After dispose, the CompositeDisposable disposes anything added later, so requests made
        // after destroy are dropped.
        subscriptions.dispose()
        resultHandler.removeCallbacksAndMessages(null)
        errorHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * These values select the branches in resultHandler and errorHandler; STATE_OPEN_AUTH and
         * STATE_UAF_RESPONSE are both 3, which links the open flow to onUafResponse.
         */
        private const val STATE_DISCOVER     = 1
        private const val STATE_OPEN_AUTH    = 3
        private const val STATE_AUTH         = 4
        private const val STATE_CLOSE_AUTH   = 5
        private const val STATE_CHECK_POLICY = 2
        private const val STATE_UAF_RESPONSE = 3

        /**
         * Followed by the consumer id, giving a per-user preference key that records whether the
         * open-fingerprint dialog was already shown.
         */
        private var dialogKeyPrefix = "open_finger_auth_dialog_"

        /**
         * 启动指纹引导，只判断有没有指纹权限，指纹是否已绑定
         * @param activity AppCompatActivity
         */
        @JvmStatic
        fun startFingerGuide(activity: AppCompatActivity) {
            // The new manager observes the activity's lifecycle, so it is cleaned up when that
            // activity is destroyed.
            val manager = FidoAuthManager(activity)
            manager.startCheck {
                if (manager.isFingerprintAvailable() && !manager.isRestartRequired()) {
                    // A flag value of 1 opens the fingerprint settings once, and the flag is then
                    // reset to 0.
                    val open = AppPreference.getInstance().getInt("binding_finger", 0) == 1
                    if (open) {
                        ACTUserLaunch.getInstance().launchFingerprintSetting(1)
                        AppPreference.getInstance().saveInt("binding_finger", 0)
                    } else {
                        // Example: consumer id 42 gives the key open_finger_auth_dialog_42.
                        val key = "$dialogKeyPrefix${BoHelp.getInstance().consumerId}"
                        // The key is set to 1 only in onSuccess, so the dialog is offered at most
                        // once per user after that.
                        if (YJPersonalizedPreference.getInstance().getInt(key, 0) == 0) {
                            LoginPresenter.checkFingerprintPop(object : LoadCallback2<Boolean> {

                                override fun onSuccess(result: Boolean?) {
                                    ACTLoginLaunch.getInstance().launchFingerAuthDialog()
                                    YJPersonalizedPreference.getInstance().saveInt(key,  1)
                                }

                                override fun onStart() {
                                    LogUtils.setLog("checkFingerprintPop Failed")
                                }
                            })
                        }
                    }
                }
            }
        }
    }

}
