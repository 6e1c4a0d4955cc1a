/*
 * Turns a home module's resourceData and uniqueData JSON into a HontZoneBo and shows it through
 * one HotspotViewAdapter. onCreateAdapterModel runs first and returns null when either parsed
 * object is null or hotspotType is 3. onCreateModuleAdapter then reuses any existing adapter and
 * swaps in the new model. onPageDestroy stops the adapter's countdown.
 */
package com.obleto.prirarix.item.view.main.hotspot

import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.personalized.bo.HontZoneBo

class HotspotView(contextParams: ContextParams) : AbstractSampleWorkModule<HontZoneBo, HotspotViewAdapter>(contextParams) {

	companion object{
		const val TYPE = 5
	}

	override fun moduleType(): Int {
		return TYPE;
	}

	override fun onPageDestroy() {
		getModuleAdapter()?.releaseCountDown()
	}

	override fun onConfigChildMaxRecycledViews(moduleModel: HomeModuleBo.ModuleBo, position: Int): Boolean {
		// Caps the recycled-view pool for this module id at one; the adapter uses the module id as
		// its view type.
		putChildMaxRecycledViews(moduleModel.moduleId, 1);
		return true
	}

	override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): HontZoneBo? {
		var result : HontZoneBo? = null
		val resourceData = moduleModel.resourceData
		val dataBean = fromJson<HontZoneBo.DataBean>(resourceData, HontZoneBo.DataBean::class.java)

		val uniqueJson = moduleModel.uniqueData
		val uniqueOB = fromJson<HontZoneBo.UniqueBo>(uniqueJson, HontZoneBo.UniqueBo::class.java)

		//只有当这个返回数据在uniqueData为热区的时候才给与显示 暂时没有设置默认数据
		if(dataBean!=null && uniqueOB!=null && uniqueOB.hotspotType != 3) {
			uniqueOB.moduleName = moduleModel.moduleName
			dataBean.uniqueBo = uniqueOB
			val hontZoneBo = HontZoneBo(moduleModel.moduleId, dataBean)
			hontZoneBo.bottomLineType = moduleModel.bottomLineType
			result = hontZoneBo
			// 强制将倒计时的show设置为false
			result.data?.let {
				it.countdownAppResponse?.isShow = false
			}
		}
		return result
	}

	override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: HontZoneBo, position: Int, vararg otherParams: Any): HotspotViewAdapter? {
		// Reusing the adapter keeps its gifManager and countDownView across rebuilds of the
		// module.
		val adapter = if (getModuleAdapter() == null) {
			HotspotViewAdapter(model, contextParams.fragment)
		} else {
			getModuleAdapter()
		}
		adapter?.replaceData(model)
		return adapter
	}
}
