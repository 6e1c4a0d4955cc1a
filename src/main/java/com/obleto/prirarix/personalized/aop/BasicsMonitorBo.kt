package com.obleto.prirarix.personalized.aop

import androidx.annotation.Keep

@Keep
class BasicsMonitorBo(
    var deviceModel: String = "",//机型
    var deviceId: String = "",//设备id
    var cpuNum: String = "",// cpu核数
    var screenSize: String = "",//屏幕分辨率
    var clientVersion: String = "",//客户端版本
    var systemVersion: String = "",//系统版本
    var networkStatus: String = "",//网络状态
    var cpuUsage: String = "",//cpu使用率
    var memoryUsage: String = "",//内存使用情况
    var currentTheadName: String = "",//当前线程
    var deviceFreeSpace: String = "",//手机剩余内存空间
    var appEnvironment: String = "",//当前app环境
    var userIdentity: String = "",//用户身份
    var consumerId: String = "",//consumerId
    var shopId: String = "",//shop
    var phoneNumber: String = ""//手机号
)
