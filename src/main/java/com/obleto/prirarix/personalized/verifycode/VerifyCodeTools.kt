/*
 * Wraps three GET requests made through YJApiNetTools.getAsync as RxJava Observables that
 * subscribe on the io scheduler and deliver on the Android main thread: the phone lookup, the
 * captcha image and the popup check for a businessType. The callback-style entry points subscribe
 * with BaseYJSubscriber and pass plain results on, with the captcha string cut after its first
 * comma. fetchLoginImgSmsInfo zips the phone lookup with the popup check and merges both into one
 * LoginImgSmsInfo. On failure it builds a LoginImgSmsInfo that carries the error instead. The
 * object keeps no state, and each subscription to one of these Observables sends a new request.
 */
package com.obleto.prirarix.personalized.verifycode

import com.prirarix.yunjicore.callback.OnCommonCallback
import com.prirarix.yunjicore.callback.OnCommonCallback3
import com.prirarix.yunjicore.kt.setCommonToolsString
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.bo.LoginVerificationCodeBo
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.verifycode.bo.GenerateImageVerifyBo
import com.obleto.prirarix.personalized.verifycode.bo.LoginImgSmsInfo
import com.obleto.prirarix.personalized.verifycode.bo.PopupVerifyBo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 生成验证码的相关内容
 */
object VerifyCodeTools {
    /**
     * 获取新版登录的接口信息
     *
     */
    @JvmStatic
    fun fetchLoginVerificationCode(areaCode:String, phone: String): Observable<LoginVerificationCodeBo> {
        val generateCodeUrl = BaseYJConstants.appUserByPhoneUrl(areaCode,phone)
        // Subscribes on Schedulers.io() and delivers on the Android main thread. The emitter goes
        // to getAsync, which produces the result.
        return Observable.create<LoginVerificationCodeBo> {
            loadLoginVerificationCode(generateCodeUrl,it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun loadLoginVerificationCode(generateCodeUrl:String,emitter: ObservableEmitter<LoginVerificationCodeBo>) {
        YJApiNetTools.getInstance().getAsync(generateCodeUrl, emitter,LoginVerificationCodeBo::class.java)
    }

    /**
     * 获取验证码图片信息
     *
     */
    @JvmStatic
    fun fetchImageVerifyCode(captchaCodeBatchNo: String): Observable<GenerateImageVerifyBo> {
        // Built the same way as fetchLoginVerificationCode, so the request starts only when
        // something subscribes, and again on each subscription.
        val generateCodeUrl = BaseYJConstants.captchaUrl(captchaCodeBatchNo)
        return Observable.create<GenerateImageVerifyBo> {
            loadImageVerifyCode(generateCodeUrl,it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun loadImageVerifyCode(generateCodeUrl:String,emitter: ObservableEmitter<GenerateImageVerifyBo>) {
        YJApiNetTools.getInstance().getAsync(generateCodeUrl, emitter,GenerateImageVerifyBo::class.java)
    }

    /**
     * 验证是否需要弹出图片验证码
     * @param businessType 流程ID
     * @param callback 三个结果分别标识 1. 是否弹出图片验证码  2.验证码批次号 3.验证码图片
     */
    @JvmStatic
    fun checkPopupVerify(businessType: String, callback: OnCommonCallback3<Boolean, String, String>) {
        fetchPopupVerify(businessType).subscribe(object : BaseYJSubscriber<PopupVerifyBo>() {

            override fun doNext(t: PopupVerifyBo) {
                // If the data block is missing, the batch number becomes empty, the image stays
                // null and isPopup is false, and the callback still fires.
                val captchaCodeBatchNo = t.data?.captchaCodeBatchNo ?:""
                var captchBase64:String? = null
                t.data?.let {
                    // Drops everything up to and including the first comma found at index 1 or
                    // later, so "ab,cd" gives "cd". With no comma, indexOf returns -1, the +1
                    // makes it 0, and the whole string is kept.
                    captchBase64 = it.captchaBase64?.let { base64 -> base64.substring(base64.indexOf(",",1)+1) }
                }
                val isPopup:Boolean = t.data?.isPopup ?:false
                callback.onResult(isPopup,captchaCodeBatchNo,captchBase64)
            }

            override fun doNextError(errorCode: Int, errorMessage: String?) {
                // Passes the server message to setCommonToolsString. It then reports no popup with
                // an empty batch and image, so the caller still gets exactly one answer.
                setCommonToolsString(errorMessage)
                callback.onResult(false,"","")
            }
        })
    }

    /**
     * 请求获取图形验证码
     * @param captchaCodeBatchNo 验证码批次号
     * @param callback 回调
     */
    @JvmStatic
    fun fetchCaptchaBase64(captchaCodeBatchNo: String,callback: OnCommonCallback<String>){
        fetchImageVerifyCode(captchaCodeBatchNo).subscribe(object : BaseYJSubscriber<GenerateImageVerifyBo>() {
            override fun doNext(t: GenerateImageVerifyBo) {
                // data is read directly. A null captchaBase64 leaves verifyImgStr null, and that
                // null goes to the callback as it is.
                val captchaBase64 =  t.data.captchaBase64
                val verifyImgStr = captchaBase64?.substring(captchaBase64.indexOf(",",1)+1)
                callback.onResult(verifyImgStr)
            }

            override fun doNextError(errorCode: Int, errorMessage: String?) {
                setCommonToolsString(errorMessage)
                // On failure the callback receives an empty string, after the message has been
                // handed to setCommonToolsString.
                callback.onResult("")
            }
        })
    }

    /**
     * 新版登录流程
     * @param businessType 流程类型
     * @param areaCode 国家区号
     * @param phone 注册手机号
     * @param mCommand 指令
     * @param callback 回调
     */
    @JvmStatic
    fun fetchLoginImgSmsInfo(businessType: String, areaCode: String, phone:String, mCommand: String,callback: OnCommonCallback<LoginImgSmsInfo>){
        // zip pairs the first emission of each request, so the combiner runs only after both
        // succeed. An error from either source ends the zipped stream and goes to the subscriber's
        // error path. Each source subscribes on its own io thread, so the two requests can run at
        // the same time.
        Observable.zip(fetchLoginVerificationCode(areaCode, phone), fetchPopupVerify(businessType), BiFunction<LoginVerificationCodeBo, PopupVerifyBo, LoginImgSmsInfo> { loginVerificationCodeBo, popupVerifyBo ->
            buildLoginImgSmsInfo(areaCode,phone,mCommand,loginVerificationCodeBo,popupVerifyBo)
        }).subscribe(object : BaseYJSubscriber<LoginImgSmsInfo>() {
            override fun doNextError(errorCode: Int, errorMessage: String?) {
                // The error object repeats the request's areaCode, phone and command together with
                // the failing code and message. The captcha fields keep whatever defaults
                // LoginImgSmsInfo gives them.
                val errorInfo = LoginImgSmsInfo().apply {
                    this.areaCode = areaCode
                    this.phone = phone
                    this.command = mCommand
                    this.errorCode = errorCode
                    this.errorMessage = errorMessage
                }
                callback.onResult(errorInfo)
            }

            override fun doNext(t: LoginImgSmsInfo?){
                callback.onResult(t)
            }
        })
    }

    /**
     * Missing data blocks fall back to isPopup false, empty captcha strings and isAppUser 0.
     * errorCode 0 marks this success case, and the captcha string is cut after its first comma, as
     * in checkPopupVerify.
     */
    private fun  buildLoginImgSmsInfo(areaCode: String,phone: String,command:String,loginVerificationCodeBo: LoginVerificationCodeBo, popupVerifyBo: PopupVerifyBo):LoginImgSmsInfo{
        return LoginImgSmsInfo().apply {
            isPopup = popupVerifyBo.data?.isPopup ?:false
            captchaBase64 = popupVerifyBo.data?.captchaBase64?.let { it.substring(it.indexOf(",",1)+1) } ?:""
            captchaCodeBatchNo = popupVerifyBo.data?.captchaCodeBatchNo?:""
            isAppUser = loginVerificationCodeBo.data?.isAppUser ?:0
            errorCode  = 0
            this.areaCode = areaCode
            this.phone = phone
            this.command = command
        }
    }

    /**
     * 判断是否要弹出验证码
     * @param businessType 流程Id
     */
    @JvmStatic
    fun fetchPopupVerify(businessType: String): Observable<PopupVerifyBo> {
        // checkPopupVerify uses this on its own, and fetchLoginImgSmsInfo zips it with the phone
        // lookup. Each subscription sends its own request.
        val popupUrl = BaseYJConstants.businessQueryUrl(businessType)
        return Observable.create<PopupVerifyBo> {
            loadPopupVerify(popupUrl,it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun loadPopupVerify(popupUrl:String,emitter: ObservableEmitter<PopupVerifyBo>) {
        YJApiNetTools.getInstance().getAsync(popupUrl, emitter,PopupVerifyBo::class.java)
    }


}
