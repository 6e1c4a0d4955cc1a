/*
 * Hosts the React Native "moments" component inside a fragment: it builds the launch JSON from
 * fragment arguments and login state, turns scheme events sent from the script side into native
 * actions, and pushes native events such as keyboard height, scan result, notification switch and
 * avatar change back through sendEvent2RN. onCreate must run first, because it ties the event-bus
 * observer to the lifecycle, attaches the layout listener to the activity's decor view and creates
 * the workaround that scheme events toggle. onDestroy detaches that listener again.
 */
package com.obleto.prirarix.user

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver

import com.facebook.react.BaseScriptReactFragment
import com.facebook.react.bridge.Arguments
import com.gyf.immersionbar.ImmersionBar
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.GsonUtils
import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.utils.AndroidBug5497Workaround
import com.prirarix.yunjicore.utils.CameraCheckUtil
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.NotificationsUtils
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.base.util.EventBusObserver
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.eventbusbo.EnentBo
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl
import com.obleto.prirarix.personalized.view.LargePictureBrowseDialog
import com.obleto.prirarix.rn.dao.RNSchemeEventBo

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

class MomentsFragment : BaseScriptReactFragment(), ViewTreeObserver.OnGlobalLayoutListener {

    companion object {

        @JvmStatic
        fun newInstance(): MomentsFragment {
            return MomentsFragment()
        }
    }


    /**
     * Assigned only in onCreate, so a scheme event that reaches rnSchemeMethod before onCreate
     * would hit an uninitialized property.
     */
    private lateinit var workaround: AndroidBug5497Workaround

    /**
     * onActivityResult checks for this same code to pick up the result of the scan launched from
     * rnSchemeMethod.
     */
    private val scanRequestCode: Int = 2000

    /**
     * Holds the first visible-frame height seen by onGlobalLayout; 0 means no sample has been
     * taken yet, and later heights are measured against it.
     */
    private var lastKeyboardHeight = 0

    /**
     * Sent as fromPage in the launch parameters, and used by rnSchemeMethod to drop events meant
     * for other pages.
     */
    private var pageName: String = "momentsPage"

    private var cache :HashMap<Any,Any> ? = null

    override fun getLaunchOptions(): Bundle? {
        // When arguments is null this is null, and the constructor call falls back to 1.
        val initialPage = arguments?.getInt("initialPage", 1)
        val momentsQrCode = arguments?.getString("momentsQrCode", "")
        // The status bar height is read in pixels and passed to the script in dp.
        val statusHeight = ImmersionBar.getStatusBarHeight(this)
        val momentType = arguments?.getInt("momentType")
        val momentId = arguments?.getString("momentId")

        // With no login result or consumer, a fixed fallback shop id is used instead.
        val loginBo = Authentication.getInstance().vipLoginResult
        val momentsParamsBo =  MomentsParamsBo(
                loginBo?.consumer?.inviteCodeShopId ?: 968,
                DpUtil.px2dp(statusHeight.toFloat()),
                arguments?.getString("toPage", ""),
                pageName,
                initialPage ?: 1,
                momentsQrCode,
                momentType,
                momentId)

        val json = GsonUtils.getInstance().toJson(momentsParamsBo)

        KLog.d("rn json \n", json)

        val bundle = Bundle()
        // The script side receives all parameters as one JSON string under the key "bundle".
        bundle.putString("bundle", json) //传递参数过去
        return bundle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The @Subscribe handlers below only get events while an event bus registration is active;
        // this hands the fragment's lifecycle to EventBusObserver.
        lifecycle.addObserver(EventBusObserver(this))

        // Removed again in onDestroy, since the decor view belongs to the activity and outlives
        // this fragment.
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(this)

        workaround = AndroidBug5497Workaround.assistActivity(activity)
        // Stays off until the script reports that the personal center page has appeared.
        workaround.setEnabled(false)
    }

    override fun getBundleFile(): String {
        return "moments.android.bundle"
    }

    override fun getMainComponentName(): String? {
        return "moments"
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rnSchemeMethod(eventBo: RNSchemeEventBo) {

        // Events carry their source page, so events raised by other script pages are ignored here.
        if (eventBo.fromPage != pageName) {
            return
        }

        val scheme = eventBo.scheme

        val parse = Uri.parse(scheme)
        // The first matching branch wins, and the contains checks match anywhere in the string.
        // Any scheme that matches no branch falls through to WebUrlImpl.
        when {
            scheme.startsWith("obleto://rnToast?") -> {
                val content = parse.getQueryParameter("content")
                CommonTools.showToastMessage(Cxt.get(), content)
            }
            scheme.startsWith("obleto://rnToast?") -> {
                val content = parse.getQueryParameter("content")
                CommonTools.showToastMessage(Cxt.get(), content)
            }
            scheme.startsWith("obleto://common/goBack") -> {
                activity?.finish()
            }
            scheme.contains("goAppSetting") -> {
                // 跳转至系统推送设置页面
                if (activity != null && !activity!!.isFinishing) {
                    NotificationsUtils.openNotificationSetting(activity)
                }
            }
            scheme.startsWith("obleto://moments/personCenterDidAppear") -> {
                //朋友圈个人中心可见
                workaround.setEnabled(true)
            }
            scheme.startsWith("obleto://moments/personCenterDidDisAppear") -> {
                // 朋友圈个人中心页面不可见
                workaround.setEnabled(false)
            }
            scheme.startsWith("obleto://moments/qrcode/scan") -> {
                // Without a BaseYJActivity host there is no permission helper, so the scan request
                // is silently skipped.
                if (activity != null && activity is BaseYJActivity) {
                    (activity as BaseYJActivity).checkPermission(object : BaseYJActivity.CheckPermListener {
                        override fun superPermission(haveAllPermission: Boolean) {
                            // The scanner is only opened when permission is granted and the camera
                            // is usable, and its result comes back through onActivityResult.
                            if (haveAllPermission && CameraCheckUtil.isCameraAvailable()) {
                                ACTLaunch.getInstance().openScanWithType(this@MomentsFragment.activity, 2, scanRequestCode)
                            }
                        }
                    }, 17, "摄像头", *PermissionConstant.PermissionGroup.cameraPermissions)
                }
            }
            scheme.contains("skubigpicture") -> {
                // && binds tighter than ||, so this reads as (imgArr and index) or (tagText and
                // tagIndex).
                if (scheme.contains("imgArr") && scheme.contains("index") || scheme.contains("tagText") && scheme.contains("tagIndex")) {
                    try {
                        val urlList = ArrayList<String>()
                        if (parse != null) {
                            val imgArrStr = parse.getQueryParameter("imgArr")
                            val indexStr = parse.getQueryParameter("index")
                            // A missing or malformed imgArr makes JSONArray throw, and the catch
                            // below only prints the error, so no dialog is shown.
                            val jsonArray = JSONArray(imgArrStr)
                            val length = jsonArray.length()
                            for (i in 0 until length) {
                                urlList.add(jsonArray.get(i).toString())
                            }

                            // A missing index opens the first image, while a non-numeric one
                            // throws and is caught below.
                            val index = if (!TextUtils.isEmpty(indexStr)) Integer.valueOf(indexStr) else 0
                            val largePictureBrowseDialog = LargePictureBrowseDialog(context, urlList, index)
                            // The save option is hidden for pictures opened from moments.
                            largePictureBrowseDialog.saveImageLayout.visibility = View.GONE
                            largePictureBrowseDialog.toggleDialog(view)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            else -> {
                if (activity != null && !activity!!.isFinishing) {
                    // Unknown schemes are passed to the general URL handler, but only while the
                    // host activity is alive.
                    WebUrlImpl(activity, null, null).handleUrl(null, scheme)
                }
            }
        }

    }


    /**
     * 接收需要修改头像的事件，发送到rn
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMemberInfo(bo: EnentBo) {
        KLog.d("MomentsFragment" , "refreshMemberInfo 刷新用户信息")
        sendEvent2RN("onUserHeaderChanged", null)
    }

    /**
     * For example, if the first sample is 2000 px and the keyboard shrinks the frame to 1200 px,
     * 800 px is sent as dp. When the frame returns to 2000 px, nothing is sent.
     */
    override fun onGlobalLayout() {
        val rect = Rect()
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        val height = rect.height()
        if (lastKeyboardHeight == 0) {
            lastKeyboardHeight = height
        } else {
            if (lastKeyboardHeight != height) {
                val abs = Math.abs(height - lastKeyboardHeight)
                // The full screen height goes along with the keyboard height, also converted to
                // dp, so the script can size its layout against it.
                val realHeightPixels = CommonTools.getScreenHeight(activity)
                KLog.d("MainActivity", "onCreate 软键盘的高度为$abs, px2dp: ${DpUtil.px2dp(abs.toFloat())}")
                val map = Arguments.createMap()
                map.putInt("keyboardHeight", DpUtil.px2dp(abs.toFloat()))
                map.putInt("screenHeight", DpUtil.px2dp(realHeightPixels.toFloat()))
                sendEvent2RN("receiveKeyboardHeight", map)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is only used when it is OK, matches the scan request and carries data. An
        // empty scanResult is not forwarded.
        if (resultCode == Activity.RESULT_OK && requestCode == scanRequestCode && data != null) {
            val scanResult = data.getStringExtra("scanResult")
            if (!TextUtils.isEmpty(scanResult)) {
                sendEvent2RN("onMomentsQRCodeScanned", scanResult)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 通知app是否开启通知栏推送功能
        sendEvent2RN("onNotificationSwitchChange", if (NotificationsUtils.isNotificationEnabled()) 1 else 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onDestroy() {
        // The listener is detached before super.onDestroy while activity is still reachable.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        super.onDestroy()
    }

    fun clearCache(){
        cache?.clear()
    }

}
