/*
 * Abstract base for card views rendered off screen. A subclass builds its layout from an
 * IAppletCardBo and loads images through loadIcon and loadItemPic; their completion lambdas tell
 * it when content is ready, and it then calls drawToBitmap to get compressed bytes. drawToBitmap
 * measures and lays out the view itself, so the view does not need to be attached to a window.
 * Image loading and compression are asynchronous, and results reach the caller on the main thread.
 */
package com.obleto.prirarix.personalized.view.kt

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.IAppletCardBo
import com.obleto.prirarix.personalized.utils.kotlin.BitmapUtils
import com.obleto.prirarix.rxlife.RxLife
import com.obleto.xaop.annotation.CatchException

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

@SuppressLint("ViewConstructor")
abstract class IAppletCardView(context: Context) : ConstraintLayout(context) {

    /**
     * Default output size; drawToBitmap takes its own width and height parameters, which shadow
     * these fields.
     */
    var mWidth = 600
    var mHeight = 480

    companion object

    /**
     * 构建小程序卡片的样式
     */
    @CatchException
    abstract fun buildAppletCardBitmap(cardBo: IAppletCardBo, callback: (bytes: ByteArray) -> Unit)

    /**
     * 将视图绘制为位图并缩放、压缩，在主线程回调压缩后的数据
     */
    fun drawToBitmap(mWidth: Int, mHeight: Int, callback: (bytes: ByteArray) -> Unit) {
        // Size comes from the first child's layout params when positive; for example, 750 by 1000
        // gives a 750x1000 bitmap. With no child, or a MATCH_PARENT or WRAP_CONTENT value,
        // Int.MAX_VALUE / 2 is used for that axis.
        measure(View.MeasureSpec.makeMeasureSpec(if (childCount <= 0 || getChildAt(0).layoutParams.width <= 0)
            Int.MAX_VALUE / 2 else
            getChildAt(0).layoutParams.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(if (childCount <= 0 || getChildAt(0).layoutParams.height <= 0) Int.MAX_VALUE / 2 else getChildAt(0).layoutParams.height,
            View.MeasureSpec.EXACTLY))
        layout(0, 0, measuredWidth, measuredHeight)
        // RGB_565 has no alpha channel and uses two bytes per pixel.
        val bitmap = Bitmap.createBitmap(measuredWidth,
                measuredHeight,
                Bitmap.Config.RGB_565)
        draw(Canvas(bitmap))
        // Scaled to the requested size regardless of aspect ratio, with filtering on.
        val newBitmap = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, true)
        // Compression runs on the Schedulers.io() scheduler, and the result is delivered on the
        // main thread. The stream is bound to the top activity's lifecycle.
        Observable.create<ByteArray> { emitter ->
            val compressData: ByteArray? = BitmapUtils.compressByQuality(newBitmap, 128 * 1024L, callback = {
                emitter.isDisposed
            })
            // A null result emits nothing, so the callback is not called; no onComplete is sent
            // either.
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

    fun loadIcon(iconUrl: String?, defaultId: Int, targetView: ImageView?,
                 successCallBack: (bitmap: Bitmap) -> Unit = {
                     targetView?.setImageBitmap(it) },
                 failCallBack: () -> Unit = {
                     targetView?.setImageResource(defaultId) },
                 callback: () -> Unit) {
        // With no URL, both lambdas run synchronously on the calling thread, so the caller's
        // completion lambda still fires once.
        if (EmptyUtils.isNotEmpty(iconUrl)) {
            YJApiNetTools.getInstance()
                    .downloadImage(iconUrl,
                            IAppletCardIconCallback(successCallBack, failCallBack, callback))
        } else {
            failCallBack.invoke()
            callback.invoke()
        }
    }

    fun loadItemPic(iconUrl: String?, defaultId: Int, @SuppressLint("NotDataBindInject") targetView: ImageView?, radius: Int, corners: Int, callback: () -> Unit) {
        // The listener runs the completion lambda on load success and on load failure alike.
        ImageLoaderUtils.setImageRandomRound(iconUrl,
                targetView,
                radius,
                defaultId,
                0,
                0,
                corners, IAppletCardPicListener(targetView, defaultId, callback))
    }

}
