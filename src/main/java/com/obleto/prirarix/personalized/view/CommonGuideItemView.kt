/*
 * Binds one product (ItemBo) into a RecyclerView row, in either a single-column or a double-column
 * layout, and handles the row's clicks and tracking events. A caller configures the view through
 * the chained setters, then calls bindItem, which stores the item and runs bindView (titles,
 * label, image, price, buttons, sold-out mask, listeners), then the single- or double-column
 * sizing, then the onBindComplete hook. The inner holder wrapper looks up the row's child views
 * once, when the object is built; priceView is looked up again on each access. Click handlers ask
 * the optional Callback first, and a true result skips the built-in action. Every bind, report and
 * share method reads mItemBo, so bindItem must have received a non-null item before any of them
 * runs.
 */
package com.obleto.prirarix.personalized.view

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.utils.GsonUtils
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.selectByCondition
import com.prirarix.yunjicore.kt.setMarginsByMode
import com.prirarix.yunjicore.kt.setOnClickAction
import com.prirarix.yunjicore.kt.setSizeAndMargins
import com.prirarix.yunjicore.kt.setTextSizeValue
import com.prirarix.yunjicore.kt.setVisibilityIfChanged
import com.prirarix.yunjicore.kt.setViewMargins
import com.prirarix.yunjicore.kt.setViewSize
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.BaseItemBo
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.ShopItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.eventbusbo.SelectItemEventBo
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow
import com.obleto.prirarix.personalized.utils.TouchpointUtils
import com.obleto.prirarix.personalized.utils.label.LabelRuleNewUtils
import com.obleto.prirarix.personalized.view.kt.OverflowView
import com.obleto.report.behavior.news.YjReportEvent
import org.greenrobot.eventbus.EventBus

/**
 * 首页通用商品列表项视图基类
 * @param viewHolder
 * @param useNewLabelForAtmosphere 氛围墙是否需要使用新版本商品标签
 */
open class CommonGuideItemView @JvmOverloads constructor(
    @JvmField val viewHolder: RecyclerView.ViewHolder,
    @JvmField val useNewLabelForAtmosphere: Boolean = false
) {
    //expose for subclass
    @JvmField
    val context: Context = viewHolder.itemView.context
    /**
     * Built during construction, so every child view held in a plain val is found once per holder
     * and reused across rebinds; a view missing from the inflated layout stays null, and the calls
     * below use safe calls or nullable receivers.
     */
    @JvmField
    //expose for subclass , many children use it
    val holderWrapper=CommonGuideItemHolderWrapper(viewHolder)
    /**
     * Set through setPageId, which also fills userType. Sent as the page id of every report event,
     * and selects the point id in reportItemClickEvent.
     */
    @JvmField
    var pageId = ""
    /**
     * bindItem overwrites this with its own argument (default -1). Report events send position + 1
     * as the index, so position 4 is sent as "5" and -1 is sent as "0".
     */
    @JvmField
    var position=0
    /**
     * Passed to PriceManager in bindPrice and set on the seller price spans in bindEarnestPrice;
     * the earnest commission span falls back to loadDinTypeface when this is null.
     */
    @JvmField //expose for subclass
    var typeface: Typeface? = null
    /**
     * Empty until setPageId derives "shop", "vip" or "visitor" from Authentication; sent as the
     * identity type of every report event.
     */
    @JvmField
    var userType = ""
    //fromType from 1 outerTopic 2:首页的墙频道；3：搜索模块;4、分享墙频道(无商品时展示);5、标准商品频道页'
    @JvmField
    var fromType=-1
    //卖货方案类型
    @JvmField
    var salesPlanType = 1
    //点击回调
    @JvmField
    var callback: Callback?=null

    /**
     * 是否适配了大屏
     */
    @JvmField
    var isAdapterScreen = true
    // 是否是买手
    @JvmField
    var isSeller = false
    // 是否双列
    @JvmField
    var isDouble = false
    // 是否隐藏新人标签
    @JvmField
    var hiddenNewPersonLabel = false
    // 是否可编辑
    @JvmField
    var isEdit = false
    // 是否需要标签，标签做了大屏适配
    @JvmField
    var isMarking = true
    // 标签是否适配了大屏设备
    @JvmField
    var markAdapter = false
    //是不是最后一个 是否需要显示分割线
    @JvmField
    var isLast = false
    //自定义内边距
    @JvmField
    var customMargin = false
    //是否需要使用商品规则
    @JvmField
    var useRule = false
    //是否有氛围标签
    private var atmosphereMark=false
    /**
     * Notified with the share type code and the item id each time an entry in the share popup is
     * tapped.
     */
    @JvmField
    var shareBoardListener: OnClickShareBoardListener? = null

    /**
     * 分割线，双列不需要处理分割线
     */
    fun bindDividerVisibility() {
        // Called only from the single-column branch of bindView. The divider is hidden on the last
        // row and on every fromType 1 row.
        holderWrapper.dividerView.setVisibilityIfChanged(if (isLast || fromType == 1) View.GONE else View.VISIBLE)
    }

    //是否有其他样式的氛围墙标签
    open fun hasAtmosphereMark(atmosphereMarkIv: ImageView?):Boolean=false
    /**
     * 绑定其他的功能性的元素
     * 例如:进货按钮 购买按钮
     */
    open fun bindExtra() {
    }

    /**
     * Single-column only. Find similar shows for fromType 2 or 3 outside edit mode; buy now shows
     * for non-sellers outside edit mode with fromType 4 or 5; share hides in edit mode or for
     * guests. Reads isEditable, so mItemBo must already be set.
     */
    fun bindButtonStyle() {
        holderWrapper.findSimilarView.setVisibilityIfChanged(if (isMiddleFrom && !isEditable) View.VISIBLE else View.GONE);
        holderWrapper.buyNowView.setVisibilityIfChanged(if ((!isSeller && !isEditable && isAdvancedFrom)) View.VISIBLE else View.GONE);
        val showShareView = !(isEditable || Authentication.getInstance().isGuest)
        holderWrapper.shareView.setVisibilityIfChanged(if (showShareView) View.VISIBLE else View.GONE)
        holderWrapper.findSimilarView?.background = ShapeBuilder().corner(12).solid(R.color.bg_f8f8f8).stroke(R.color.line_eeeeee, 1f).build();
        // soldPercent picks the button colour: 99 gives the red fill, while 100 or more gives the
        // grey fill.
        holderWrapper.buyNowView?.background =
            ShapeBuilder().corner(14).solid(if(mItemBo.soldPercent < 100)R.color.bg_F10D3B else R.color.bg_dddddd).build()
    }


    /**
     * Assigned only by bindItem with a non-null item. Reading it earlier, for example through
     * isEditable, a report method or a click before the first bind, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mItemBo: ItemBo

    /**
     * 是否来自高级推荐
     */
    val isAdvancedFrom:Boolean
        get() {
        // True for fromType 4 or 5; bindButtonStyle uses this to show the buy-now button for
        // non-sellers.
        return fromType == 4 || fromType == 5
    }
    /**
     * 是否来自中级推荐(相似页面)
     */
    val isMiddleFrom:Boolean
        get() {
        // True for fromType 2 or 3; bindButtonStyle uses this to show the find-similar button.
        return fromType == 2 || fromType == 3
    }
    /**
     * 底部分享图标
     * 只有双列展示分享图标
     */
    fun showShareIcon() {
       // Called only from the double-column branch of bindView.
       ViewModifyUtils.setVisibility(holderWrapper.shareView)
    }
    /**
     * Runs at the end of every bindView, replacing all listeners. The handlers read mItemBo when
     * clicked, so they act on the item of the latest bind. Action codes passed to onHolderAction:
     * 1 find similar, 2 share, 3 buy now, 4 replenish.
     */
    fun bindListeners() {
        //must keep different with binding customLayout from subclass , it will override the click listener!!!
        viewHolder.itemView.setOnClickAction {
            //如果callback不为null重写了点击事件，就不要再调用后面的方法
            if(callback?.onItemClick(viewHolder.itemView, mItemBo) == true) return@setOnClickAction
            // Read at click time from the current mItemBo, not from the state at bind time.
            @Suppress("NAME_SHADOWING") val itemId = mItemBo.itemId
            @Suppress("NAME_SHADOWING") val spikeActivityId = mItemBo.spikeActivityId
            // Outside edit lists a row tap opens the detail page; inside an edit list it only
            // posts a selection event.
            if (!mItemBo.isEditList) {
                try {
                    @Suppress("NAME_SHADOWING") val images = mItemBo.bigImgList
                    // Uses the first big image, or an empty string when the list is empty.
                    @Suppress("NAME_SHADOWING") val imgUrl =  if (EmptyUtils.isNotEmpty(images)) images.get(0) else ""
                    @Suppress("NAME_SHADOWING") val item = BaseItemBo()
                    item.itemId = itemId
                    item.spikeActivityId = spikeActivityId
                    // Any exception from building the item or launching the page is printed and
                    // swallowed, so a failed tap does nothing visible.
                    ACTLaunch.getInstance().openItemDetailPlain(item, imgUrl, false)
                }catch (e:Exception) {
                    e.printStackTrace()
                }
            } else {
                //编辑
                @Suppress("NAME_SHADOWING") val isSelectItem = mItemBo.isSelectItem
                // Posts the requested new state, the inverse of isSelectItem, and leaves the flag
                // on mItemBo unchanged; adapterPosition is RecyclerView.NO_POSITION (-1) when the
                // holder is not attached to an adapter position.
                EventBus.getDefault().post(SelectItemEventBo(itemId, viewHolder.adapterPosition, !isSelectItem))
            }
        }

        // Returns true even when callback is null, so the long press is always consumed and never
        // falls through to a plain click.
        viewHolder.itemView.setOnLongClickListener {
            callback?.onItemLongClick(viewHolder.itemView, mItemBo)
            true
        }
        holderWrapper.shareView.setOnClickAction {
            // The popup and the click report run only when no callback is set or when it does not
            // return true.
            if (callback?.onHolderAction(holderWrapper.shareView!!, holderWrapper, mItemBo, 2) != true) {
                showShareWindow()
                reportItemClickEvent()
            }
        }
        holderWrapper.findSimilarView.setOnClickAction {
            if (callback?.onHolderAction(holderWrapper.findSimilarView!!, holderWrapper, mItemBo, 1) != true) {
                // Navigation and its report are skipped together when the callback handles code 1.
                ACTLaunch.getInstance().openFindSimilar(mItemBo)
                reportFindSimilarEvent()
            }
        }
        //购买
        holderWrapper.buyNowView.setOnClickAction {
            // Uses the full-item launch (openItemDetailBo) rather than the minimal item built for
            // a row tap.
            if (callback?.onHolderAction(holderWrapper.buyNowView!!, holderWrapper, mItemBo, 3) != true) {
                openItemDetail()
                reportBuyNowEvent()
            }
        }
        holderWrapper.replenishView.setOnClickAction {
            // There is no built-in action here, and the replenish report is sent whatever the
            // callback returns.
            callback?.onHolderAction(holderWrapper.replenishView!!, holderWrapper, mItemBo, 4)
            reportReplenishEvent()
        }
    }

    fun openItemDetail() {
        ACTLaunch.getInstance().openItemDetailBo(mItemBo)
    }

    // 子类需要返回html内容
    open fun getSubtitleText(itemBo: ItemBo): CharSequence? {
        return itemBo.subtitle
    }


    // 子类需要返回html内容
    open fun getItemNameText(itemBo: ItemBo): CharSequence? {
        return itemBo.itemName
    }

    /**
     * 绑定图片
     *
     */
    fun bindImage() {
        // Only single-column rows get a fixed image size: 110, or 125 when fromType is 1.
        // Double-column rows keep the layout's size.
        if (!isDouble) {
            var itemWidthHeight: Int = 110
            if (fromType == 1) {
                itemWidthHeight = 125
            }
            holderWrapper.itemImage.setViewSize(itemWidthHeight, itemWidthHeight,isAdapterScreen)
        }
        // Prefers the small image and falls back to the big one when the small URL is empty.
        val imageUrl = (isNotEmpty(mItemBo.itemImgSmall)).selectByCondition(mItemBo.itemImgSmall, mItemBo.itemImgBig)
        ItemBindDataUtils.bindRoundIcon(viewHolder, R.id.item_iv, imageUrl, isDouble)
    }
    /**
     * 绑定商品的规格尺寸相关，主要指的是单列的情况
     * 主要是负责商品热销适配后的样式
     * 查找相似样式
     * 备货按钮
     */
     fun bindSizes() {
        // Called by bindItem for single-column rows only, after bindView. Text and button sizes
        // scale only when both isAdapterScreen and markAdapter are set, while the subtitle, label
        // and price margins depend on isAdapterScreen alone.
        holderWrapper.titleView.setTextSizeValue(14, isAdapterScreen && markAdapter)
        holderWrapper.subTitleView.setTextSizeValue(12, isAdapterScreen && markAdapter)
        holderWrapper.findSimilarView.setViewMargins(9, 3, 9, 3, isAdapterScreen && markAdapter)
        holderWrapper.findSimilarView.setTextSizeValue(10, isAdapterScreen && markAdapter)
        holderWrapper.shareView.setViewSize(70, 24, isAdapterScreen && markAdapter)
        holderWrapper.subTitleView.setMarginsByMode(top = 4, isAdapter = isAdapterScreen)

        holderWrapper.buyNowView.setViewMargins(12, 0, 12, 0, isAdapterScreen && markAdapter)
        holderWrapper.buyNowView.setViewSize(height = 28, isAdapter = isAdapterScreen && markAdapter)
        holderWrapper.buyNowView.setTextSizeValue(12, isAdapterScreen && markAdapter)
        holderWrapper.markContainer.setMarginsByMode(top = 61, isAdapter = isAdapterScreen)

        // Example: fromType 1 gives a top margin of 80; any other fromType with an earnest item
        // also gives 80; otherwise the margin is 90.
        var priceTopMargin = 90
        if (fromType == 1) {
            priceTopMargin = 80
        }else if (mItemBo.isEarnest){
            priceTopMargin = 80
        }
        holderWrapper.priceContainer.setMarginsByMode(top = priceTopMargin, isAdapter = isAdapterScreen)
    }

    /**
     * bindItem calls this only when the layout contains otherCl, after bindView and
     * bindSalesVolume, so an override sees the bound item and views.
     */
    open fun bindCustomLayout(otherCl: ConstraintLayout, mItemBo: ItemBo) {
        //may override by subclass
    }

    /**
     * The point id defaults to "24168", and the three listed page ids each get their own value.
     * The index is 1-based (position + 1).
     */
    open fun reportItemClickEvent() {
        var pointId = "24168"
        when (pageId) {
            "11000" -> pointId = "1077"
            "10274" -> pointId = "30243"
            "10005" -> pointId = "30264"
        }
        YjReportEvent.clickList().withPageId(pageId).withPointId(pointId).withItemId(mItemBo.itemId.toString() + "")
                .withIndex((position + 1).toString() + "")
                .withIdentityType(userType)
                .send()
    }

    /**
     * Same payload as the item click event, with the fixed buy-now point id.
     */
    fun reportBuyNowEvent() {
        YjReportEvent.clickList().withPageId(pageId).withPointId("24170").withItemId(mItemBo.itemId.toString() + "")
            .withIndex((position + 1).toString() + "")
            .withIdentityType(userType)
            .send()
    }

    /**
     * Same payload, with the fixed find-similar point id.
     */
    fun reportFindSimilarEvent() {
        YjReportEvent.clickList().withPageId(pageId).withPointId("24172").withItemId(mItemBo.itemId.toString() + "")
            .withIndex((position + 1).toString() + "")
            .withIdentityType(userType)
            .send()
    }

    /**
     * Same payload, with the fixed replenish point id; sent on every replenish tap.
     */
    fun reportReplenishEvent() {
        YjReportEvent.clickList().withPageId(pageId).withPointId("24209").withItemId(mItemBo.itemId.toString() + "")
            .withIndex((position + 1).toString() + "")
            .withIdentityType(userType)
            .send()
    }

    /**
     * 不好意思，该商品遗失了 绑定
     */
    fun bindNoGoodsMask() {
        // Delegates the mask state entirely to ItemBindDataUtils, based on mItemBo.
        val mask = holderWrapper.imgMaskLayout
        val img = holderWrapper.imgMaskView
        ItemBindDataUtils.bindNoGoodsMask(mask, img, mItemBo)
    }

    /**
     * Even positions get a 15 left and 5 right margin, odd positions 5 left and 15 right. For
     * example, position 0 gets 15/5 and position 3 gets 5/15, leaving a 10 gap between the two
     * columns.
     */
    open fun setItemMargin(itemView: View, position: Int) {
        if (position % 2 == 0) {
            itemView.setMarginsByMode(15, 10,5, 0, isAdapterScreen)
        } else {
            itemView.setMarginsByMode(5, 10, 15, 0, isAdapterScreen)
        }
    }

    /**
     * 绑定已打包好的ItemBo数据
     *
     * @param bo       bo
     * @param position 顶部集合模式下的position
     */
    @JvmOverloads
    fun bindItem(bo: ItemBo?, position: Int = -1) {
        // A null item is ignored, and the row keeps whatever it showed before.
        if (bo != null) {//urlParams拼接会员id
            // Rewrites urlParams on the caller's object before storing it, so the share data built
            // later carries the appended value.
            bo.urlParams = TouchpointUtils.appendLinkConsumerId(bo.urlParams, context);
            mItemBo = bo
            this.position = position
            if (isDouble && !customMargin) {
                // When no position was passed (-1), the adapter position decides the column
                // parity.
                setItemMargin(viewHolder.itemView, if (this.position < 0) viewHolder.adapterPosition else this.position);
            }
            if (!isDouble) {
                // Single-column rows get a 14dp left icon on the share text; double-column rows
                // only get a 10dp text size.
                val tvShare = viewHolder.findViewInHolder(R.id.tv_share) as TextView?;
                ResUtils.setLeftDrawable(context,
                    tvShare,
                    R.drawable.ic_share_yellow,
                    PhoneUtils.dp2px(14.0f),
                    PhoneUtils.dp2px(14.0f));
            } else {
                val tvShare = viewHolder.findViewInHolder(R.id.tv_share) as TextView?;
                tvShare?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
            }
            // The order matters: bindView fills mItemBo-driven content and the atmosphere flag
            // first, then come the sales text, custom layout and sizing, which build on them, and
            // onBindComplete always runs last.
            bindView();
            if (!isDouble) {
                bindSalesVolume();
            }
            // Runs only when the layout has the otherCl container.
            holderWrapper.otherLayout?.let { bindCustomLayout(it, mItemBo) };
            if (!isDouble) {
                bindSizes();
            } else {
                bindScreenLayout();
            }
            // Last step of every non-null bind; subclasses can adjust anything bound above here.
            onBindComplete();
        }
    }

    /**
      bind views
     */
    fun bindView() {
        // bindLabel must run before bindScreenLayout, because it sets atmosphereMark.
        bindTitles()
        bindLabel()
        bindImage()

        // A subclass returns true from handlePriceLayout when it has drawn the price itself, which
        // skips bindEarnestPrice or bindPrice. Without a price container the flag stays false.
        var price = false
        val priceCl = holderWrapper.priceContainer
        if (priceCl != null) {
            price = handlePriceLayout(priceCl, mItemBo)
        }
        // Single-column branch: earnest price, buttons, extra hook and divider.
        if (!isDouble) {
            if (!price) {
                bindEarnestPrice();
            }
            bindButtonStyle();
            bindExtra()
            bindDividerVisibility();
        } else {//双列处理
            bindCategoryMark();
            if (!price) {
                bindPrice();
            }
            showShareIcon();
        }
        // The mask and listeners are bound for both layouts.
        bindNoGoodsMask();
        bindListeners();
    }

    /**
     * Single-column only. With fromType 1 the sales text is bound using salesPlanType; any other
     * fromType routes the sales view to ViewModifyUtils.setVisibility instead.
     */
    fun bindSalesVolume() {
        if (fromType == 1) {
            ItemBindDataUtils.bindSalesText(viewHolder, R.id.sales_volume_tv, mItemBo, salesPlanType);
        } else {
            ViewModifyUtils.setVisibility(holderWrapper.salesVolumeView);
        }
    }

    open fun onBindComplete() {
        // may override by subclass
    }

    /**
     *  标题 副标题
     */
    fun bindTitles() {
        // Fetched once, used both for the maxLines decision and for the subtitle text.
        val subtitleText = getSubtitleText(mItemBo)
        if (isDouble) {
            // Only double-column rows change line counts; single-column rows keep the layout's
            // maxLines.
            if (subtitleText != null && subtitleText.isNotEmpty()) {
                //有副标题展示1行
                holderWrapper.titleView?.maxLines = 1
                ViewModifyUtils.setVisibility(holderWrapper.subTitleView, View.VISIBLE)
            } else {
                //没有副标题展示2行
                holderWrapper.titleView?.maxLines = 2
                ViewModifyUtils.setVisibility(holderWrapper.subTitleView)
            }
        }
        //兼容性使用span
        holderWrapper.titleView?.text = getItemNameText(mItemBo) ?: ""
        holderWrapper.subTitleView?.text = subtitleText ?: ""
        //商品看过置灰效果
        if (mItemBo.isBrowsed) {
            holderWrapper.titleView?.setTextColor(Cxt.getColor(R.color.text_999999))
        } else {
            holderWrapper.titleView?.setTextColor(Cxt.getColor(R.color.text_212121))
        }
    }

    /**
     * 绑定商品的标签
     * 只有需要标签时才绑定
     */
    fun bindLabel() {
        // The trailing lambda receives the label's image view; its result is stored in
        // atmosphereMark and also returned.
        if (isMarking) {
            LabelRuleNewUtils.setLabel(mItemBo, holderWrapper.markImage, holderWrapper.titleView,
                holderWrapper.markLayout, isDouble, hiddenNewPersonLabel, isAdapterScreen = isAdapterScreen && markAdapter,
                useNewLabelForAtmosphere = useNewLabelForAtmosphere){
                atmosphereMark=hasAtmosphereMark(it)
                atmosphereMark
            }
        }
    }

    /**
     * 大屏幕相关样式在这里
     */
    fun bindScreenLayout() {
        // Double-column only, and only when isAdapterScreen is set. The 45 size on the mark image
        // applies only when no atmosphere mark was found in this bind.
        if (isAdapterScreen) {
            //即没热销又氛围墙的情况
            if (!atmosphereMark)
                holderWrapper.markImage.setViewSize(45, isAdapter = markAdapter)

            // Sizes scale only when markAdapter is also set, while the margins below are passed no
            // adapter flag.
            holderWrapper.imgMaskView.setViewSize(80, 80, markAdapter)

            holderWrapper.titleView.setMarginsByMode(top = 7)
            holderWrapper.subTitleView.setMarginsByMode(top = 1)

            holderWrapper.markLayout.setMarginsByMode(top = 4)
            holderWrapper.shareView.setSizeAndMargins(45, 20, bottom = 6, isAdapter = markAdapter)

            holderWrapper.titleView.setTextSizeValue(14, markAdapter)
            holderWrapper.subTitleView.setTextSizeValue(12, markAdapter)

            holderWrapper.priceView.setMarginsByMode(bottom = 10)
        }
    }

    /**
     * 双列中的类目标签
     */
    fun bindCategoryMark() {
        // Only items with itemCategory 3 are routed to ViewModifyUtils.setVisibility for the label
        // layout; other categories leave it unchanged.
        if (mItemBo.itemCategory == 3) {
             ViewModifyUtils.setVisibility(holderWrapper.markLayout)
        }
    }


    /**
     * Default returns false, so the built-in price binding always runs unless a subclass overrides
     * this.
     */
    open fun handlePriceLayout(priceCl: ConstraintLayout, itemBo: ItemBo): Boolean {
        return false
    }

    /**
     * 是否是编辑模式
     */
    val isEditable: Boolean
        get() =//判断两个参数
         mItemBo.isEditList === true || isEdit === true
    /**
     * 绑定价格
     */
    fun bindPrice() {
        // priceView is a getter that searches again on each access, so it is read once into a
        // local.
        val priceView = holderWrapper.priceView
        if (priceView != null) {
            // Example: an item without a minimum commission gets hidesCommission true and
            // showsCommissionRange false, whatever useRule is. With useRule true and a minimum
            // commission, the commission is shown and forced.
            val priceManager = PriceManager.create().withTypeface(typeface).setAdapterScreen(isAdapterScreen && markAdapter)
            val style = priceManager.styleFor(mItemBo)
            val hidesCommission = !mItemBo.hasMinCommission()
            val showsCommissionRange = if (useRule) mItemBo.hasMinCommission() else false
            priceView.text = style.getPriceText(hidesCommission, forceShowCommission = showsCommissionRange)
        }
    }

    /**
     * Single-column price. Earnest items show the deposit group and hide the plain price view,
     * with the deposit in prePriceView and the full price in finalPriceView; other items reverse
     * the visibility and write only priceView.
     */
    fun bindEarnestPrice() {
        if (mItemBo.isEarnest){//定金
            //最小定金金额
            holderWrapper.prePriceGroup.setVisibilityIfChanged(View.VISIBLE)
            holderWrapper.priceView.setVisibilityIfChanged(View.GONE)
            holderWrapper.prePriceView?.let {
                val spanUtils = SpanUtils().append(Cxt.getStr(R.string.deposit_str)).setFontSize(9,true)
                    .setForegroundColor(ContextCompat.getColor(context,R.color.text_F10D3B)).appendSpace(DpUtil.dp2px(2f))
                    .append(Cxt.getStr(R.string.rmb_symbol)).setFontSize(9,true).setForegroundColor(Cxt.getColor(R.color.text_F10D3B)).setBold()
                    .appendSpace(DpUtil.dp2px(2f)).append(CommonTools.formatDecimal(mItemBo.minDepositPrice)).setBold().setFontSize(13,true)
                    .setForegroundColor(Cxt.getColor(R.color.text_F10D3B))
                it.text = spanUtils.create()
            }

            // Full price line: label, currency symbol and the formatted itemPrice in bold at 17.
            val spanUtils = SpanUtils().append(Cxt.getStr(R.string.hand_price_str)).setFontSize(11,true)
                .setForegroundColor(ContextCompat.getColor(context,R.color.text_212121)).appendSpace(DpUtil.dp2px(2f))
                .append(Cxt.getStr(R.string.rmb_symbol)).setFontSize(9,true).setForegroundColor(Cxt.getColor(R.color.text_212121)).appendSpace(DpUtil.dp2px(2f))
                .append(CommonTools.formatDecimal(mItemBo.itemPrice)).setBold().setFontSize(17,true)
                .setForegroundColor(Cxt.getColor(R.color.text_333333))

            // Sellers get "/ profitTxt commission" appended when shouldShowCommission is true; the
            // commission amount uses the configured typeface, or else a font loaded from assets on
            // this call.
            if (isSeller && shouldShowCommission()){
                spanUtils.appendSpace(DpUtil.dp2px(2f))
                spanUtils.append("/").setFontSize(11,true).setForegroundColor(ContextCompat.getColor(context,R.color.text_333333))
                spanUtils.appendSpace(DpUtil.dp2px(2f)).append(mItemBo.profitTxt).setFontSize(11,true).setForegroundColor(ContextCompat.getColor(context,R.color.text_F10D3B))
                spanUtils.append(CommonTools.formatDecimal(mItemBo.mathCommission)).setFontSize(13,true).setTypeface(typeface?:loadDinTypeface())
                spanUtils.setBold().setForegroundColor(ContextCompat.getColor(context,R.color.text_F10D3B))
            }

            holderWrapper.finalPriceView?.text = spanUtils.create()
        }else{
            holderWrapper.prePriceGroup.setVisibilityIfChanged(View.GONE)
            holderWrapper.priceView.setVisibilityIfChanged(View.VISIBLE)
            // Sellers see the price in the dark colour, other users in red.
            val spanUtils = SpanUtils()
                .append(context.getString(R.string.rmb_symbol)).setFontSize(11,true).setForegroundColor(ContextCompat.getColor(context,if (isSeller) R.color.text_151515 else R.color.text_F10D3B)).appendSpace(
                    DpUtil.dp2px(2f))
                .append(CommonTools.formatDecimal(mItemBo.itemPrice)).setFontSize(17,true).setBold()
                .setForegroundColor(ContextCompat.getColor(context,if (isSeller) R.color.text_151515 else R.color.text_F10D3B))
            // The typeface is set on the price span for sellers and, when commission is shown, on
            // the commission span as well; null typeface leaves the default font.
            if (isSeller){
                typeface?.let { spanUtils.setTypeface(it) }
                if (shouldShowCommission()){
                    spanUtils.appendSpace(DpUtil.dp2px(2f))
                    spanUtils.append(mItemBo.profitTxt).setFontSize(13,true).setForegroundColor(ContextCompat.getColor(context,R.color.text_EE2532))
                    spanUtils.append(CommonTools.formatDecimal(mItemBo.mathCommission)).setFontSize(13,true).setForegroundColor(ContextCompat.getColor(context,R.color.text_EE2532)).setBold()
                    typeface?.let { spanUtils.setTypeface(it) }
                }
            }
            holderWrapper.priceView?.text = spanUtils.create()
        }
    }

    /**
     * 返回是否展示佣金
     */
    fun shouldShowCommission(): Boolean {
        // With useRule set, only hasMinCommission counts; without it, isShowCommission must also
        // be true. Example: isShowCommission false with a minimum commission shows commission only
        // when useRule is set.
        return if (useRule) {
            mItemBo.hasMinCommission()
        } else {
            mItemBo.isShowCommission && mItemBo.hasMinCommission()
        }
    }

    /**
     * 分享弹窗
     */
    fun showShareWindow() {
        // Copies the fields the share popup needs from mItemBo into a new ShopItemBo on each share
        // tap.
        val shopItem = ShopItemBo()
        // Only fromType 4 tags the share data with fixed page and point ids, and with
        // sourcePagePoint further down.
        if (fromType == 4) {
            shopItem.pageId = "10047"
            shopItem.pointId = "22321"
        }
        shopItem.subtitle = mItemBo.subtitle
        shopItem.itemId = mItemBo.itemId
        shopItem.itemName = mItemBo.itemName
        shopItem.itemMainImg = mItemBo.itemImgSmall
        shopItem.bigImgList = mItemBo.bigImgList
        shopItem.price = mItemBo.itemPrice
        shopItem.shopId = Authentication.getInstance().shopId
        // Requires the row's context to be an Activity; any other context makes this cast throw.
        val window = WeChatPopuWindow(context as Activity)
        // Fallback order when qrImg is empty: first big image, then itemImg, then itemImgBig, with
        // no check on the last one.
        var qrImg = mItemBo.qrImg
        //没有二维码图片时依次使用大图、商品图、商品大图
        if (TextUtils.isEmpty(qrImg)) {
            qrImg = if (mItemBo.bigImgList != null && mItemBo.bigImgList.size > 0) {
                mItemBo.bigImgList[0]
            } else if (isNotEmpty(mItemBo.itemImg)) {
                mItemBo.itemImg
            } else {
                mItemBo.itemImgBig
            }
        }
        shopItem.shareProfit = CommonTools.formatDecimal(mItemBo.mathCommission)
        shopItem.shopPrice = mItemBo.itemVipPrice
        shopItem.startTime = mItemBo.startTime
        shopItem.taxPrice = mItemBo.taxPrice
        shopItem.itemChannel = mItemBo.itemChannel
        shopItem.itemCategory = mItemBo.itemCategory
        shopItem.actualPrice = mItemBo.actualPrice
        shopItem.limitActivityId = mItemBo.limitActivityId
        shopItem.spikeActivityId = mItemBo.spikeActivityId
        shopItem.urlParams = mItemBo.urlParams
        if (fromType == 4) {
            shopItem.sourcePagePoint = 10047
        }
        // Hands over the share item, the chosen image, a fixed mode value 2 and the item's
        // isNeedShare flag.
        window.setShareData(shopItem, qrImg, 2, mItemBo.isNeedShare)
        mItemBo.itemId
        // Serialised before the popup opens; used only in the log line of the click handler.
        val shareJson = GsonUtils.toJson(shopItem)
        // Maps the popup's type code to a readable name for the log; unknown codes log an empty
        // name, and the listener always receives the raw code.
        window.setOnWeChatItemClick { type ->
            val typeName = when (type) {
                1 -> "微信"
                3 -> "商品链接"
                4 -> "商品二维码"
                9 -> "QQ"
                10 -> "微博"
                else -> ""
            }
            shareBoardListener?.onShareItemClick(type, mItemBo.itemId)
            YjLog.appInfoLog("CommonGuideItemView", "DeBug：商品分享 -> 分享类型：" + typeName + " 当前分享数据：" + shareJson)
        }
        // The item is saved to preferences before the popup is shown, so it is saved even if the
        // user dismisses the popup.
        val preference: YJPersonalizedPreference = AppPreference.getInstance()
        preference.saveShareItem(mItemBo)
        // The popup is shown anchored to the share button.
        window.show(holderWrapper.shareView)
    }

    /**
     * Returns the same holder passed to the constructor.
     */
    val itemViewHolder: RecyclerView.ViewHolder
        /**
         * 给出一个view的holder对象，用于子类做一些定制
         *
         * @return viewHolder
         */
        get() = viewHolder

    /**
     * 设置点击回调
     * @param bCallback
     */
     fun setCallback(bCallback: Callback):CommonGuideItemView {
        // Each setter returns this, so configuration can be chained before bindItem.
        callback=bCallback
        return this
    }

    /**
     * 是否绑定商品标签
     */
    fun setMarking(IsMarking:Boolean):CommonGuideItemView{
        isMarking=IsMarking
        return this
    }

    fun setEdit(edit:Boolean):CommonGuideItemView{
        isEdit=edit
        return this
    }

    fun setHiddenNewPersonLabel(hiddenNewPersonLabel:Boolean):CommonGuideItemView{
        this.hiddenNewPersonLabel=hiddenNewPersonLabel
        return this
    }

    fun setFromType(fType:Int):CommonGuideItemView{
        fromType=fType
        return this
    }

    fun setSeller(seller:Boolean):CommonGuideItemView{
        isSeller=seller
        return this
    }

    fun setDouble(double:Boolean):CommonGuideItemView{
        isDouble=double;
        return this
    }

    fun setLast(last:Boolean):CommonGuideItemView{
        isLast=last
        return this
    }

    fun setUseRule(useRule:Boolean):CommonGuideItemView{
        this.useRule=useRule
        return this
    }

    fun setCustomMargin(custMargin:Boolean):CommonGuideItemView{
        customMargin=custMargin
        return this
    }

    fun setMarkAdapter(mAdapter:Boolean):CommonGuideItemView{
        markAdapter=mAdapter
        return this
    }

    fun setShareBoardListener(listener:OnClickShareBoardListener):CommonGuideItemView{
        this.shareBoardListener=listener
        return this
    }

    fun setSalesPlanType(type:Int):CommonGuideItemView{
        salesPlanType=type
        return this
    }

    fun setTypeface(tf:Typeface?):CommonGuideItemView{
        typeface=tf
        return this
    }

    fun setAdapterScreen(adapterScreen:Boolean):CommonGuideItemView{
        isAdapterScreen=adapterScreen
        return this
    }

    /**
     * 按设计高度设置商品容器的宽高比
     */
    fun setDesignHeight(designHeight: Int): CommonGuideItemView {
        // Only a ConstraintLayout container gets the ratio; otherwise nothing changes. Width is
        // always 172 parts, so a designHeight of 230 gives "172:230".
        val params = holderWrapper.itemContainer?.layoutParams as? ConstraintLayout.LayoutParams
        if (params != null) {
            val ratio = "172:" + designHeight
            // Layout params are reassigned only when the ratio changes, so rebinding with the same
            // height requests no new layout.
            if (params.dimensionRatio != ratio) {
                params.dimensionRatio = ratio
                holderWrapper.itemContainer?.layoutParams = params
            }
        }
        return this
    }

    //这里设置position，外面的position就不要再手动设置了
    fun setPosition(pos:Int):CommonGuideItemView{
        // bindItem replaces this value with its own position argument, which defaults to -1.
        position=pos
        return this;
    }

    fun getHolderWrapper():CommonGuideItemHolderWrapper {
        return holderWrapper
    }

    fun setPageId(id:String):CommonGuideItemView{
        // userType is derived when this is called; seller takes precedence over vip, so a user who
        // is both reports "shop".
        pageId = id
        userType = (if (Authentication.getInstance().isSeller)"shop" else if(Authentication.getInstance().isVip) "vip" else "visitor")
        return this;
    }

    /**
     * [holder]               视图持有者
     * [itemImage]            商品图片
     * [titleView]            商品标题
     * [subTitleView]         商品副标题
     * [markContainer]        商品左上角标签
     * [markLayout]           商品左上角标签
     * [imgMaskLayout]        商品视图已丢失遮罩视图
     * [imgMaskView]          商品视图已丢失遮罩视图
     * [markImage]            商品角标icon
     * [priceView]            商品价格视图
     * [shareView]            分享按钮
     * [buyNowView]           购买按钮
     * [findSimilarView]      找相似按钮
     */
    inner class CommonGuideItemHolderWrapper(@JvmField val holder: RecyclerView.ViewHolder){

       private val context = holder.itemView.context

       /**
        * Each val is found once when the wrapper is built, and is null when the row layout lacks
        * that id.
        */
       val itemContainer: ConstraintLayout? = findViewSafely(R.id.item_container_cl)
       val itemImage: ImageView? = findViewSafely(R.id.item_iv)
       val titleView: TextView? = findViewSafely(R.id.item_title)
       val subTitleView: TextView? = findViewSafely(R.id.item_sub_title)
       val markContainer: ConstraintLayout? = findViewSafely(R.id.mark_container_cl)
       val markLayout: LinearLayout? = findViewSafely(R.id.ll_mark_layout)
       val imgMaskLayout: LinearLayout? = findViewSafely(R.id.ll_img_mask)
       val imgMaskView: ImageView? = findViewSafely(R.id.iv_img_mask)
       val markImage: ImageView? = findViewSafely(R.id.item_mark_iv)
       val pricePlaceholder: Space? = findViewSafely(R.id.price_placeholder_view)
       val priceContainer: ConstraintLayout? = findViewSafely(R.id.price_container)
       val imgContainer: ConstraintLayout? = findViewSafely(R.id.img_cl)
       val prePriceGroup: Group? = findViewSafely(R.id.pre_group)
       val prePriceView: TextView? = findViewSafely(R.id.pre_price_tv)
       val finalPriceView: TextView? = findViewSafely(R.id.final_price_tv)
        /**
         * 价格
         */
       val priceView: TextView?
            get() = findViewSafely(R.id.item_price)
       val shareView: View? = findViewSafely(R.id.item_share_iv)
        /**
         * 购买按钮
         */
       val buyNowView: TextView? = findViewSafely(R.id.buyNowTv)
        /**
         * 找相似按钮
         */
       val findSimilarView: TextView? = findViewSafely(R.id.tvFindSimilar)

       val checkBox: CheckBox? = findViewSafely(R.id.ck_item)
        //其他布局
       val otherLayout: ConstraintLayout? = findViewSafely(R.id.otherCl)
       val salesVolumeView: OverflowView? = findViewSafely(R.id.sales_volume_tv)

       val replenishView: ButtonBgUi? = findViewSafely(R.id.replenishment_tv)
       val dividerView: View? = findViewSafely(R.id.divider_line_view)
        /**
         * 额外的分享文字（列表自带分享按钮时隐藏）
         */
       val extraView: TextView? = findViewSafely(R.id.tv_share)
        /**
         * 商品图展示区域
         */
       val showLayoutView: ConstraintLayout?
            get() = imgContainer
        /**
         * 返佣文字、返佣标签（卡片单独展示佣金时）
         */
       val commissionView: TextView? = findViewSafely(R.id.commissionTv)
       val commissionTagView: View? = findViewSafely(R.id.ll_commission)
        /**
         * 购买（加购）按钮
         */
       val cartView: TextView?
            get() = buyNowView
        /**
         * 卖家操作：分享按钮；其他操作：找相似按钮
         */
       val sellerActionView: View?
            get() = shareView
       val extraActionView: TextView?
            get() = findSimilarView

        /**
         * Uses the cached lookup of the project ViewHolder or the library BaseViewHolder when the
         * holder is one of them, and otherwise searches the item view with findViewById.
         */
        fun <T : View> findViewSafely(@IdRes viewId:Int): T? {
            return when (val holder: RecyclerView.ViewHolder = holder){
                is ViewHolder -> holder.getView<T>(viewId)
                is BaseViewHolder -> holder.getView<T>(viewId)
                else -> holder.itemView.findViewById<T>(viewId)
            }
        }

       /**
        * Same as inflateLayoutAndClear without removing existing children first.
        */
       fun inflateLayout(parent: ViewGroup?, @LayoutRes layoutResId: Int) {
            inflateLayoutAndClear(parent, layoutResId, false)
        }

       fun inflateLayoutAndClear(parent: ViewGroup?, @LayoutRes layoutResId: Int, removeAllView: Boolean) {
            // A Boolean tag marks the container as already filled, so rebinding a recycled holder
            // never inflates twice; a null parent or a layout id of 0 or less does nothing.
            if (parent != null && parent.tag !is Boolean && layoutResId > 0) {
                if (removeAllView) {
                    parent.removeAllViews()
                }
                parent.tag = true
                LayoutInflater.from(parent.context)
                        .inflate(layoutResId, parent)
            }
       }

       /**
        * Uses the same Boolean tag guard. The tag is set only when the factory returns a view, so
        * a null result leaves the container open for a later call.
        */
       fun addTargetView(parent: ViewGroup?, targetViewCreateCallback: (context:Context)->View?) {
            if (parent != null && parent.tag !is Boolean) {
                val context = parent.context
                val targetView=targetViewCreateCallback(context)
                if(targetView!=null){
                    parent.tag = true
                    parent.addView(targetView)
                }
            }
        }
    }

    /**
     * Creates a new Typeface from the bundled asset on every call; bindEarnestPrice calls it only
     * when no typeface was set.
     */
    fun loadDinTypeface() : Typeface {
        return Typeface.createFromAsset(Cxt.get().assets, "fonts/DIN-Medium.ttf")
    }

    /**
     * Static accessors for the three row layouts this view binds: classify single-column, guide
     * single-column and guide double-column.
     */
    companion object {
        @JvmStatic
        fun getClassifySingleLayout(): Int {
            return R.layout.com_classify_single_list_item
        }

        @JvmStatic
        fun getGuideSingleLayout(): Int {
            return R.layout.com_guide_single_list_item
        }

        @JvmStatic
        fun getGuideDoubleLayout():Int {
            return R.layout.com_guide_double_list_item
        }
    }
}
