/*
 * Renders content as a QR code bitmap through YJQrcodeUtils. When the handler receives message 0,
 * it copies the bitmap's raw pixels into a buffer, encodes them as Base64 and writes them to the
 * log.
 */
package com.obleto.prirarix.rn.module

import android.graphics.Bitmap
import android.os.Handler
import android.util.Base64
import com.facebook.react.bridge.Promise
import com.prirarix.utils.Cxt
import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.kt.isValid
import com.prirarix.yunjicore.utils.YJQrcodeUtils
import java.nio.ByteBuffer

object TestMethod {


    @JvmStatic
    fun generateQRCode(content: String, qrCodeWidth: String, promise: Promise?) {
        var qrWidth = 250
        try {
            // A width that is missing, invalid or not a number falls back to 250; for example,
            // "abc" makes toInt throw, and the empty catch keeps 250.
            qrWidth = if(qrCodeWidth.isValid()) qrCodeWidth.toInt() else 250
        }catch (e :Exception){
            // 解析失败时使用默认宽度
        }
        YJQrcodeUtils.encodeQrWithBackground(Cxt.get(),content ,qrWidth, 0x00FFFFFF, Handler(Handler.Callback {
            when(it.what){
                0 -> {
                    val bitmap = it.obj as Bitmap
                    // The buffer is sized to byteCount so copyPixelsToBuffer has room for every
                    // pixel; the Base64 text holds raw pixel bytes, not an encoded image file.
                    val buffer = ByteBuffer.allocate(bitmap.byteCount)
                    bitmap.copyPixelsToBuffer(buffer)
                    val base64 = Base64.encodeToString(buffer.array(), 0)
                    KLog.e("///////////////////////////////=64")
                    KLog.e(base64)
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            false
        }), "L")

    }


}
