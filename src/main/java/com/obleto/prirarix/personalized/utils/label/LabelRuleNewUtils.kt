/*
 * Renders product label data onto list-item views: a corner image view for atmosphere labels, a
 * horizontal container for ordinary labels, and the title text for labels drawn inline before it.
 * setLabel is the main entry; it may first insert a new-person label into the data, then sends
 * each label by its type and by which views exist to the corner, container or title helpers.
 * Corner images load asynchronously through Glide, while inline title labels are either downloaded
 * drawables or views rendered to a bitmap and cached by text. loadLabelData fills items' label
 * lists from a mark response before they are rendered.
 */
package com.obleto.prirarix.personalized.utils.label

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.prirarix.utils.Cxt
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.image.module.GlideApp
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.setImageLayoutParams
import com.prirarix.yunjicore.transform.CornerTransform
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ItemBo
import pl.droidsonroids.gif.GifDrawable

object LabelRuleNewUtils {
    /**
     * The cap is enforced in setOrdinaryLabel by the container's child count, so atmosphere views
     * added to the same container also count toward it.
     */
    private const val LABEL_MAX = 4 //底部标签最多显示4个

    private const val BUSS = 1
    private const val SALES_SCENE = 2
    private const val REWARD = 3
    private const val CROSS_BORDER = 4
    private const val NEW_PRODUCT = 5
    private const val ATMOSPHERE = 6 // 氛围标签
    private const val SELF_EMPLOYED = 7
    private const val INTEREST_POINT = 8
    private const val NEW_PERSON_100 = 100
    private const val NEW_PERSON_99 = 99
    /**
     * Keyed by label text; getDrawableWithView clears it on every miss before storing, so through
     * that path it holds at most one entry.
     */
    val mCacheLabelMap = HashMap<String, Drawable>(1)//缓存标签drawable
    private val ordinaryLabelView = DefaultLabelView()
    private val atmosphereLabelView = AtmosphereLabelView()
    /**
     * 需要时在标签列表中插入新人标签
     * @param newPersonLabelType 1为新人专享价, 2为新人首单价
     */
    private fun checkAddNewPersonLabel(labelList: List<LabelRuleBo>, newPersonLabelType: Int, isHiddenNewLabel: Boolean) {
        // Only sellers get this label, and only for type 1 or 2; anything else, including 0,
        // leaves the list untouched.
        if (!Authentication.getInstance().isSeller || isHiddenNewLabel || newPersonLabelType !in (1..2)) return

        // If the data already carries a new-person label, for example one inserted by an earlier
        // call on the same list, nothing is added again.
        for (labelBo in labelList) {
            if (labelBo.type == NEW_PERSON_99 || labelBo.type == NEW_PERSON_100)
                return
        }

        val newPersonLabel = LabelRuleBo().apply {
            if (newPersonLabelType == 1) {
                type = NEW_PERSON_99
                text = Cxt.getStr(R.string.new_person_exclusive_price)
            } else {
                type = NEW_PERSON_100
                text = Cxt.getStr(R.string.new_person_first_order_price)
            }
        }
        // The insert only happens when the runtime list is an ArrayList; other list types are left
        // unchanged without error. An atmosphere label at index 0 keeps its first place, so the
        // new label goes to index 1, otherwise to index 0.
        if (labelList is ArrayList) {
            labelList.add((if (labelList.isNotEmpty() && labelList[0].type == ATMOSPHERE) 1 else 0), newPersonLabel)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun setLabel(ruleData: LabelRuleProtocol?, atmosphereLabelIv: ImageView?, titleTv: TextView?, ordinaryLabelLl: LinearLayout?,
                 isDouble: Boolean = false, isHiddenNewLabel: Boolean = false, cornerSize: Float = 4f, isAdapterScreen: Boolean = false,
                 labelHeight: Int = 14, useNewLabelForAtmosphere: Boolean = false, selfAtmosphere: (ImageView?) -> Boolean = { false }) {
        // This mutates the caller's label list before rendering, so the inserted label is drawn
        // below like any other.
        ruleData?.labelData?.let { checkAddNewPersonLabel(it, ruleData.newBornItemType, isHiddenNewLabel) }

        var atmosphereHandler = selfAtmosphere
        // A handler that always returns true makes every ATMOSPHERE label skip its usual
        // rendering; the corner is then filled from imageMark after the loop.
        if (useNewLabelForAtmosphere) {
            //使用新标签样式时跳过默认的角标处理
            atmosphereHandler = { true }
        }

        val labelList = ruleData?.labelData
        // Both views are hidden first so an empty or null list leaves nothing from a previous bind
        // visible.
        ViewModifyUtils.setVisibility(ordinaryLabelLl, View.INVISIBLE)
        ViewModifyUtils.setVisibility(atmosphereLabelIv, View.INVISIBLE)
        if (labelList?.isNotEmpty() == true) {
            // The container must be VISIBLE before the loop, because setOrdinaryLabel adds views
            // only to a visible container.
            ViewModifyUtils.setVisibility(ordinaryLabelLl, View.VISIBLE)
            ordinaryLabelLl?.run { removeAllViews() }
            labelList.forEach {
                // In double-row mode an atmosphere label goes to the corner view when it exists,
                // otherwise into the container; the title is never used.
                if (isDouble) { //双排样式
                    if (atmosphereLabelIv != null) {
                        when (it.type) {
                            ATMOSPHERE -> if (!atmosphereHandler(atmosphereLabelIv)) setAtmosphereLabel(it.markingImg, atmosphereLabelIv, 4f)
                            else -> setOrdinaryLabel(it, ordinaryLabelLl, isAdapterScreen, labelHeight)
                        }
                    } else {
                        ordinaryLabelLl?.run {
                            when (it.type) {
                                ATMOSPHERE -> if (!atmosphereHandler(atmosphereLabelIv)) addAtmosphereLabelToContainer(ordinaryLabelLl, it, isAdapterScreen)
                                else -> setOrdinaryLabel(it, ordinaryLabelLl, isAdapterScreen, labelHeight)
                            }
                        }
                    }
                } else {
                    // In single-row mode, with no corner view, an atmosphere label is drawn before
                    // the title instead.
                    var hasAtmosphere = atmosphereLabelIv != null
                    when (it.type) {
                        ATMOSPHERE -> if (!atmosphereHandler(atmosphereLabelIv)) {
                            if (hasAtmosphere) setAtmosphereLabel(it.markingImg, atmosphereLabelIv, cornerSize)
                            else setAtmosphereLabelWithTitle(it, titleTv, isAdapterScreen)
                        }
                        // A SELF_EMPLOYED label is drawn inline before the title only when both
                        // the corner view and the title exist; otherwise it becomes an ordinary
                        // label.
                        SELF_EMPLOYED -> if (hasAtmosphere && titleTv != null) setSelfLabel(it, titleTv, isAdapterScreen)
                        else setOrdinaryLabel(it, ordinaryLabelLl, isAdapterScreen, labelHeight)
                        else -> setOrdinaryLabel(it, ordinaryLabelLl, isAdapterScreen, labelHeight)
                    }
                }
            }
        }
        // Runs even when the label list is empty, so the corner can show imageMark without any
        // labels.
        if (useNewLabelForAtmosphere) {
            setAtmosphereWithNewLabel(atmosphereLabelIv, ruleData?.imageMark)
        }
    }

    /**
     * 设置文章页的标签
     */
    @JvmStatic
    fun setSubjectLabel(ruleData: LabelRuleProtocol?, atmosphereLabelIv: ImageView?, ordinaryLabelLl: LinearLayout?) {
        val labelList = ruleData?.labelData
        if (labelList?.isNotEmpty() == true) {
            ordinaryLabelLl?.run { removeAllViews() }
            ViewModifyUtils.setVisibility(ordinaryLabelLl, View.VISIBLE)
            ViewModifyUtils.setVisibility(atmosphereLabelIv)
            // Only the first label is examined, and the second only when the first went to the
            // corner; later labels are never shown here.
            val labelBo = labelList[0]
            when {
                atmosphereLabelIv != null && labelBo.type == ATMOSPHERE -> {//有角标标签展位，直接在角标显示
                    setAtmosphereLabel(labelBo.markingImg, atmosphereLabelIv, 4f)
                    // For example, with [ATMOSPHERE, BUSS] and a corner view, the first goes to
                    // the corner and BUSS to the container, while a third label would be ignored.
                    if(labelList.size >= 2) {//至少两个时展示第二个
                        val labelBo2 = labelList[1]
                        setOrdinaryLabel(labelBo2, ordinaryLabelLl, false, 14)
                    }
                }
                // Without a corner view an atmosphere label is added to the container, and only
                // when its img is non-null.
                ordinaryLabelLl != null && labelBo.type == ATMOSPHERE -> {//没有角标标签展位，在底部标签栏显示
                    ViewModifyUtils.setVisibility(ordinaryLabelLl, View.VISIBLE)
                    addAtmosphereLabelToContainer(ordinaryLabelLl, labelBo, false)
                }
                else -> setOrdinaryLabel(labelBo, ordinaryLabelLl, false, 14)
            }
        }
        else{
            ViewModifyUtils.setVisibility(ordinaryLabelLl)
            ViewModifyUtils.setVisibility(atmosphereLabelIv)
        }
    }

    /**
     * 把氛围标签添加到容器中
     */
    private fun addAtmosphereLabelToContainer(container: LinearLayout, labelBo: LabelRuleBo, isAdapterScreen: Boolean) {
        // Labels without an image add nothing, leaving the container empty for this label.
        if (labelBo.img != null) {
            container.addView(atmosphereLabelView.getView(container.context, labelBo, isAdapterScreen, 14),
                    atmosphereLabelView.getLayoutParams(labelBo, isAdapterScreen, 14))
        }
    }

    /**
     * 获得氛围/角标标签的目标宽度
     */
    private fun getAtmosphereLabelWidth(labelBo: LabelRuleBo, isAdapterScreen: Boolean): Int {
        // The image width is divided by three, with a floor of 34 for small images. For example,
        // imgWidth 60 gives 20, which is under 28, so 34; imgWidth 120 gives 40, which is kept as
        // 40. The result is then scaled for the design or converted from dp to px.
        val w = labelBo.imgWidth / 3f
        val width = (if(w < 28) 34 else w).toInt()
        return if (isAdapterScreen) ViewModifyUtils.scaleValueWithDesign(width) else DpUtil.dp2px(width)
    }

    /**
     * 设置角标标签
     */
    private fun setAtmosphereLabel(labelImgUrl: String?, atmosphereLabelIv: ImageView?, cornerSize: Float) {
        // With a null or empty URL the corner is hidden; otherwise it is shown and the image loads
        // into it with corners rounded per the flags passed to CornerTransform.
        if (atmosphereLabelIv == null) return
        if (labelImgUrl?.isNotEmpty() == true) {
            ViewModifyUtils.setVisibility(atmosphereLabelIv, View.VISIBLE)
            ImageLoaderUtils.setImageDefaultWithConfig565(labelImgUrl, atmosphereLabelIv, 0,
                    CornerTransform(atmosphereLabelIv.context, DpUtil.dp2px(cornerSize).toFloat()).apply { setCorners(false, true, true, true) },
                    object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                                     dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            ViewModifyUtils.setVisibility(atmosphereLabelIv, View.VISIBLE)
                            // Returning false lets Glide go on and set the drawable into the
                            // target view.
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?,
                                                  isFirstResource: Boolean): Boolean = false
                    })
        } else {
            ViewModifyUtils.setVisibility(atmosphereLabelIv, View.INVISIBLE)
        }
    }

    /**
     * 没有角标展位时，把氛围标签图片放到标题前
     */
    private fun setAtmosphereLabelWithTitle(labelBo: LabelRuleBo, titleTv: TextView?, isAdapterScreen: Boolean) {
        if (titleTv == null) return
        // A null img adds nothing to the title. Otherwise the drawable is downloaded at the
        // computed width and 14 units high, and the title is rewritten only when the download
        // callback fires.
        labelBo.img?.let { img ->
            val width = getAtmosphereLabelWidth(labelBo, isAdapterScreen)
            ImageLoaderUtils.downLoadDrawable(titleTv.context, img, width,
                    if (isAdapterScreen) ViewModifyUtils.scaleValueWithDesign(14) else DpUtil.dp2px(14f)) { drawable ->
                setLabelToTitle(titleTv, drawable)
            }
        }
    }

    /**
     * 用新标签样式设置角标
     */
    private fun setAtmosphereWithNewLabel(atmosphereLabelIv: ImageView?, imageMark: String?) {
        // The corner stays GONE unless the bitmap loads, so a failed or null imageMark leaves no
        // empty slot.
        ViewModifyUtils.setVisibility(atmosphereLabelIv, View.GONE)
        if (atmosphereLabelIv == null || imageMark == null) {
            return
        }
        val width = 38
        atmosphereLabelIv.setImageLayoutParams(width, -10000, 5, 5)
        GlideApp.with(atmosphereLabelIv)
                .asBitmap()
                .load(imageMark)
                .transform()
                .into(object : SimpleTarget<Bitmap>() {
                    // Visibility and the bitmap are set together only on success, as this
                    // SimpleTarget has no failure handling.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        ViewModifyUtils.setVisibility(atmosphereLabelIv, View.VISIBLE)
                        atmosphereLabelIv.setImageBitmap(resource)
                    }
                })
    }

    /**
     * 双排样式下设置单个标签
     */
    private fun setDoubleLabel(label: LabelRuleBo, atmosphereLabelIv: ImageView?, ordinaryLabelLl: LinearLayout?, isAdapterScreen: Boolean, labelHeight: Int, selfAtmosphere: (ImageView?) -> Boolean) {
        // Routes one label the same way as the double-row branch of setLabel, taking the corner
        // view first and the container only when no corner view exists.
        if (atmosphereLabelIv != null) {
            when (label.type) {
                ATMOSPHERE -> if (!selfAtmosphere(atmosphereLabelIv)) setAtmosphereLabel(label.markingImg, atmosphereLabelIv, 4f)
                else -> setOrdinaryLabel(label, ordinaryLabelLl, isAdapterScreen, labelHeight)
            }
        } else if (ordinaryLabelLl != null) {
            when (label.type) {
                ATMOSPHERE -> if (!selfAtmosphere(atmosphereLabelIv)) addAtmosphereLabelToContainer(ordinaryLabelLl, label, isAdapterScreen)
                else -> setOrdinaryLabel(label, ordinaryLabelLl, isAdapterScreen, labelHeight)
            }
        }
    }

    /**
     * 单排样式下设置单个标签
     */
    private fun setSingleLabel(labelBo: LabelRuleBo, atmosphereLabelIv: ImageView?, titleTv: TextView?, ordinaryLabelLl: LinearLayout?, cornerSize: Float, isAdapterScreen: Boolean, labelHeight: Int, selfAtmosphere: (ImageView?) -> Boolean) {
        // Routes one label the same way as the single-row branch of setLabel.
        var hasAtmosphere = atmosphereLabelIv != null
        when (labelBo.type) {
            ATMOSPHERE -> if (!selfAtmosphere(atmosphereLabelIv)) {
                if (hasAtmosphere) setAtmosphereLabel(labelBo.markingImg, atmosphereLabelIv, cornerSize)
                else setAtmosphereLabelWithTitle(labelBo, titleTv, isAdapterScreen)
            }
            SELF_EMPLOYED -> if (hasAtmosphere && titleTv != null) setSelfLabel(labelBo, titleTv, isAdapterScreen)
            else setOrdinaryLabel(labelBo, ordinaryLabelLl, isAdapterScreen, labelHeight)
            else -> setOrdinaryLabel(labelBo, ordinaryLabelLl, isAdapterScreen, labelHeight)
        }
    }

    /**
     * 重置标签控件并逐个回调标签
     */
    private fun setLabelInfo(labelList: List<LabelRuleBo>?, atmosphereLabelIv: ImageView?, ordinaryLabelLl: LinearLayout?, callback: (LabelRuleBo) -> Unit) {
        // Resets both views the same way setLabel does before its loop, then hands each label to
        // the callback in list order.
        ViewModifyUtils.setVisibility(ordinaryLabelLl, View.INVISIBLE)
        ViewModifyUtils.setVisibility(atmosphereLabelIv, View.INVISIBLE)
        if (labelList?.isNotEmpty() == true) {
            ViewModifyUtils.setVisibility(ordinaryLabelLl, View.VISIBLE)
            ordinaryLabelLl?.run { removeAllViews() }
            labelList.forEach { callback(it) }
        }
    }

    /**
     * 把标签View绘制成Drawable，按标签文字缓存
     */
    private fun getDrawableWithView(targetView: View, labelBo: LabelRuleBo, height: Int): Drawable {
        // A cached drawable is reused only when both the text and the pixel height match. For
        // example, text "A" cached at 42px is reused for another "A" at 42px, but a request for
        // "A" at 36px or for text "B" clears the map and renders again.
        var cacheBitmap: Drawable? = mCacheLabelMap[labelBo.text]
        if (cacheBitmap == null || cacheBitmap!!.intrinsicHeight != height) {
            mCacheLabelMap.clear()
            //测量并布局需要转换成bitmap的View
            val measuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            targetView.measure(measuredWidth, measuredHeight)
            val L = 0
            val T = 0
            val R = L + targetView.measuredWidth
            val B = T + targetView.measuredHeight
            // The view has to be laid out at the origin before draw, or it would render with zero
            // size.
            targetView.layout(L, T, R, B)
            //创建对应大小的bitmap
            val bm = Bitmap.createBitmap(targetView.measuredWidth, targetView.measuredHeight,
                    Bitmap.Config.RGB_565)
            val canvas = Canvas(bm)
            // RGB_565 has no alpha channel, so the white fill is what sits behind any transparent
            // parts of the label view.
            canvas.drawColor(Color.WHITE)
            targetView.draw(canvas)
            cacheBitmap = BitmapDrawable(targetView.resources, bm)
            mCacheLabelMap[labelBo.text] = cacheBitmap!!
        }
        return cacheBitmap!!
    }

    /**
     * 用图片替换文字开头的占位字符，拼出带标签的标题
     */
    private fun getMergeIconAndText(drawable: Drawable, text: String): SpannableString {
        // The four placeholder characters at indices 0 to 3 are covered by the image span, and the
        // space keeps the image apart from the title text.
        val spannableString = SpannableString("0000 $text")
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        spannableString.setSpan(object : ImageSpan(drawable) {
            override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
                canvas.save()
                val fm = paint.fontMetricsInt
                // Centers the image on the text line: the midpoint between ascent and descent
                // around baseline y, minus half the image height. For example, y=40, ascent=-30,
                // descent=8 gives (48+10)/2 = 29, and a 20px-tall image then gives 29-10 = 19.
                val transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.bounds.bottom / 2
                canvas.translate(x, transY.toFloat())
                drawCanvas(drawable, canvas)
                canvas.restore()
            }
        }, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * 设置标题前带角标标签
     */
    private fun setLabelToTitle(titleTv: TextView?, labelDrawable: Drawable) {
        if (titleTv == null) return
        // The new text is built from the title's current text as a plain string, so any existing
        // spans on it are dropped.
        val spannableString = getMergeIconAndText(labelDrawable, titleTv.text.toString())
        titleTv.text = spannableString
    }

    /**
     * 设置普通标签
     */
    private fun setOrdinaryLabel(labelRuleBo: LabelRuleBo?, ordinaryLabelLl: LinearLayout?, isAdapterScreen: Boolean, labelHeight: Int) {
        if (labelRuleBo == null) return
        if (ordinaryLabelLl == null) return
        // For example, with three children already present a fourth label is added, but a fifth is
        // dropped; an INVISIBLE or GONE container accepts nothing.
        if (ordinaryLabelLl.visibility == View.VISIBLE && ordinaryLabelLl.childCount < LABEL_MAX) {//底部标签栏只显示前四个
            val view = ordinaryLabelView.getView(ordinaryLabelLl.context, labelRuleBo, isAdapterScreen, labelHeight)
            val params = ordinaryLabelView.getLayoutParams(labelRuleBo, isAdapterScreen, labelHeight)
            if (view != null) {
                ordinaryLabelLl.addView(view, params)
            }
        }
    }

    /**
     * 把标签绘制后放到标题前
     */
    private fun setSelfLabel(labelRuleBo: LabelRuleBo?, selfLabelTv: TextView?, isAdapterScreen: Boolean) {
        if (labelRuleBo == null) return
        if (selfLabelTv == null) return
        when {
            // A null or empty text renders nothing, which also keeps an empty key out of the
            // drawable cache.
            labelRuleBo.text == null -> return
            labelRuleBo.text.isEmpty() -> return
            else -> {
                // The label view is built at height 14 and rendered to a bitmap, because an
                // ImageSpan needs a drawable rather than a view.
                val view = ordinaryLabelView.getView(selfLabelTv.context, labelRuleBo, isAdapterScreen, 14)
                val h = if (isAdapterScreen) ViewModifyUtils.scaleValueWithDesign(14) else DpUtil.dp2px(14f)
                if (view != null) {
                    setLabelToTitle(selfLabelTv, getDrawableWithView(view, labelRuleBo, h))
                }
            }
        }
    }

    /**
     * 设置大图样式的标签
     */
    @JvmStatic
    fun setLabelForBigView(ruleData: LabelRuleProtocol?, atmosphereLabelIv: ImageView?, titleTv: TextView?, ordinaryLabelLl: LinearLayout?) {
        // Uses a larger 8 corner radius and the new corner style, so atmosphere labels in the list
        // are skipped and the corner comes from imageMark.
        setLabel(ruleData, atmosphereLabelIv, titleTv, ordinaryLabelLl, cornerSize = 8f, useNewLabelForAtmosphere = true)
    }

    /**
     * 设置商品标签（不使用角标展位）
     */
    @JvmStatic
    @JvmOverloads
    fun setOldItemLabel(ruleData: LabelRuleProtocol?, ordinaryLabelLl: LinearLayout?, titleTv: TextView?, isDouble: Boolean = false, isHiddenNewLabel: Boolean = false) {
        // Passing null for the corner view sends atmosphere labels to the container in double-row
        // mode or to the title in single-row mode.
        setLabel(ruleData, null, titleTv, ordinaryLabelLl, isDouble, isHiddenNewLabel)
    }

    /**
     * Every item whose itemId matches a mark entry gets that entry's label list. With several
     * entries for the same id the last one wins, and items with no match keep their current
     * labels.
     */
    @JvmStatic
    fun <T : ItemBo> loadLabelData(markData: MarkAnalysis?, itemList: List<T>?) {
        markData?.let {
            markData.data?.forEach { markItem ->
                itemList?.forEach { item ->
                    if (markItem.itemId == item.itemId) {
                        item.setLabelRuleBoList(markItem.itemLabelMarkingResponses)
                    }
                }
            }
        }
    }

    /**
     * A drawable whose bitmap has been recycled is skipped, because drawing a recycled bitmap onto
     * a Canvas throws. TransitionDrawable and other drawable types are drawn without this check.
     */
    private fun drawCanvas(drawable: Drawable, canvas: Canvas) {
        if (drawable !is TransitionDrawable) {
            when (drawable) {
                is BitmapDrawable -> {
                    val bitmap = drawable.bitmap
                    if (bitmap != null && bitmap.isRecycled) return
                }
                is GifDrawable -> {
                    var bitmap = drawable.currentFrame
                    if (bitmap != null && bitmap.isRecycled) return
                }
                is com.bumptech.glide.load.resource.gif.GifDrawable -> {
                    var bitmap = drawable.firstFrame
                    if (bitmap != null && bitmap.isRecycled) return
                }
            }
        }
        drawable.draw(canvas)
    }
}
