/*
 * Builds the fragment for a bottom-bar tab from its model. getTargetFragment turns the jump type,
 * plus the jump value for native tabs, into a key with getGroupType. It looks up a class for that
 * key in mConfigFragments and creates it through its public no-argument constructor. initFragment
 * then hands the tab's settings to the fragment. It also writes tabModel.reportValue and, for web
 * tabs, rewrites tabModel.jumpValue, so the model changes as a side effect.
 */
package com.prirarix.obleto.activity.main.bottombar

import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.prirarix.obleto.activity.main.MineFragment
import com.prirarix.obleto.activity.main.SuperMarketFragment
import com.prirarix.obleto.activity.main.VipChannelFragment
import com.prirarix.obleto.activity.main.WebHomeFragment
import com.prirarix.obleto.activity.main.home.fragments.HomeFragment
import com.prirarix.obleto.activity.main.videoshop.VideoMainFragment
import com.prirarix.obleto.activity.main.videoshop.VideoShopFragment
import com.obleto.found.ui.fragment.NewFoundFragment
import com.obleto.prirarix.base.comm.YJHashCode
import com.obleto.prirarix.item.view.classify.fragment.CategoryFragment
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.market.activity.messagebox.MessageBoxFragment
import com.obleto.prirarix.order.activity.pay.CartFragment
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.BottomBarBo
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.WebViewUtils
import com.obleto.prirarix.personalized.web.WebFragment
import com.obleto.prirarix.personalized.web.WebViewHelper

class TabFragmentConfigHelper {
    /**
     * The map is built on first access and kept for this instance's lifetime. The web-refresh
     * switch and the two-column gray setting are therefore read once, and later changes don't
     * alter which class a key maps to.
     */
    private val mConfigFragments: HashMap<String, Class<*>> by lazy {
        HashMap<String, Class<*>>(16).apply {
            put(getGroupType(FRAGMENT_SUBJECT), SuperMarketFragment::class.java)
            put(getGroupType(FRAGMENT_LINK), WebFragment::class.java)
            put(getGroupType(FRAGMENT_NATIVE, FRAGMENT_NATIVE_MESSAGE), MessageBoxFragment::class.java)
            put(getGroupType(FRAGMENT_NATIVE, FRAGMENT_NATIVE_ENDORSEMENT), NewFoundFragment::class.java)
            put(getGroupType(FRAGMENT_NATIVE, FRAGMENT_NATIVE_CLASS), CategoryFragment::class.java)

            if (WebViewHelper.getInstance().refreshEnabled()) {
                put(getGroupType(FRAGMENT_NATIVE, FRAGMENT_NATIVE_SALE), WebHomeFragment::class.java)
            } else {
                put(getGroupType(FRAGMENT_NATIVE, FRAGMENT_NATIVE_SALE), HomeFragment::class.java)
            }
            put(getGroupType(FRAGMENT_NATIVE, FRAGMENT_NATIVE_MINE), MineFragment::class.java)
            put(getGroupType(FRAGMENT_CART), CartFragment::class.java)

            if ("TwocolumnServiceB" == GrayUtils.getInstance().storeTwoColumnAb) {
                put(getGroupType(FRAGMENT_VIDEO_SHOP), VideoShopFragment::class.java)
            } else {
                put(getGroupType(FRAGMENT_VIDEO_SHOP), VideoMainFragment::class.java)
            }
            put(getGroupType(FRAGMENT_MEMBER), VipChannelFragment::class.java)
        }
    }

    private fun getJumpValue(jumpType: Int, jumpValue: String?): String? {
        // Only native tabs keep their value in the key. For any other type the value is dropped,
        // so a link tab with any URL maps to key "1".
        return when (jumpType) {
            FRAGMENT_NATIVE -> {
                jumpValue // 只有发现标签下的fragment，根据 jumpValue(1 消息盒  2 发现 3 分类 4 会员首页 5 会员中心) 来实例对应实例
            }
            else -> {
                null
            }
        }
    }

    private fun getNewUrl(url: String?): String? {
        url ?: return null
        // A flag is appended with "&" only when its name is absent, whether or not a query already
        // exists. Running this again on its own output therefore adds no duplicates. For example,
        // if addShopParams gives "page?a=1", the result is
        // "page?a=1&hideNavBar=true&hideGoBackBtn=true".
        var newUrl = WebViewUtils.addShopParams(url)
        if (!newUrl.contains("hideNavBar")) {
            newUrl += "&hideNavBar=true"
        }
        if (!newUrl.contains("hideGoBackBtn")) {
            newUrl += "&hideGoBackBtn=true"
        }
        return newUrl
    }

    private fun initFragment(fragment: Fragment, tabModel: BottomBarBo.TabModel) {
        when (fragment) {
            is SuperMarketFragment -> {
                fragment.setTopicId(tabModel.jumpValue)
                tabModel.reportValue = tabModel.jumpValue
            }
            is WebFragment -> {
                // The rewritten URL replaces the tab's jumpValue and also becomes reportValue,
                // which TraceReportHandler sends as the content id.
                var webUrl: String? = tabModel.jumpValue
                webUrl = getNewUrl(webUrl)
                tabModel.jumpValue = webUrl
                fragment.setCurrentUrl(tabModel.jumpValue)
                try {
                    if (!TextUtils.isEmpty(tabModel.jumpValue) && tabModel.jumpValue!!.contains(
                            "disableWebCache=true"
                        )
                    ) {
                        fragment.autoRefresh = "true"
                    }
                } catch (e: Exception) {
                    // 异常由 TryCatchAspect 切面统一处理
                }
                tabModel.reportValue = tabModel.jumpValue
            }
            is NewFoundFragment -> {
                fragment.arguments = Bundle().apply {
                    putInt("isVip", if (Authentication.getInstance().isVip) 1 else 0)
                }
            }
            is VipChannelFragment -> {
                // reportValue is read back from fragment.url after setUrl.
                fragment.setUrl(fragment.buildVipUrl())
                tabModel.reportValue = fragment.url
            }
            is CartFragment -> {
                // One string, the cart URL plus "&hideBack=true", serves as both the WEBURL
                // argument and the reported value.
                tabModel.reportValue =
                    BaseYJConstants.cartUrl() + "&hideBack=true"
                fragment.arguments = Bundle().apply {
                    putString("WEBURL", tabModel.reportValue)
                    putBoolean("isBuyNow", false)
                    putBoolean("isShowBack", false)
                }
            }
            is CategoryFragment -> {
                fragment.arguments = Bundle().apply {
                    putString("from_page", "bar_category")
                    putString("categoryId", "0")
                    putBoolean("needABTest", true)  // 是否需要分类ab
                }
            }
        }
    }

    private fun instanceFragment(jumpType: Int, jumpValue: String?): Fragment {
        // A missing key or a non-Fragment class logs and falls back to
        // SuperMarketFragment.newInstance(0). A mapped class without a public no-argument
        // constructor makes getConstructor throw instead.
        val fragment =
            mConfigFragments[getGroupType(jumpType, getJumpValue(jumpType, jumpValue))]?.getConstructor()
                ?.newInstance() as? Fragment
                ?: run {
                    YjLog.appInfoLog(
                        TAG, "创建底部bar异常，请查看Fragment的基础继承。。。。"
                    )
                    SuperMarketFragment.newInstance(0)
                }
        // Every returned fragment must implement YJHashCode, the fallback included, or creation
        // fails with a RuntimeException.
        if (fragment !is YJHashCode) {
            throw RuntimeException("Fragment的基础继承错误，请继承并实现 YJHashCode接口")
        }
        return fragment
    }

    fun getTargetFragment(tabModel: BottomBarBo.TabModel): Fragment {
        val fragment = instanceFragment(tabModel.jumpType, tabModel.jumpValue)
        initFragment(fragment, tabModel)
        return fragment
    }

    companion object {
        private const val TAG = "TabFragmentConfigHelper"

        /**
         * These are the values of TabModel.jumpType. Only FRAGMENT_NATIVE adds the sub-values
         * below to its key.
         */
        const val FRAGMENT_SUBJECT: Int = 0
        const val FRAGMENT_LINK: Int = 1
        const val FRAGMENT_NATIVE: Int = 2

        const val FRAGMENT_CART: Int = 3
        const val FRAGMENT_MEMBER: Int = 4
        const val FRAGMENT_VIDEO_SHOP = 5

        const val FRAGMENT_NATIVE_MESSAGE: Int = 1 // 消息盒
        const val FRAGMENT_NATIVE_ENDORSEMENT: Int = 2 // 发现
        const val FRAGMENT_NATIVE_CLASS: Int = 3 // 分类
        const val FRAGMENT_NATIVE_SALE: Int = 4 // 会员首页
        const val FRAGMENT_NATIVE_MINE: Int = 5 // 会员中心

        /**
         * A null or empty-string subject gives the bare type, so (3) becomes "3". Anything else is
         * joined with an underscore, so (2, "5") and (2, 5) both give "2_5".
         */
        @JvmStatic
        fun getGroupType(firstType: Int, subjectType: Any? = null): String =
            if (subjectType == null || (subjectType is String && subjectType.isEmpty())) firstType.toString() else "${firstType}_$subjectType"
    }
}
