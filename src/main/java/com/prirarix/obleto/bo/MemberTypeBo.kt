package com.prirarix.obleto.bo

/**
 * Most fields default to "" or 0, so a missing value reads as empty or zero. Only process and
 * superBossProgress can be null.
 */
class MemberTypeBo {
    /**
     * Declared val with an empty default, so Kotlin code cannot reassign it.
     */
    val remainDay = ""
    //{"memberSwitch":true,"memberType":1,"remainDay":"-4会员剩","superUser":false}
    /**
     * 是否大使
     */
    var superUser: Int = 0
        private set

    /**
     * 大使过期时间
     */
    val superUserExpireText = ""
    /**
     * 成为大使
     * 广告跳转路径
     */
    val jumpUrl = ""
    /**
     * 微信选品员
     * 剩余天数
     */
    val wxShopPusher = ""
    /**
     * 会员过去后在价格上方显示
     */
    var effective: Int = 0
        private set
    /**
     * 会员类型
     * 0非会员
     * 1月卡会员
     * 3季卡会员
     * 4年卡会员
     * 6为永久会员
     */
    var memberType: Int = 0
        /**
         * The default 0 matches the non-member value listed above.
         */
        private set
    /**
     * 用户身份
     *  0非会员 红色钻石
     *  1会员 金色钻石
     *  3高级会员 蓝色钻石
     */
    var superSupplyChainMemberType: Int = 0
        private set
    /**
     * 头像上标
     */
    val vLevelImg = ""
//    少先队员 1 0 0 0:不显示 1:显示
//    中队长 2 1 0 0
//    大队长 3 1 1 0
//    大队委 4 1 1 1

    /**
     * 品圈
     * 微信小视频带货达人
     */
    var wxVideoSharer: Int = 0
        private set

    /**
     * 用户身份文字
     * 少先队员
     * 中队长
     * 大队长
     * 大队委
     * 品圈大使
     * 大使
     */
    val memberTypeStr = ""

    /**
     * 达人标识背景图地址
     */
    val teaLevelImg = ""

    /**
     * 会员标识背景图
     */
    val iconEntityList:List<IconEntityInfo> = ArrayList()

    /**
     * 老板任务 点亮标识
     */
    var memberExpireSwitch: Int = 0
        private set

    /**
     * Nullable, so member progress may be absent.
     */
    var process: MemberProcess? = null
        private set

    var showButton: Int = 0
        private set

    /**
     * Nullable, unlike the Int flags around it.
     */
    var superBossProgress: SuperBossProgress? = null
        private set

}
