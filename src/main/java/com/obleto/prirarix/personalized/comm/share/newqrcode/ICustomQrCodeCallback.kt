package com.obleto.prirarix.personalized.comm.share.newqrcode

import android.graphics.Bitmap

import org.json.JSONException

/**
 * 自定义的二维码模版
 */
interface ICustomQrCodeCallback {

    /**
     * 获取二维码 item Id
     *
     * @return 二维码 item Id
     */
    fun getItemId():Int

    /**
     * 是否自动发起二维码网络请求
     *
     * @return true：需要自动发送二维码网络请求，false：业务端需要处理网络请求，然后直接处理自定义的布局数据
     */
    fun isAutoRequest(): Boolean

    /**
     * 获取 api 的请求路径地址
     *
     * @return : api 的请求路径地址
     */
    fun getApiUrl(): String?

    /**
     * 获取小程序二维码请求对应小程序的地址
     *
     * @return 二维码的小程序地址
     */
    fun getMiniProgramUrl(): String?

    /**
     * 将 api 返回的网络内容转换为二维码图片
     *
     * @param responseBody api 返回的二维码数据实体类
     * @return 二维码图片
     * @throws JSONException 请求的数据格式不能正确转化为 JSON 的主动抛出异常处理
     */
    @Throws(JSONException::class)
    fun decodeBitmap(responseBody: String?): Bitmap?
}
