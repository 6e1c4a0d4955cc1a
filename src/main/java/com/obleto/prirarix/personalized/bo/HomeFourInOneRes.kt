package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 首页4合1接口返回实体
 */
data class HomeFourInOneRes(
    var liveBackgroundImage: String = "",                    //直播板块背景图
    var superWednesdayBackgroundImage: String = "",          //超级星期三背景图
    var flashSaleBackgroundImage: String = "",               //最后疯抢背景图
    var flashSaleJumpUrl: String? = null,
    var goldFruitBackgroundImage: String = "",               //超级金果背景图
    var goldFruitSubjectId: String? = null,
    var liveMoreUrl: String? = null,
    var superWednesdaySubjectId: String? = null,
    var liveCards: MutableList<HomeLiveCard>? = null,        //直播卡片列表
    var superWednesdayCards: MutableList<HomeRegularCard>? = null,     //超级星期三卡片列表
    var flashSaleCard: HomeRegularCard? = null,
    var goldFruitCard: HomeRegularCard? = null,
    var bottomLineType: Int = 0
): BaseYJBo()
