/*
 * Works as an AspectJ aspect around third-party calls, swallowing exceptions from vlayout's
 * DelegateAdapter.updateLayoutHelper and RNDeviceModule.sendEvent. It also rewrites the mute
 * argument of GSYVideoBaseManager.setNeedMute based on ActivityLifeUtils.currentActivityName and
 * preferences. convert sets the top margin of an adapter item's root view according to which home
 * adapter is binding it. It tags the view under R.id.yj_item_home_aop so that a later bind by a
 * different adapter can reset the margin.
 */
package com.obleto.prirarix.item.utils.aspectj

import android.view.View
import androidx.annotation.Keep
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils.Companion.setTopMarginScaled
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.classifytab.ClassifyTabDataHelper
import com.obleto.prirarix.item.view.main.utils.SaleHome2Helper
import com.obleto.prirarix.item.view.main.utils.SaleHomeHelper
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.lifecyclecache.LifecycleCacheUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Pointcut

@Aspect
@Keep
class HomeAspectj {
    companion object {
        private const val TAG = "HomeAspectj"
        private const val CLASS_MATERIAL_DETAIL = "com.prirarix.obleto.activity.main.videoshop.ACT_Material"

        private const val CLASS_ACT_VIDEO_DETAIL = "com.prirarix.obleto.activity.main.videoshop.Act_VideoDetail"
        private const val CLASS_ACT_VIDEO_DETAIL_2023 = "com.prirarix.obleto.activity.main.videoshop.news.Act_VideoDetail2023"
        private const val Class_VideoListDetail = "com.prirarix.obleto.activity.main.videoshop.VideoListDetail"
        /**
         * Matched by exact class name, and only in these activities is the mute argument replaced.
         */
        private val videoShopActivityList: ArrayList<String> = arrayListOf(Class_VideoListDetail,
            CLASS_MATERIAL_DETAIL,
            "com.prirarix.obleto.activity.main.ACT_Main",
            "com.prirarix.vip.VipACT_Main",
            CLASS_ACT_VIDEO_DETAIL,
            CLASS_ACT_VIDEO_DETAIL_2023)
    }

    private fun isClearTopMargin(targetAdapter: Any?, rootView: View?): Boolean {
        val tag = rootView?.getTag(R.id.yj_item_home_aop)
        YjLog.appInfoLog(TAG, "tag=${tag} rootView id=${rootView?.id} targetAdapter=${targetAdapter}")
        // A null tag gives false, and a null adapter is compared against 0.
        return tag != null && tag == (targetAdapter?.hashCode() ?: 0)
    }

    /**
     * Both beforeConvert methods delegate unchanged to convert.
     */
    fun beforeConvert2(point: JoinPoint) {
        convert(point)
    }

    fun beforeConvert(point: JoinPoint) {
        convert(point)
    }

    @Around("videoNeedMuteCut()")
    fun beforeVideoNeedMuteCut(point: ProceedingJoinPoint) {
        try {
            val parameters = point.args
            if (videoShopActivityList.contains(ActivityLifeUtils.currentActivityName)) {
                // Because && binds tighter than ||, this is true for ACT_Main with the
                // "TwocolumnServiceA" AB value, or for the material page. For example, ACT_Main
                // with any other AB value falls back to the user's isVideoMute setting.
                val isVideoListDetail = ActivityLifeUtils.currentActivityName ==
                        "com.prirarix.obleto.activity.main.ACT_Main" &&
                        GrayUtils.getInstance().getStoreTwoColumnAb() == "TwocolumnServiceA" ||
                        ActivityLifeUtils.currentActivityName == CLASS_MATERIAL_DETAIL
                //如果是素材页 静音为true
                //首页，静音随用户配置
                parameters[0] = isVideoListDetail || AppPreference.getInstance().isVideoMute()
            }
            // Proceeds with the possibly modified arguments, and any exception is printed and
            // swallowed.
            point.proceed(parameters)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Around("crash()")
    fun catchCrash(point: ProceedingJoinPoint) {
        runCatching {
            // runCatching catches any Throwable from sendEvent, so the crash is only logged.
            point.proceed()
        }.onFailure {
            YjLog.appInfoLog(TAG, "catchCrash $it")
        }
    }
    @Around("catchExceptionForAdapter()")
    fun updateLayoutHelper(joinPoint: ProceedingJoinPoint): Any? {
        var res = false
        runCatching {
            // If the call throws, or its result is not a Boolean, the advice returns false.
            res = joinPoint.proceed() as Boolean
        }.onFailure {
            YjLog.appInfoLog(TAG, "updateLayoutHelper 更新列表出错")
        }
        return res
    }

    fun convertCut() {}
    fun convertCut2() {}

    // 按当前适配器调整首个条目的顶部间距
    fun convert(point: JoinPoint) {
        // Uses the cached measured tab height, or the scaled design value of 36 when nothing is
        // cached.
        val tabRealHeight = LifecycleCacheUtils.getCached("homeTabRealHeight") as Int? ?: ViewModifyUtils.scaleValueWithDesign(36)
        val tabHeight36 = ViewModifyUtils.scaleValueWithDesign(36)
        YjLog.appInfoLog(TAG, "obtainHeadHeight tabRealHeight=${tabRealHeight}")
        // Null when the first argument is not a ViewHolder, and then every view update below is
        // skipped.
        val rootView = (point.args[0] as? ViewHolder)?.convertView
        if (SaleHomeHelper.getInstance()?.adapter == point.`this` ||
                SaleHome2Helper.getInstance()?.adapter == point.`this`) {
            // Tags the view with this adapter's hashCode so isClearTopMargin can recognise it on a
            // later bind.
            rootView?.setTag(R.id.yj_item_home_aop, point.`this`.hashCode())
            val isClassTabData = ClassifyTabDataHelper.isClassifyTabEnabled()
            YjLog.appInfoLog(TAG, "isClassTabData=$isClassTabData")
            YjLog.appInfoLog(TAG, "setTag targetAdapter=${point.`this`} saleFirstAdapter=${SaleHomeHelper.getInstance()?.adapter} rootView id=${rootView?.id}")
            // Cases are checked in order: default version 1 gives the scaled 36 and version 2
            // gives 0, whatever the other flags. For example, version 3 with the classify tab
            // enabled and a cached height of 120 gives 120.
            rootView?.setTopMarginScaled(when {
                GrayUtils.getInstance().getDefaultVersion() == 1 -> tabHeight36
                GrayUtils.getInstance().getDefaultVersion() == 2 -> 0
                GrayUtils.getInstance().isTestHomepage() || isClassTabData -> tabRealHeight
                else -> 0
            }, false)
        }else if(SaleHomeHelper.getInstance()?.cachedAdapter == point.`this`){
            // The cached adapter tags the view with 1, and adds a scaled 8 to the real tab height
            // when the classify tab is enabled.
            rootView?.setTag(R.id.yj_item_home_aop, 1)
            rootView?.setTopMarginScaled(if(ClassifyTabDataHelper.isClassifyTabEnabled())  tabRealHeight+ ViewModifyUtils.scaleValueWithDesign(8) else  0, false)
        }else {
            // Any other adapter resets the margin and removes the tag only if the tag equals this
            // adapter's hashCode.
            if(isClearTopMargin(point.`this`, rootView)){
                rootView?.setTopMarginScaled(0)
                rootView?.setTag(R.id.yj_item_home_aop, null)
            }
        }

    }

    /**
     * 适配 任意 布局调整 layoutHelper 的函数
     */
    @Pointcut("execution(* com.alibaba.android.vlayout.DelegateAdapter..updateLayoutHelper(..))")
    fun catchExceptionForAdapter() {
    }

    /**
     * 处理视频播放时，默认采用主页的静音配置，而不采用自身的静音配置
     */
    @Pointcut("execution(* com.shuyu.gsyvideoplayer.GSYVideoBaseManager.setNeedMute(..))")
    fun videoNeedMuteCut() {
    }

    /**
     * 捕获 RNDeviceModule.sendEvent 的崩溃
     */
    @Pointcut("execution(* com.learnium.RNDeviceInfo.RNDeviceModule.sendEvent(..))")
    fun crash(){

    }
}
