/*
 * Keeps one BubbleViewBinder per page number and decides when a gift-bag bubble is shown,
 * refreshed, hidden or torn down. Callers go through the companion. show checks the guest and
 * version-change flags, drops a binder already attached to the same parent, then either rebinds
 * the existing binder or configures a new one and binds it. mHasBubbleShows records, per page,
 * whether a show is still in progress; setBubbleShowFinish and removeBubble clear it. Close times
 * are saved in preferences per shop, page and bubble type, so isClosedToday can compare calendar
 * days.
 */
package com.obleto.prirarix.personalized.view.bubble

import android.view.ViewGroup
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.view.bubble.bo.NotifyNextBubbleBo
import com.obleto.prirarix.personalized.view.bubble.listeners.IGiftBag
import com.obleto.prirarix.personalized.view.bubble.listeners.OnStatusListener
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date

class GiftBagBubbleHelper private constructor(){

    companion object {

        /**
         * Single shared instance, created on first access.
         */
        val instance by lazy { GiftBagBubbleHelper() }

        @JvmStatic
        fun destroy(showPage: Int, parentView: ViewGroup) {
            YjLog.appInfoLog("GiftBagBubbleHelper", "destroy showPage=" + showPage + " parentView=" + parentView)
            // Removal happens only when the stored binder is attached to this exact parentView, so
            // a call from a different parent leaves the bubble alone.
            if (isBubbleVisible(showPage, parentView)) {
                YjLog.appInfoLog("GiftBagBubbleHelper", "destroy destroyBinder showPage=" + showPage)
                instance.removeBubble(showPage)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun dismiss(showPage: Int = -1) {
            YjLog.appInfoLog("GiftBagBubbleHelper", "dismiss showPage=" + showPage)
            // The default of -1 means every page: each stored binder is hidden.
            if (showPage == -1) {
                instance.dismissAll()
            } else {
                instance.dismissBubble(showPage)
            }
        }

        fun isClosedToday(bubbleType: Int, showPage: Int): Boolean {
            // The key joins shopId, page and type, so each shop keeps its own close record per
            // page and bubble type. saveCloseTime must build the same format.
            val closeTimeKey = "giftBag_close__${Authentication.getInstance().shopId}_${showPage}_$bubbleType"
            val closeTime = YJPersonalizedPreference.getInstance().getLong(closeTimeKey, -1L)
            // A value of -1 means no close was ever saved. Otherwise both times are reduced to
            // local midnight. For example, a close at 23:50 checked at 00:10 the next day gives
            // different midnights, so this returns false.
            return (closeTime != -1L
                    && instance.toDayStartMillis(closeTime) == instance.toDayStartMillis(System.currentTimeMillis()))
        }

        private fun isBubbleVisible(showPage: Int, parentView: ViewGroup): Boolean {
            val binder = instance.binders[showPage]
            return binder != null && binder.isAttachedTo(parentView)
        }

        fun canShow(): Boolean {
            return (!Authentication.getInstance().isGuest
                    && !YJPersonalizedPreference.getVersionChangeStatue())
        }

        fun saveCloseTime(bubbleType: Int, showPage: Int) {
            YJPersonalizedPreference.getInstance().saveLong("giftBag_close__${Authentication.getInstance().shopId}_${showPage}_$bubbleType", System.currentTimeMillis())
        }

        @JvmStatic
        fun setBubbleShowFinish(showPage: Int) {
            YjLog.appInfoLog("GiftBagBubbleHelper", "setBubbleShowFinish showPage=" + showPage)
            instance.mHasBubbleShows.put(showPage, false)
        }

        @JvmStatic
        @JvmOverloads
        fun showWithParams(
                context: Any?, showPage: Int, parentView: ViewGroup,
                params: ViewGroup.MarginLayoutParams? = null
        ) {
            show(context, showPage, parentView, DefaultListenerHandler(), params)
        }

        @JvmStatic
        @JvmOverloads
        fun show(
                context: Any?, showPage: Int,
                parentView: ViewGroup,
                listener: IGiftBag? = null,
                margin: ViewGroup.MarginLayoutParams? = null
        ) {
            if (!canShow()) {
                return
            }
            YjLog.appInfoLog("GiftBagBubbleHelper", "show parentView=$parentView")
            // When re-shown into the same parent, the old binder is released and dropped from
            // binders, so the branch below creates a fresh one.
            if (isBubbleVisible(showPage, parentView)) {
                YjLog.appInfoLog("GiftBagBubbleHelper", "show isDestroyParent")
                instance.mHasBubbleShows.put(showPage, false)
                instance.removeBubble(showPage)
            }
            YjLog.appInfoLog("GiftBagBubbleHelper", "show showPage=" + showPage + " hasBubbleShow=" + instance.mHasBubbleShows[showPage])
            // True means an earlier show has not finished, so only tryBind runs on the existing
            // binder. If no binder is stored, refresh does nothing.
            if (instance.mHasBubbleShows[showPage] == true) {
                instance.refresh(context, showPage, parentView)
            } else {
                // The flag is set before binding, so a repeated show routes to refresh until
                // setBubbleShowFinish or removeBubble resets it.
                instance.mHasBubbleShows[showPage] = true
                instance.startBind(context, showPage, parentView) {
                    setMarginParams(margin)
                    setGiftBagListener(listener)
                }
            }
        }

    }

    /**
     * Pages 1 and 3 start as false. Other pages read null, which the true check in show treats as
     * not showing.
     */
    private val mHasBubbleShows by lazy { HashMap<Int, Boolean>(2).apply {
            put(1, false)
            put(3, false)
        }
    }
    private val binders = HashMap<Int, BubbleViewBinder>(2)

    fun refresh(context: Any?, showPage: Int, parentView: ViewGroup) {
        binders[showPage]?.tryBind(context, showPage, parentView)
    }

    fun removeBubble(showPage: Int) {
        binders[showPage]?.let {
            // The flag is reset only when a binder exists for the page.
            mHasBubbleShows[showPage] = false
            it.release()
            binders.remove(showPage)
        }
    }

    /**
     * 把时间转化成当日的0点的毫秒数
     *
     * @param milliTime 时间
     * @return 0点的毫秒数
     */
    private fun toDayStartMillis(milliTime: Long): Long {
        // Calendar.getInstance uses the default time zone, so the day boundary is local.
        val calendar = Calendar.getInstance()
        calendar.time = Date(milliTime)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis

    }

    fun startBind(
            context: Any?, showPage: Int,
            parentView: ViewGroup,
            action: BubbleViewBinder.() -> Unit
    ) {
        // An existing binder is reused. action runs before bind, so margin and listener settings
        // take effect for this bind.
        var binder = binders[showPage]
        if (binder == null) {
            binder = BubbleViewBinder()
            binders[showPage] = binder
        }
        action.invoke(binder)
        binder.bind(context, showPage, parentView)
    }


    /**
     * 内部隐藏气泡
     */
    fun dismissBubble(showPage: Int) {
        // The binder stays in binders after hiding, so a later show can still refresh it.
        binders[showPage]?.clearBubble(false)
    }

    fun dismissAll() {
        binders.forEach {
            YjLog.appInfoLog("GiftBagBubbleHelper", "unbindAll it=${it.key}")
            it.value.clearBubble(false)
        }

    }

    /**
     * Posts NotifyNextBubbleBo(true) on the default EventBus so subscribers learn that the bubble
     * status changed.
     */
    class DefaultListenerHandler : OnStatusListener {
        override fun onStatusChanged() {
            // 通过这种方式通知其它监听它的注册者，有事情需要处理
            EventBus.getDefault().post(NotifyNextBubbleBo(true))
        }
    }
}
