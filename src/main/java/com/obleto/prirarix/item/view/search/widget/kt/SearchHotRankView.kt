/*
 * Shows a ranked hot list inside a search screen. loadData hides the view, fetches rank data for a
 * search type on an IO thread, and passes the result to showHotRank on the main thread.
 * showHotRank fills the title, logo, more buttons and one row per entry, reusing rows already in
 * rankList and hiding leftovers, then sets up the share button and sends one exposure report. Row,
 * more and share clicks open detail pages, web URLs or a share popup, and send click reports
 * tagged with the abTestId stored by the last showHotRank call.
 */
package com.obleto.prirarix.item.view.search.widget.kt

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.prirarix.utils.Cxt
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.pxToDp
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.comm.Constants
import com.obleto.prirarix.item.view.search.bo.kotlin.HotRankBo
import com.obleto.prirarix.item.view.search.bo.kotlin.HotRankItemBo
import com.obleto.prirarix.item.view.search.element.kt.PointManager
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ShareBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow
import com.obleto.prirarix.rxlife.bindToContext
import com.obleto.report.behavior.news.YjReportEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class SearchHotRankView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by showHotRank and added to every report through withAbTestIdNotEmpty, so it stays
     * null until data has been shown once.
     */
    private var abTestId:String? = null


    /**
     * Created on the first share click and reused for later clicks; it stays null if no activity
     * can be found.
     */
    private var wechatPopup:WeChatPopuWindow?=null

    private lateinit var hotRankTitle:TextView
    private lateinit var rankLogo:ImageView
    private lateinit var rankShare:TextView
    private lateinit var rankList:LinearLayout
    private lateinit var hotRankMore:TextView
    private lateinit var rankLookMore:TextView

    /**
     * The same drawable instance is set as the background of both rankShare and rankLookMore.
     */
    private val background:Drawable = ShapeBuilder().radius(15f).stroke(R.color.color_9a9a9a,0.5f).build()

    init {
        // Inflating with this view as the root attaches the layout's children here, so this must
        // run before the findViewById calls below.
        inflate(context,R.layout.yj_item_view_hot_rank,this)

        hotRankTitle = findViewById(R.id.hotRankTitleTv)
        rankLogo = findViewById(R.id.rankLogoIv)
        rankShare = findViewById(R.id.rankShareTv)
        rankList = findViewById(R.id.rankListLl)
        hotRankMore = findViewById(R.id.hotRankMoreTv)
        rankLookMore = findViewById(R.id.rankLookMoreTv)



    }

    private fun setAtmosphereLogo(atmosphereLogoUrl:String?){
        ImageLoaderUtils.setImageDefault(atmosphereLogoUrl,rankLogo,-1,R.drawable.ic_search_hot)
    }



    private fun setShareButton(hotRankBo:HotRankBo.Data?){
        // The share button needs all three conditions: shareStatus 1, a non-empty shareUrl and a
        // non-guest user. Null data or any failed condition takes the else branch.
        if(hotRankBo?.shareStatus==1 && hotRankBo.shareUrl.isNullOrEmpty().not() && !Authentication.getInstance().isGuest){
            ViewModifyUtils.setVisibility(rankShare,View.VISIBLE)
            ViewCompat.setBackground(rankShare,background)

            // The listener is rebound on every showHotRank call and captures that call's data, so
            // sharing always uses the latest URL and text.
            ViewModifyUtils.bindThrottledClick(rankShare, OnClickListener {
                onShareClick(hotRankBo,it)
            })
        }else{
            ViewModifyUtils.setVisibility(rankShare)
        }

    }

    /**
     * isShow 1 gives VISIBLE and any other value gives GONE. Both buttons share that visibility
     * and the same URL, and their click listeners are bound even when the buttons are hidden.
     */
    fun updateMoreButtons(isShow:Int, subjectShareUrl:String?){

        val visible = if(isShow==1){
            View.VISIBLE
        }else{
            View.GONE
        }

        ViewModifyUtils.bindThrottledClick(hotRankMore, OnClickListener {
            onMoreClick(subjectShareUrl,it)
        })

        ViewModifyUtils.bindThrottledClick(rankLookMore, OnClickListener {
            onLookMoreClick(subjectShareUrl,it)
        })

        ViewCompat.setBackground(rankLookMore,background)



        ViewModifyUtils.setVisibility(hotRankMore,visible)
        ViewModifyUtils.setVisibility(rankLookMore,visible)

    }

    /**
     * If the row has no sort_num_iv, nothing happens. Otherwise the serial image is made visible
     * only once it has loaded, and failure or clearing goes through the one-argument
     * setVisibility.
     */
    fun setSerialNumIcon(rootView:View, itemBo:HotRankItemBo){
        val sortNumIv:ImageView? = rootView.findViewById(R.id.sort_num_iv)
        sortNumIv?.let {
            val context = sortNumIv.context
            // The target is bound to the icon view, so the load callbacks below act on that same
            // view.
            ImageLoaderUtils.loadImage(context,itemBo.serialPicUrl,0,object : CustomViewTarget<ImageView,Drawable>(sortNumIv){
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    ViewModifyUtils.setVisibility(sortNumIv)
                }


                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    ViewModifyUtils.setVisibility(sortNumIv,View.VISIBLE)
                    sortNumIv.setImageDrawable(resource)
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    ViewModifyUtils.setVisibility(sortNumIv)
                }
            })
        }
    }


    /**
     * 上报商品点击事件
     */
    fun reportItemClick(itemBo: HotRankItemBo) {
        // The page id comes from the shared PointManager's channel code, and the index is the
        // 1-based rank set in bindRankItem.
        YjReportEvent.clickList()
                .withPageId(PointManager.getSharedInstance().getChannelCode())
                .withPointId("21966")
                .withIndex(itemBo.index)
                .withItemId(itemBo.itemId)
                .withAbTestIdNotEmpty(abTestId)
                .send()
    }



    /**
     * Reuses the row already at this index, or else inflates a new one that is not yet attached. A
     * null item returns early, so any row already at that index is left as it was.
     */
    fun bindRankItem(index:Int,itemBo:HotRankItemBo?){
        itemBo?:return
        var rootView = rankList.getChildAt(index)
        if(rootView==null){
            rootView = inflate(context,R.layout.yj_item_view_hot_rank_item,null)
        }

        rootView?.let {
            // Stored 1-based, so the first item (index 0) reports index 1.
            itemBo.index = index + 1
            it.id = View.generateViewId()
            // The tag carries the item so that onItemClick can recover it from the clicked view.
            it.tag = itemBo

            setSerialNumIcon(it, itemBo)
            val ascendingIv:View? = it.findViewById(R.id.ascending_iv)
            // The upward arrow shows only when isShowUpwardTrend is 1.
            ViewModifyUtils.setVisibility(ascendingIv,if(itemBo.isShowUpwardTrend ==1) View.VISIBLE else View.GONE)
            val nameTv = it.findViewById<TextView>(R.id.name_tv)
            nameTv.setPadding(20,3,20,3)
            // the view height is only known after layout
            nameTv.post{
                // Only the first three positions (index 0 to 2) get a gradient. Later rows have
                // their background set to null.
                updateRankBackground(nameTv,index,itemBo)
            }
            nameTv?.text = itemBo.name ?: ""

        }

        // The click target is the whole row, not just the name text.
        ViewModifyUtils.bindThrottledClick(rootView, OnClickListener {
            onItemClick(it)
        })


        // A null parent means the row was just inflated, so it is added at full width with a
        // height scaled from the design value 38. A reused row may have been hidden by an earlier,
        // shorter list, so it is made visible again.
        if(rootView.parent==null){
            val darkParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewModifyUtils.scaleValueWithDesign(38))
            rankList.addView(rootView,darkParam)
        }else{
            ViewModifyUtils.setVisibility(rootView,View.VISIBLE)
        }


    }

    /**
     * itemIds is the comma-joined string built in showHotRank, for example "I_5,I_8".
     */
    fun reportExposure(itemIds:String){
        YjReportEvent.exposure()
                .withPageId(PointManager.getSharedInstance().getChannelCode())
                .withPointId("21965")
                .withContentIds(itemIds)
                .withAbTestIdNotEmpty(abTestId)
                .send()
    }


    fun showHotRank(hotRankBo: HotRankBo.Data?){
        // Null data or an empty list hides the whole view and returns, leaving the earlier rows,
        // title and abTestId untouched.
        if(hotRankBo==null || !EmptyUtils.isNotEmpty(hotRankBo.hotRankList)){
            ViewModifyUtils.setVisibility(this)
            return
        }

        ViewModifyUtils.setVisibility(this,View.VISIBLE)

        abTestId = hotRankBo.abTestId

        // The default title is used only when hotRankTitle is null. An empty string is shown as it
        // is.
        hotRankTitle.text = hotRankBo.hotRankTitle?: Cxt.getStr(R.string.hot_rank_title)
        setAtmosphereLogo(hotRankBo.atmosphereLogoUrl)

        updateMoreButtons(hotRankBo.moreStatus,hotRankBo.shareUrl)

        // The list is known to be non-empty here. With 3 items, lastIndex ends at 2, so any rows
        // from index 3 onward are hidden below.
        var lastIndex =0

        val sbItem = StringBuilder()

        hotRankBo.hotRankList?.forEachIndexed { index, hotRankItemBo ->
            bindRankItem(index,hotRankItemBo)

            if(index==0){
                // Item ids 5 and 8 produce "I_5,I_8".
                sbItem.append("I_" + hotRankItemBo.itemId)
            }else{
                sbItem.append(",I_" + hotRankItemBo.itemId)
            }

            lastIndex = index
        }



        // hide rows left over from a longer previous list
        if(lastIndex+1<rankList.childCount){
            for (i in lastIndex+1 until rankList.childCount){
                val rootView = rankList.getChildAt(i)
                ViewModifyUtils.setVisibility(rootView)
            }
        }


        setShareButton(hotRankBo)

        val itemIds = sbItem.toString()
        reportExposure(itemIds)


    }

    /**
     * The gradient runs from the item's shading color to transparent. Its radius is half the view
     * height converted to dp, which rounds the ends of the pill.
     */
    private fun updateRankBackground(view:TextView,index: Int,itemBo: HotRankItemBo){
        val background = if (index < 3) {
            ShapeBuilder()
            .gradient(Color.parseColor(itemBo.getShadingColor()),R.color.transparent, 0).radius((view.height/2).pxToDp()).build()

        }else null
        view.background = background
    }

    /**
     * 上报点击
     */
    fun reportPoint(pointId:String="21967") {
        // The default point id is used by both more buttons, while the share click passes its own
        // id.
        YjReportEvent.others()
                .withPageId(PointManager.getSharedInstance().getChannelCode())
                .withPointId(pointId)
                .withAbTestIdNotEmpty(abTestId)
                .send()
    }

    fun loadData(searchType:String){
        // The view is hidden at the start of every load, and only showHotRank with non-empty data
        // shows it again.
        ViewModifyUtils.setVisibility(this)

        Observable.create<HotRankBo> {
            // The request is given the emitter directly, so its result or error reaches the
            // subscriber below. The chain is bound to the current top activity.
            YJApiNetTools.getInstance().getAsync(Constants.getItemRankUrl(searchType),it,HotRankBo::class.java)
        }.bindToContext( ActivityManagers.getInstance().topActivity).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // A response without data, or any error, which is ignored, leaves the view
                    // hidden.
                    it?.data?.let {
                        showHotRank(it)
                    }
                }, Consumer {
                    // 忽略错误
                })
    }

    private fun onItemClick(view: View) {
        // The tag is set in bindRankItem. A view whose tag is not a HotRankItemBo is ignored.
        val bo = view.tag
        (bo as? HotRankItemBo)?.let {
            ACTLaunch.getInstance().openItemDetailById(it.itemId)
            reportItemClick(it)
        }
    }

    /**
     * Opens the same URL and sends the same default report as onLookMoreClick.
     */
    private fun onMoreClick(subjectShareUrl: String?, view: View) {
        ACTLaunch.getInstance().openWebUrl(subjectShareUrl)
        reportPoint()
    }

    private fun onLookMoreClick(subjectShareUrl: String?, view: View) {
        ACTLaunch.getInstance().openWebUrl(subjectShareUrl)
        reportPoint()
    }

    private fun onShareClick(hotRankBo: HotRankBo.Data, view: View) {
        // The popup needs an activity. The one from this view's context is tried first, then the
        // top activity. If neither exists, no popup opens, but the click is still reported.
        if (wechatPopup == null) {
            val activity = Cxt.getActivity(this) ?: ActivityManagers.getInstance().topActivity
            if (activity != null)
                wechatPopup = WeChatPopuWindow(activity)
        }

        wechatPopup?.apply {
            val shareBo = ShareBo()
            shareBo.url = hotRankBo.shareUrl
            // If the title text is not a plain String, such as styled text, the default title is
            // used instead.
            val s: String? = hotRankTitle.text as? String
            shareBo.title = if (null != s)
                s
            else
                Cxt.getStr(R.string.hot_rank_title)
            val str: String? = hotRankBo.shareText
            // A null or empty shareText falls back to the default share description string.
            shareBo.desc = if (str.isNullOrEmpty().not()) hotRankBo.shareText else Cxt.getStr(R.string.defalut_share_firend)
            shareBo.isMustContent = false
            shareBo.bitmapID = R.drawable.logo_share_60
            showSearchList(shareBo)
            show(view)
        }
        // 上报点击
        reportPoint("21968")
    }

}
