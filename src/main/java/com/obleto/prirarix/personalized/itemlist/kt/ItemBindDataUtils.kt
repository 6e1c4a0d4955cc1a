/*
 * Binds product data onto the views of RecyclerView item cards: sales and title text, images,
 * price spans, replenish buttons, rank badges, sold-out masks, stock text, and the click handlers
 * for item, shop, buy and share actions. Almost every binder first resolves its target through
 * getViewById, which understands the project ViewHolder, the adapter library's BaseViewHolder and
 * any other holder, and quietly returns when the view cannot be found. Price text is built by a
 * chain of SpanUtils builders: deposit text for itemCategory 3, then the actual price, with
 * commission only for sellers. Share clicks go from bindSearchShareClick to onShareClick, and from
 * there either to an app URL route or to showShareWindow, whose popup reports the chosen share
 * type back through the caller's callback. The object keeps shared mutable state: the lazily
 * created webUrl, and three colors that serve as default arguments for the price builders.
 */
package com.obleto.prirarix.personalized.itemlist.kt

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.utils.GsonUtils
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.transform.CornerTransform
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ArrivalNotifyInfoBo
import com.obleto.prirarix.personalized.bo.DetailRewardBo
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.ShopItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.itemlist.ItemPrice
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl
import com.obleto.prirarix.personalized.utils.TouchpointUtils
import com.obleto.prirarix.personalized.utils.label.LabelRuleNewUtils
import com.obleto.prirarix.personalized.utils.label.LabelRuleProtocol
import com.obleto.prirarix.personalized.view.kt.OverflowView
import com.obleto.xaop.annotation.CatchException

import java.net.URLEncoder

/**
 * 商品item面主要是数据绑定封装
 *
 */
object ItemBindDataUtils {

    /**
     * Created lazily by onShareClick from the activity on top of the stack at that moment, then
     * reused by every later global-search share; it stays null if no activity was on top.
     */
    @JvmField
    var webUrl : WebUrlImpl? = null
    /**主色 F10D3B*/
    @JvmField
    var primaryColor = Color.parseColor("#F10D3B")
    /**暗色 212121*/
    @JvmField
    var darkTextColor = Color.parseColor("#212121")
    /**暗灰色 9A9A9A*/
    @JvmField
    var grayTextColor = Color.parseColor("#9A9A9A")
    /**
     * 绑定销量
     * @param viewHolder Item卡片视图
     * @param salesTextResId 销量多文本TextView资源Id
     * @param itemBo 商品信息实体
     * @param planType 推广样式
     * @param isShowPrefix 是否显示前缀文案(默认为true)
     */
    @JvmStatic
    fun bindSalesText(viewHolder: RecyclerView.ViewHolder?, @IdRes salesTextResId: Int, itemBo : ItemBo, planType : Int = 1,isShowPrefix:Boolean = true) {
        // getViewById returns null for a null holder, an id of zero or less, or a view that is not
        // found, so in those cases the method leaves everything unchanged.
        val tvSale = getViewById<TextView>(viewHolder,salesTextResId) ?: return
        // The design value 10 is scaled by ViewModifyUtils and applied in raw pixels, so the
        // scaled result is not converted again as sp.
        tvSale.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewModifyUtils.scaleValueWithDesign(10).toFloat())
        // planType chooses which fields feed the text. 3 pairs monthly sales with probabilityDes,
        // 2 pairs conmentDes with probabilityDes, and every other value, including the default 1,
        // shows monthly sales alone.
        when(planType){
            3 -> {
                bindSalesInfo(tvSale,itemBo.salesMonthAmount,  itemBo.probabilityDes, isShowPrefix)
            }

            2 -> {
                bindSalesInfo(tvSale, itemBo.conmentDes,itemBo.probabilityDes, isShowPrefix)
            }

            else->{ // 其它样式(显示销量)
                val onTopSaleContent = itemBo.salesMonthAmount
                if (EmptyUtils.isNotEmpty(onTopSaleContent)) {  // 有
                    ViewModifyUtils.setVisibility(tvSale, View.VISIBLE)
                    tvSale.text = onTopSaleContent
                }else{
                    // When there is nothing to show, the text is cleared. With a prefix the view
                    // turns INVISIBLE and keeps its layout space, otherwise it turns GONE and
                    // collapses, the same rule that bindSalesInfo follows.
                    tvSale.text = ""
                    ViewModifyUtils.setVisibility(tvSale, if (isShowPrefix) View.INVISIBLE else View.GONE)
                }
            }
        }
    }

    /**
     * 绑定分享点击事件
     * @param viewHolder 视图
     * @param shareResId 分享按钮资源id
     * @param itemBo 数据
     * @param position 视图位置
     * @param pageId 分享时使用
     * @param pointId 分享时使用
     * @param clickBtnCallback 点击分享按钮时的回调
     * @param shareContentClickCallback 选中要分享那某个平台或是其余操作时的回调
     */
    @CatchException
    @JvmStatic
    fun bindShareClick(viewHolder: RecyclerView.ViewHolder?, @IdRes shareResId : Int, itemBo : ItemBo, position: Int, pageId : String?, pointId : String?, clickBtnCallback : ((itemBo :ItemBo, position : Int) -> Unit)?, shareContentClickCallback : ((itemBo :ItemBo, position : Int, shareType : String) -> Unit)?){
        // A null permission makes the search variant fall back to account-based rules, so both
        // entry points share one path.
        bindSearchShareClick(viewHolder,shareResId,itemBo,position,pageId,pointId,clickBtnCallback,shareContentClickCallback,null)
    }

    /**
     * 全局商品搜索 绑定分享点击事件
     * @param viewHolder 视图
     * @param shareResId 分享按钮资源id
     * @param itemBo 数据
     * @param position 视图位置
     * @param pageId 分享时使用
     * @param pointId 分享时使用
     * @param clickBtnCallback 点击分享按钮时的回调
     * @param shareContentClickCallback 选中要分享那某个平台或是其余操作时的回调
     * @param searchSharePermission 外部控制是否有搜索商品分享权限, true 有权限，false 无权限， null 回退到默认逻辑
     */
    @CatchException
    @JvmStatic
    fun bindSearchShareClick(viewHolder: RecyclerView.ViewHolder?, @IdRes shareResId : Int, itemBo : ItemBo, position: Int, pageId : String?, pointId : String?, clickBtnCallback : ((itemBo :ItemBo, position : Int) -> Unit)?, shareContentClickCallback : ((itemBo :ItemBo, position : Int, shareType : String) -> Unit)?,searchSharePermission : Boolean?){
        val btn = getViewById<View>(viewHolder,shareResId) ?: return
        // An explicit false overrides every account check: the button is hidden and its listener
        // removed, so a recycled view cannot keep the click of an earlier item.
        if(searchSharePermission == false){//外部控制不能分享
            ViewModifyUtils.setVisibility(btn,View.GONE)
            btn.setOnClickListener(null)
            return
        }
        // An explicit true, a seller or a VIP account enables sharing. Guests only get a
        // visibility change, and for any other account neither branch touches the button.
        if (searchSharePermission == true || Authentication.getInstance().isSeller || Authentication.getInstance().isVip) {
            // Only in the default mode (null permission) are pageType 1 items hidden, and only
            // when superSupplyChainMemberType is not 3. The throttled click below is bound even
            // when the button is hidden.
            if(null == searchSharePermission
                && BoHelp.getInstance().shopSummaryBo.superSupplyChainMemberType != 3
                && itemBo.pageType == 1){
                ViewModifyUtils.setVisibility(btn,View.GONE)
            }else{
                ViewModifyUtils.setVisibility(btn,View.VISIBLE)
            }
            // The listener captures this itemBo, position and btn, so binding again on a recycled
            // holder replaces it with the new item's values.
            ViewModifyUtils.bindThrottledClick(btn, View.OnClickListener {
                onShareClick(searchSharePermission,itemBo,pageId,pointId,shareContentClickCallback,clickBtnCallback, position,btn)
            })
        }else if(Authentication.getInstance().isGuest()){
            // Guests get the one-argument visibility call and no click listener from this method.
            ViewModifyUtils.setVisibility(btn)

        }
    }

    /**
     * Runs on a share click. It blocks disabled shares in search mode, then either routes
     * global-search pageType 1 items through a URL or opens the share popup, and finally notifies
     * clickBtnCallback.
     */
    private fun onShareClick(searchSharePermission : Boolean?,itemBo: ItemBo, pageId: String?, pointId: String?, shareContentClickCallback: ((itemBo: ItemBo, position: Int, shareType: String) -> Unit)?, clickBtnCallback: ((itemBo: ItemBo, position: Int) -> Unit)?, position: Int, btn: View) {
        // shareEnabled is checked only when a permission was passed explicitly. The early return
        // also skips clickBtnCallback.
        if(searchSharePermission != null && itemBo.shareEnabled == false){
            return
        }
        //全球搜索分享样式处理
        if(isGlobalSearch()){
            // This writes to the caller's item object, so superOriginId stays 1 on it after the
            // click, and the routes below serialize that value.
            itemBo.superOriginId = 1
        }
        //全球搜索下 pageType 为 1 的商品走统一分享路由
        if(isGlobalSearch() && itemBo.pageType ==1){
            // In global search, pageType 1 items are sent to an app URL with the whole item as
            // JSON. Any exception from building the URL or routing it is caught here, and
            // clickBtnCallback still runs afterwards.
            try {
                if(webUrl == null && ActivityManagers.getInstance().topActivity != null)
                    webUrl = WebUrlImpl(ActivityManagers.getInstance().topActivity)

                val sb = StringBuffer("obleto://productDetails/newShareItem?")
                val jsonStr = GsonUtils.getInstance().toJson(itemBo)
                // URL encoding escapes characters such as '&' and '=' in the JSON, so the item
                // stays inside a single itemBo query value.
                sb.append("itemBo=").append(URLEncoder.encode(jsonStr, "UTF-8"))
                webUrl?.handleUrl(null, sb.toString())
            }catch (e :Exception){

            }

        }else{
            // Every other case starts from a fresh ShopItemBo holding only the page and point ids,
            // and showShareWindow copies in the rest from itemBo.
            val shareInfo = ShopItemBo()
            shareInfo.pageId = pageId
            shareInfo.pointId = pointId
            showShareWindow(shareInfo,itemBo,btn,shareContentClickCallback)
        }

        // Runs after either share path has started, whether or not the route inside the try block
        // succeeded.
        clickBtnCallback?.invoke(itemBo,position)
    }

    /**
     * 当前栈顶页面是否为全局搜索页
     */
    fun isGlobalSearch(): Boolean {
        // The top activity is matched by its fully qualified class name as a string. A null
        // activity yields false, and moving or renaming that class would also make the check
        // false.
        val activity: Activity? = ActivityManagers.getInstance().topActivity
        return "com.obleto.prirarix.item.view.search.activity.GlobalSearchActivity" == activity?.javaClass?.name
    }

    /**
     * 绑定标题
     * @param viewHolder 视图
     * @param titleResId 文本资源id
     * @param itemBo 数据源
     * @param textMaxLines 文本最大行数
     * @param defaultText 默认文本
     */
    @CatchException
    @JvmStatic
    @JvmOverloads
    fun bindTitle(viewHolder: RecyclerView.ViewHolder?, @IdRes titleResId : Int, itemBo : ItemBo, @IntRange(from = 0) textMaxLines :Int = 0 , defaultText : String = ""){
        // Delegates with itemName, so a null name falls back to defaultText in the string
        // overload.
        bindTitle(viewHolder, titleResId, itemBo.itemName, textMaxLines,defaultText);
    }

    /**
     * 绑定标题
     * @param viewHolder 视图
     * @param titleResId 文本资源id
     * @param titleText 标题文本
     * @param textMaxLines 文本最大行数
     * @param defaultText 默认文本
     */
    @CatchException
    @JvmStatic
    @JvmOverloads
    fun bindTitle(viewHolder: RecyclerView.ViewHolder?, @IdRes titleResId : Int, titleText : String?, @IntRange(from = 0) textMaxLines :Int = 0 , defaultText : String = ""){
        val tvTitle = getViewById<TextView>(viewHolder,titleResId) ?: return
        // A textMaxLines of 0 leaves the view's current maxLines alone. The inequality check
        // avoids setting a value the view already has.
        if(textMaxLines > 0 && tvTitle.maxLines != textMaxLines){
            tvTitle.maxLines = textMaxLines
        }
        // Only a null title falls back to defaultText; an empty string is shown as it is.
        tvTitle.text = titleText ?: defaultText
    }

    /**
     * 绑定副标题
     * @param viewHolder 视图
     * @param subtitleResId 文本资源id
     * @param itemBo 数据源
     * @param textMaxLines 文本最大行数
     */
    @CatchException
    @JvmStatic
    @JvmOverloads
    fun bindSubtitle(viewHolder: RecyclerView.ViewHolder?, @IdRes subtitleResId : Int, itemBo : ItemBo,  @IntRange(from = 0)textMaxLines :Int = 0 ){
        // Delegates with itemBo.subtitle and keeps isTextNullVisible at its default of true.
        bindSubtitle(viewHolder,subtitleResId, itemBo.subtitle,textMaxLines);
    }


    /**
     * 绑定副标题
     * @param viewHolder 视图
     * @param subtitleResId 文本资源id
     * @param subtitleText 副标题数据
     * @param textMaxLines 文本最大行数
     * @param isTextNullVisible 当文本数据为空时候是否隐藏副标题
     */
    @CatchException
    @JvmStatic
    @JvmOverloads
    fun bindSubtitle(viewHolder: RecyclerView.ViewHolder?, @IdRes subtitleResId : Int, subtitleText : String?, @IntRange(from = 0)  textMaxLines :Int = 0 , isTextNullVisible : Boolean = true){
       val tvSubtitle = getViewById<TextView>(viewHolder,subtitleResId) ?: return
       if(textMaxLines > 0 && tvSubtitle.maxLines != textMaxLines){
           tvSubtitle.maxLines = textMaxLines
       }
       // With text, the view is shown and filled. Without text, the one-argument visibility call
       // is made only when isTextNullVisible is true; when it is false the view, including any
       // text it already holds, is left as it was.
       if(!TextUtils.isEmpty(subtitleText)){
           ViewModifyUtils.setVisibility(tvSubtitle,View.VISIBLE)
           tvSubtitle.text =subtitleText
       }else if(isTextNullVisible){
           ViewModifyUtils.setVisibility(tvSubtitle)
       }
    }

    /**
     * 绑定标题和副标题
     * @param viewHolder 视图
     * @param titleResId 文本资源id
     * @param subtitleResId 文本资源id
     * @param itemBo 数据源
     * @param isDouble 是否是双列显示
     * @param isShowSubtitle 是否显示副标题
     */
    @CatchException
    @JvmStatic
    fun bindTitleAndSubtitle(viewHolder: RecyclerView.ViewHolder?, @IdRes titleResId : Int, @IdRes subtitleResId : Int, itemBo: ItemBo,  isDouble: Boolean, isShowSubtitle : Boolean){
        // Double column: if a subtitle is wanted and present, the title gets one line and the
        // subtitle is bound; otherwise the title gets two lines and the subtitle view gets the
        // one-argument visibility call. Single column: the title always gets two lines, and when
        // subtitles are wanted bindSubtitle handles an empty subtitle itself.
        if(isDouble){
            if(isShowSubtitle && !TextUtils.isEmpty(itemBo.subtitle)){
                bindTitle(viewHolder,titleResId,itemBo,1,"");
                bindSubtitle(viewHolder,subtitleResId,itemBo,0);
            }else{
                bindTitle(viewHolder,titleResId,itemBo,2,"");
                getViewById<TextView>(viewHolder,subtitleResId)
                ?.let {
                    ViewModifyUtils.setVisibility(it);
                }
            }

        }else{
            bindTitle(viewHolder,titleResId,itemBo,2,"");
            if(isShowSubtitle){
                bindSubtitle(viewHolder,subtitleResId,itemBo,0);
            }else{
                getViewById<TextView>(viewHolder,subtitleResId)
                    ?.let {
                        ViewModifyUtils.setVisibility(it);
                    }
            }
        }

    }


    /**
     * 绑定Icon图标
     * @param viewHolder 视图
     * @param imageResId 图片资源id
     */
    @CatchException
    @JvmStatic
    @JvmOverloads
    fun bindIcon(viewHolder: RecyclerView.ViewHolder?, @IdRes imageResId : Int, itemBo : ItemBo, @DrawableRes defaultIconResId : Int = R.drawable.placeholde_square){
        // Uses the small item image and falls back to the default drawable through the string
        // overload.
        bindIcon(viewHolder,imageResId,itemBo.itemImgSmall,defaultIconResId);
    }

    /**
     * 绑定Icon图标
     * @param viewHolder 视图
     * @param imageResId 图片资源id
     * @param iconUrl 图片地址
     * @param defaultIconResId 默认图片 resId
     */
    @CatchException
    @JvmStatic
    @JvmOverloads
    fun bindIcon(viewHolder: RecyclerView.ViewHolder?, @IdRes imageResId : Int, iconUrl : String?, @DrawableRes defaultIconResId  : Int = R.drawable.placeholde_square){
        val imageView = getViewById<ImageView>(viewHolder,imageResId) ?: return
        // The URL, a null one included, goes straight to the loader along with the default
        // resource; this method does not check the URL.
        ImageLoaderUtils.setImageDefaultWithConfig565(iconUrl, imageView, defaultIconResId)
    }

    /**
     * 加载图片，无图片地址或加载失败时使用默认资源
     * @param viewHolder 视图
     * @param imageResId 图片视图资源id
     * @param iconUrl 图片地址
     * @param defaultResId 默认资源，可解析为颜色时设置为背景色，否则作为图片资源
     */
    @CatchException
    @JvmStatic
    fun bindImageDefault(viewHolder: RecyclerView.ViewHolder?, @IdRes imageResId : Int, iconUrl : String?, defaultResId : Int){
        val imageView = getViewById<ImageView>(viewHolder,imageResId) ?: return
        // defaultResId is tried as a color first. If Cxt.getColor throws, -1 marks the resource as
        // a drawable, which decides whether the default and the loaded image go to the background
        // or to the image source.
        val defaultColor = try {
            Cxt.getColor(defaultResId)
        } catch (e: Exception) {
            -1
        }
        if (!iconUrl.isNullOrEmpty()) {
            // The custom Glide target puts the loaded drawable in the same slot as the fallback.
            // With a color default it becomes the background; otherwise it becomes the image
            // drawable.
            ImageLoaderUtils.loadImage(imageView.context, iconUrl, 0, object : CustomViewTarget<ImageView, Drawable>(imageView) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (defaultColor != -1) {
                        view.setBackgroundColor(defaultColor)
                    } else {
                        view.setImageResource(defaultResId)
                    }
                }

                // Glide calls this when the request is cleared, for example when the view is
                // reused for another load. The default is restored so the view does not keep a
                // released image.
                override fun onResourceCleared(placeholder: Drawable?) {
                    if (defaultColor != -1) {
                        view.setBackgroundColor(defaultColor)
                    } else {
                        view.setImageResource(defaultResId)
                    }
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    if (defaultColor != -1) {
                        ViewCompat.setBackground(view, resource)
                    } else {
                        view.setImageDrawable(resource)
                    }
                }
            })
        } else if (defaultColor != -1) {
            imageView.setBackgroundColor(defaultColor)
        } else {
            imageView.setImageResource(defaultResId)
        }
    }


    /**
     * 绑定成团数
     * @param viewHolder 视图
     * @param groupBuyNumResId 参团人数textview资源ID
     * @param groupPersonCountResId 成团人数count textview资源ID
     * @param itemBo 数据源
     */
    @CatchException
    @JvmStatic
    fun bindFightGroupInfo(viewHolder: RecyclerView.ViewHolder?, @IdRes groupBuyNumResId : Int, @IdRes groupPersonCountResId : Int, itemBo : ItemBo  ){
        // Both text views are needed: if the second one is missing, the method returns before
        // setting the first.
        val altDesTv = getViewById<TextView>(viewHolder,groupBuyNumResId) ?: return
        val altNumTv = getViewById<TextView>(viewHolder,groupPersonCountResId) ?: return
        // An empty groupbuyNumText is formatted into the string resource as "0".
        val groupBuyNum = altDesTv.context.getString(R.string.fight_group_buy_num,if (EmptyUtils.isNotEmpty(itemBo.groupbuyNumText)) itemBo.groupbuyNumText else "0");
        altDesTv.text = groupBuyNum
        // groupCount is formatted into its string resource as plain text.
        val groupPersonCount = altNumTv.context.getString(R.string.fight_group_person_count,itemBo.groupCount.toString());
        altNumTv.text = groupPersonCount
    }

    /**
     * 绑定商品分类 保税仓 跨境直邮等
     * @param viewHolder 视图
     * @param markResId 视图id
     * @param nameResId 文本视图id
     * @param protocol 文本协议
     * @param isDouble 是否双列视图，默认false
     * @param isBig 是否普通样式，默认false
     * @param isHiddenNewBorn 是否隐藏新人专享，默认false
     */
    @CatchException
    @JvmStatic
    @JvmOverloads
    fun bindMark(viewHolder: RecyclerView.ViewHolder?, @IdRes markResId : Int, @IdRes nameResId : Int,protocol : LabelRuleProtocol, isDouble : Boolean = false, isBig: Boolean = false,isHiddenNewBorn: Boolean = false){
        // Both the container and the text view must exist. The label itself is applied by
        // LabelRuleNewUtils.setLabel, with null as its second argument.
        val ll = getViewById<LinearLayout>(viewHolder,markResId) ?: return
        val tv = getViewById<TextView>(viewHolder,nameResId) ?: return
        LabelRuleNewUtils.setLabel(protocol,null,tv,ll,isDouble,isHiddenNewBorn)
    }


    /**
     * 绑定商品分类 保税仓 跨境直邮等
     * @param viewHolder 视图
     * @param markResId 视图id
     * @param nameResId 文本视图id
     * @param itemBo 数据源
     * @param isDouble 是否双列视图
     * @param isBig 是否普通样式，默认false
     * @param isHiddenNewBorn 是否隐藏新人专享，默认false
     */
    @CatchException
    @JvmStatic
    @JvmOverloads
    fun bindMarkWidthCategory(viewHolder: RecyclerView.ViewHolder?, @IdRes markResId : Int, @IdRes nameResId : Int,itemBo : ItemBo, isDouble : Boolean, isBig: Boolean = false,isHiddenNewBorn: Boolean = false){
        // Category 3 items in double-column layout have the mark container hidden. Every other
        // item is passed to bindMark, with ItemBo itself serving as the LabelRuleProtocol.
        if(isDouble && itemBo.itemCategory == 3){
            hideViews(viewHolder,markResId)
        }else{
            bindMark(viewHolder,markResId,nameResId,itemBo,isDouble,isBig,isHiddenNewBorn)
        }
    }


    /**
     * 绑定价格
     * @param viewHolder 视图
     * @param priceTextResId 价格视图资源Id
     * @param itemBo 数据
     * @param isSeller 是否推广员
     */
    @CatchException
    @JvmStatic
    @JvmOverloads
    fun bindPrice(viewHolder: RecyclerView.ViewHolder?,@IdRes priceTextResId: Int,itemBo: ItemPrice,isSeller : Boolean  = true){
        val tvPrice = getViewById<TextView>(viewHolder,priceTextResId) ?: return
        // The font is loaded from assets on every bind, and createFromAsset throws if that asset
        // path does not exist.
        val typeFace = Typeface.createFromAsset(tvPrice.context.assets, "fonts/D-DIN-PRO-600-SemiBold.ttf")
        tvPrice.typeface = typeFace

        // Four cases: seller with category 3 gets deposit plus actual price and commission; any
        // other seller item gets price and commission; a non-seller with category 3 gets deposit
        // plus actual price; everything else gets the plain prefixed price.
        val priceText = if (isSeller){
            if(itemBo.itemCategory == 3){
                buildFullPriceText(itemBo)
            }else{
                buildPriceWithProfit(itemBo)
            }
        }else{
            if(itemBo.itemCategory == 3)
            buildPriceWithVip(itemBo)
            else buildPriceWithPrefix(itemBo)
        }
        tvPrice.text = priceText;
    }


    /**
     * 补货按钮视图
     * @param viewHolder 视图
     * @param replenishResId 补货布局id
     * @param itemBo 数据
     * @param position 视图当前位置
     * @param isDouble 是否双列样式
     * @param bgDrawable 背景样式
     * @param hideViewCallback 是否需要隐藏视图
     * @param clickCallback 点击补货事件
     * @return boolean 判断 补货视图是否展示出来(栏目排版需要)
     */
    @CatchException
    @JvmStatic
    @JvmOverloads
    fun bindReplenish(viewHolder: RecyclerView.ViewHolder?,@IdRes replenishResId: Int,itemBo: ItemBo,position: Int,isDouble :Boolean,bgDrawable : () -> Drawable?,hideViewCallback : ((Int) -> Unit)? = null , clickCallback : ((View,itemBo: ItemBo,position: Int) -> Boolean)?= null) : Boolean{
        // Returns false without calling hideViewCallback when the view cannot be found.
        val replenishTv = getViewById<TextView>(viewHolder,replenishResId) ?: return false
        var isVisibility = false
        // The button starts disabled and is enabled only in the branch that binds a clickable
        // notify button.
        replenishTv.isEnabled = false
        // The view is shown only when stock is zero or below and the notify switch is 1.
        // notifyStatus 0 gives a clickable request button; any other status gives disabled
        // applied-state text. For example, stock 0, switch 1 and notifyStatus 1 give the text from
        // bindAppliedArrivalNotify.
        if(itemBo.stock <= 0){
           if( itemBo.openItemArrivalNotifySwitch == 1){
               replenishTv.text =  if(itemBo.notifyStatus == 0){
                   replenishTv.isEnabled = true;
                   bindArrivalNotifyButton(replenishTv,itemBo,position,bgDrawable,clickCallback)
               }else{
                   // isDouble is passed through, so the request count is left out in double-column
                   // cards.
                   bindAppliedArrivalNotify(replenishTv,itemBo,isDouble);
               };
               isVisibility = true
           }
        }
        // The callback gets the opposite state of the replenish view: GONE for the views it should
        // hide while replenish shows, VISIBLE otherwise. It runs before the replenish view's own
        // visibility changes.
        hideViewCallback?.invoke(if( isVisibility ) View.GONE else View.VISIBLE)
        ViewModifyUtils.setVisibility(replenishTv, if (isVisibility) View.VISIBLE else View.GONE)
        return isVisibility
    }

    /**
     * 补货按钮视图
     * @param viewHolder 补货布局视图
     * @param replenishResId 补货布局id
     * @param itemBo 数据
     * @param notifyInfo 需要设置的数据
     * @param isHideCount 是否隐藏求补货人数
     * @param position 视图当前位置
     * @param replenishCallback 补货视图显示需要隐藏其它视图控制
     * @param bgDrawable 背景样式
     * @param clickCallback 点击补货事件
     */
    @CatchException
    @JvmStatic
    fun bindReplenish(viewHolder: RecyclerView.ViewHolder?, @IdRes replenishResId : Int, itemBo: ItemBo, notifyInfo: ArrivalNotifyInfoBo?, isHideCount : Boolean, position: Int, replenishCallback :( (success :Boolean) -> Unit), bgDrawable : () -> Drawable?, clickCallback: ((View,itemBo: ItemBo,position: Int) -> Boolean)?) {
        // Same display rule as the other overload, but the notify settings come from notifyInfo,
        // and the outcome goes to replenishCallback.
        val replenishTv = getViewById<TextView>(viewHolder,replenishResId) ?: return
        // Without notify info the caller is told false, and the replenish view keeps its current
        // visibility and state.
        if(notifyInfo == null){
            replenishCallback.invoke(false)
            return
        }

        // The settings are copied into the caller's item, so later binds of the same object, such
        // as the first overload, see this configuration.
        itemBo.openItemArrivalNotifySwitch = notifyInfo.openItemArrivalNotifySwitch
        itemBo.showItemArrivalNotifyCountSwitch = notifyInfo.showItemArrivalNotifyCountSwtich
        itemBo.arrivalNotifyButtonText =notifyInfo.arrivalNotifyButtonText
        itemBo.appliedArrivalNotifyButtonText = notifyInfo.appliedArrivalNotifyButtonText
        itemBo.checkAppNotifyPermissionDialogInfo =notifyInfo.checkAppNotifyPermissionDialogInfo
        itemBo.clickArrivalNotifyButtonDialogInfo = notifyInfo.clickArrivalNotifyButtonDialogInfo
        itemBo.clickArrivalNotifyButtonDialogFavoriteInfo = notifyInfo.clickArrivalNotifyButtonDialogFavoriteInfo

        var isVisibility = false
        replenishTv.isEnabled = false
        if(itemBo.stock <= 0){
            if( notifyInfo.openItemArrivalNotifySwitch == 1){
                replenishTv.text =  if(itemBo.notifyStatus == 0){
                    replenishTv.isEnabled = true;
                    bindArrivalNotifyButton(replenishTv,itemBo,position,bgDrawable,clickCallback)
                }else{
                    // isHideCount is passed to the isDouble parameter, so true leaves out the
                    // request count text.
                    bindAppliedArrivalNotify(replenishTv,itemBo,isHideCount);
                };
                isVisibility = true
            }
        }

        // Called before the view's visibility is updated, with true only when the replenish view
        // is about to be shown.
        replenishCallback.invoke(isVisibility)
        ViewModifyUtils.setVisibility(replenishTv, if (isVisibility) View.VISIBLE else View.GONE)
    }


    /**
     * 绑定商品点击事件，未被回调消费时打开商品详情
     * @param viewHolder 视图
     * @param itemBo 数据
     * @param position 视图位置
     * @param clickCallback 点击时的回调
     */
    @JvmStatic
    fun <T : ItemBo> bindItemClick(viewHolder: RecyclerView.ViewHolder?, itemBo: T, position:Int, clickCallback : ((itemView : View,itemBo : T,position : Int) -> Boolean)?   ){
        // Each bind replaces the listener on the whole item view. Unlike the other click binders
        // in this object, this one uses a plain, unthrottled listener.
        viewHolder?.itemView?.setOnClickListener { onItemClicked(itemBo, clickCallback,position, it) }
    }

    /**
     * 绑定榜单
     * @param viewHolder 视图
     * @param containerId 容器
     * @param textPrefixResId 前缀视图资源id
     * @param textIconResId 图标视图资源id
     * @param textSuffixResId 后缀视图资源id
     * @param itemBo 数据
     * @param isShow 是否显示
     * @return
     */
    @JvmStatic
    @SuppressLint("SetTextI18n")
    fun bindRankBadge(viewHolder: RecyclerView.ViewHolder?, @IdRes containerId : Int, @IdRes textPrefixResId : Int,@IdRes textIconResId : Int,@IdRes textSuffixResId : Int, itemBo: ItemBo,  isShow :Boolean ){
        val container = getViewById<View>(viewHolder,containerId) ?: return
        // The badge is hidden when not requested, when the item is out of stock, or when listName
        // is empty.
        if(!isShow || itemBo.stock <=0 || !EmptyUtils.isNotEmpty(itemBo.listName)){
            hideViews(viewHolder,containerId)
            return
        }
        showViews(viewHolder,containerId)
        val rankColor: Int
        var rankDrawable: Drawable? = null
        var prefixTextResId = R.string.leader_board_prefix
        // Each rank case sets the background fill color on this builder, and the drawable is built
        // at the end.
        val backBgDrawableBuilder = ShapeBuilder().cornerRadius(4.0f)
        // Ranks 1 to 3 each get their own text color, icon and fill. Any other rank gets gray
        // text, the alternate prefix string and no icon, and that missing icon hides the icon and
        // suffix views below.
        when (itemBo.listRank) {
            1 -> {
                rankColor = ContextCompat.getColor(container.context, R.color.color_D69000)
                rankDrawable = ContextCompat.getDrawable(container.context, R.drawable.ic_rank_one)
                backBgDrawableBuilder.solidColorRes(R.color.color_FFF2CD)
            }
            2 -> {
                rankColor = ContextCompat.getColor(container.context, R.color.color_5E6175)
                rankDrawable = ContextCompat.getDrawable(container.context, R.drawable.ic_rank_two)
                backBgDrawableBuilder.solidColorRes(R.color.color_E9EAF7)
            }
            3 -> {
                rankColor = ContextCompat.getColor(container.context, R.color.color_9F7250)
                rankDrawable = ContextCompat.getDrawable(container.context, R.drawable.ic_rank_three)
                backBgDrawableBuilder.solidColorRes(R.color.color_FFE4CF)
            }
            else -> {
                rankColor = ContextCompat.getColor(container.context, R.color.color_787878)
                prefixTextResId = R.string.leader_board_prefix_2
                backBgDrawableBuilder.solidColorRes(R.color.color_F1F1F1)
            }
        }

        val tvPrefix = getViewById<TextView>(viewHolder,textPrefixResId)

        var labelName = itemBo.listName
        // Names longer than 12 characters keep their first 11 and get "...", so a 15-character
        // name becomes 14 characters long.
        if (labelName.length > 12) {
            labelName = labelName.substring(0, 11) + "..."
        }

        // The prefix resource is formatted with the shortened name, and a trailing space separates
        // it from the icon.
        tvPrefix?.text = Cxt.getStr(prefixTextResId,labelName) + " "
        tvPrefix?.setTextColor(rankColor)

        val ivBadge = getViewById<ImageView>(viewHolder,textIconResId)
        val tvSuffix = getViewById<TextView>(viewHolder,textSuffixResId)
        // The icon and suffix views are shown only for ranks 1 to 3, the only cases that load a
        // drawable.
        if (null != rankDrawable) {
            ViewModifyUtils.setVisibility(ivBadge, View.VISIBLE)
            ViewModifyUtils.setVisibility(tvSuffix, View.VISIBLE)
            ivBadge?.setImageDrawable(rankDrawable)
            tvSuffix?.text = " " + Cxt.getStr(R.string.leader_board_suffix)
            tvSuffix?.setTextColor(rankColor)
        } else {
            ViewModifyUtils.setVisibility(ivBadge)
            ViewModifyUtils.setVisibility(tvSuffix)
        }

        // A new rounded background drawable is built and applied on every bind.
        container.setBackground(backBgDrawableBuilder.build())
    }

    /**
     * 商品点击选中后回调,应在本方法打开商品详情
     * @param itemBo 数据
     * @param clickCallback 点击事件
     * @param position 视图位置
     * @param view 当前item的view
     */
    private fun <T : ItemBo> onItemClicked(itemBo: T, clickCallback: ((itemView : View, itemBo: T, position: Int) -> Boolean)?,position: Int, view: View) {
        // urlParams is overwritten on every click, before the callback runs, so the callback and
        // the detail page both see the liveSessionId parameter.
        itemBo.urlParams = TouchpointUtils.appendLinkConsumerId("liveSessionId=" + itemBo.liveSessionId, view.context)
        // A missing callback counts as not handled.
        val result = clickCallback?.invoke(view,itemBo,position) ?: false
        if (!result) {
            // Unless the callback returns true, the item detail opens with the first big image, or
            // an empty string when the list is null or empty.
            ACTLaunch.getInstance().openItemDetailStore(itemBo, getOrDefault(itemBo.bigImgList, ""))
        }
    }

    /**
     * 进入店铺点击事件
     * @param viewHolder 视图
     * @param shopViewResId 要点击的视图
     * @param itemBo 数据
     * @param position 视图位置
     * @param clickCallback 点击时的回调
     * @param isShow 控制进入店铺视图显示/隐藏,true 显示，false隐藏
     * @return
     */
    @CatchException
    @JvmStatic
    @JvmOverloads
    fun bindEnterShopClick( viewHolder: RecyclerView.ViewHolder?, @IdRes shopViewResId : Int, itemBo: ItemBo,position:Int, clickCallback : ((itemBo : ItemBo,position : Int) -> Boolean)?  , isShow :Boolean = false ){
        val shopTv = getViewById<TextView>(viewHolder,shopViewResId) ?: return
        // The entry needs both isShow and a non-empty storeName. When hidden it becomes INVISIBLE,
        // so it keeps its layout space.
        if(isShow && !TextUtils.isEmpty(itemBo.storeName)){
            ViewModifyUtils.setVisibility(shopTv, View.VISIBLE)
            shopTv.text = itemBo.storeName
            ViewModifyUtils.bindThrottledClick(shopTv, View.OnClickListener {
                onEnterShopClicked(clickCallback,itemBo,position,shopTv)
            })
        }else{
            ViewModifyUtils.setVisibility(shopTv, View.INVISIBLE)
        }
    }


    /**
     * 进入店铺点击事件
     * @param clickCallback 点击时的回调
     * @param itemBo 数据
     * @param position 视图位置
     * @param shopView 进入店铺视图
     */
    private fun onEnterShopClicked(clickCallback: ((itemBo: ItemBo, position: Int) -> Boolean)?, itemBo: ItemBo, position: Int, shopView: TextView) {
        // Unless the callback returns true, a non-empty subjectId opens that topic page; otherwise
        // the store is opened by storeCode.
        val result = clickCallback?.invoke(itemBo,position) ?: false
        if (!result) {
            if (StringUtils.isNotEmptyObject(itemBo.subjectId)) {
                ACTLaunch.getInstance().openSpecialTopicById(itemBo.subjectId)
            }else{
                ACTLaunch.getInstance().openStoresByCode(itemBo.storeCode)
            }
        }
    }

    /**
     * 绑定开售时间
     * @param viewHolder 视图
     * @param sellTimeViewResId 开售时间视图资源id
     * @param itemBo 数据
     * @param isShow 是否显示
     * @param createBgDrawableCallback 背景样式
     */
    @CatchException
    @JvmStatic
    fun bindSellTime(viewHolder: RecyclerView.ViewHolder?, @IdRes sellTimeViewResId : Int, itemBo: ItemBo, isShow: Boolean, createBgDrawableCallback :  () -> Drawable?){
        val tvSellTime = getViewById<TextView>(viewHolder,sellTimeViewResId) ?: return
        // Shown only when requested, in stock, and with non-empty preheat text. The background
        // callback runs on every visible bind and returns a new drawable each time.
        if (isShow && itemBo.stock > 0 && !TextUtils.isEmpty(itemBo.preheatDateShowText)) {
            ViewModifyUtils.setVisibility(tvSellTime, View.VISIBLE)
            tvSellTime.background = createBgDrawableCallback.invoke()
            tvSellTime.text = itemBo.preheatDateShowText
        }else{
            ViewModifyUtils.setVisibility(tvSellTime)
        }

    }


    /**
     * 设置文本
     * @param viewHolder 视图
     * @param textResId 文本资源id
     * @param text 文本
     * @param defaultText 文本为空时的默认文本
     * @param callback 设置文本前对视图的回调
     */
    @CatchException
    @JvmStatic
    @JvmOverloads
    fun bindText(viewHolder: RecyclerView.ViewHolder?, @IdRes textResId : Int, text : String?, defaultText : String = "",callback  : ((tv : TextView) -> Unit)? = null){
        val tv = getViewById<TextView>(viewHolder,textResId) ?: return
        // The callback runs before the text is set, so it can style or resize the view first.
        callback?.invoke(tv)
        tv.text = text ?: defaultText
    }

    /**
     * 定金价格文本
     */
    @JvmStatic
    @JvmOverloads
    fun buildDepositPrice(price: ItemPrice, emPrefixTextSize : Int, emPrefixTextColor : Int, emSuffixTextSize : Int, emSuffixTextColor : Int, isLineFeed : Boolean) : CharSequence{
        // Produces the "定金¥" label in the prefix style followed by the formatted minDepositPrice
        // in bold. With isLineFeed a newline follows, so text appended after it starts on the next
        // line.
        val spanStr = SpanUtils()
        spanStr.append("定金¥")
                .setForegroundColor(emPrefixTextColor)
                .setFontSize(emPrefixTextSize,true)
                .append("${CommonTools.formatDecimal(price.minDepositPrice)}${if (isLineFeed) "\n" else ""}")
                .setForegroundColor(emSuffixTextColor)
                .setBold()
                .setFontSize(emSuffixTextSize,true)
        // Every setFontSize call in these builders passes true as its second argument.
        return spanStr.create()
    }

    /**
     * 定金价格 + 到手价与提成
     */
    @JvmStatic
    @JvmOverloads
    fun buildFullPriceText(price: ItemPrice, emPrefixTextSize : Int = 10, emPrefixTextColor : Int = primaryColor, emSuffixTextSize : Int = 14, emSuffixTextColor : Int = primaryColor, aPricePrefixTextSize : Int = 10, aPricePrefixTextColor : Int = darkTextColor, aPriceSuffixTextSize : Int = 14, aPriceSuffixTextColor : Int = darkTextColor, ePricePrefixTextSize : Int = 12, ePricePrefixTextColor : Int = primaryColor, ePriceSuffixTextSize : Int = 14, ePriceSuffixTextColor : Int = primaryColor, isLineFeed : Boolean = true) : CharSequence{
        // The deposit line is built first and the actual price with commission is appended after
        // it. With the default isLineFeed, that part begins on a new line.
        val emPrefixPrice = buildDepositPrice(price, emPrefixTextSize, emPrefixTextColor, emSuffixTextSize, emSuffixTextColor, isLineFeed)
        val emSuffixPrice = buildActualPriceWithProfit(price, aPricePrefixTextSize, aPricePrefixTextColor, aPriceSuffixTextSize, aPriceSuffixTextColor, ePricePrefixTextSize, ePricePrefixTextColor, ePriceSuffixTextSize, ePriceSuffixTextColor)
        return SpanUtils()
                .append(emPrefixPrice)
                .append(emSuffixPrice).create()
    }

    /**
     * 到手价与提成
     */
    @JvmStatic
    @JvmOverloads
    fun buildActualPriceWithProfit(price: ItemPrice, aPricePrefixTextSize : Int, aPricePrefixTextColor : Int, aPriceSuffixTextSize : Int, aPriceSuffixTextColor : Int, ePricePrefixTextSize : Int, ePricePrefixTextColor : Int, ePriceSuffixTextSize : Int, ePriceSuffixTextColor : Int) : CharSequence{
        // Sets the price prefix to "到手价¥" and passes every other style straight through.
        return buildPriceWithProfit(price, "到手价¥", aPricePrefixTextSize, aPricePrefixTextColor, aPriceSuffixTextSize, aPriceSuffixTextColor, ePricePrefixTextSize, ePricePrefixTextColor, ePriceSuffixTextSize, ePriceSuffixTextColor)
    }

    /**
     * 显示 价格控件
     */
    @JvmStatic
    @JvmOverloads
    fun buildPriceWithProfit(price: ItemPrice,prefixName :String = "¥",  aPricePrefixTextSize : Int = 10, aPricePrefixTextColor : Int = darkTextColor , aPriceSuffixTextSize : Int = 14 , aPriceSuffixTextColor : Int = darkTextColor, ePricePrefixTextSize : Int = 12 ,ePricePrefixTextColor : Int = primaryColor, ePriceSuffixTextSize : Int = 14 , ePriceSuffixTextColor : Int = primaryColor,isProfitLessThanZero : Boolean = false) : CharSequence{
        val spanUtils = SpanUtils()
                .append(prefixName)
                .setForegroundColor(aPricePrefixTextColor)
                .setFontSize(aPricePrefixTextSize,true)
                .append(CommonTools.formatDecimal(price.itemPrice))
                .setForegroundColor(aPriceSuffixTextColor)
                .setFontSize(aPriceSuffixTextSize,true)

        // When isProfitLessThanZero is false, commission is shown whenever isShowCommission is
        // true. When it is true, commission also needs minCommission above 0; for example, a
        // minCommission of 0 leaves only the price.
        if((isProfitLessThanZero && price.minCommission > 0 || !isProfitLessThanZero)
                && price.isShowCommission){
            // The " / " separator uses the price prefix color at the commission prefix size; then
            // come the profitTxt label and the bold, formatted minCommission.
            spanUtils.append(" / ")
                    .setForegroundColor(aPricePrefixTextColor)
                    .setFontSize(ePricePrefixTextSize,true)
                    .append(price.profitTxt)
                    .setForegroundColor(ePricePrefixTextColor)
                    .setFontSize(ePricePrefixTextSize,true)
                    .append(CommonTools.formatDecimal(price.minCommission))
                    .setForegroundColor(ePriceSuffixTextColor)
                    .setFontSize(ePriceSuffixTextSize,true)
                    .setBold()
        }

        return spanUtils.create()
    }

    /**
     * 定金价格 + 到手价
     */
    @JvmStatic
    @JvmOverloads
    fun buildPriceWithVip(price: ItemPrice, emPrefixTextSize : Int = 10, emPrefixTextColor : Int = primaryColor, emSuffixTextSize : Int = 14, emSuffixTextColor : Int = primaryColor, aPricePrefixTextSize : Int = 10, aPricePrefixTextColor : Int = darkTextColor, aPriceSuffixTextSize : Int = 14, aPriceSuffixTextColor : Int = darkTextColor, vipPriceTextSize : Int = 12, vipPriceTextColor : Int = grayTextColor, isLineFeed : Boolean = true) : CharSequence{
        // Same layout as buildFullPriceText, but the second line is the actual price without
        // commission.
        val emPrefixPrice = buildDepositPrice(price, emPrefixTextSize, emPrefixTextColor, emSuffixTextSize, emSuffixTextColor, isLineFeed)
        val emSuffixPrice = buildActualPrice(price, aPricePrefixTextSize, aPricePrefixTextColor, aPriceSuffixTextSize, aPriceSuffixTextColor, vipPriceTextSize, vipPriceTextColor)
        return SpanUtils().append(emPrefixPrice).append(emSuffixPrice).create()
    }

    /**
     * 到手价
     */
    @JvmStatic
    @JvmOverloads
    fun buildActualPrice(price: ItemPrice, aPricePrefixTextSize : Int, aPricePrefixTextColor : Int, aPriceSuffixTextSize : Int, aPriceSuffixTextColor : Int, vipPriceTextSize : Int, vipPriceTextColor : Int) : CharSequence{
        // Sets the prefix to "到手价¥" and forwards the remaining style values to
        // buildPriceWithPrefix.
        return buildPriceWithPrefix(price, "到手价¥", aPricePrefixTextSize, aPricePrefixTextColor, aPriceSuffixTextSize, aPriceSuffixTextColor, vipPriceTextSize, vipPriceTextColor)
    }

    /**
     * 带前缀的价格
     */
    @JvmStatic
    @JvmOverloads
    fun buildPriceWithPrefix(price: ItemPrice, prefixName : String = "¥", aPricePrefixTextSize : Int = 10, aPricePrefixTextColor : Int = primaryColor, aPriceSuffixTextSize : Int = 14, aPriceSuffixTextColor : Int = primaryColor, vipPriceTextSize : Int = 12, vipPriceTextColor : Int = grayTextColor) : CharSequence{
        // Only the prefix and the formatted itemPrice are produced; there is no commission part.
        val spanStr = SpanUtils()
        spanStr.append(prefixName)
                .setForegroundColor(aPricePrefixTextColor)
                .setFontSize(aPricePrefixTextSize,true)
                .append(CommonTools.formatDecimal(price.itemPrice))
                .setForegroundColor(aPriceSuffixTextColor)
                .setFontSize(aPriceSuffixTextSize,true)
        return spanStr.create()
    }


    /**
     * 获取安全数据
     * @param list  数据源
     * @param defaultValue 默认数据
     * @param index 数据位置
     * @return 最终获取到的理想数据
     */
    @JvmStatic
    @JvmOverloads
    fun <T> getOrDefault(list: List<T>?, defaultValue: T?, index: Int = 0): T? {
        list ?: return defaultValue
        // An index outside the list gives the default. For example, for ["a","b"], index 1 gives
        // "b" and index 2 gives defaultValue; a null list gives defaultValue at once.
        return if (index < 0 || index >= list.size) defaultValue else list[index]
    }


    /**
     * 获取通过id获取视图
     * @param holder 视图集合类型
     * @param targetViewResId 要获取的视图id
     * @return 最终获取到的理想数据
     */
    @CatchException
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getViewById(holder: RecyclerView.ViewHolder?, @IdRes targetViewResId: Int): T? {
        // Ids of zero or less return null before any lookup, so callers can pass 0 to mean that
        // there is no such view.
        if(targetViewResId <= 0)
           return null

        // The project ViewHolder and BaseViewHolder are asked through their own getView, and any
        // other holder is searched with findViewById on its itemView.
        val target: View? = when(holder) {
            is ViewHolder -> holder.getView(targetViewResId)
            is BaseViewHolder -> holder.getView(targetViewResId)
            null -> null
            else -> holder.itemView?.findViewById(targetViewResId)
        }
        return target as? T
    }

    /**
     * 隐藏多个视图
     * @param viewHolder 视图
     * @param viewResIds 需要隐藏的视图id列表
     */
    @JvmStatic
    fun hideViews(viewHolder: RecyclerView.ViewHolder?, vararg  viewResIds: Int) {
        // Each id is looked up separately, and a view that is missing reaches setVisibility as
        // null.
        if (viewResIds.isNotEmpty()) {
            viewResIds.forEach {
                ViewModifyUtils.setVisibility(getViewById<View>(viewHolder,it))
            }
        }
    }

    /**
     * 显示多个视图
     * @param viewHolder 视图
     * @param viewResIds 需要显示的视图id列表
     */
    @JvmStatic
    fun showViews(viewHolder: RecyclerView.ViewHolder?, vararg  viewResIds: Int) {
        // Works like hideViews, but each view is set to VISIBLE.
        if (viewResIds.isNotEmpty()) {
            viewResIds.forEach {
                ViewModifyUtils.setVisibility(getViewById<View>(viewHolder,it),View.VISIBLE )
            }
        }
    }

    /**
     * 绑定点击事件
     * @param viewHolder 视图
     * @param viewResId 视图id
     * @param listener 点击事件
     * @param data 设置到视图 tag 的数据
     */
    @JvmStatic
    @JvmOverloads
    fun bindClickListener(viewHolder: RecyclerView.ViewHolder?, @IdRes viewResId: Int, listener: View.OnClickListener?, data: Any?) {
        // The tag is set only for non-null data, and a listener only when one is given, so a null
        // for either leaves what the view already had.
        val view = getViewById<View>(viewHolder, viewResId) ?: return
        if (data != null) {
            view.tag = data
        }
        if (listener != null) {
            ViewModifyUtils.bindThrottledClick(view, listener)
        }
    }




    /**
     *分享类型 构建分享后回调数据
     * @param shareContentClickCallback 回调
     * @param mBo 数据
     * @param shareData 要分享的数据
     * @param shareType 选择的分享类型
     * */
    private fun onWeChatShareSelected(shareContentClickCallback: ((itemBo: ItemBo, position: Int, shareType: String) -> Unit)?, mBo: ItemBo, shareData: String, shareType: Int) {
        // The callback's position argument receives the share type code and its last argument the
        // type name. The JSON snapshot is used only in the log line.
        val name = WeChatPopuWindow.getShareTypeName(shareType)
        shareContentClickCallback?.invoke(mBo,shareType,name)
        YjLog.appInfoLog("ItemBindDataUtils","DeBug：商品分享 -> 分享类型："+name+" 当前分享数据："+shareData)
    }

    /**
     * 隐藏视图
     * @param popupWindow 要隐藏的视图
     */
    private fun dismissWeChatPopup(popupWindow: WeChatPopuWindow?){
        // Called from this window's own dismiss listener, so the window it receives is the one
        // being dismissed.
        popupWindow!!.popuwindowDismiss()
    }

    /**
     * 显示详情页奖励分享弹窗
     * @param mBo 商品数据
     * @param view 弹窗锚点视图
     * @param mDetailRewardInfo 奖励分享内容
     * @param shareContentClickCallback 回调
     */
    @CatchException
    @JvmStatic
    fun showPopupWindow(mBo: ItemBo, view: View?, mDetailRewardInfo: DetailRewardBo?, shareContentClickCallback: ((itemBo: ItemBo, position: Int, shareType: String) -> Unit)?) {
        // Copies the item into a new ShopItemBo for the reward popup. Both the page id and the
        // source page point are set to 10008 here.
        val itemBo = ShopItemBo()
        itemBo.itemId = mBo.itemId
        itemBo.itemName = mBo.itemName
        itemBo.subtitle = mBo.subtitle
        itemBo.itemMainImg = mBo.itemImgSmall//当前项商品主图
        itemBo.bigImgList = mBo.bigImgList
        itemBo.shopId = Authentication.getInstance().shopId
        itemBo.price = mBo.itemPrice
        itemBo.noteId = mBo.noteId
        itemBo.pageType = mBo.pageType
        itemBo.materialContent = mBo.materialContent
        itemBo.superOriginId = mBo.superOriginId
        // Commission is formatted with formatWithScale at two decimals, unlike showShareWindow,
        // which uses formatDecimal.
        itemBo.shareProfit = CommonTools.formatWithScale(2,mBo.mathCommission)
        itemBo.pageId = "10008"
        itemBo.shopPrice = mBo.itemVipPrice
        itemBo.startTime = mBo.startTime
        itemBo.taxPrice = mBo.taxPrice
        itemBo.itemCategory = mBo.itemCategory
        itemBo.actualPrice = mBo.actualPrice//到手价
        itemBo.itemChannel = mBo.itemChannel
        itemBo.limitActivityId = mBo.limitActivityId
        itemBo.spikeActivityId = mBo.spikeActivityId
        itemBo.sourcePagePoint = 10008
        val topActivity: Activity? = ActivityManagers.getInstance().topActivity
        // The popup is built on the top activity, or, when there is none, on the activity found
        // from the anchor view.
        val weChatPopuWindow = WeChatPopuWindow(topActivity ?: Cxt.getActivity(view))
        weChatPopuWindow.setPageType(mBo.pageType)
        weChatPopuWindow.setNoteIdValue(mBo.noteId)
        var groupBuyApplet = false
        if (null != mBo.itemBizWordsBo) {
            // The group-buy applet flag needs itemCategory 1 and activityChannel 2. The group
            // applet is shown when the switch string equals "on", ignoring case.
            val groupBuySwitch = mBo.itemCategory == 1 && mBo.itemBizWordsBo.activityChannel == 2
            itemBo.activityChannel = mBo.itemBizWordsBo.activityChannel
            itemBo.isShowGroupApplet = "on".equals(mBo.itemBizWordsBo.miniAppletGroupShareSwitch, ignoreCase = true)
            groupBuyApplet = groupBuySwitch
        }
        itemBo.isGroupBuyApplet = groupBuyApplet //是否开启团购开关
        itemBo.isNeedInviteRegister = false
        // The video URL is attached for download only for items that are not group buys and have a
        // video URL.
        if (!mBo.isGroupBuy && EmptyUtils.isNotEmpty(mBo.globalVideoUrl)) {//判断是否开启团购，开启后不允许下载视频
            itemBo.isNeedVideoDownload = true
            itemBo.videoUrl = mBo.globalVideoUrl //视频下载链接
        }
        // The original item is saved to preferences before the popup is shown.
        AppPreference.getInstance().saveShareItem(mBo)

        //弹窗逻辑开始
        val imgs = if (!TextUtils.isEmpty(mBo.itemImgBig)) mBo.itemImgBig.split(";".toRegex()).toTypedArray() else if (!TextUtils.isEmpty(mBo.itemImgSmall)) mBo.itemImgSmall.split(";".toRegex()).toTypedArray() else null
        val iconUrl = if (imgs != null && imgs.size > 0) imgs[0] else "aaa"
        weChatPopuWindow.showDetailReward(itemBo, iconUrl, mBo.isNeedShare, mDetailRewardInfo)
        // Here the popup is shown before its click and dismiss listeners are attached;
        // showShareWindow attaches them first.
        weChatPopuWindow.show(view)
        // The JSON is taken after all fields are set and serves only the log in
        // onWeChatShareSelected.
        val shareInfo: String = GsonUtils.toJson(itemBo)
        weChatPopuWindow.setOnWeChatItemClick(object : WeChatPopuWindow.OnWeChatBottomItemClick {
            override fun onWeChatItemClick(shareType: Int) {
                onWeChatShareSelected(shareContentClickCallback,mBo, shareInfo ,shareType)
            }
        })
        // Dismissing the popup calls popuwindowDismiss on the same window.
        weChatPopuWindow.setOnDismissListener(PopupWindow.OnDismissListener { dismissWeChatPopup(weChatPopuWindow) })

    }



    /**
     *分享类型 构建分享后回调数据
     * @param shareContentClickCallback 回调
     * @param mBo 数据
     * @param shareData 要分享的数据
     * @param shareType 选择的分享类型
     * */
    private fun onShareWindowSelected(shareContentClickCallback: ((itemBo: ItemBo, position: Int, shareType: String) -> Unit)?, mBo: ItemBo, shareData: String, shareType: Int) {
        // Reports the selection in the same way as onWeChatShareSelected, with the share type code
        // in the position slot.
        val name = WeChatPopuWindow.getShareTypeName(shareType)
        shareContentClickCallback?.invoke(mBo,shareType,name)
        YjLog.appInfoLog("ItemBindDataUtils","DeBug：商品分享 -> 分享类型："+name+" 当前分享数据："+shareData)
    }

    /**
     * 隐藏视图
     * @param shareWindow 要隐藏的视图
     */
    private fun dismissShareWindow(shareWindow: WeChatPopuWindow?){
        // A null window is skipped.
        shareWindow?.popuwindowDismiss()
    }

    /**
     * 显示分享弹窗
     * @param shareBo 要分享的数据
     * @param itemBo 点击的商品数据
     * @param popuView 按钮
     * @param shareContentClickCallback
     */
    @CatchException
    @JvmStatic
    fun showShareWindow(shareBo: ShopItemBo, itemBo: ItemBo,popuView:View?,shareContentClickCallback:((itemBo: ItemBo, position: Int, shareType: String) -> Unit)?) {
        // Fills the ShopItemBo passed in, which keeps the pageId and pointId its caller set. The
        // source page point is set to 10033.
        shareBo.subtitle = itemBo.subtitle
        shareBo.itemId = itemBo.itemId
        shareBo.itemName = itemBo.itemName
        shareBo.itemMainImg = itemBo.itemImgSmall
        shareBo.bigImgList = itemBo.bigImgList
        shareBo.price = itemBo.itemPrice
        shareBo.shopId = Authentication.getInstance().shopId
        shareBo.shareProfit = CommonTools.formatDecimal(itemBo.mathCommission)
        shareBo.shopPrice = itemBo.itemVipPrice
        shareBo.startTime = itemBo.startTime
        shareBo.taxPrice = itemBo.taxPrice
        shareBo.itemChannel = itemBo.itemChannel
        shareBo.itemCategory = itemBo.itemCategory
        shareBo.actualPrice = itemBo.actualPrice//到手价
        shareBo.limitActivityId = itemBo.limitActivityId
        shareBo.spikeActivityId = itemBo.spikeActivityId
        shareBo.sourcePagePoint = 10033
        shareBo.noteId = itemBo.noteId
        shareBo.pageType = itemBo.pageType
        shareBo.materialContent = itemBo.materialContent
        shareBo.urlParams = itemBo.urlParams
        // Serialized after every field is filled; this string is used only for logging.
        val shareInfo: String = GsonUtils.toJson(shareBo)
        AppPreference.getInstance().saveShareItem(itemBo)
        //弹窗逻辑开始
        val topActivity: Activity? = ActivityManagers.getInstance().topActivity
        val weChatPopuWindow = WeChatPopuWindow(topActivity ?: Cxt.getActivity(popuView))
        // The QR image falls back to the first big image, and then to itemImg when the list is
        // null or empty.
        var qrImg: String? = itemBo.qrImg
        if (EmptyUtils.isEmpty(qrImg)) {
            qrImg = getOrDefault(itemBo.bigImgList, itemBo.itemImg)
        }
        // The popup content is set and both listeners are attached before show is called at the
        // end.
        weChatPopuWindow.showShare(shareBo, qrImg, 2, itemBo.isNeedShare)
        weChatPopuWindow.setOnWeChatItemClick(object : WeChatPopuWindow.OnWeChatBottomItemClick {
            override fun onWeChatItemClick(shareType: Int) {
                onShareWindowSelected(shareContentClickCallback,itemBo,shareInfo,shareType)
            }
        })
        weChatPopuWindow.setOnDismissListener(PopupWindow.OnDismissListener { dismissShareWindow(weChatPopuWindow) })
        weChatPopuWindow.show(popuView)
    }

    /**
     * 现在购买按钮
     * @param viewHolder Item 视图
     * @param nowBuyResId 现在购买视图
     * @param itemBo 实体对象
     * @param position 当前数据位置
     * @param isSeller 是否是推广员
     * @param clickCallback 当前按钮事件回调
     */
    @CatchException
    @JvmStatic
    fun bindNowBuy(viewHolder: RecyclerView.ViewHolder?, @IdRes nowBuyResId : Int, itemBo: ItemBo, position: Int, isSeller : Boolean, clickCallback : (( mBo: ItemBo,position: Int,text:String) -> Boolean)?){
        val itemNowBuy = getViewById<TextView>(viewHolder,nowBuyResId) ?: return

        // Sellers never see this button; only buyers get the buy or group-open button below.
        if(isSeller) //推广员直接隐藏
          ViewModifyUtils.setVisibility(itemNowBuy)
        else{
            ViewModifyUtils.setVisibility(itemNowBuy, View.VISIBLE)
            // TextView.setTextSize(float) takes sp, so the text is 12sp.
            itemNowBuy.setTextSize(12f)
            itemNowBuy.setTextColor(ContextCompat.getColor(itemNowBuy.context, R.color.white))
            ViewModifyUtils.clearCompoundDrawables(itemNowBuy)
            // Category 6 items get the group-open text; every other item gets the panic-buying
            // text.
            itemNowBuy.text = if (itemBo.itemCategory==6) Cxt.getStr(R.string.go_open_group) else Cxt.getStr(R.string.vip_panic_buying)
            // Enabled only when in stock and not disabled. Otherwise the button is greyed and
            // disabled, and no new listener is bound.
            if (itemBo.stock > 0 && itemBo.disabled == 0) {
                itemNowBuy.isEnabled = true
                itemNowBuy.setBackgroundResource(R.drawable.bg_d02c52_180)
                ViewModifyUtils.bindThrottledClick(itemNowBuy, View.OnClickListener {
                    onNowBuyClicked(clickCallback,itemBo,position,itemNowBuy,it)
                })
            } else {
                itemNowBuy.isEnabled = false
                itemNowBuy.setBackgroundResource(R.drawable.bg_d8d8d8_180)
            }
        }
    }

    /**
     * 现在购买按钮点击事件
     * @param clickCallback 当前按钮事件回调
     * @param mBo 实体对象
     * @param position 当前数据位置
     * @param itemNowBuy 现在购买视图
     * @param view 被点击的视图
     */
    private fun onNowBuyClicked(clickCallback: ((mBo: ItemBo, position: Int, text: String) -> Boolean)?, mBo: ItemBo, position: Int, itemNowBuy: TextView, view: View) {
        // A callback that returns true handles the click itself. A null callback, or false, opens
        // item detail. The callback receives the button's trimmed text.
        if (clickCallback?.invoke(mBo,position,itemNowBuy.text.toString().trim()) != true) {
            ACTLaunch.getInstance().openItemDetailBo(mBo)
        }
    }


    /**
     * 绑定无货状态遮罩
     * @param viewHolder Item 视图
     * @param maskLayoutResId 遮罩视图
     * @param maskImageResId 无货图标
     * @param itemBo 实体对象
     */
    @CatchException
    @JvmStatic
    fun bindNoGoodsMask(viewHolder: RecyclerView.ViewHolder?, @IdRes maskLayoutResId : Int, @IdRes maskImageResId : Int,itemBo:ItemBo) {
        // Both views must be found. The mask is reset first, so on a recycled holder it stays
        // hidden unless one of the cases below shows it.
        val itemCover = getViewById<View>(viewHolder,maskLayoutResId) ?: return
        val itemTipsImg = getViewById<ImageView>(viewHolder,maskImageResId) ?: return
        ViewModifyUtils.setVisibility(itemCover)
        // A disabled item shows the sold-out image. An enabled item shows the mask only when out
        // of stock, using the group icon for category 6 and the regular one for other categories.
        if (itemBo.disabled == 0) {//上下架
            if (itemBo.stock <= 0) {
                ViewModifyUtils.setVisibility(itemCover, View.VISIBLE)
                itemTipsImg.setImageResource(if (itemBo.itemCategory != 6) R.drawable.over else R.drawable.ic_fight_group_out)
            }
        } else {
            ViewModifyUtils.setVisibility(itemCover, View.VISIBLE)
            itemTipsImg.setImageResource(R.drawable.soldout)
        }
    }

    /**
     * 绑定无货状态遮罩
     * @param maskLayout 遮罩视图
     * @param maskImageIv 无货图标视图
     * @param itemBo 实体对象
     */
    @CatchException
    @JvmStatic
    fun bindNoGoodsMask(maskLayout: View?, maskImageIv: View?, itemBo: ItemBo) {
        // Same rules as the holder-based overload, except that the icon is set as a background
        // resource and both views may be null.
        ViewModifyUtils.setVisibility(maskLayout)
        if (itemBo.disabled == 0) {//上下架
            if (itemBo.stock <= 0) {
                ViewModifyUtils.setVisibility(maskLayout, View.VISIBLE)
                maskImageIv?.setBackgroundResource(if (itemBo.itemCategory != 6) R.drawable.over else R.drawable.ic_fight_group_out)
            }
        } else {
            ViewModifyUtils.setVisibility(maskLayout, View.VISIBLE)
            maskImageIv?.setBackgroundResource(R.drawable.soldout)
        }
    }

    /**
     * 销量等文本绑定
     * @param salesView 文本视图
     * @param prefixContent 前缀内容
     * @param suffixContent 后缀内容
     * @param isShowPrefix 是否同时显示前缀和后缀
     */
    fun bindSalesInfo(salesView: TextView?, prefixContent:String?, suffixContent: String?,isShowPrefix: Boolean) {
        // With isShowPrefix, the non-empty parts are joined by three spaces; for example "1k sold"
        // and "98%" give "1k sold   98%". Without it, the suffix is used if non-empty, otherwise
        // the prefix.
        var contentInfo = if( isShowPrefix ) {// 前缀或后缀文案不为空
            var text = if(EmptyUtils.isNotEmpty(prefixContent)) prefixContent else null
            if (EmptyUtils.isNotEmpty(suffixContent)) {
                text = if(text.isNullOrEmpty()) suffixContent else "$text   $suffixContent"
            }
            text
        }else if(EmptyUtils.isNotEmpty(suffixContent)) suffixContent else prefixContent
        if (EmptyUtils.isNotEmpty(contentInfo)) {  // 有
            ViewModifyUtils.setVisibility(salesView, View.VISIBLE)
            // OverflowView receives the prefix separately, as an empty string when prefixes are
            // off, along with the combined content.
            if(salesView is OverflowView){
                salesView.setContent(if(isShowPrefix) prefixContent else "",contentInfo!!)
            }else {
                salesView?.text = contentInfo
            }
        }else{
            salesView?.text = ""
            ViewModifyUtils.setVisibility(salesView, if (isShowPrefix) View.INVISIBLE else View.GONE)
        }
    }

    /**
     * 已求补货文本绑定
     * @param targetView 补货文本视图
     * @param itemBo 对象
     * @param isDouble 是否双列视图
     */
    fun bindAppliedArrivalNotify(targetView: TextView, itemBo: ItemBo, isDouble: Boolean):String {
        // Styles the view as disabled, transparent grey text and returns the label, which the
        // caller assigns as the text.
        var outData = ""
        targetView.run {
            isEnabled = false
            setBackgroundColor(Color.TRANSPARENT)
            setTextColor(ContextCompat.getColor(context,R.color.text_9A9A9A))
            // The request count text comes first only when the count switch is 1, the card is not
            // double-column, and the description is non-empty.
            outData = if (itemBo.showItemArrivalNotifyCountSwitch ==1 && !isDouble && !TextUtils.isEmpty(itemBo.arrivalNotifyCountDesc)) itemBo.arrivalNotifyCountDesc.orEmpty() else ""
            ViewModifyUtils.setPaddingWithAdapter(this,8,3,0,3)
        }
        // A missing applied-button text falls back to "已求补货".
        return "$outData" + if(TextUtils.isEmpty(itemBo.appliedArrivalNotifyButtonText)) "已求补货" else itemBo.appliedArrivalNotifyButtonText
    }

    /**
     * 求补货按钮事件
     * @param targetView 补货文本视图
     * @param itemBo 对象
     * @param position 数据位置
     * @param bgDrawable 背景样式
     * @param clickCallback 点击回调
     */
    fun bindArrivalNotifyButton(targetView: TextView, itemBo: ItemBo, position: Int, bgDrawable : () -> Drawable?, clickCallback: ((View,itemBo: ItemBo,position: Int) -> Boolean)?) : String {
       // Styles the view as the red, clickable request button, binds the throttled click, and
       // returns the label for the caller to assign.
       targetView.run {
            background = bgDrawable()
            ViewModifyUtils.setPaddingWithAdapter(this,8,3,8,3)
            setTextColor(ContextCompat.getColor(context,R.color.text_F10D3B))
            ViewModifyUtils.bindThrottledClick(this, View.OnClickListener {
                onArrivalNotifyClick(clickCallback,this,itemBo,position,it)
            })
        }
        // Without configured button text, the label falls back to "求补货".
        return  if(TextUtils.isEmpty(itemBo.arrivalNotifyButtonText)) "求补货" else itemBo.arrivalNotifyButtonText.orEmpty()
    }

    /**
     * 求补货按钮事件回调
     * @param clickCallback 点击回调
     * @param targetView 补货文本视图
     * @param itemBo 对象
     * @param position 数据位置
     * @param view 点击实体对象
     */
    private fun onArrivalNotifyClick(clickCallback: ((View,itemBo: ItemBo,position: Int) -> Boolean)?, targetView: TextView, itemBo: ItemBo, position: Int, view: View) {
        // Guests are sent to login and the callback is not called; for other users the callback's
        // boolean result is ignored.
        if (Authentication.getInstance().isGuest()) { // 游客先登录
            ACTLaunch.getInstance().openLoginPage()
        }else if(null != clickCallback){
            clickCallback.invoke(targetView,itemBo,position)
        }
    }



        /**
         * 绑定价格文本
         * @param viewHolder 视图
         * @param priceTextResId 价格视图资源Id
         * @param itemBo 数据
         * @param priceText 价格文本
         */
        @CatchException
        @JvmStatic
        fun bindNewPrice(viewHolder: RecyclerView.ViewHolder?, @IdRes priceTextResId : Int, itemBo: ItemPrice, priceText : CharSequence?){
            // Unlike bindPrice, this takes prebuilt price text and only adjusts the line limit and
            // ellipsis before setting it.
            val tvSub = getViewById<TextView>(viewHolder,priceTextResId) ?: return

            // Category 3 gets two lines, so deposit text with its line break fits; other items get
            // one line. Both properties are set only when they differ.
            val maxLines = if (itemBo.itemCategory == 3) 2 else 1
            if(tvSub.maxLines != maxLines){ tvSub.maxLines = maxLines }
            if(tvSub.ellipsize != TextUtils.TruncateAt.END){ tvSub.ellipsize = TextUtils.TruncateAt.END }

            tvSub.text = priceText ?: ""
        }

        /**
         * Picks a placeholder by isDouble, converts circularDp to pixels, and loads the URL with a
         * CornerTransform whose last two corner flags follow isDouble.
         */
        @CatchException
        @JvmStatic
        @JvmOverloads
        fun bindRoundIcon ( viewHolder: RecyclerView.ViewHolder?,@IdRes imageResId : Int, iconUrl : String?, isDouble :Boolean,circularDp:Float = 4F){
            val icon = getViewById<ImageView>(viewHolder,imageResId) ?: return
            val defaultIcon = if(isDouble) R.drawable.ic_placeholde_square_top_round else R.drawable.ic_placeholde_square_all_round
            val cornerTransForm = CornerTransform(icon.context, DpUtil.dp2px(circularDp).toFloat())
            cornerTransForm.setCorners(false, false, isDouble, isDouble )
            ImageLoaderUtils.loadImage(icon, iconUrl, defaultIcon, cornerTransForm)
        }

        /**
         * 图片加载
         * @param viewHolder
         * @param imageResId 视图ID
         * @param iconUrl 图片Url
         * @param corners 圆角位置
         * @param circularDp 圆角大小
         * @param defaultIconResId 默认图片
         *
         */
        @CatchException
        @JvmStatic
        @JvmOverloads
        fun bindRoundIconWithDefault (viewHolder: RecyclerView.ViewHolder?, @IdRes imageResId : Int, iconUrl : String?, corners :Int = 15 ,circularDp:Int = 4, @DrawableRes defaultIconResId  : Int = R.drawable.placeholde_square){
            val imageView = getViewById<ImageView>(viewHolder,imageResId) ?: return
            // The corners value, 15 by default, and the radius go to ImageLoaderUtils unchanged;
            // what they mean is defined there.
            ImageLoaderUtils.setImageRandomRound(iconUrl, imageView, circularDp, defaultIconResId,0,0,corners)

        }

        /**
         * 绑定库存
         * @param viewHolder
         * @param stockResId  视图ID
         * @param itemBo  数据
         * @param stockPrefixStr 前缀字符
         *
         */
        @CatchException
        @JvmStatic
        @JvmOverloads
        fun bindStock (viewHolder: RecyclerView.ViewHolder?, @IdRes stockResId : Int, itemBo: ItemBo, stockPrefixStr : String= "库存 "){
            val stockView = getViewById<TextView>(viewHolder,stockResId) ?: return
            // Enabled stock shows the prefix followed by the count; for example "库存 " and stock 5
            // give "库存 5".
            if (itemBo.stock > 0) {
                stockView.isEnabled = true
                stockView.text = stockPrefixStr + itemBo.stock
            }else{
                // The out-of-stock branch disables the view; the in-stock branch enables it.
                stockView.isEnabled = false
                stockView.text = "暂无库存"
            }
        }

        /**
         * 绑定库存
         * @param viewHolder
         * @param stockResId  视图ID
         * @param itemBo  数据
         * @param isSeller  非推广员隐藏
         * @param stockPrefixStr 前缀字符
         */
        @CatchException
        @JvmStatic
        @JvmOverloads
        fun bindStockWithIdentity (viewHolder: RecyclerView.ViewHolder?, @IdRes stockResId : Int, itemBo: ItemBo, isSeller :Boolean, stockPrefixStr : String= "库存 "){
            // Non-sellers get the one-argument visibility call on the stock view instead of stock
            // text.
            if(isSeller){
                bindStock(viewHolder,stockResId,itemBo,stockPrefixStr)
            }else{
                ViewModifyUtils.setVisibility(getViewById<View>(viewHolder,stockResId))
            }
        }

        /**
         * 绑定背景
         * @param viewHolder
         * @param imageResId 视图ID
         * @param iconUrl 视图Url
         *
         */
        @CatchException
        @JvmStatic
        fun bindViewBackground( viewHolder: RecyclerView.ViewHolder?, @IdRes imageResId : Int,  iconUrl : String?){
            val imageView = getViewById<View>(viewHolder,imageResId) ?: return
            // Loads the URL onto a plain View through setImageDefault, passing 0 as the default
            // resource.
            ImageLoaderUtils.setImageDefault(iconUrl,imageView,0)
        }

        /**
         * 设置View背景
         * @param viewHolder
         * @param imageResId 视图ID
         * @param backgroundDrawable 背景drawable
         * 自定义view背景样式
         */
        @JvmStatic
        fun setViewBackgroundDrawable( viewHolder: RecyclerView.ViewHolder?, @IdRes imageResId : Int,  backgroundDrawable : Drawable?) {
            val imageView = getViewById<View>(viewHolder,imageResId) ?: return
            // A null drawable removes the current background.
            imageView.background = backgroundDrawable
        }

    }
