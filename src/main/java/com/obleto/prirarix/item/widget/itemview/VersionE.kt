/*
 * Binds one ItemBo to a timeline goods card held in a recycled ViewHolder. onBindDataForViews runs
 * only when the item and commonBusiness are both non-null, then calls setData, which fills the
 * image, remind button, name with label, price and card click in that order. The name step must
 * finish before the price step, and the business-tag label is drawn into a bitmap once and spliced
 * in front of the title text as an ImageSpan. Seller status is read once per instance. Rendered
 * label bitmaps live in the shared map in LabelRuleNewUtils, and the tag background lives in
 * LifecycleCacheUtils.
 */
package com.obleto.prirarix.item.widget.itemview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Px
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat

import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.setHolderVisibility
import com.prirarix.yunjicore.kt.setTextSizeValue
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.config.ConfigUtil
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils
import com.obleto.prirarix.personalized.utils.label.LabelRuleNewUtils
import com.obleto.lifecyclecache.LifecycleCacheUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

import io.reactivex.rxjava3.functions.Consumer

/**
 * Card style handler for timeline goods; the null passed to the base constructor is forwarded
 * unchanged.
 */
class VersionE : AbstractVersionStyle<TimelineGoodsItemView.CommonStyleHandler, ItemBo>(null) {

    /**
     * Loaded eagerly from assets when the style is constructed, then reused for the currency
     * symbol and price spans of every bound row.
     */
    var mTypeface:Typeface = Typeface.createFromAsset(Cxt.get().assets, "fonts/DINAlternateBold.ttf")
    /**
     * Evaluated only on first access, so a later change in seller status or config is not seen by
     * this instance.
     */
    private val mIsSeller by lazy {
        Authentication.getInstance().isSeller() && ConfigUtil.enabled
    }

    private val mPriceTypeface: Typeface? by lazy {
        TypefaceUtils.createTypeface("fonts/DINProBold.otf")
    }

    override fun onBindDataForViews(holder: ViewHolder, item: ItemBo?, position: Int) {
        item?.apply {
            commonBusiness?.run {
                setData(holder, item, position)
            }
        }
    }

    private fun setData(holder: ViewHolder, itemBo: ItemBo, position: Int) {
        loadCommodityImg(holder, itemBo, position)
        loadRemind(holder, itemBo, position)
        loadCommodityNameAndLabel(holder, itemBo)
        loadClickEvents(holder, itemBo, position)
    }

    private fun loadCommodityImg(holder: ViewHolder, itemBo: ItemBo, position: Int) {
        // mallImgType 1 selects the long image and hides the short one; any other value does the
        // reverse, e.g. type 0 with stock 0 shows the short image and its empty overlay.
        holder.setHolderVisibility(R.id.pinterest_short_img, if(itemBo.mallImgType == 1) GONE else VISIBLE)
        holder.setHolderVisibility(R.id.pinterest_long_img, if (itemBo.mallImgType == 1) VISIBLE else GONE)
        holder.setHolderVisibility(R.id.pinterest_short_img_empty_ll, if (itemBo.stock <= 0 && itemBo.mallImgType != 1) VISIBLE else GONE)
        holder.setHolderVisibility(R.id.pinterest_long_img_empty_ll, if (itemBo.stock <= 0 && itemBo.mallImgType == 1) VISIBLE else GONE)
        // Looked up but not used further in this method.
        val cardView = holder.getView<View>(R.id.pinterest_item_cardview) as CardView?
        (holder.getView<View>(R.id.pinterest_short_img) as ImageView?)?.apply {
            // Each image and its empty overlay get the same height (171 short, 228 long), so the
            // overlay covers the image exactly.
            UIUtils.setSize(this, 0f, 171f)
            UIUtils.setSize(holder.getView<View>(R.id.pinterest_short_img_empty_ll), 0f, 171f)
            ImageLoaderUtils.setImageRandomRound(itemBo.mallImg, this, 6, R.drawable.placeholde_square, 0, 0)
        }
        (holder.getView<View>(R.id.pinterest_long_img) as ImageView?)?.apply {
            UIUtils.setSize(this, 0f, 228f)
            UIUtils.setSize(holder.getView<View>(R.id.pinterest_long_img_empty_ll), 0f, 228f)
            ImageLoaderUtils.setImageRandomRound(itemBo.mallImg, this, 6, R.drawable.brand_placeholder_399_600, 0, 0)
        }

        (holder.getView<View>(R.id.pinterest_item_top_num) as ImageView?)?.apply {
            // Visibility is always reset because the holder is recycled and may still show a
            // previous item's badge.
            setVisibility(if(itemBo.topNumBo == null) GONE else VISIBLE)
            if (itemBo.topNumBo != null) {
                setImageResource(itemBo.topNumBo.topNumResId)
            }
        }
    }

    private fun loadRemind(holder: ViewHolder, itemBo: ItemBo,testNum: Int) {
        // Live tag is shown only for showLiveTag exactly 1.
        holder.setHolderVisibility(R.id.pinterest_live_anim_cl, if(itemBo.showLiveTag == 1) VISIBLE else GONE)
        (holder.getView<View>(R.id.pinterest_remind) as TextView?)?.apply {
            if (isPreSell(itemBo)) {
                ViewModifyUtils.setVisibility(this,VISIBLE)
                // A missing commonBusiness counts as no reminder set, so the button reads the "set
                // reminder" wording.
                val remindSet = commonBusiness?.isSettingRemindMe(itemBo)?:false
                this.text = if(remindSet)"取消提醒" else "开卖提醒"
            } else {
                ViewModifyUtils.setVisibility(this)
            }
            // The listener is installed even when the button is hidden, so presale state is
            // checked again at click time and nothing is reported or toggled once the sale has
            // started.
            CommonTools.setClickListener(this, Consumer<Any> {
                if (isPreSell(itemBo)){
                    YjReportEvent.clickList().withPageId("10001").withPointId("22160")
                            .withAbTestIdNotEmpty(GrayUtils.getInstance().description).withTabId(ItemReportUtil.getTabAxisTimeMark())
                            .withSubTabName(ItemReportUtil.getSubTabName()).withModuleName("时间轴").withTabName(ItemReportUtil.getTabName()).withItemId(YJPID.PREFIX_ITEM.key + itemBo.itemId).send()
                    commonBusiness?.clickRemindMe(holder,itemBo,testNum)
                }
            })
        }
    }

    private fun isPreSell(bo: ItemBo?): Boolean {
        if (bo == null) {
            return false
        }
        // A stored service time of 0 means none is known, and the device clock is used instead.
        val time = AppPreference.getInstance().getServiceTime().let {
            if (it == 0L) {
                System.currentTimeMillis()
            } else it
        }
        // Strictly earlier only: when time equals startTime the item is no longer presale.
        if (time < bo.startTime){
            return true
        }
        return false
    }

    @SuppressLint("SetTextI18n")
    private fun loadCommodityNameAndLabel(holder: ViewHolder, itemBo: ItemBo) {
        (holder.getView<View>(R.id.pinterest_name) as TextView?)?.apply {
            //设置名字
            if (!StringUtils.isNotEmpty(itemBo.businessTag)) {
                // Text is set before setSelfLabel because setLabelToTitle reads the current text
                // back to merge the tag in front of it.
                this.text = if (itemBo.recommend == null) "" else itemBo.recommend
            } else {
                this.text = itemBo.recommend
                setSelfLabel(itemBo.businessTag, this)
            }
        }
        //设置标签文字
        (holder.getView<View>(R.id.pinterest_label) as TextView?)?.apply {
            // Label is hidden for null or empty sellPointTxt, but the text is still assigned so a
            // recycled view never shows stale copy.
            visibility = if (TextUtils.isEmpty(itemBo.sellPointTxt)) GONE else VISIBLE
            this.text = itemBo.sellPointTxt
        }
        loadCommodityPrice(holder, itemBo)
    }

    /**
     * 方法描述：合并icon和文字
     *
     */
    private fun getMergeIconAndText(drawable:Drawable, compoundTv: String):SpannableString{
        // The four placeholder characters are replaced by the image span, and the following space
        // separates the icon from the title.
        val sb = SpannableString("0000 $compoundTv")
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val imageSpan = object :ImageSpan(drawable){
            override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
                val fm = paint.fontMetricsInt
                val drawable = getDrawable().mutate()
                // Centers the drawable on the text's vertical midpoint y + (ascent + descent) / 2;
                // e.g. y 40, ascent -30, descent 8, height 20 gives (80 + 8 - 30 - 20) / 2 = 19,
                // so the icon spans 19..39 around midpoint 29.
                val transY = (y * 2 + fm.descent + fm.ascent - drawable.bounds.bottom) * 1f / 2

                // Save and restore keep the translation from leaking into text drawn after the
                // span.
                canvas.save()
                canvas.translate(x, transY)
                drawCanvas(drawable,canvas)
                canvas.restore()
            }
        }
        sb.setSpan(imageSpan,0, "0000".length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    private fun drawCanvas(drawable: Drawable, canvas: Canvas) {
        // Drawing a recycled bitmap throws, so bitmap-backed and GIF drawables whose frame bitmap
        // has been recycled are skipped silently; TransitionDrawable and other types are drawn
        // without this check.
        if (drawable !is TransitionDrawable) {
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.getBitmap()
                if (bitmap != null && bitmap.isRecycled()) {
                    return
                }
            } else if (drawable is pl.droidsonroids.gif.GifDrawable) {
                val bitmap = drawable.getCurrentFrame()
                if (bitmap != null && bitmap.isRecycled()) {
                    return
                }
            } else if (drawable is com.bumptech.glide.load.resource.gif.GifDrawable) {
                val bitmap = (drawable as com.bumptech.glide.load.resource.gif.GifDrawable).getFirstFrame()
                if (bitmap != null && bitmap.isRecycled()) {
                    return
                }
            }
        }
        drawable.draw(canvas)
    }

    @SuppressLint("SetTextI18n")
    private fun loadCommodityPrice(holder: ViewHolder, itemBo: ItemBo) {
        (holder.getView<View>(R.id.pinterest_price_tv) as TextView?)?.apply {
            // The compound drawable is cleared in the other case because recycled views keep
            // whatever icon was last set.
            if(itemBo.topItemType == 4){
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_pinterest_item_subsidy_icon, 0, 0, 0)
            }else{
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            // Commission decimals depend on size: 150 gives scale 1, 99.5 gives scale 2.
            val s = if(itemBo.mathCommission >= 100) 1 else 2
            // Sellers see price plus minCommission in red after the earn string; others see price
            // followed by itemVipPrice, struck through.
            if (mIsSeller) {
                // Both branches share the same currency-symbol and main-price spans; only the
                // trailing segment differs.
                text = SpanUtils().append(Cxt.getStr(R.string.rmb_symbol))
                        .setForegroundColor(Cxt.getColor(R.color.text_262626))
                        .setFontSize(12,true)
                        .setTypeface(mTypeface)
                        .setBold()
                        .appendSpace(DpUtil.dp2px(3f))
                        .append(CommonTools.formatWithScale(2, itemBo.itemPrice)).setFontSizeAndVerticalCenter2(19f, Cxt.getColor(R.color.text_262626))
                        .setBold()
                        .setTypeface(mTypeface)
                        .appendSpace(DpUtil.dp2px(4f))
                        .append(Cxt.getStr(R.string.earn_str) + CommonTools.formatWithScale(s, itemBo.minCommission)+" ").setFontSizeAndVerticalCenter2(14f, Cxt.getColor(R.color.text_EE2532))
                        .create()
            } else {
                text = SpanUtils().append(Cxt.getStr(R.string.rmb_symbol))
                        .setForegroundColor(Cxt.getColor(R.color.text_262626))
                        .setFontSize(12,true)
                        .setTypeface(mTypeface)
                        .setBold()
                        .appendSpace(DpUtil.dp2px(3f))
                        .append(CommonTools.formatWithScale(2, itemBo.itemPrice)).setFontSizeAndVerticalCenter2(19f, Cxt.getColor(R.color.text_262626))
                        .setTypeface(mTypeface)
                        .setBold()
                        .appendSpace(DpUtil.dp2px(4f))
                        .append(Cxt.getStr(R.string.rmb_symbol) + CommonTools.formatWithScale(s, itemBo.itemVipPrice)+" ")
                        .setForegroundColor(Cxt.getColor(R.color.text_999999))
                        .setFontSizeAndVerticalCenter2(14f, Cxt.getColor(R.color.text_EE2532))
                        .setStrikethrough()
                        .create()
            }
        }
    }


    private fun loadClickEvents(holder: ViewHolder, itemBo: ItemBo, position: Int) {
        // Reports the click through commonBusiness with the position passed at bind time.
        ItemBindDataUtils.bindItemClick(holder, itemBo, position) { _, data, _ ->
            commonBusiness?.setItemViewClickReport(holder,data,position)
            false
        }
    }

    override fun onBindDataBefore(holder: ViewHolder, model: ItemBo?, position: Int) {

    }

    /**
     * 设置最左边自定义标签
     *
     * @param businessTag 自定义标签内容
     * @param selfLabelTv    自定义标签控件
     */
    private fun setSelfLabel(businessTag: String?, selfLabelTv: TextView?) {
        // Null or empty tags and a missing view leave the title unchanged.
        if (businessTag != null && selfLabelTv != null && businessTag.isNotEmpty()) {
            val ordinaryLabelView = getOrdinaryLabelView(selfLabelTv.context, businessTag)
            // The tag is rendered at a fixed 16dp height before being merged into the title.
            setLabelToTitle(selfLabelTv, getDrawableWithView(ordinaryLabelView,businessTag, DpUtil.dp2px(16f)))
        }
    }

    private fun setLabelToTitle(titleTv: TextView?, drawable:Drawable){
        if(titleTv != null){
            // The title is converted to a plain String, so any spans it already carried are
            // dropped.
            titleTv.text = getMergeIconAndText(drawable, titleTv.text.toString())
        }
    }

    /**
     * 获取普通标签
     * @param context
     * @param businessTag
     * @return
     */
    private fun getOrdinaryLabelView(context: Context, businessTag: String): TextView {
        val textView = TextView(context)
        // A fresh id is generated for each off-screen label view, which is never attached to a
        // window.
        textView.id = View.generateViewId()
        textView.text = businessTag
        textView.setTextSizeValue(10)
        textView.gravity = Gravity.CENTER
        textView.maxLines = 1
        val paint = textView.paint
        // Fake bold thickens strokes on the existing paint without needing a bold font.
        paint.isFakeBoldText = true
        setTargetLabelInfo(textView,businessTag)
        return textView
    }
    /**
     * 设置标签的颜色 以及它的默认颜色
     *
     * @param targetView
     * @param businessTag     业务标签
     */

    private fun setTargetLabelInfo(targetView: TextView, businessTag: String?) {
            targetView.setTextColor(Color.parseColor("#ee2523"))

        // The key is the hash of the two color resource ids joined as a string, so every label in
        // the process shares one cached background.
        val key: Int = (""+R.color.white+R.color.c_ee2523).hashCode()//两个颜色资源id拼接后的hashCode作为缓存key

        var isNewLabel = false
        // isNewLabel is set only when the factory lambda runs, so it is true only when the shape
        // was just built.
        var backgroundTag = LifecycleCacheUtils.getCached(key) {
            isNewLabel = true

            ShapeBuilder().stroke("#ee2523", 0.7f).radius(2f).build()

        }

        // A cached background is cloned through its constant state so this view gets its own
        // Drawable instance rather than the cached object; a freshly built one is used as is.
        if (!isNewLabel && backgroundTag != null) {
            val constantState = backgroundTag.constantState
            if (constantState != null) {
                //复用缓存时复制一份新的drawable
                val newBackgroundTag = constantState.newDrawable()
                backgroundTag = newBackgroundTag ?: backgroundTag
            }
        }
         ViewCompat.setBackground(targetView, backgroundTag)
        // Horizontal padding of 5 on each side, no vertical padding, widens the label beyond its
        // text.
        ViewModifyUtils.setPaddingWithAdapter(targetView, 5, 0, 5, 0)

    }

    /**
     * 获取带有下发标签view 产生的drawable
     * @param targetView
     * @param height
     * @return
     */
    private fun getDrawableWithView(targetView: View,businessTag: String?, @Px height: Int): Drawable {
        // Cache is keyed by tag text, with a null tag stored under the empty string.
        var drawable: Drawable? = LabelRuleNewUtils.mCacheLabelMap.get(businessTag) as Drawable?
        if (drawable == null || drawable.intrinsicHeight != height) {
            // On any miss the whole shared map is cleared first, so it holds at most the most
            // recently rendered tag.
            LabelRuleNewUtils.mCacheLabelMap.clear()
            // Width is left unconstrained so the label takes its natural width, while the height
            // is forced to the requested pixel size; layout must follow measure before draw.
            targetView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            targetView.layout(0, 0, targetView.measuredWidth, targetView.measuredHeight)
            // RGB_565 has no alpha channel, so the canvas is filled white before drawing to give
            // the label a defined background.
            val bitmap = Bitmap.createBitmap(targetView.measuredWidth, targetView.measuredHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            targetView.draw(canvas)
            drawable = BitmapDrawable(targetView.resources, bitmap)
            LabelRuleNewUtils.mCacheLabelMap.put(businessTag ?: "", drawable)
        }
        return drawable
    }
}
