/*
 * Binds store live-stream cards in a vlayout linear section. For preview items it runs a
 * one-second RxJava countdown that rewrites the item's remainingStr and fires OnLiveStartCallback
 * once the value read at a tick reaches zero. convert skips rebinding when the same item returns
 * to the same holder, so a running countdown survives repeated binds. Only one timer Disposable is
 * kept, so call release when the host goes away.
 */
package com.obleto.prirarix.item.view.selfstore.adapter

import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleObserver
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.setGone
import com.prirarix.yunjicore.kt.setVisible
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.selfshop.SelfShopLiveBo
import com.obleto.prirarix.item.databinding.SelfShopLiveBinding
import com.obleto.prirarix.item.view.base.BaseLinearAdapter
import com.obleto.prirarix.log.YjLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 自营店铺直播适配器
 */
class SelfShopLiveAdapter(
    context: Context,
    bos: List<SelfShopLiveBo>,
    storeId: String
) :
    BaseLinearAdapter<SelfShopLiveBo>(
        context,
        LinearLayoutHelper(),
        bos,
        R.layout.yj_item_self_shop_live_layout
    ),
    LifecycleObserver {
    private val adapterContext: Context = context
    private val storeId: String = storeId
    private var startCallback: OnLiveStartCallback? = null
    /**
     * One countdown subscription is held for the whole adapter, and each new preview bind replaces
     * it.
     */
    private var timerDisposable: Disposable? = null

    /**
     * 记录上一次的数据
     */
    private var lastBo: SelfShopLiveBo? = null

    /**
     * 记录上一次绑定的holder
     */
    private var lastHolder: ViewHolder? = null

    /**
     * Can be called repeatedly or before any timer exists; the field keeps pointing at the
     * disposed subscription.
     */
    fun disposeTimer() {
        timerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * Splits a count of seconds into parts by subtracting the larger units. For example, 90061
     * becomes 1 day, 1 hour, 1 minute and 1 second and is returned as 01天01时01分01秒.
     */
    fun formatRemaining(time: Long): String {
        val buffer = StringBuffer()
        val day = TimeUnit.SECONDS.toDays(time)
        val hour = TimeUnit.SECONDS.toHours(time) - day * 24
        val minute = TimeUnit.SECONDS.toMinutes(time) - day * 24 * 60 - hour * 60
        val seconds =
            TimeUnit.SECONDS.toSeconds(time) - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60
        // Only single-digit parts are padded, so a day count of 100 prints as 100.
        val dayStr = padTwoDigits(day.toString())
        val hourStr = padTwoDigits(hour.toString())
        val minuteStr = padTwoDigits(minute.toString())
        val secondsStr = padTwoDigits(seconds.toString())

        return buffer.append(dayStr)
            .append("天")
            .append(hourStr)
            .append("时")
            .append(minuteStr)
            .append("分")
            .append(secondsStr)
            .append("秒")
            .toString()
    }

    /**
     * A null item hides the row and returns before any state is recorded. A non-null item gets the
     * adapter's storeId written onto it before the cache check.
     */
    public override fun convert(holder: ViewHolder, data: SelfShopLiveBo?, position: Int) {
        if (data == null) {
            holder.itemView.setGone()
            return
        }
        holder.itemView.setVisible()
        data.storeId = storeId

        // If the item equals the last one bound to this same holder, the binding and any running
        // timer are left untouched.
        if (lastBo == data && lastHolder === holder) {
            YjLog.appInfoLog("SelfShopLiveAdapter", "convert 店铺直播数据一直 不刷新")
            return
        }
        YjLog.appInfoLog("SelfShopLiveAdapter", "convert 店铺直播数据不一直 刷新")

        val binding = DataBindingUtil.bind<SelfShopLiveBinding>(holder.itemView)
        if (binding != null) {
            binding.setLiveBo(data)

            ViewModifyUtils.setLayoutSize(binding.livingCardView, 351, 170)
            if (data.isPreview()) {
                data.remainingStr = formatRemaining(data.getSecondTime())

                disposeTimer()
                // The take count is the remaining milliseconds in whole seconds plus one, so 3000
                // ms gives four ticks, the first one second after subscribing. Each tick re-reads
                // getSecondTime() on the main thread.
                timerDisposable = Observable.interval(
                    1,
                    TimeUnit.SECONDS
                ) //每隔一秒发送一条数据
                    .take((data.remainingTime / 1000).toInt() + 1L) //发送次数为剩余秒数加一
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        data.getSecondTime()
                    } //取剩余时长
                    .subscribe({ t ->
                        if (t <= 0) {
                            // At zero or below, the text is set to all zeros and the start
                            // callback, if one is set, is invoked.
                            data.remainingStr = formatRemaining(0)
                            startCallback?.onLiveStart()
                        } else {
                            // Otherwise remainingTime drops by 1000 ms and the text shows the
                            // value read at this tick.
                            data.remainingTime = data.remainingTime - 1000
                            data.remainingStr = formatRemaining(t)
                        }
                    }, { t ->
                        (t as java.lang.Throwable).printStackTrace()
                    }) {}
            } else {
                // Non-preview items also stop a countdown started for another item.
                disposeTimer()
            }
        }
        // Recorded even when binding fails, so an equal item on the same holder is skipped next time.
        lastBo = data
        lastHolder = holder

    }

    fun padTwoDigits(timeStr: String): String {
        return if (timeStr.length == 1) "0$timeStr" else timeStr
    }

    interface OnLiveStartCallback {
        /**
         * 直播开始
         */
        fun onLiveStart()
    }

    fun setStartCallback(callback: OnLiveStartCallback?) {
        startCallback = callback
    }

    fun release() {
        disposeTimer()
        startCallback = null
    }
}
