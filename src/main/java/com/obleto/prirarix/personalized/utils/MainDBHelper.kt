/*
 * Keeps the home config in memory and serves its bottom bar and homepage grayscale sections. When
 * the held config is empty, each reader first calls InterceptRepository().loadCachedConfig() and
 * then reads homeConfig. saveHomeConfig replaces the held config and then sends an exposure event
 * tagged with the grayscale description.
 */
package com.obleto.prirarix.personalized.utils

import com.prirarix.yunjicore.kt.isEmpty2
import com.obleto.prirarix.personalized.bo.BottomBarBo
import com.obleto.prirarix.personalized.bo.GrayscaleBo
import com.obleto.prirarix.personalized.bo.HomeConfigResponse
import com.obleto.prirarix.personalized.db.dao.DataCacheDAO
import com.obleto.prirarix.personalized.intercept.InterceptRepository
import com.obleto.report.behavior.news.YjReportEvent

object MainDBHelper {
    private var homeConfig: HomeConfigResponse? = null

    /**
     * 底导
     */
    fun getBottomBar(): BottomBarBo? {
        if (homeConfig.isEmpty2()){
            // The return on the next line reads homeConfig right after this call. Only a value set
            // during the call is seen; otherwise the method returns null.
            InterceptRepository().loadCachedConfig()
        }
        return homeConfig?.data?.bottomBar
    }

    /**
     * 首页灰度
     */
    fun getHomepageGray(): GrayscaleBo? {
        if (homeConfig.isEmpty2()){
            InterceptRepository().loadCachedConfig()
        }
        return homeConfig?.data?.homepageGray
    }

    var flag = false
    fun saveHomeConfig(response: HomeConfigResponse) {
        // The description cache is cleared before the exposure event reads
        // GrayUtils.getInstance().description, so keep this order.
        homeConfig = response
        GrayUtils.getInstance().clearDescriptionCache()
        //首页配置完成 设置首页AB：首页数据首次加载完成
        YjReportEvent
                .exposure()
                .withPageId("10001").withPointId("28077")
                .withAbTestIdNotEmpty(GrayUtils.getInstance().description)
                .send()
    }

    /**
     * 可以读取的过期时间
     */
    fun getCacheExpiry(): Long{
        // Extends the DataCacheDAO refresh interval by 800 of the same unit, so an interval of
        // 1000 gives 1800.
        return DataCacheDAO().refreshInterval + 800
    }

    //内存里缓存的时间
    var cacheTime: Long = 0
}
