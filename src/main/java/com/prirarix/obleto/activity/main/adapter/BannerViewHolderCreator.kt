/*
 * Builds and fills one page of a banner for an activity entry: createView inflates the page layout
 * and keeps its image, title, description and countdown views in fields, and UpdateUI later fills
 * those views from one ActivityInfoBean. The description is HTML whose img tags name drawable
 * resource ids, rendered by setHtmlText through fetchHtmlDrawable. The countdown writes each
 * remaining time back into the bean, so the bean and the view share that state.
 */
package com.prirarix.obleto.activity.main.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirarix.utils.Cxt
import com.prirarix.utils.EmptyUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.bo.MoreSaleMoreAwardBannerBo
import com.prirarix.obleto.view.CountDownTimeTextView
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.view.convenientbanner.holder.Holder
import com.prirarix.yunjicore.widget.StickerSpan

internal class BannerViewHolderCreator: Holder<MoreSaleMoreAwardBannerBo.ActivityInfoBean>{

    /**
     * Set by createView; UpdateUI reaches them with ?. so any that are still null are skipped
     * rather than filled.
     */
    var activityImage: ImageView? = null
    var activityName: TextView? = null
    var activityDes: TextView? = null
    var activityEndTime: CountDownTimeTextView? = null

    override fun createView(context: Context): View {

        val inflater = LayoutInflater.from(context).inflate(R.layout.activity_banner_item_view, null)
        activityImage = inflater.findViewById<ImageView>(R.id.ivActivity)
        activityName = inflater.findViewById<TextView>(R.id.tvActivityName)
        activityDes = inflater.findViewById<TextView>(R.id.tvActivityDes)
        activityEndTime = inflater.findViewById<CountDownTimeTextView>(R.id.tvActivityEndTime)

        return inflater
    }

    override fun UpdateUI(context: Context, position: Int, data: MoreSaleMoreAwardBannerBo.ActivityInfoBean) {

        if (EmptyUtils.isNotEmpty(data.activityIcon)) {
            data.activityIcon?.let { activityImage?.let { it1 -> ImageLoaderUtils.loadImg(it, it1) } }
        }
        activityName?.text = data.rewardTitle

        val html: String = data.progressDescV1
        if (EmptyUtils.isNotEmpty(html)) {
            activityDes?.let { setHtmlText(it, html) }
        }
        // A non-empty countdown string is parsed as a Long and counted down; each tick calls
        // updateRewardCountdown, so rebinding the same bean restarts from the time left, not from
        // the starting value.
        if (EmptyUtils.isNotEmpty(data.rewardCountdownTime)) {
            data.rewardCountdownTime?.let {
                activityEndTime?.startCountDown(it.toLong()) { time ->
                    updateRewardCountdown(data, time)
                }
            }
        }else{
            // Without a countdown the view is still started, at 0, with a listener that does
            // nothing.
            activityEndTime?.startCountDown(0) { time ->
                onCountdownTick(time)
            }
        }
    }


    private fun updateRewardCountdown(
        data: MoreSaleMoreAwardBannerBo.ActivityInfoBean,
        countDown: Long
    ) {
        data.rewardCountdownTime=countDown.toString()
    }

    private fun onCountdownTick(      countDown: Long
    )  {


    }

    fun setHtmlText(tv:TextView, html:String) {
        // The image getter reads each img source as an integer resource id, so "123" becomes id
        // 123; a non-numeric source or an unknown id makes it return null instead of throwing.
        val progressDesc = Html.fromHtml(html, { source: String ->
            // source 为 drawable 资源 id
              try {
                  fetchHtmlDrawable(source)
              } catch (e: NumberFormatException) {
                  null
              } catch (e: Resources.NotFoundException) {
                  null
              }
        }, null)

        // Each ImageSpan that fromHtml produced gets a StickerSpan with baseline alignment over
        // the same range; the ImageSpan stays attached as well.
        if (progressDesc is SpannableStringBuilder) {
            val spans = progressDesc.getSpans(0, progressDesc.length, ImageSpan::class.java);
            for (span in spans) {
                val start = progressDesc.getSpanStart(span);
                val end = progressDesc.getSpanEnd(span);
                val sticker = StickerSpan(span.drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                progressDesc.setSpan(sticker, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        tv.text = progressDesc
    }


    private fun fetchHtmlDrawable(source:String):Drawable{
        val drawable = Cxt.getRes().getDrawable(source.toInt())
        // Bounds are set to the intrinsic size because an ImageSpan draws inside the drawable's
        // bounds, which start out empty.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }
}
