/*
 * Abstract base for card views rendered off screen from a MiniAppletSupplyInfo. A subclass fills
 * its layout, loads pictures with loadItemPic, and calls drawToBitmap once their completion
 * lambdas have fired. drawToBitmap measures, lays out and draws the view without a window, then
 * compresses on an IO thread and returns the bytes on the main thread.
 */
package com.obleto.prirarix.personalized.view.kt

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.MiniAppletSupplyResponse
import com.obleto.prirarix.personalized.utils.kotlin.BitmapUtils
import com.obleto.prirarix.rxlife.RxLife
import com.obleto.xaop.annotation.CatchException

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

@SuppressLint("ViewConstructor")
abstract class ILoveTuanAppletCardView(context: Context) : ConstraintLayout(context) {

    var mWidth = 600
    var mHeight = 480

    companion object

    /**
     * 构建小程序卡片的样式
     * 小程序招货
     */
    @CatchException
    abstract fun buildAppletCardBitmap(info: MiniAppletSupplyResponse.MiniAppletSupplyInfo, callback: (bytes: ByteArray) -> Unit)

    /**
     * 将视图绘制为位图并缩放、压缩，在主线程回调压缩后的数据
     */
    fun drawToBitmap(mWidth: Int, mHeight: Int, callback: (bytes: ByteArray) -> Unit) {
        // Uses the first child's positive layout width and height as exact sizes; otherwise it
        // uses Int.MAX_VALUE / 2 for that axis.
        measure(View.MeasureSpec.makeMeasureSpec(if (childCount <= 0 || getChildAt(0).layoutParams.width <= 0)
            Int.MAX_VALUE / 2 else
            getChildAt(0).layoutParams.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(if (childCount <= 0 || getChildAt(0).layoutParams.height <= 0) Int.MAX_VALUE / 2 else getChildAt(0).layoutParams.height,
            View.MeasureSpec.EXACTLY))
        layout(0, 0, measuredWidth, measuredHeight)
        val bitmap = Bitmap.createBitmap(measuredWidth,
                measuredHeight,
                Bitmap.Config.RGB_565)
        draw(Canvas(bitmap))
        // The bitmap is scaled to the parameters, which shadow the mWidth and mHeight fields; for
        // example, a drawn 750x1000 bitmap becomes 600x480 when the field defaults are passed.
        val newBitmap = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, true)
        // Compression runs on Schedulers.io(), and the result arrives on the main thread until the
        // top activity is destroyed.
        Observable.create<ByteArray> { emitter ->
            val compressData: ByteArray? = BitmapUtils.compressByQuality(newBitmap, 128 * 1024L, callback = {
                emitter.isDisposed
            })
            // Nothing is emitted for a null result, and the stream never completes.
            compressData?.let {
                emitter.onNext(it)
            }
        }.compose(RxLife.bindOnDestroyByContext(ActivityManagers.getInstance().topActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it?.let {
                        callback(it)
                    }
                }, {
                    //失败不做处理
                    YjLog.appInfoLog("IAppletCardView", "drawUIAndBackBitmap share error")
                })

    }

    fun loadItemPic(iconUrl: String?, defaultId: Int, @SuppressLint("NotDataBindInject") targetView: ImageView?, radius: Int, corners: Int, callback: () -> Unit) {
        ImageLoaderUtils.setImageRandomRound(iconUrl,
                targetView,
                radius,
                defaultId,
                0,
                0,
                corners, ILoveTuanPicListener(targetView, defaultId, callback))
    }

}
