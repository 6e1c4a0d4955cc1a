/*
 * Builds and keeps the home-page CTA module. It parses the module's JSON into a NewActivityCTABo,
 * creates or reuses a HomeCtaAdapter only while the activity switch is on, and passes page
 * lifecycle events on to that adapter. When the page resumes at least 30 seconds after the last
 * bind or refresh, it asks the fragment-scoped CtaViewModel for fresh data and swaps it into the
 * adapter. The ViewModel's shared ctaLiveData receives each newly bound model that differs from
 * the previous one.
 */
package com.obleto.prirarix.item.view.main.cta

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders

import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.bo.main.cta.NewActivityCTABo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.log.YjLog

class CtaView(contextParams: ContextParams) : AbstractSampleWorkModule<NewActivityCTABo, HomeCtaAdapter>(contextParams) {
    companion object {
        const val TYPE = 2
        private const val TAG = "CtaView"
        /**
         * 1000 * 30 = 30000 ms, the minimum gap between refreshes triggered by resuming.
         */
        const val INTERVAL_TIME = 1000 * 30
    }

    /**
     * Zero until the first successful bind, which keeps refreshes from running before any data is
     * shown.
     */
    private var refreshTime: Long = 0
    private var dataBo: NewActivityCTABo? = null
    /**
     * The LiveData already observed, kept so that repeated refreshes do not register duplicate
     * observers.
     */
    private var ctaLiveData: LiveData<*>? = null


    private fun notifyLoadFab(model: NewActivityCTABo) {
        // Compared against the previously bound model, because onCreateModuleAdapter sets dataBo
        // only after this call.
        if (dataBo == null || model != dataBo) ViewModelProviders.of(contextParams.fragment)
                .get(CtaViewModel::class.java).getCtaLiveData().postValue(model)
    }

    override fun moduleType(): Int {
        return TYPE
    }

    override fun onBindSuccess() {
        super.onBindSuccess()
        refreshTime = System.currentTimeMillis()
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
        getModuleAdapter()?.onDestroy()
    }

    override fun onPagePause() {
        super.onPagePause()
        getModuleAdapter()?.onPause()
    }

    override fun onPageResume() {
        super.onPageResume()
        onIntervalRefreshData()
    }

    /**
     * 页面根据时间间隔，刷新cta数据
     */

    private fun onIntervalRefreshData() {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: bound at t, resumed at t+20 s, so no request; resumed at t+31 s, so a request
        // is sent and refreshTime becomes t+31 s.
        if (refreshTime > 0 && currentTimeMillis - refreshTime >= INTERVAL_TIME) {
            val viewModel = ViewModelProviders.of(contextParams.fragment).get(CtaViewModel::class.java)
            val liveData = viewModel.requestCtaData(moduleId(), dataBo?.data)
            // The repository returns the same LiveData on every call, so the observer is attached
            // only on the first refresh.
            if (liveData !== ctaLiveData) {
                ctaLiveData = liveData
                liveData.observe(contextParams.fragment) { dataBo ->
                        YjLog.appInfoLog(TAG, "----cta 数据刷新--------$dataBo")
                        val moduleAdapter = getModuleAdapter() ?: return@observe
                        val newCtaBo = NewActivityCTABo(dataBo)
                        // Carries over the bottom line type from the current model, because a
                        // refreshed activity does not bring one.
                        newCtaBo.bottomLineType = this.dataBo!!.bottomLineType
                        this.dataBo = newCtaBo
                        moduleAdapter.replaceData(newCtaBo)
                    }
            }
            // Updated when the request is sent, not when it answers, so a failed request also
            // waits a full interval before the next try.
            refreshTime = currentTimeMillis
        }
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): NewActivityCTABo? {
        // If parsing yields null, no model is built and the module gets no adapter.
        val bo = fromJson<NewActivityCTABo.ActivityBo>(moduleModel.resourceData, NewActivityCTABo.ActivityBo::class.java)
        return if (bo != null) {
            val newActivityCTABo = NewActivityCTABo(bo)
            newActivityCTABo.bottomLineType = moduleModel.bottomLineType
            newActivityCTABo
        } else null
    }

    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: NewActivityCTABo, position: Int, vararg otherParams: Any): HomeCtaAdapter? {
        notifyLoadFab(model)
        dataBo = model
        // With the switch on, an existing adapter is refilled and a new one is created only when
        // none exists; with it off, the method returns null.
        if (model.getActivitySwitch()) {
            if (getModuleAdapter() != null) {
                getModuleAdapter()?.replaceData(model)
            }
            if (getModuleAdapter() == null) {
                setModuleAdapter(HomeCtaAdapter(contextParams.fragment, model))
            }
            return getModuleAdapter()
        }
        return null
    }
}
