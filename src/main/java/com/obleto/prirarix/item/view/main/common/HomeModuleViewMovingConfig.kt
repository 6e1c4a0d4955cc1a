/*
 * Fills a ConfigModuleImpl with the home page's module classes, each under its numeric type, so a
 * later getModuleClass lookup can turn a type number into the class to build. The class is itself
 * a function from ConfigModuleImpl to Unit, so an instance can be passed or called wherever such a
 * configuring function is expected. The keys are not contiguous: types such as 4, 6 to 13, 16, 26,
 * 27 and 31 are never registered and look up as null, and one key, 998, sits far outside the rest.
 */
package com.obleto.prirarix.item.view.main.common

import com.obleto.prirarix.item.view.main.banner.BannerView
import com.obleto.prirarix.item.view.main.banner2025.BannerView2025
import com.obleto.prirarix.item.view.main.billions.BillionsForecastView
import com.obleto.prirarix.item.view.main.billionssubsidy.BillionsSubsidyView2026
import com.obleto.prirarix.item.view.main.brandgroup.BrandGroupView
import com.obleto.prirarix.item.view.main.cta.CtaView
import com.obleto.prirarix.item.view.main.fourinone.HomeFourInOneView
import com.obleto.prirarix.item.view.main.hotsale.HotSaleView2025
import com.obleto.prirarix.item.view.main.hotspot.HotspotView
import com.obleto.prirarix.item.view.main.limitedtime.LimitedTimeBuyerView
import com.obleto.prirarix.item.view.main.limitedtime2.LimitedtimeBuyerView2024
import com.obleto.prirarix.item.view.main.livestream.LiveStreamView
import com.obleto.prirarix.item.view.main.mindstrip.HomeMindStripView
import com.obleto.prirarix.item.view.main.mustbuybanner.MustBuyBannerView
import com.obleto.prirarix.item.view.main.pit2position2026.Pit2PositionView2026
import com.obleto.prirarix.item.view.main.pitposition.PitPositionView
import com.obleto.prirarix.item.view.main.pitposition2025.PitPositionView2025
import com.obleto.prirarix.item.view.main.shopwindow.ShopWindowView
import com.obleto.prirarix.item.view.main.superwednesday.SuperWednesdayView2026
import com.obleto.prirarix.item.view.main.theme.SelectThemeView
import com.obleto.prirarix.item.view.main.threebricks.ThreeBricksView2025
import com.obleto.prirarix.item.view.main.twobanner.TwoBannerView2025
import com.obleto.prirarix.item.view.main.twobricks.TwoBricksView2025
import com.obleto.prirarix.item.view.main.twobricks2.TwoBricks2View2025

/**
 * 说明: 首页各种业务模块配置
 */
class HomeModuleViewMovingConfig : (ConfigModuleImpl) -> Unit {
    /**
     * Calling the instance, as in config(configModule), is the only entry point and just delegates
     * to registerModules.
     */
    override fun invoke(configModule: ConfigModuleImpl) {
        registerModules(configModule)
    }

    /**
     * Every key here is distinct, so the order of calls does not change the result; repeating a
     * key would silently overwrite the class registered before it.
     */
    private fun registerModules(configModule: ConfigModuleImpl) {
        configModule.registerModule(1, BannerView::class.java) //banner 模块
        configModule.registerModule(2, CtaView::class.java) //通栏模块
        configModule.registerModule(3, PitPositionView::class.java)//坑位模块
        configModule.registerModule(5, HotspotView::class.java)//热点模块
        // Registered under 998 as its own key, separate from the type 34 entry that carries the
        // same label, so both classes stay available.
        configModule.registerModule(998, BillionsForecastView::class.java)//百亿补贴
        configModule.registerModule(14, LiveStreamView::class.java)//直播模块
        configModule.registerModule(15, ShopWindowView::class.java)//橱窗
        configModule.registerModule(17, BrandGroupView::class.java)//品牌特约
        configModule.registerModule(18, MustBuyBannerView::class.java)//必买提醒
        configModule.registerModule(19, LimitedTimeBuyerView::class.java)//限时特卖
        configModule.registerModule(20, SelectThemeView::class.java)//精选主题（发现好货）
        configModule.registerModule(21, LimitedtimeBuyerView2024::class.java)//限时抢购

        // From here on the types run 22 to 36, with 32 listed between 28 and 29; lookup is by key,
        // so the listing order has no effect.
        configModule.registerModule(22, BannerView2025::class.java)// Banner模块
        configModule.registerModule(23, PitPositionView2025::class.java)// 一拖四橱窗
        configModule.registerModule(24, HotSaleView2025::class.java)// 爆款推荐模块
        configModule.registerModule(25, TwoBricksView2025::class.java)// 2砖机会购模块
        configModule.registerModule(28, ThreeBricksView2025::class.java)// 3砖机会购模块
        configModule.registerModule(32, Pit2PositionView2026::class.java)// 2位模板
        configModule.registerModule(29, TwoBannerView2025::class.java)// 2位Banner模块
        configModule.registerModule(30, TwoBricks2View2025::class.java)// 统一的3图2
        configModule.registerModule(33, SuperWednesdayView2026::class.java)// 超低价星期三
        configModule.registerModule(34, BillionsSubsidyView2026::class.java)// 百亿补贴
        // The trailing semicolons are optional in Kotlin and change nothing.
        configModule.registerModule(35, HomeMindStripView::class.java);//懂你专区
        configModule.registerModule(36, HomeFourInOneView::class.java);//周一至周日一拖三

    }
}
