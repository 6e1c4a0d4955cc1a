package com.obleto.prirarix.personalized.bo

/**
 * 到货通知相关接口
 */
data class ArrivalNotifyInfoBo @JvmOverloads constructor(
        var arrivalNotifyButtonText: String? = null,
        var clickArrivalNotifyButtonDialogFavoriteInfo: String? = null,
        var openItemArrivalNotifySwitch: Int = 0,
        var showItemArrivalNotifyCountSwtich: Int = 0,
        var clickArrivalNotifyButtonDialogInfo: String? = null,
        var appliedArrivalNotifyButtonText: String? = null,
        var checkAppNotifyPermissionDialogInfo:String? = null
)
