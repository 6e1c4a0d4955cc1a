package com.obleto.prirarix.item.view.main.common.adapter

/**
 * <p> Description : 排行类型适配器接口。<br> *
</p> */
interface IRankAdapter {
    fun getRankPosition(): Int
}
