/*
 * Holds the material carousel's state in one process-wide object: the current material, tab, scene
 * and list, plus a cursor for stepping through that list. Once bound to a lifecycle owner, its
 * destroy event resets the ids and the cursor, while the list, page index and update time are
 * kept.
 */
package com.prirarix.obleto.activity.main.videoshop.data

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.obleto.prirarix.personalized.bo.ChoicenessBo

/**
 *
 * description 材料轮播数据源策略
 *
 */

object MaterialRepository : LifecycleEventObserver {
    /**
     * 材料ID
     */
    var materialId = ""
    /**
     * 材料位置
     */
    var materialIndex = 0
    /**
     * 视频ID
     */
    var tabId = ""
    /**
     * 当前素材列表索引
     */
    var currentIndex = 0
    /**
     * 默认场景
     */
    var sceneType = ""
    /**
     * 素材列表
     */
    var materialList: List<ChoicenessBo>? = null

    var pageIndex: Int = 0
    var updateTime: Long = 0

    /**
     * 获取下一条素材Id
     */
    fun nextMaterialId(): String {
        return materialList?.let {
            // The cursor moves before the bounds check, so the first call after a reset returns
            // the second item. With 3 items it returns ids 1 and 2, then "" from then on. A null
            // list returns "" and leaves the cursor unchanged.
            currentIndex++
            if (currentIndex >= it.size) {
                return ""
            }
            it[currentIndex].id
        }?:""
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_DESTROY -> {
                clearState()
            }
            else -> {}
        }
    }

    /**
     * 绑定生命周期，以便让当前类随之感知生命周期
     */
    fun observeLifecycle(lifecycleOwner: LifecycleOwner){
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * 清除上一次显示的视频状态
     */
    fun clearState() {
        materialId = ""
        // The index becomes -1 here, not the 0 it starts with.
        materialIndex = -1
        tabId = ""
        currentIndex = 0
    }
}
