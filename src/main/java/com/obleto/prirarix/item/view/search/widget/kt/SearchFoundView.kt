/*
 * Shows a titled panel of found search words for one channel. loadFoundWords fetches a HostBo
 * through SearchWordsMgr and stores it, and renderFoundWords turns each entry of searchManageList
 * into a chip inside an AutoWrapLayout capped at three lines. Tapping the title expands or
 * collapses that layout, and the layout's collapse callback decides whether the title shows an
 * arrow and takes clicks. Only one fetch runs at a time, tracked by disposable; detaching cancels
 * it and sets a flag that makes onAttachedToWindow repeat the load with the stored channel and
 * callback.
 */
package com.obleto.prirarix.item.view.search.widget.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.GsonUtils
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.HostBo
import com.obleto.prirarix.item.view.search.element.ChannelType
import com.obleto.prirarix.item.view.search.element.kt.PointManager
import com.obleto.prirarix.item.view.search.element.kt.SearchWordsMgr
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager
import com.obleto.report.behavior.news.YjReportEvent
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 搜索发现词View
 */
class SearchFoundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0) : FrameLayout(context, attrs, defaultStyle), View.OnClickListener {
    //发现词数据
    var foundWordData: HostBo? = null
        /**
         * Written only when a fetch succeeds; foundWordsToJson reads it from outside the view.
         */
        private set
    //发现词View回调
    private var callback: ISearchFoundCallback? = null
    //加载订阅
    private var disposable: Disposable? = null
    //分离时中断的加载，重新附加时再次发起
    private var reloadOnAttach = false
    //页面渠道
    private var channelType: ChannelType = ChannelType.GLOBAL

    /**
     * Both views are looked up once in init, and every later use of them is null-safe.
     */
    private var titleView:TextView? = null
    private var wrapLayout: AutoWrapLayout? = null


    init {
        inflate(context, R.layout.yj_item_view_hot_word, this)
        titleView = findViewById<TextView>(R.id.title_tv)
        wrapLayout = findViewById<AutoWrapLayout>(R.id.host_search_xcl)
        wrapLayout?.run {
            // Beyond three lines the layout reports itself as collapsed, which drives
            // setTitleStatue.
            showLineCount = 3 //最大显示行数
            layoutCallback = object : ILayoutCallback {
                override fun onCollapseChanged(isCollapse: Boolean) {
                    setTitleStatue(isCollapse)
                }
            }
        }
        titleView?.setOnClickListener(this)
    }

    /**
     * Acts only while the layout is not expanded. Collapsed means some lines are hidden, so the
     * title becomes clickable and shows the expand icon. Not collapsed means every word fits, so
     * the click and the icon are removed. While expanded, nothing changes here, so the collapse
     * icon set by toggleExpand stays.
     */
    private fun setTitleStatue(isCollapse: Boolean) {
        when {
            isCollapse && wrapLayout?.isExpand() == false -> {
                titleView?.setOnClickListener(this)
                ViewModifyUtils.setRightDrawableResPadding(titleView, R.drawable.ic_expand)
            }
            isCollapse.not() && wrapLayout?.isExpand() == false -> {
                titleView?.setOnClickListener(null)
                ViewModifyUtils.clearCompoundDrawables(titleView)
            }
        }
    }


    fun renderFoundWords(){
        // When the isNotEmpty check fails or wrapLayout is null, the title is hidden and the
        // callback is told. Chips from an earlier render are left in place.
        if(!foundWordData?.searchManageList.isNotEmpty() || wrapLayout == null){
            setFoundWordsVisible(false)
            return
        }
        //移除原始view
        wrapLayout?.removeAllViews()
        //生成填充view
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DpUtil.dp2px(34f))
        // One params object is shared by every chip: 34dp high, with a 10dp gap to the right and
        // 15dp below.
        params.rightMargin = DpUtil.dp2px(10f)
        params.bottomMargin = DpUtil.dp2px(15f)
        foundWordData?.searchManageList?.forEachIndexed { index, bean ->
            val view = LayoutInflater.from(context).inflate(R.layout.view_search_found_item, null)
            view?.let {
                //设置搜索词bean
                view.tag = bean
                // Ids start at 1, so the third bean gets id 3. onClick passes this id to
                // onFoundItemClick.
                view.id = index + 1
                //设置词
                val tvWord = view.findViewById<TextView>(R.id.found_word_tv)
                // For relationType 5 the text is chosen later, in the avatar branch.
                if(bean.relationType != 5 && tvWord != null){
                    tvWord.text = bean.searchName ?: ""
                }
                //关联词标红
                if(bean.relationType != 5 && bean.whetherRelation == 1){
                    tvWord?.setTextColor(Cxt.getColor(R.color.text_F10D3B))
                }
                //设置头像
                val ivIcon = view.findViewById<ImageView>(R.id.head_icon_iv)
                // If head_icon_iv is missing, a relationType 5 chip gets no text, because its text
                // is set only inside this block.
                ivIcon?.run {
                    //relationType 为 5 时显示达人头像和昵称
                    if(bean.relationType == 5){
                        // The avatar and nickname are used only if both are present. Otherwise the
                        // chip falls back to searchName with the same red rule.
                        if(bean.anchorAvatar.isNotEmpty() && bean.anchorNickname.isNotEmpty()){
                            ImageLoaderUtils.setImageCircle(bean.anchorAvatar ?: "", ivIcon, R.drawable.icon_new2018cirle)
                            ViewModifyUtils.setVisibility(ivIcon, View.VISIBLE)
                            tvWord?.text = bean.anchorNickname ?: ""
                        }else{
                            tvWord?.text = bean.searchName ?: ""
                            if(bean.whetherRelation == 1){
                                tvWord?.setTextColor(Cxt.getColor(R.color.text_F10D3B))
                            }
                        }
                    }else{
                        ViewModifyUtils.setVisibility(ivIcon, View.GONE)
                    }
                }
                // The chip is handled through its tag in onClick.
                view.setOnClickListener(this)
                wrapLayout?.addView(view, params)
            }
        }

        setFoundWordsVisible(true)
    }

    /**
     * 设置可见性
     */
    private fun setFoundWordsVisible(isVisible: Boolean){
        // INVISIBLE keeps the title's space. Only the title is toggled, never wrapLayout.
        ViewModifyUtils.setVisibility(titleView, if(isVisible) View.VISIBLE else View.INVISIBLE)
        callback?.onFoundVisibilityChanged(isVisible, foundWordData?.searchResponse?.searchName)
    }

    /**
     * 展开或缩回关闭
     */
    fun toggleExpand(){
        // Each call flips the state, and the icon shows the action that is now available. The
        // report event is sent in both directions.
        if(wrapLayout?.isExpand() == true){
            ViewModifyUtils.setRightDrawableResPadding(titleView, R.drawable.ic_expand)
            wrapLayout?.setExpand(false)
        }else{
            ViewModifyUtils.setRightDrawableResPadding(titleView, R.drawable.ic_collapse)
            wrapLayout?.setExpand(true)
        }

        // 埋点
        YjReportEvent.others()
            .withPageId(PointManager.getSharedInstance().getChannelCode(channelType.searchType))
            .withPointId("23087")
            .send()
    }

    /**
     * 加载发现词，并自动填充到view上
     * @param channelId ChannelType 搜索渠道
     * @param callback ISearchFoundCallback 发现词回调
     */
    fun loadFoundWords(channelId: ChannelType, callback: ISearchFoundCallback){
        this.channelType = channelId
        this.callback = callback
        // While a fetch is pending, a repeat call only replaces channelType and callback. The
        // pending result is then saved under the new channelType.
        if(disposable == null){
            SearchWordsMgr.fetchWords(context, channelId)
                .subscribe(object :SingleObserver<HostBo>{
                    override fun onSubscribe(d: Disposable) {
                        // Keeping the handle lets a detach cancel the fetch and makes the guard
                        // above block a second fetch.
                        disposable = d
                    }
                    override fun onError(e: Throwable) {
                        disposable = null
                        setFoundWordsVisible(false)
                    }
                    override fun onSuccess(foundData: HostBo) {
                        // Clearing the handle on both outcomes allows the next load to start.
                        disposable = null
                        foundWordData = foundData
                        renderFoundWords()
                        // Stores the ABTestID for the current channel's searchType.
                        FilterPickManager.getInstance().savePanelTitle(channelType.searchType, foundData.ABTestID)
                    }
                })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (reloadOnAttach) {
            // The flag is reset first so that a reload happens once per cancelled fetch.
            reloadOnAttach = false
            callback?.let { loadFoundWords(channelType, it) }
        }
    }

    override fun onDetachedFromWindow() {
        // Only a fetch still in flight is cancelled and flagged for reload. A finished fetch does
        // not cause a reload.
        disposable?.let {
            it.dispose()
            disposable = null
            reloadOnAttach = true
        }
        super.onDetachedFromWindow()
    }

    override fun onClick(v: View?) {
        if(v == titleView){
            toggleExpand()
        }else {
            var searchBean:HostBo.SearchResponseBean? = null
            try{
                // Only chips carry a SearchResponseBean tag. Clicks on any other view are ignored.
                if(v?.tag is HostBo.SearchResponseBean){
                    searchBean = v.tag as HostBo.SearchResponseBean
                }
                if(searchBean != null){
                    callback?.onFoundItemClick(searchBean, v!!.id)
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }


    companion object {

        /**
         * 将发现词转换成json
         * @param foundWordView SearchFoundView? 发现词view
         * @return String? 没有发现词返回null
         */
        @JvmStatic
        fun foundWordsToJson(foundWordView: SearchFoundView?): String? {
            // Returns null for a missing list. An empty list also returns null, because of the
            // isNotEmpty gate, and so does a failed Gson call, whose exception is caught.
            if(foundWordView?.foundWordData?.searchManageList == null){
                return null
            }
            var json: String? = null
            try {
                if(foundWordView.foundWordData?.searchManageList.isNotEmpty()){
                    json = GsonUtils.toJson(foundWordView.foundWordData?.searchManageList)
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
            return json
        }
    }


}
