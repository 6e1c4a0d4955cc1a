/*
 * Hosts the category screen as a React Native fragment that loads the "category.android.bundle"
 * script, starts the "category" component and passes its launch options as JSON under the key
 * "bundle". newInstance stores from_page, categoryId and needABTest in the arguments. onCreate
 * copies from_page into mFromPage, which later decides which scheme events are handled and whether
 * the view is resized as a bottom-bar tab. Scheme events arrive on the main thread through
 * rnSchemeMethod, which either shows a toast or hands the scheme to WebUrlImpl.
 */
package com.obleto.prirarix.item.view.classify.fragment

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.facebook.react.BaseScriptReactFragment
import com.prirarix.utils.Cxt
import com.prirarix.utils.GsonUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.base.util.EventBusObserver
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.CategoryRNBo
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.rn.dao.RNSchemeEventBo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  功能：分类页
 */
class CategoryFragment : BaseScriptReactFragment() {
    /**
     * Assigned in onCreate from the "from_page" argument, defaulting to "category"; being
     * lateinit, any read before onCreate throws.
     */
    lateinit var mFromPage: String

    companion object {
        /**
         * JvmOverloads gives Java callers a two-argument form in which needABTest is false.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(fromPage: String, categoryId: String?, needABTest: Boolean = false) = CategoryFragment().apply {
            arguments = Bundle().apply {
                putString("from_page", fromPage)
                putString("categoryId", categoryId)
                putBoolean("needABTest", needABTest)
            }
        }
    }

    //获取mainView高度
    fun getMainViewHeight(): Int = getMainView()?.height ?: 0

    //获取mainView
    fun getMainView() = CommonTools.getContentRootView<View>(mContext as? Activity)?.findViewById<View>(R.id.main_vp)
    //判断是否底部标签页
    fun isBarCategoryPage() = mFromPage == "bar_category"

    override fun getBundleFile(): String {
        return "category.android.bundle"
    }

    override fun getLaunchOptions(): Bundle? {
        val needABTest = arguments?.getBoolean("needABTest", false) ?: false
        val bo = CategoryRNBo(mFromPage).apply {
            // A missing id gives 0, and a non-numeric id such as "abc" makes toInt throw, which
            // runCatching turns into 0.
            categoryId = runCatching { arguments?.getString("categoryId")?.toInt() ?:0  }.getOrDefault(0)
            // The gray-test classification is sent only when needABTest was set; otherwise the
            // field stays null.
            classification = if (needABTest) GrayUtils.getInstance().classification else null
        }

        // The serialized JSON is logged and then wrapped as the single "bundle" string the RN side
        // receives.
        return GsonUtils.getInstance().toJson(bo).let {
            YjLog.appInfoLog("CategoryFragment",it)
            Bundle().apply {
                putString("bundle", it)
            }
        }
    }

    override fun getMainComponentName(): String? {
        return "category"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mFromPage = arguments?.getString("from_page") ?: "category"
        // Lets EventBusObserver follow this fragment's lifecycle; rnSchemeMethod is the @Subscribe
        // method it serves.
        lifecycle.addObserver(EventBusObserver(this))
    }


    override fun onFragmentResume(firstResume: Boolean) {
        super.onFragmentResume(firstResume)
        // Only the first resume notifies RN with "onFirstResume" and mFromPage; later resumes send
        // nothing.
        if (firstResume) {
            YjLog.appInfoLog("CategoryFragment", "onFragmentResume2 ")
            //onFirstResume:分类页第一次执行
            sendEvent2RN("onFirstResume", mFromPage)
        }
    }

    override fun resetHeight() {
        //底部标签页 自适应高度
        if (isBarCategoryPage()){
            // The resize is posted to main_vp's queue, so the height is read later rather than
            // inside this call; if main_vp or the root view is absent nothing changes, and
            // getMainViewHeight falls back to 0.
            getMainView()?.post {
                mReactRootView?.let {
                    val layoutParams = it.layoutParams
                    layoutParams.height = getMainViewHeight()
                    it.layoutParams=layoutParams
                }
            }
        }
    }

    /**
     * Delivered on the main thread because both branches touch UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rnSchemeMethod(eventBo: RNSchemeEventBo){
        // Events tagged with another fromPage are ignored, so two category fragments do not react
        // to each other's schemes.
        if (eventBo.fromPage != mFromPage) return
        val scheme = eventBo.scheme
        val uri = Uri.parse(scheme)
        // A toast scheme shows its "content" query parameter; any other scheme goes to WebUrlImpl,
        // but only while the activity exists and is not finishing.
        if (scheme.startsWith("obleto://rnToast?")){
            val content = uri.getQueryParameter("content")
            CommonTools.showToastMessage(Cxt.get(), content)
        }else {
            activity?.let {
                if (!it.isFinishing) WebUrlImpl(activity, null, null).handleUrl(null,scheme)
            }
        }
    }

}
