/*
 * Builds a horizontal row of share-channel items inside a ConstraintLayout and routes taps on them
 * to share callbacks. Each channel list, given as ItemType values or as ItemBuilder objects,
 * clears the row and then goes through addItem. addItem creates a ShareItemView, tags it with its
 * builder and chains it to its neighbours by generated view IDs. A tap first requests storage
 * permission through the top activity. clickHandle then reads the builder from the tag, lets
 * actionCallback intercept, sends a report event and checks that the target app is installed
 * before calling the matching IShareCallback method. nextViewId and itemViews are shared state
 * that removeAllViews resets before each rebuild.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.comm.share.newqrcode.ItemType.QQ
import com.obleto.prirarix.personalized.comm.share.newqrcode.ItemType.SAVE_PIC
import com.obleto.prirarix.personalized.comm.share.newqrcode.ItemType.WEI_BO
import com.obleto.prirarix.personalized.comm.share.newqrcode.ItemType.WE_CHAT
import com.obleto.prirarix.personalized.comm.share.newqrcode.ItemType.WE_CHAT_CIRCLE
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils
import com.obleto.report.behavior.news.YjReportEvent

class ShareChannelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Design-dp width of each item, read only for PACKED items at the moment they are added; zero
     * or below falls back to 65, and later changes do not resize items already added.
     */
    var itemWidth = 65 //dp
    /**
     * Design-dp gap before every PACKED item except the first; zero or below falls back to 10.
     */
    var itemLeftMargin = 10 //dp
    private var shareCallback: IShareCallback? = null
    var actionCallback: IActionCallback? = null
    /**
     * Holds the ID the next added item gets, and the value 1001 also marks the first item, so
     * removeAllViews must restore it.
     */
    private var nextViewId = 1001 //生成的View的ID从1001开始
    private var momentsHidden = true //朋友圈安装【隐藏[受版本控制]】
    private var recommendHidden = true //是否隐藏朋友圈推荐标示,位于朋友圈item上方"推荐"icon
    /**
     * Added items keyed by type; a builder with no type is stored under WE_CHAT, and a repeated
     * type replaces the earlier entry.
     */
    private val itemViews = HashMap<ItemType, ShareItemView>()

    /**
     * Property initializers above run before this block in textual order, so the flags and
     * itemViews must stay declared above it, because the default row built here already uses them.
     */
    init {
        val versionInfo = YJPersonalizedPreference.getInstance().versionInfo
        momentsHidden = versionInfo.momentsHidden
        recommendHidden = versionInfo.shareChannelRecommendHidden
        //默认数据
        setShareData(SAVE_PIC, WE_CHAT, WE_CHAT_CIRCLE, QQ, WEI_BO)
    }

    /**
     * 动态添加一个ShareItemView
     */
    private fun addItem(builder: ItemBuilder, itemStyle: ItemStyle) {
        val view = ShareItemView(context).apply {
            tag = builder
            id = nextViewId
            setType(builder.getItemType())
            setIconResIds(builder.iconResId, builder.actionGrayResId)
            setItemName(builder.actionName)
            setNameColorResIds(builder.getBackgroundColorResId(), builder.getTextColorResId())
            setItemRecommendIcon(builder.actionRecommendResId)
            // Only the moments item follows the version flags read in init, for both its
            // visibility and its recommend badge.
            if (builder.getItemType() == WE_CHAT_CIRCLE) {
                ViewModifyUtils.setVisibility(this, if (momentsHidden) View.VISIBLE else View.GONE)
                setItemRecommendIconVisible(recommendHidden)
            }
            // Items whose app is not installed are drawn with the gray icon and gray name colour.
            setIconAndNameStatue(isAppInstalled(builder))
            ViewModifyUtils.scaleView(this)
        }
        // WEIGHT items get width 0 and weight 1 so the row splits its width evenly, while PACKED
        // items get a fixed scaled width; height is 80 design units either way.
        val params = if (itemStyle == ItemStyle.WEIGHT) {
            LayoutParams(0, ViewModifyUtils.scaleValueWithDesign(80))
        } else {
            LayoutParams(
                if (itemWidth <= 0) ViewModifyUtils.scaleValueWithDesign(65) else ViewModifyUtils.scaleValueWithDesign(itemWidth),
                    ViewModifyUtils.scaleValueWithDesign(80)
            )
        }
        if (itemStyle == ItemStyle.WEIGHT) {
            params.horizontalWeight = 1f
        } else {
            params.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
        }
        params.topToTop = PARENT_ID
        // Chain wiring for three items: 1001 links left to the parent and right to 1002, 1002
        // links between 1001 and 1003, and 1003, being last, links right to the parent.
        if (nextViewId == 1001) {
            params.leftToLeft = PARENT_ID
        } else {
            params.leftToRight = nextViewId - 1
            if (itemStyle == ItemStyle.PACKED) {
                params.leftMargin = if (itemLeftMargin <= 0) ViewModifyUtils.scaleValueWithDesign(10) else ViewModifyUtils.scaleValueWithDesign(itemLeftMargin)
            }
        }
        if (builder.isLast()) {
            params.rightToRight = PARENT_ID
        } else {
            // Pre-increments so the right link points at the ID the next item will receive; the
            // last item does not increment, so a lone item keeps ID 1001.
            params.rightToLeft = ++nextViewId
        }
        itemViews[builder.getItemType()?: WE_CHAT] = view
        addView(view, params)
    }

    /**
     * 往容器中添加ShareItemView
     */
    fun addItems(itemStyle: ItemStyle, vararg builders: ItemBuilder) {
        // Clearing first also resets nextViewId, so the first builder again gets ID 1001 and the
        // left-to-parent link.
        removeAllViews()
        val lastIndex = builders.size - 1
        builders.forEachIndexed { index, builder ->
            builder.setLast(index == lastIndex)
            addItem(builder, itemStyle)
        }
    }

    /**
     * 往容器中添加ShareItemView，默认为WEIGHT
     */
    fun addWeightedItems(vararg builders: ItemBuilder) {
        addItems(ItemStyle.WEIGHT, *builders)
    }

    private fun  requestStoragePermission(callback: (isGranted: Boolean) -> Unit){
        // Falls back to this view's context when there is no top activity; if the result is not a
        // BaseYJActivity, the callback is never invoked and the tap does nothing.
        val activity = ActivityManagers.getInstance().topActivity ?: context
        when(activity){
            is BaseYJActivity ->{
                activity.checkPermission(BaseYJActivity.CheckPermListener { callback(it) }, 21, "存储", *PermissionConstant.PermissionGroup.storagePermissions)
            }
        }
    }

    override fun onClick(v: View?) {
        // Every tap, even one that only shares, waits for the storage-permission result, and a
        // denied request drops the tap.
        val view = v?:return
        requestStoragePermission{
            if(it){
                clickHandle(view)
            }
        }
    }

    private fun isAppInstalled(itemBuilder: ItemBuilder):Boolean{
        val apkName = when (itemBuilder.getItemType()) {
            WE_CHAT, WE_CHAT_CIRCLE -> {
                "apk_wechat"
            }
            QQ -> {
                "apk_qq"
            }
            WEI_BO -> {
                "apk_microblog"
            }
            else -> ""
        }
        // Types with no app key, such as SAVE_PIC, skip the lookup and count as installed, so they
        // keep the normal icon.
        if (apkName.isNotEmpty()){
            val activity = ActivityManagers.getInstance().topActivity ?: context
            return CheckApkExistUtils.isShareAppInstalled(activity, apkName, false)
        }
        return true
    }

    private fun checkAppInstalled(builder:ItemBuilder, apkName:String, callback: (isInstalled: Boolean) -> Unit){
        val activity = ActivityManagers.getInstance().topActivity
        if (CheckApkExistUtils.isShareAppInstalled(activity?:context, apkName, false)){
            callback(true)
        }else{
            val itemName = builder.actionName
            // For both WeChat types the toast names the app with a fixed string resource instead
            // of the item's own label.
            val appName = if (builder.getItemType() == WE_CHAT || builder.getItemType() == WE_CHAT_CIRCLE) {
                Cxt.getStr(R.string.popuwindow_goods_friends)
            } else {
                itemName
            }
            CommonTools.showToastMessage(context, Cxt.getStr(R.string.application_not_installed, appName))
            callback(false)
        }
    }

    private fun clickHandle(v: View){
        val tag = v.tag
        if (tag is ItemBuilder){
            // onClickAfter fires before the interception check, so it is reported even when
            // actionCallback consumes the click.
            shareCallback?.onClickAfter(tag.actionName)
            //是否拦截点击事件
            if (actionCallback?.onAction(tag) == true){
                return
            }

            when (tag.getItemType()) {
                WE_CHAT_CIRCLE, WE_CHAT -> {
                    YjReportEvent.others().withPageId("80451").withPointId("24025").send()
                    // Both WeChat types share one install check, and the item type then picks
                    // onClickWeChatFriends for moments or onClickWeChat.
                    checkAppInstalled(tag, "apk_wechat", callback = {
                        if (it){
                            if (tag.getItemType() == WE_CHAT_CIRCLE) {
                                shareCallback?.onClickWeChatFriends(tag.actionName)
                            } else {
                                shareCallback?.onClickWeChat(tag.actionName)
                            }
                        }
                    })
                }
                QQ -> {
                    YjReportEvent.others().withPageId("80451").withPointId("24026").send()
                    checkAppInstalled(tag, "apk_qq", callback = {
                        if (it){
                            shareCallback?.onClickQQ(tag.actionName)
                        }
                    })
                }
                WEI_BO -> {
                    YjReportEvent.others().withPageId("80451").withPointId("24027").send()
                    checkAppInstalled(tag, "apk_microblog", callback = {
                        if (it){
                            shareCallback?.onClickWeiBo(tag.actionName)
                        }
                    })
                }
                // Saving a picture needs no app, so the callback runs directly, before the report
                // event.
                ItemType.SAVE_PIC -> {
                    shareCallback?.onClickSavePicture(tag.actionName)
                    YjReportEvent.others().withPageId("80451").withPointId("24024").send()
                }
                else -> shareCallback?.onShareClickHandle(tag.actionName)
            }
        }

    }

    /**
     * Resets the ID counter and the map along with the child views, because addItem recognises the
     * first item only by nextViewId being 1001.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        nextViewId = 1001
        itemViews.clear()
    }

    /**
     * 往容器中添加一个或多个ShareItemView
     * */
    private fun addItemsByType(itemStyle: ItemStyle, vararg itemTypes: ItemType) {
        removeAllViews()
        val lastIndex = itemTypes.size - 1
        itemTypes.forEachIndexed { index, itemType ->
            val isLast = index == lastIndex
            // Any type other than the four share channels gets a save-picture item.
            val builder = when (itemType) {
                WE_CHAT -> {
                    ChannelHelper.createWeChatItem(isLast)
                }
                WE_CHAT_CIRCLE -> ChannelHelper.createWeChatCircleItem(isLast)
                QQ -> ChannelHelper.createQqItem(isLast)
                WEI_BO -> ChannelHelper.createWeiBoItem(isLast)
                else -> ChannelHelper.createSavePicItem(isLast)
            }
            addItem(builder, itemStyle)
        }
    }

    /**
     * 设置分享渠道内容
     * */
    fun setShareData(vararg itemTypes: ItemType) {
        // Always lays items out with WEIGHT; PACKED is reachable only through addItems.
        addItemsByType(ItemStyle.WEIGHT, *itemTypes)
    }

    fun setShareCallback(callback: IShareCallback?) {
        shareCallback = callback
    }

    companion object

}
