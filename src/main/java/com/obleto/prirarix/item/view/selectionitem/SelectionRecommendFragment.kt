/*
 * Hosts a React Native page inside a fragment and connects it to native features. The page starts
 * with JSON launch options built from the fragment arguments. Scheme strings arriving as
 * RNSchemeEventBo events are routed by rnSchemeMethod to toasts, navigation, image picking,
 * upload, deletion, sharing and tab bar events. Picked image Uris build up in selectedImages
 * through SelectImgHandler, which is attached to the host activity only when the storage
 * permission check reports true. startUpload then sends that list and reports back to JS through
 * emitEvent, the same path RNSwitchBo events take.
 */
package com.obleto.prirarix.item.view.selectionitem

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.facebook.react.BaseScriptReactFragment
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.prirarix.core.agentweb.BaseWebView
import com.prirarix.utils.Cxt
import com.prirarix.utils.GsonUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.base.util.EventBusObserver
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.SelectionRecommendUpdateBo
import com.obleto.prirarix.item.utils.RNHelper
import com.obleto.prirarix.item.view.selectionitem.listener.OnSelectImageListener
import com.obleto.prirarix.item.view.selectionofficer.SelectionHomeActivity
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.comm.ACTItemLaunch
import com.obleto.prirarix.personalized.qiniu.CloudCompressUtils
import com.obleto.prirarix.personalized.urlfilter.SubjectRuleImpl
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl
import com.obleto.prirarix.rn.dao.RNSchemeEventBo
import java.io.File
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectionRecommendFragment : BaseScriptReactFragment() {

    /**
     * Stays null until onFileListSelected first runs, so before that deleteImg and clearNativeImg
     * do nothing and startUpload receives a null list.
     */
    private var selectedImages: ArrayList<Uri>? = null

    /**
     * Created on first access, which is the first shareVote scheme, and used only as the view
     * handed to SubjectRuleImpl.
     */
    val webView by lazy { BaseWebView(activity) }

    override fun getBundleFile(): String {
        return "selection.android.bundle";
    }
    override fun getLaunchOptions(): Bundle? {
        // A missing initialScreen becomes 0 and recommendItemId may be null; for example
        // newInstance(1, "42") serializes SelectionParamBo("selection", 1, "42") and passes that
        // JSON string under the "bundle" key.
        val bo = SelectionParamBo("selection", arguments?.getInt("initialScreen", 0) ?: 0, arguments?.getString("recommendItemId"))
        val toJson = GsonUtils.getInstance().toJson(bo)
        YjLog.appInfoLog(TAG, toJson)
        return Bundle().apply {
            putString("bundle", toJson)
        }
    }

    override fun getMainComponentName(): String? {
        return "selectionVotePage"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        YjLog.appInfoLog(TAG, "onActivityResult, selectionRecommendFragment data = " + data)
    }
    /**
     * Null until the React instance has built its context; emitEvent then drops events without
     * error.
     */
    val reactContext: ReactContext?
        get() = reactNativeHost.reactInstanceManager.currentReactContext

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册event bus
        lifecycle.addObserver(EventBusObserver(this))
        // The permission request (code 21) and height reset are skipped when there is no activity
        // or it is finishing.
        if (activity?.isFinishing == false) {
            (activity as? BaseYJActivity)?.checkPermission(BaseYJActivity.CheckPermListener {
                handlePermissionResult(it)
            }, 21, "存储", *PermissionConstant.PermissionGroup.storagePermissions)
            // Posting defers resetHeight until home_vp has been laid out, so its measured height
            // is available instead of 0.
            activity?.findViewById<View>(R.id.home_vp)?.post {
                resetHeight()
            }
        }
        // Kept as a nullable Int; rnSchemeMethod compares its string form with each event's
        // fromPage.
        initialScreen = arguments?.getInt("initialScreen", 0)
    }

    private var initialScreen: Int? = null

    override fun resetHeight() {
        // Also true when the argument is absent, since getInt defaults to 0. The root view is
        // stretched to home_vp's height, or 0 if home_vp is not found.
        if (arguments?.getInt("initialScreen") == 0) {
            mReactRootView?.let {
                val layoutParams = it.layoutParams
                layoutParams.height = activity?.findViewById<View>(R.id.home_vp)?.height ?: 0
                it.layoutParams = layoutParams
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rnSchemeMethod(eventBo: RNSchemeEventBo) {
        val fromPage = eventBo.fromPage
        // Events with null fromPage reach every instance. For example, fromPage "1" is ignored by
        // a fragment with initialScreen 0, and any non-null fromPage is ignored while
        // initialScreen is null.
        if (fromPage != null && fromPage != initialScreen?.toString()) {
            //非当前页不作处理
            return
        }

        val scheme = eventBo.scheme
        val uri = Uri.parse(scheme)
        YjLog.appInfoLog(TAG, scheme)
        // Checks run in order and the first match wins, so the tab bar checks are only reached by
        // schemes not starting with the selection prefix.
        if (scheme.startsWith("obleto://rnToast?")) {
            val queryParameter = uri.getQueryParameter("content")
            CommonTools.showToastMessage(Cxt.get(), queryParameter)
        } else if (scheme.startsWith("obleto://selection")) {
            //选品自定义
            if (scheme.contains("goSelectionEdit")) {
                RNHelper.openRecommendList()
            } else if (scheme.contains("goSelectionDetail")) {
                val id = uri.getQueryParameter("recommendItemId")
                //推品详情点击->跳转推品详情，传递item id
                RNHelper.openRecommendItem(id)
            } else if (scheme.contains("selectImg")) {
                val count = uri.getQueryParameter("count")
                // count defaults to 5 when absent; a non-numeric count throws here, because this
                // branch has no catch.
                RNHelper.openImagePicker(mContext as Activity, count?.toInt() ?: 5, 1001)
            } else if (scheme.contains("uploadImg")) {
                startUpload()
            } else if (scheme.contains("deleteImg")) {
                try {
                    // With 3 images, index 3 maps to null and nothing is removed, while index 1
                    // removes the second. A negative or non-numeric index throws and is caught
                    // below.
                    val index = uri.getQueryParameter("index")
                    if (index != null) {
                        index.toInt().run {
                            if (this >= (selectedImages?.size ?: 0)) {
                                null
                            } else {
                                this
                            }
                        }?.let {
                            selectedImages?.removeAt(it)
                        }
                    }
                    YjLog.appInfoLog(TAG, "rnSchemeMethod 删除指定下标 $index 当前大小 ${selectedImages?.size}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (scheme.contains("clearNativeImg")) {
                selectedImages?.clear()
            } else if (scheme.contains("shareVote")) {
                try {
                    // Only an exception triggers the fallback that opens sharing straight from the
                    // query parameters; a normal return does not.
                    SubjectRuleImpl(activity, webView, null).shouldInterceptUrl(null, scheme)
                } catch (e: Exception) {
                    val shareType = uri.getQueryParameter("shareType")
                    val shareTitle = uri.getQueryParameter("shareTitle")
                    val shareDesc = uri.getQueryParameter("shareDesc")
                    val shareImgUrl = uri.getQueryParameter("shareImgUrl")
                    val shareUrl = uri.getQueryParameter("shareUrl")
                    val shareSource = uri.getQueryParameter("shareSource")
                    //处理失败时按参数打开分享
                    ACTItemLaunch.getInstance().openItemShare(activity, shareType, shareTitle, shareDesc, shareImgUrl, shareUrl, shareSource, mReactRootView)
                    e.printStackTrace()
                }
            }else if (scheme.contains("update_recommend_count")) {
                // Posts an empty update event; listeners get no count from it.
                EventBus.getDefault().post(SelectionRecommendUpdateBo())

            }
        } else if(scheme.contains("selection_tabbar_hidden")){
            // Reposted with a null fromPage, which means every rnSchemeMethod subscriber passes
            // its page filter for it.
            EventBus.getDefault().post(RNSchemeEventBo("hide_tabbar", null))
        }else if(scheme.contains("selection_tabbar_shown")){
            EventBus.getDefault().post(RNSchemeEventBo("show_tabbar", null))
        } else {
            if (activity?.isFinishing == false){
                // Any remaining scheme goes to generic URL handling, but only while the activity
                // is alive.
                WebUrlImpl(activity!!, null, null).handleUrl(null, scheme)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switch(rnSwitchBo: RNSwitchBo) {
        // Unknown keys are ignored; each known key becomes the JS event name, with only the fields
        // that key needs.
        when (rnSwitchBo.key) {
            "switch_indicator_notification" -> {
                val writableMap = Arguments.createMap()
                writableMap.putBoolean("isRecommender", rnSwitchBo.isRecommender)
                writableMap.putInt("initialPageIndex", rnSwitchBo.initialPageIndex)
                emitEvent(rnSwitchBo.key, writableMap)
            }
            "switch_segment_notification" -> {
                val writableMap = Arguments.createMap()
                writableMap.putInt("segIndex", rnSwitchBo.segIndex)
                emitEvent(rnSwitchBo.key, writableMap)
            }
            "switch_recommender_notification" ->{
                val writableMap = Arguments.createMap()
                writableMap.putBoolean("isRecommender", rnSwitchBo.isRecommender)
                writableMap.putInt("remainningCount", rnSwitchBo.remainningCount)
                emitEvent(rnSwitchBo.key, writableMap)
            }
        }
    }

    fun emitEvent(name: String, params: Any?) {
        // JS listeners subscribe to the device event emitter by name.
        reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(name, params)
    }

    fun startUpload() {
        YjLog.appInfoLog(TAG, "startUpload 开始上传")
        // Sends the whole current selection. A successful upload clears the list so it is not sent
        // again; a failure keeps it, so a later uploadImg retries the same images.
        CloudCompressUtils.createNamed(mContext, "Android_yj")
                .compressAndUploadMultiple(selectedImages, object : CloudCompressUtils.MultiUploadListener {
                    override fun onSuccess3(files: MutableList<File>?, keys: MutableList<String>?) {
                        YjLog.appInfoLog(TAG, "onSuccess \nfiles: $files \nkeys: $keys")
                        emitEvent("upload_result", Arguments.createMap().apply {
                            putInt("resultCode", 0)
                            val array = Arguments.createArray()
                            // Keys are pushed in the order the callback supplies them, and keys of
                            // null gives an empty imgLinkList.
                            keys?.forEach {
                                array.pushString(it)
                            }
                            putArray("imgLinkList", array)
                        })
                        selectedImages?.clear()
                    }

                    override fun onFailure(uploads: MutableList<File>?, noUpLoads: MutableList<File>?) {
                        YjLog.appInfoLog(TAG, "onError \nuploads : $uploads \nnoUploads: $noUpLoads")
                        emitEvent("upload_result", Arguments.createMap().apply {
                            // A failure carries only resultCode -1, with no links for the partly
                            // uploaded files.
                            putInt("resultCode", -1)
                        })
                    }

                })

    }

    //权限结果
    private fun handlePermissionResult(it: Boolean) {
        // A denied permission or any other activity type leaves no listener, so picked images
        // never reach this fragment.
        val listener = SelectImgHandler()
        if (it) {
            if (activity is SelectionHomeActivity) {
                val activity = activity as? SelectionHomeActivity
                activity?.setOnSelectImageListener(listener)
            } else if (activity is SelectionRecommendActivity) {
                val activity = activity as? SelectionRecommendActivity
                activity?.setOnSelectImageListener(listener)
            }
        }
    }


    inner class SelectImgHandler : OnSelectImageListener {

        /**
         * Path strings go straight to JS for display, while the Uris for the same pick arrive
         * through onFileListSelected for upload.
         */
        override fun onImageListSelected(imgList: List<String>?) {
            imgList?.let {
                var array =Arguments.createArray()
                        for (it in imgList) {
                            array.pushString(it)
                        }
                emitEvent("sendImgToRn", array)
            }
        }

        /**
         * Creates the list on first use and appends to it, so repeated picks accumulate and
         * duplicates are kept until they are cleared or uploaded.
         */
        override fun onFileListSelected(fileList: List<Uri>?) {
            if (selectedImages == null) {
                selectedImages = ArrayList<Uri>()
            }
            fileList?.let {
                selectedImages?.addAll(fileList)
            }
        }

    }

    companion object {
        private const val TAG = "SelectionRecommendFragment"

        @JvmStatic
        fun newInstance(initialScreen:Int, recommendItemId: String?): SelectionRecommendFragment {
            val fragment = SelectionRecommendFragment()
            val args = Bundle()
            args.putInt("initialScreen", initialScreen)
            args.putString("recommendItemId", recommendItemId)
            fragment.arguments = args
            return fragment
        }
    }

}
