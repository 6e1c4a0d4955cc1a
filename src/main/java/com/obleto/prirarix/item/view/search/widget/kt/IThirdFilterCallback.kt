package com.obleto.prirarix.item.view.search.widget.kt

import com.obleto.prirarix.item.view.search.bo.kotlin.ThirdFilterBo

/**
 * Description：筛选 回调
 */
interface IThirdFilterCallback {
    /**
     * 筛选回调
     */
    fun onFilterSelected(filterBo: ThirdFilterBo, position: Int)
}
