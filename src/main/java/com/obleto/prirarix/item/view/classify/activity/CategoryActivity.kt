/*
 * Routed category screen that shows a CategoryFragment in R.id.root, built from the launching
 * intent's extras, and sends an exit_page event to the React Native side through that fragment
 * before the page closes.
 */
package com.obleto.prirarix.item.view.classify.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.gyf.immersionbar.ImmersionBar
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.classify.fragment.CategoryFragment
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity
import com.obleto.xaop.annotation.CatchException

@Route(path = "/item/category")
class CategoryActivity : YJSwipeBackActivity(), DefaultHardwareBackBtnHandler {
    /**
     * Assigned only in initView; finish reads it, so calling finish before initView throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mCategoryFragment: CategoryFragment

    override fun finish() {
        mCategoryFragment.sendEvent2RN("exit_page", null)
        super.finish()
    }

    override fun getImmersionBar(): ImmersionBar {
        return super.getImmersionBar().statusBarDarkFont(true, 0.2f)
    }

    override fun initView() {
        val categoryId = intent?.getStringExtra("categoryId")
        // categoryId may be null; needABTest defaults to false both when the extra is absent and
        // when intent is null, through the elvis.
        mCategoryFragment = CategoryFragment.newInstance("home_category", categoryId, intent?.getBooleanExtra("needABTest", false) ?: false)
        supportFragmentManager.beginTransaction().add(R.id.root, mCategoryFragment)
                .commitAllowingStateLoss()
    }

    @CatchException
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun isSetStatusBar(): Boolean {
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun setLayoutId(): Int = R.layout.yj_item_category_activity
}
