package com.prirarix.obleto.activity.main.bottombar.style

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.bottombar.TabFindHelper
import com.prirarix.obleto.activity.main.bottombar.TabFragmentConfigHelper
import com.prirarix.obleto.activity.main.bottombar.data.DefaultBarDataHelper
import com.prirarix.obleto.view.bottombar.TabItemView
import com.prirarix.obleto.view.bottombar.tab.AbstractSampleTabView
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.log
import com.prirarix.yunjicore.kt.setHeightScaled
import com.prirarix.yunjicore.kt.setMessageBadgeLayout
import com.prirarix.yunjicore.kt.setViewVisibility
import com.obleto.prirarix.personalized.bo.BottomBarBo

class DefaultBarStyleAdapter@JvmOverloads constructor(
        var bottomLineView: View?,
        barModel: BottomBarBo.BarModel? = null):AbstractBarStyleAdapter<BottomBarBo.BarModel, BottomBarBo.TabModel>(barModel){


    /**
     * Without a caller-supplied model, the default bar data is used. A list that is not an
     * ArrayList casts to null, so no tabs are set.
     */
    init {
        barModel?:run{
            this.barModel = DefaultBarDataHelper.getBottomBarModel()
        }
        setDataList(this.barModel?.list as? ArrayList<BottomBarBo.TabModel>)
    }

    private val delayHandler by lazy {
        com.obleto.prirarix.personalized.utils.kotlin.DelayHandler()
    }
    private val iconWidth by lazy { ViewModifyUtils.scaleValueWithDesign(64)}
    private val iconHeight by lazy { ViewModifyUtils.scaleValueWithDesign(32)}
    private val bumpModelIconSize by lazy { ViewModifyUtils.scaleValueWithDesign(66)}
    private val bumpModelBottomMargin by lazy { ViewModifyUtils.scaleValueWithDesign(10).toFloat()}
    private val tabFragmentConfig by lazy {
        TabFragmentConfigHelper()
    }

    override fun BottomBarBo.TabModel.createTabView(context:Context, index: Int): TabItemView {
        // Only modelVersion 2 turns on the "give" layout: a square 66-unit icon raised by a
        // 10-unit bottom margin.
        val isModelVersion2 = this.modelVersion == 2
        val tabBuilder = TabItemView.createBuilder()
                .setGroupType(TabFragmentConfigHelper.getGroupType(this.jumpType,
                        this.jumpValue))
                .setFontSize(10f)
                .setTabName(this.title)
                .setDefaultIcons(R.drawable.icon_bar_subject_uncheck,
                        R.drawable.icon_bar_subject_uncheck)
                .setFontColors(barModel?.colourSelected,barModel?.colourNotSelected)
                .setIcons(this.checkedImg, this.uncheckedImg)
                .setGiveOptions(isModelVersion2,
                        bumpModelIconSize,
                        bumpModelIconSize,
                        bumpModelBottomMargin)
                .setTabView(DefaultTabViewStyle())
                .setIconSize(iconWidth, iconHeight)
                .setYourData(this)
        // selectedIndex is 1-based, so a selectedIndex of 1 selects tab 0. barModel must be
        // non-null here, or this throws.
        return tabBuilder
                .setDefaultSelected(barModel!!.selectedIndex-1 == index)
                .build(context,index)
    }

    override fun BottomBarBo.TabModel.createFragment(context: Context, index: Int): Fragment? {
        return tabFragmentConfig.getTargetFragment(this)
    }

    fun updateBottomLine(){
        // A background image from bottomTab replaces the plain white bar, and the separator line
        // is hidden for it.
        if (barModel?.bottomTab.isNotEmpty()) {
            ViewModifyUtils.setVisibility(bottomLineView, View.INVISIBLE)
            ImageLoaderUtils.setImageDefault(barModel?.bottomTab, getBarView(), 0)
        } else {
            ViewModifyUtils.setVisibility(bottomLineView, View.VISIBLE)
            getBarView()?.setBackgroundColor(Color.WHITE)
        }
        getBarView().setHeightScaled(height = 58)
    }

    override fun updateBarStyle(){
        updateBottomLine()
    }

    override fun bindBar(bar: BottomBarBo.BarModel,selectedIndex: Int) {
        barModel = bar
        refreshTabs(bar.list as? MutableList<BottomBarBo.TabModel>,selectedIndex)
    }

    fun showMessageInfo(type: Int, jumpValue: Any?, isShow: Boolean, messageCount: Int,isFinish:Boolean=false){
        val tabView = findTabView { TabFindHelper.matchesTabModel(this, type, jumpValue) }
        tabView?.run {
            getTabView<DefaultTabViewStyle>()?.updateMessageBadge(isShow,messageCount)
        }
        //Tab未找到时，延迟50ms再查找一次
        if(tabView == null && !isFinish){
            // The retry passes isFinish=true, so a missing tab gets only one extra lookup, 50 ms
            // later.
            delayHandler.work("bottomInfoShow",50){
                showMessageInfo(type,jumpValue,isShow,messageCount,true)
            }
        }
    }

    override fun showMessage(type: Int, jumpValue: Any?, isShow: Boolean, messageCount:Int){
        showMessageInfo(type,jumpValue,isShow,messageCount)
    }

    class DefaultTabViewStyle : AbstractSampleTabView(){

        companion object

        private var messageView: TextView? = null
        override fun setItemView(defLayoutRes: Int) {
            // This runs before super.setItemView so that icons preloaded from URLs can replace the
            // URL entries in the model. Argument order matters: index 0 is stored as the selected
            // icon and index 1 as the unselected one.
            preloadIcons(model.getSelectedIcon(), model.getUnselectedIcon())
            super.setItemView(defLayoutRes)
            messageView = findOrCreateView<TextView>(R.id.tab_message_tv)
        }

        override fun release() {
            super.release()
            // Clearing yourData stops the released view from keeping the TabModel alive.
            model.setYourData(null)
        }

        /**
         * 更新消息数量的显示，消息数大于0显示数量，
         * 大于99显示99+，小于等于0显示普通红点。
         * @param messageCount
         */
        fun updateMessageBadge(isShow:Boolean,messageCount:Int) {
            // The badge is never shown on "give" tabs or on activity-icon tabs, whatever isShow
            // says.
            val isMessageShow = if(isShow && !model.isGive()) {
                val data = model.getYourData()
                //活动图标不显示消息数
                !(data is BottomBarBo.TabModel && data.isActivityIcon == 1)
            }else{
                false
            }
            // The text stays empty for the plain-dot case. For example, 150 shows "99+" in a 20x17
            // badge, 7 shows "7" in 15x15, and 0 or less shows an empty 5x5 dot.
            var content = ""
            if(isMessageShow){
                if (messageCount > 99) {
                    content = "99+"
                    messageView.setMessageBadgeLayout(20, 17, topMargin = 2, rightMargin = 10)
                } else if (messageCount <= 0) {
                    messageView.setMessageBadgeLayout(5, 5, topMargin = 5, rightMargin = 15)
                } else {
                    content = messageCount.toString()
                    messageView.setMessageBadgeLayout(15, 15, topMargin = 2, rightMargin = 10)
                }
            }
            messageView.setViewVisibility(View.GONE)
            messageView?.text = content
            ViewModifyUtils.setVisibility(messageView, if (isMessageShow) View.VISIBLE else View.GONE)
        }

        override fun applyIconStatus(targetView: ImageView, selected: Boolean,position:Int) {
            val selectedId = model.getDefaultSelectedIcon()
            val defaultId = model.getDefaultUnselectedIcon()
            val defaultIcon = if(selected) selectedId else defaultId
            // Position -1 always uses the built-in resource icons, not the model's loaded ones.
            val icon = if(position == -1) defaultIcon else{
                if (selected) model.getSelectedIcon() else model.getUnselectedIcon()
            }
           // If the resource id fails to load, the default resource is tried instead. The
           // translation is applied in either case.
           if (icon is Int ) {
                try {
                    targetView.setImageResource(icon)
                } catch (e: Exception) {
                    try {
                        targetView.setImageResource(defaultIcon)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
               updateIconTranslation(targetView)
            } else if (icon is Drawable) {
               targetView.setImageDrawable(icon)
               // An APNG drawable does not animate until it is started.
               if(icon is APNGDrawable) icon.start()
               updateIconTranslation(targetView)
            }else {
                // Any other icon type, such as a URL, goes through the image loader, with
                // defaultIcon handed along.
                ImageLoaderUtils.loadAnyImage(targetView, icon,defaultIcon,IconLoaderImpl())
            }
        }

        fun preloadIcons(vararg icons: Any?) {
            icons.forEachIndexed { index, icon ->
                val url = icon as? String
                url?.run {
                    ImageLoaderUtils.preload(getContext(),this, object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?,
                                                  model: Any?,
                                                  target: Target<Drawable>?,
                                                  isFirstResource: Boolean) = false

                        override fun onResourceReady(resource: Drawable?,
                                                     iconUrl: Any?, target: Target<Drawable>?, dataSource: DataSource?,
                                                     isFirstResource: Boolean): Boolean {
                            // A loaded icon that is not square cannot use the "give" layout, so
                            // the flag is dropped. Returning false lets Glide continue delivering
                            // the result normally.
                            if (model.isGive() && resource?.run {
                                        intrinsicWidth != intrinsicHeight
                                    } == true) {
                                model.setGive(false)
                            }
                            if (index == 0) {
                                model.setSelectedIcon(resource)
                            } else {
                                model.setUnselectedIcon(resource)
                            }
                            return false
                        }

                    })
                }
            }
        }

        override fun getLayoutRes(): Int {
            return R.layout.view_bottom_bar_tab_item
        }

        override fun getIconViewId(): Int {
            return R.id.tab_icon_iv
        }

        override fun getNameViewId(): Int {
            return R.id.tab_name_tv
        }

        inner class IconLoaderImpl(): RequestListener<Drawable>{
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onResourceReady(resource: Drawable?, url: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                resource?.run {
                    log("DefaultBarStyleAdapter","tabName=${model.getTabName()} model.isGive=${model.isGive()} resource.intrinsicWidth=${intrinsicWidth} resource.intrinsicHeight=${intrinsicHeight}")
                    val   modelReal = model
                    // This is the same square check made after the real load. Because isGive may
                    // have just changed, the icon translation and the name style are applied
                    // again.
                    if (modelReal.isGive() && intrinsicWidth != intrinsicHeight) {
                        modelReal.setGive(false)
                    }
                    getIconView()?.let{ updateIconTranslation(it) }
                    getNameView()?.let { applyNameStatus(it,isItemSelected()) }
                }
                return false
            }

        }
    }
}
