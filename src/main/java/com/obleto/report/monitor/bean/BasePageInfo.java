/*
 * Shared fields for the page report records. Field initializers run for each instance, so every
 * record snapshots the SDK level, the Cxt debug flag and the static MUserManagers values at
 * construction time, and subclass builders may overwrite them.
 */
package com.obleto.report.monitor.bean;

import android.os.Build;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.NetworkUtils;
import com.obleto.report.user.MUserManagers;

/**
 * Details 基类
 */
public class BasePageInfo {

    protected String oSPlatform = "Android";//系统平台
    protected int oSversion = Build.VERSION.SDK_INT;// 系统版本
    protected String appVerison = MUserManagers.extraParams;// APP版本
    public String userId = MUserManagers.userId;// 用户id
    public String vShopId = MUserManagers.shopId;// 微店id
    public String cTime = "0";//CPU耗时
    public String network = NetworkUtils.NetworkType.NETWORK_NO.value();// 网络状态
    protected String env = Cxt.isDebug()?"test":"release";// 开发模式
    public String deviceId = MUserManagers.mobileId;// 手机识别码

}
