/*
 * Carries a store's grade data: experiment id and scheme, growth period, level, upgrade popup
 * image and module scores.
 */
package com.obleto.prirarix.item.bo.selfshop

data class StoreGradeBo(val aBtestId:String, //实验 id
                        val aBScheme:String,
                        val duringProTime:Int, //成长值提高周期
                        val storeLevel:String, //店铺等级
                        val newShopIcon:String, //升级成功弹窗图片
                        val ModuleScoreVo: ModuleScoreBo
                        )
