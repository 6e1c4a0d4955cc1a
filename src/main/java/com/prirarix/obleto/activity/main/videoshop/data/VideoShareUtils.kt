/*
 * Shows share popups for video shop material in two flows, and both do nothing when the activity
 * is null. shareApplet loads sharing info for a material id from the activity-scoped
 * VideoShopViewModel and tells the optional callback whether it arrived. If the info is missing it
 * shows a toast; otherwise it fills in the anchor id and text type, opens a VideoSharePopupWindow
 * at the bottom of the view and stores it in currentPopupWindow. shareApplet2023 subscribes to the
 * super shop id load, writes the id into the item, opens a VideoSharePopupWindow2023 at the view
 * and passes it to handlePopupWindow2023.
 */
package com.prirarix.obleto.activity.main.videoshop.data

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.prirarix.obleto.activity.main.videoshop.HouseVideoListFragment
import com.prirarix.obleto.activity.main.videoshop.VideoSharePopupWindow
import com.prirarix.obleto.activity.main.videoshop.news.VideoSharePopupWindow2023
import com.prirarix.yunjicore.kt.isNotNull
import com.prirarix.yunjicore.kt.isNull
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.personalized.base.BaseActivity
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo
import com.obleto.prirarix.personalized.bo.SuperShopIdRes
import io.reactivex.rxjava3.functions.Consumer

object VideoShareUtils {

    /**
     * Holds the last popup opened by shareApplet; each successful load overwrites it, and nothing
     * here clears it.
     */
    var currentPopupWindow: VideoSharePopupWindow? = null

    /**
     * 视频小店基础素材分享
     * @param fragment Fragment?
     * @param activity FragmentActivity?
     * @param materialId String
     * @param function Consumer<Boolean>?
     * @param view View
     * @param type String
     * @param textType Int
     * @param fromTabName String
     * @param contentSource String
     * @param pageId String
     * @param subTabName String
     * @param tabName String
     * @param itemInfo ShopMaterialInfo?
     */
    @JvmOverloads
    fun shareApplet(fragment: Fragment?, activity: FragmentActivity?, materialId: String,
                    function: Consumer<Boolean>?, view: View, type: String, textType: Int,
                    fromTabName: String, contentSource: String = "0", pageId: String = "0",
                    subTabName: String = "", tabName: String = "", itemInfo: ShopMaterialInfo? = null) {
        activity?.let {
            // ViewModelProviders.of(activity) scopes the view model to the activity, so calls from
            // the same activity share one instance.
            val viewModel = ViewModelProviders.of(activity).get(VideoShopViewModel::class.java)
            // The observation is tied to the activity lifecycle, so the callback runs only while
            // the activity is at least started.
            viewModel.loadSharingInfo(materialId).observe(activity, Observer { sharingInfo ->
                function?.accept(isNotNull(sharingInfo))
                // The callback has already received true or false before this branch, so callers
                // learn the outcome even when the load fails.
                if (isNull(sharingInfo)) {
                    CommonTools.showGlobalToastMessage("获取分享数据失败")
                } else {
                    // The anchor id is set only when the calling fragment is a
                    // HouseVideoListFragment; for a null or other fragment, tempAnchorId keeps its
                    // loaded value.
                    val houseVideoListFragment = fragment as? HouseVideoListFragment
                    if (houseVideoListFragment != null) {
                        sharingInfo?.tempAnchorId = houseVideoListFragment.getCurrentAnchorId()
                    }
                    sharingInfo?.textType = textType
                    // The activity must be a BaseActivity or this cast throws; the popup spans the
                    // full screen width and wraps its content height.
                    val popupWindow = VideoSharePopupWindow(activity as BaseActivity, fromTabName,
                            CommonTools.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, sharingInfo, type, contentSource, pageId, subTabName, tabName, itemInfo)
                    popupWindow.showAtBottom(view)
                    currentPopupWindow = popupWindow
                }
            })
        }
    }

    /**
     * 2023分享
     * @param activity FragmentActivity?
     * @param view View
     * @param pageId String
     * @param abTestId String
     * @param contentSource String
     * @param itemInfo ShopMaterialInfo?
     */
    @JvmOverloads
    fun shareApplet2023(activity: FragmentActivity?,
                        view: View,
                        pageId: String,
                        abTestId: String,
                        contentSource: String,
                        itemInfo: ShopMaterialInfo?) {
        activity?.let {
            val viewModel = ViewModelProviders.of(activity).get(VideoShopViewModel::class.java)
            val disposable = viewModel.loadSuperShopId().subscribe(Consumer<SuperShopIdRes> { idRes ->
                itemInfo?.superShopId = idRes.data?.shopId ?: ""
                val popupWindow = VideoSharePopupWindow2023(activity as BaseActivity,
                        CommonTools.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, pageId, abTestId,
                        contentSource, itemInfo)
                popupWindow.showAtAnchor(view)
                handlePopupWindow2023(popupWindow)
            })
            // Disposing on ON_DESTROY stops a late result from opening a popup over a destroyed
            // activity.
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose()
                }
            })
        }
    }


    /**
     * Hook called after each 2023 popup is shown; as written it takes no action.
     */
    fun handlePopupWindow2023(popupWindow: VideoSharePopupWindow2023?) {
    }

}
