/*
 * Abstract base for screens that show one fragment, supplied by createFragment, inside R.id.root
 * of a frame layout, and that send React Native's default back handling to the activity's own back
 * press.
 */
package com.obleto.prirarix.item.view.base

import androidx.fragment.app.Fragment

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.gyf.immersionbar.ImmersionBar
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity
import com.obleto.xaop.annotation.CatchException

abstract class BaseRnActivity : YJSwipeBackActivity(), DefaultHardwareBackBtnHandler {
    override fun getImmersionBar(): ImmersionBar {
        return super.getImmersionBar().statusBarDarkFont(true, 0.2f)
    }

    override fun initView() {
        // Skips the add when the fragment manager already holds a fragment in root, as after
        // recreation, so a second copy is not stacked on top of the restored one.
        if (supportFragmentManager.findFragmentById(R.id.root) == null) {
            supportFragmentManager.beginTransaction().add(R.id.root, createFragment())
                .commitAllowingStateLoss()
        }
    }

    @CatchException
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun isSetStatusBar(): Boolean {
        return true
    }

    override fun setLayoutId(): Int = R.layout.yj_framelayout_root

    abstract fun createFragment(): Fragment
}
