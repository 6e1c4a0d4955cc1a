/*
 * Renders one home-screen headline card with share text, a prefixed title, rotating recommendation
 * lines, a small image and a dismissible guide hint. onViewHolderCreated wires up the guide hint,
 * its touch interceptor, sizing and the card click once per holder. convert fills the content on
 * each bind and stores headlineTitle for later click reports. Dismissing the guide is saved under
 * "headLinesGuideHideKey" as "<show>-<position>", and that value is read back the next time a
 * holder is created. Subclasses can change the content margins and the page id through the open
 * hooks.
 */
package com.obleto.prirarix.item.view.main.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.transform.CornerTransform
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.HeadlinesBo
import com.obleto.prirarix.item.view.base.BaseLinearAdapter
import com.obleto.prirarix.item.widget.view.DispatchTouchEventHelper
import com.obleto.prirarix.item.widget.view.IDispatchCallback
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.report.behavior.news.YjReportEvent

/**
 * The protected no-argument constructor gives the base adapter no item, so the public constructor
 * adds the headline to datas itself.
 */
open class HomeHeadlinesAdapter protected constructor() : BaseLinearAdapter<HeadlinesBo?>(Cxt.get(), LinearLayoutHelper(), null as HeadlinesBo?, R.layout.yj_item_home_headlines) {

    /** The home module: one headline card, inflated with the home screen's context. */
    constructor(context: Context, data: HeadlinesBo?) : this() {
        // The superclass call received Cxt.get(). These two assignments rebind context and
        // inflater to the caller's context.
        this.context = context
        this.inflater = LayoutInflater.from(context)
        // A null headline is not added, which leaves datas empty.
        if (data != null) {
            datas.add(data)
        }
    }

    companion object

    /**
     * 是否开启了引导提示
     */
    private var guideEnabled = false

    /**
     * 默认标识
     */
    private var guideDefaultFlag: String = "1-0"

    /**
     * Title from the most recent convert, read by the click report. A click before any bind
     * reports null.
     */
    private var headlineTitle: String? = null


    /**
     * Written as the second part of the persisted flag. A stored position that differs from this
     * value makes the guide show again.
     */
    private var position = 0

    override fun onViewHolderCreated(parent: ViewGroup?, viewHolder: ViewHolder?, viewType: Int) {
        if (viewHolder == null) {
            return
        }
        setGuideHintVisibilityAndEnter(parent, viewHolder)

        ViewModifyUtils.setHeightWithFlags(viewHolder.getView(R.id.space_refer), 64)
        ViewModifyUtils.setSizeScaled(viewHolder.getView(R.id.guide_hint_cl), 226, 62)
        ViewModifyUtils.setSizeScaled(viewHolder.getView(R.id.cancel_btn), 20, 20)


        // Goes through an open hook so subclasses can apply their own margins.
        adjustContentLayout(viewHolder.getView(R.id.content_cl))
    }

    open fun adjustContentLayout(contentClView: View?) {
        ViewModifyUtils.setMarginsWithFlags(contentClView, 12, 4, 12, 8)
    }

    /**
     * Does nothing unless the guide was shown. Otherwise it stores "0-<position>" so that later
     * checks skip the guide, hides the hint and clears the touch callback on parent.
     */
    private fun hideGuideHint(isVisibility: Boolean, guideHintCl: View, parent: ViewGroup?) {
        if (isVisibility) {
            YJPersonalizedPreference.getInstance().save("headLinesGuideHideKey", "0-$position")
            ViewModifyUtils.setVisibility(guideHintCl)
            DispatchTouchEventHelper.clearDispatch(parent)
        }
    }

    private fun setGuideHintVisibilityAndEnter(parent: ViewGroup?, holder: ViewHolder) {
        val guideHintCl = holder.getView<View>(R.id.guide_hint_cl)
        val flagInfo = YJPersonalizedPreference.getInstance().get("headLinesGuideHideKey", guideDefaultFlag)
        // Flag format is "<show>-<position>": show the guide when it is enabled or the position changed
        val flagParts = flagInfo.split("-")
        // With the default "1-0", the first part is "1", so isShow is true. After a dismissal,
        // "0-0" with position 0 gives false, while "0-3" gives true. A stored value without a dash
        // gives false.
        val isShow = flagParts.size >= 2 && (flagParts[0] == "1" || flagParts[1] != position.toString())
        if (isShow && guideEnabled) {
            val cancelBtn = holder.getView<ImageView>(R.id.cancel_btn)
            ViewModifyUtils.setVisibility(guideHintCl, View.VISIBLE)
            // The callback returns true for every event that lands on cancelBtn and false for all
            // others. Only ACTION_UP on the button dismisses the guide.
            DispatchTouchEventHelper.setDispatchInterceptCallback(parent, object : IDispatchCallback {
                override fun onDispatchTouchEvent(ev: MotionEvent?): Boolean {
                    if (DispatchTouchEventHelper.isTouchTargetView(cancelBtn, ev)) {
                        if (ev?.action == MotionEvent.ACTION_UP) {
                            hideGuideHint(isShow, guideHintCl, parent)
                        }
                        return true
                    }
                    return false
                }
            })
        } else {
            ViewModifyUtils.setVisibility(guideHintCl)
        }
        // A click anywhere on the card first dismisses the guide if it was shown, then opens the
        // headline home and sends a click report.
        ViewModifyUtils.bindThrottledClick(holder.itemView, {
            // isShow and guideEnabled are captured when the holder is created and are not read
            // again on later clicks.
            hideGuideHint(isShow && guideEnabled, guideHintCl, parent)
            ACTLaunch.getInstance().openHeadlineHome(-1)
            YjReportEvent.clickList()
                    .withPageId(getPageId())
                    .withPointId("23510")
                    .withModuleName("示例头条")
                    .withContentName(headlineTitle)
                    .withIdentityType(HeadlineReportUtils.getIdentityLabel()).send()
        })
    }

    /**
     * Every position reports the same single view type.
     */
    override fun getItemViewType(position: Int): Int {
        return ItemViewType.HEAD_LINES.value
    }

    /**
     * If either the data or the holder is null, nothing is bound and the views keep their previous
     * content.
     */
    override fun convert(holder: ViewHolder?, data: HeadlinesBo?, position: Int) {
        if (data == null) {
            return
        }
        if (holder == null) {
            return
        }

        headlineTitle = data.headlineTitle

        bindShareCount(holder, data)
        bindHeadlineTitle(holder, data)
        bindRecDescList(holder, data)
        bindGoodIcon(holder, data)
    }


    private fun bindShareCount(holder: ViewHolder, data: HeadlinesBo) {
        val countTextView = holder.getView<TextView>(R.id.share_count_tv)
        val isVisibility = data.shareText?.isNotEmpty() == true
        // A null share text counts as empty. INVISIBLE, rather than GONE, keeps the count's space
        // in the layout.
        if (isVisibility) {
            ViewModifyUtils.setVisibility(countTextView, View.VISIBLE)
            countTextView?.text = data.shareText
        } else {
            ViewModifyUtils.setVisibility(countTextView, View.INVISIBLE)
        }

    }

    private fun bindHeadlineTitle(holder: ViewHolder, data: HeadlinesBo) {
        val headlineTitleView = holder.getView<TextView>(R.id.hot_push_material_tv)
        if (headlineTitleView != null) {
            // Comparing against true treats a null title the same as an empty one.
            if (true == data.headlineTitle?.isNotEmpty()) {
                ViewModifyUtils.setVisibility(headlineTitleView, View.VISIBLE)
                // The string resource prefix comes first, followed by the title.
                headlineTitleView.text = "${Cxt.getStr(R.string.hot_push_material)}${data.headlineTitle ?: ""}"
            } else {
                ViewModifyUtils.setVisibility(headlineTitleView, View.INVISIBLE)
            }
            ViewModifyUtils.setMarginsWithFlags(headlineTitleView, 0, 6, 0, 4)
        }
    }


    private fun bindGoodIcon(holder: ViewHolder, data: HeadlinesBo) {
        val iconImageView = holder.getView<ImageView>(R.id.good_icon_iv)
        if (iconImageView != null) {
            if (true == data.itemImgSmall?.isNotEmpty()) {
                ViewModifyUtils.setVisibility(iconImageView, View.VISIBLE)
                val transform = CornerTransform(iconImageView.context, DpUtil.dp2px(4f).toFloat())
                transform.setCorners(false, false, false, false)
                // Loads itemImgSmall with R.drawable.placeholde_square and the corner transform;
                // the listener below decides what happens on failure.
                ImageLoaderUtils.setImageDefaultWithConfig565(data.itemImgSmall, iconImageView, R.drawable
                        .placeholde_square, transform, object : RequestListener<Drawable> {
                    // Returning true tells Glide the failure is handled, so the view stays hidden
                    // instead of showing an error drawable.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        ViewModifyUtils.setVisibility(iconImageView)
                        return true
                    }

                    // Returning false lets Glide place the loaded drawable as usual.
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
            } else {
                ViewModifyUtils.setVisibility(iconImageView)
            }
        }
        // Sizing runs on every bind, whether the icon is shown or hidden.
        ViewModifyUtils.setSizeScaled(iconImageView, 60, 60)
    }

    private fun bindRecDescList(holder: ViewHolder, data: HeadlinesBo) {
        val flipper = holder.getView<ViewFlipper>(R.id.copywriting_vf)
        if (flipper != null) {
            // Clearing the flipper first stops lines from earlier data piling up when the holder
            // is rebound.
            flipper.removeAllViews()

            val recDescList = data.recDescList
            recDescList?.forEach {
                // Null entries are skipped and add no line.
                if (it != null) {
                    val textView = TextView(flipper.context)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    textView.text = it
                    textView.setTextColor(Cxt.getColor(R.color.text_808080))
                    textView.setMaxLines(1)
                    textView.setEllipsize(TextUtils.TruncateAt.END)
                    flipper.addView(textView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
                // Flipping starts as soon as a second line has been added. With zero or one line,
                // the flipper stays static. The isFlipping check avoids restarting it for each
                // later line.
                if (flipper.childCount >= 2 && !flipper.isFlipping) {
                    flipper.startFlipping()
                }
            }
        }
    }


    /**
     * Page id sent with the click report. Subclasses override it to report under a different page.
     */
    open fun getPageId(): String {
        return "10001"
    }

}
