/*
 * Hosts a React Native moments page inside a single MomentsFragment, reached through the route
 * /user/moments/HomePage. initView copies the launch extras into the fragment's arguments and adds
 * the fragment to the root container. After that, the back key, permission results and activity
 * results are forwarded to the fragment or to the JS side. Implementing the React Native
 * back-button and permission-aware interfaces lets JS fall back to default back handling and
 * request permissions through this activity.
 */
package com.obleto.prirarix.user

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.annotation.RequiresApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.gyf.immersionbar.ImmersionBar
import com.prirarix.utils.log.KLog
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity

@Route(path = "/user/moments/HomePage")
class MomentsActivity : YJSwipeBackActivity(),DefaultHardwareBackBtnHandler,PermissionAwareActivity{

    /**
     * Set in initView; onActivityResult and onKeyUp rely on initView having run first, because
     * reading the property earlier throws.
     */
    private lateinit var fragment: MomentsFragment
    override fun isSetStatusBar() = true

    override fun setLayoutId(): Int {
        return R.layout.yj_framelayout_root
    }

    override fun initView() {

        fragment = createFragment()
        val extras = Bundle()
        // Each missing extra gets a default, so the fragment always receives all five keys: empty
        // strings, initialPage 1 and momentType 0.
        extras.putString("toPage",intent?.getStringExtra("toPage") ?: "")
        extras.putInt("initialPage",intent?.getIntExtra("initialPage", 1) ?: 1)
        extras.putString("momentId",intent?.getStringExtra("momentId") ?: "")
        extras.putInt("momentType",intent?.getIntExtra("momentType", 0) ?: 0)
        extras.putString("momentsQrCode",intent?.getStringExtra("momentsQrCode") ?: "")
        fragment.arguments = extras
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the transaction possibly being lost on restore.
        supportFragmentManager.beginTransaction()
                .add(R.id.root, fragment)
                .commitAllowingStateLoss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        KLog.d("MomentsActivity", "onSaveInstanceState ")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        KLog.d("MomentsActivity", "onRestoreInstanceState ")
    }
    override fun onResume() {
        super.onResume()
        // Swipe-back is turned off on every resume, so the swipe gesture cannot close this page.
        setSwipeBackEnable(false)
    }
    private fun createFragment(): MomentsFragment {
        return MomentsFragment.newInstance()
    }

    /**
     * React Native calls this when JS does not handle back; it goes straight to the default back
     * behavior.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun getImmersionBar(): ImmersionBar {
        return super.getImmersionBar().statusBarDarkFont(true,0.2f)
    }
    override fun finish() {
        super.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key-up is consumed and sent to JS as a nativeBack event instead of closing the
        // activity; once the activity is finishing, the key passes to super.
        if(keyCode == KeyEvent.KEYCODE_BACK&& !this.isFinishing){
            fragment?.sendEvent2RN("nativeBack",null)
            return true
        } else {
            return super.onKeyUp(keyCode, event);
        }

    }
    private var permissionListener:PermissionListener? = null
    @RequiresApi(23)
    override fun requestPermissions(
        permissions: Array<out String>?,
        requestCode: Int,
        permissionListener: PermissionListener?
    ) {
        // The listener is kept so the permission result can be handed back to the React Native
        // caller; a newer request replaces any earlier listener.
        this.permissionListener = permissionListener
        super.requestPermissions(permissions, requestCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result goes to the last listener stored by requestPermissions, if there is one.
        permissionListener?.onRequestPermissionsResult(requestCode,permissions,grantResults)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are also passed to the fragment, so screens it launched can deliver their data
        // to it.
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
