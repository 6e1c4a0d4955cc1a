/*
 * Home-page module that shows a web item. onCreateAdapterModel parses the module's resourceData
 * JSON into a HomeWebItemBo and copies the module's bottomLineType onto it. onCreateModuleAdapter
 * then passes that model to a single WebItemAdapter, which is kept and reused across binds. When
 * the page is destroyed, the adapter's onDestroy is called.
 */
package com.obleto.prirarix.item.view.main.web

import androidx.viewpager2.widget.ViewPager2
import com.google.gson.reflect.TypeToken
import com.prirarix.utils.EmptyUtils
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.bo.main.HomeWebItemBo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams

class WebItemView(contextParams: ContextParams) :
        AbstractSampleWorkModule<HomeWebItemBo, WebItemAdapter>(contextParams) {
    companion object {
        const val TYPE = 299
        private var content99ViewPage: ViewPager2?= null
        fun getContent99ViewPage() :ViewPager2?= content99ViewPage
        private const val TAG = "WebItemView"

    }

    override fun moduleType() = TYPE

    override fun onBindSuccess() {
        super.onBindSuccess()
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
        moduleAdapter?.onDestroy()
    }

    override fun onPageResume() {
        super.onPageResume()

    }



    /**
     * Yields null when parsing gives null or when the parsed url is null or empty.
     */
    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any?) =
            fromJson<HomeWebItemBo>(moduleModel.resourceData, object : TypeToken<HomeWebItemBo>() {}.type
            )?.let {

                if (it.url.isNullOrEmpty()) {
                    null
                } else {
                    it.apply { bottomLineType = moduleModel.bottomLineType }
                }

            }

    override fun onCreateModuleAdapter(
            moduleModel: HomeModuleBo.ModuleBo,
            model: HomeWebItemBo,
            position: Int,
            vararg otherParams: Any?
    ): WebItemAdapter? {
        EmptyUtils.isNotEmpty(model)

        // An adapter that already exists gets the new model here. On the first bind the adapter is
        // still null, so this call does nothing and the constructor below takes the model instead.
        moduleAdapter?.setData(model)

        if (moduleAdapter == null) {
            moduleAdapter = WebItemAdapter(
                    contextParams.fragment.context,
                    model,
                    contextParams.fragment
            )
        }

        return moduleAdapter


    }
}
