/*
 * Decides how AutoSize adapts each screen target. When the external adapt manager is running, a
 * target it marks as cancelled gets no adaptation, and a target with registered ExternalAdaptInfo
 * is adapted from that info; both cases return at once. Every other target first has adaptation
 * cancelled. After that, an AutoAdapt target whose startAuto() returns true is switched to the
 * global density.
 */
package com.obleto.prirarix.base.auto;

import android.app.Activity;

import java.util.Locale;

import me.jessyan.autosize.AutoAdaptStrategy;
import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.external.ExternalAdaptInfo;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.LogUtils;

/**
 * 描述： 针对项目屏幕适配优化的策略
 */
public class YJAutoAdaptStrategy implements AutoAdaptStrategy {
    @Override
    public void applyAdapt(Object target, Activity activity) {
        if(AutoSizeConfig.getInstance().getExternalAdaptManager().isRun()){
            if(AutoSizeConfig.getInstance().getExternalAdaptManager().isCancelAdapt(target.getClass())) {
                LogUtils.w(String.format(Locale.ENGLISH, "%s canceled the adaptation!", target.getClass().getName()));
                AutoSize.cancelAdapt(activity);
                return;
            }
            ExternalAdaptInfo info = AutoSizeConfig.getInstance().getExternalAdaptManager().getExternalAdaptInfoOfActivity(target.getClass());
            if(info != null) {
                LogUtils.d(String.format(Locale.ENGLISH, "%s used %s for adaptation!", target.getClass().getName(), ExternalAdaptInfo.class.getName()));
                AutoSize.autoConvertDensityOfExternalAdaptInfo(activity, info);
                return;
            }
        }
        // Cancelling first leaves any target that does not implement AutoAdapt unadapted; only
        // startAuto() returning true turns adaptation back on.
        AutoSize.cancelAdapt(activity);
        if (target instanceof AutoAdapt) {// 根据宽高是否都适配判断
            if (((AutoAdapt) target).startAuto()) {
                LogUtils.d(String.format(Locale.ENGLISH, "%s implemented by %s!", target.getClass().getName(), CustomAdapt.class.getName()));
                AutoSize.autoConvertDensityOfGlobal(activity);
            }else{
                LogUtils.w(String.format(Locale.ENGLISH, "%s canceled the adaptation!", target.getClass().getName()));
                AutoSize.cancelAdapt(activity);
            }
        }
    }
}
