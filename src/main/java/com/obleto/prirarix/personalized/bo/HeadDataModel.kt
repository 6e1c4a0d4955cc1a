/*
 * Pairs optional page configuration and skin data; both default to null.
 */
package com.obleto.prirarix.personalized.bo

data class HeadDataModel(
    var pageConfig: PageConfigBo? = null,//配置
    var skinData: SkinData? = null//皮肤
)
