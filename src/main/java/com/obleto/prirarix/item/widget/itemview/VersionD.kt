/*
 * Binds one goods card of the home list through data binding. It attaches the item, the remind
 * store and the typeface, scales the image height by image type, rebuilds the row of marks and
 * wires the share, remind and buy buttons. When commonBusiness is null, the remind store and
 * typeface are bound as null, and the share event, remind and click-report calls do nothing.
 * Nothing is bound for a null item.
 */
package com.obleto.prirarix.item.widget.itemview

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.dpToPx
import com.prirarix.yunjicore.kt.getResColor
import com.prirarix.yunjicore.kt.hasContent
import com.prirarix.yunjicore.kt.hide
import com.prirarix.yunjicore.kt.setTextDrawables
import com.prirarix.yunjicore.kt.show
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.databinding.NewHomeItemBinding
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.item.utils.home.HomeItemCardHelper
import io.reactivex.rxjava3.functions.Consumer

/**
 * @Package com.obleto.prirarix.item.widget.itemview
 */
class VersionD : AbstractVersionStyle<TimelineGoodsItemView.CommonStyleHandler, ItemBo>(null) {

    override fun onBindDataBefore(holder: ViewHolder, model: ItemBo?, position: Int) {
    }

    override fun onBindDataForViews(holder: ViewHolder, item: ItemBo?, position: Int) {
        item?.let {
            // If no binding is returned, nothing below runs, so no fields, marks or listeners are
            // set for this bind.
            val binding: NewHomeItemBinding? = DataBindingUtil.bind(holder.getConvertView())
            if (binding != null) {
                binding.setItemBo(it)
                binding.setShopRemindDao(commonBusiness?.remindDao)
                binding.setTypeface(commonBusiness?.typeface)
                // An mallImgType of 1 scales the image height to 351, and any other value scales
                // it to 168. For example, type 0 gives 168.
                ViewModifyUtils.setHeightScaled(binding.itemImage, if (it.mallImgType == 1) 351 else 168)
                addMark(binding, it, position)
                setListener(holder, it, position)
            }
        }
    }

    private fun addMark(binding: NewHomeItemBinding, item: ItemBo, position: Int) {
        binding.marksLayout.run {
            // Holder views are reused, so old marks are cleared first; without this, each rebind
            // would append to the previous row. It also lets the first mark added here get a zero
            // start margin.
            removeAllViews()
            val composeMarkBoLi = item.newCardItemMarks
            composeMarkBoLi?.run {
                (if (isNotEmpty()) this else null)?.run {
                    // A null or empty mark list adds nothing. Otherwise at most the first two
                    // marks are shown, so three marks yield two views.
                    take(2)
                }?.forEach { mark ->
                    if (mark.type != 6) {
                        val labelTv = View.inflate(context, R.layout.new_home_mark_label_tv, null) as TextView
                        labelTv.text = mark.text
                        // Type 3 uses the red background and text color pair, and all other text
                        // types use the orange pair.
                        labelTv.background = ShapeBuilder().setCornerRadius(1F).setSolidColor(if (mark.type == 3) R.color.bg_FFE8E9 else R.color.bg_ffefdf).build()
                        labelTv.setTextColor(getResColor(if (mark.type == 3) R.color.text_EE2532 else R.color.text_cc5700))
                        // Only type 7 gets a leading person icon. Other types get no left
                        // drawable.
                        labelTv.setTextDrawables(left = when (mark.type) {
                            7 -> labelTv.context.resources.getDrawable(R.drawable.person_icon)
                            else -> null
                        }, right = null, bottom = null)
                        // The chip's width wraps its content and its height is 22dp. Each view
                        // after the first in the row gets a 4dp start gap.
                        labelTv.layoutParams = LinearLayout.LayoutParams(-2, dpToPx(22)).apply {
                            marginStart = if (childCount > 0) dpToPx(4) else 0
                        }
                        addView(labelTv)

                    } else {
                        val labelImage = ImageView(context)
                        labelImage.scaleType = ImageView.ScaleType.CENTER_CROP

                        // An image mark with no tag image is hidden but still added. It still
                        // counts in childCount, so the mark after it still gets the 4dp gap.
                        if(mark.tagImg.hasContent()){
                            labelImage.show()
                            ImageLoaderUtils.setImageRandomRound2(1f, mark.tagImg, labelImage)
                        } else {
                            labelImage.hide()
                        }
                        labelImage.layoutParams = LinearLayout.LayoutParams(dpToPx(57), dpToPx(22)).apply {
                            marginStart = if (childCount > 0) dpToPx(4) else 0
                        }
                        addView(labelImage)
                    }
                }

            }

        }
    }

    /**
     * Listeners are set again on every bind, so each one captures the current item and position.
     */
    private fun setListener(holder: ViewHolder, itemBo: ItemBo, position: Int) {
        holder.getView<AppCompatImageView>(R.id.share_icon_iv)?.run {
            CommonTools.setClickListener(this, object : Consumer<Any> {
                override fun accept(t: Any?) {
                    this@VersionD.commonBusiness?.onShareClickEvent(this@run, itemBo)
                    HomeItemCardHelper.onShareClick(itemBo)
                }
            })
        }
        holder.getView<TextView>(R.id.alertBtn)?.run {
            CommonTools.setClickListener(this, Consumer {
                // On items that are not pre-sale, taps on the remind button do nothing.
                if (itemBo.isPreSell()) {
                    commonBusiness?.clickRemindMe(holder, itemBo, position)
                }
            })
        }

        holder.getView<TextView>(R.id.buyBtnTv)?.run {
            CommonTools.setClickListener(this, Consumer {
                // The click is reported before the detail page opens. The image argument is what
                // ItemBindDataUtils.getOrDefault derives from bigImgList, with "" as the default.
                commonBusiness?.setItemViewClickReport(holder, itemBo, position)
                ACTLaunch.getInstance().openItemDetailPlain(itemBo, itemBo.bigImgList.run{
                    ItemBindDataUtils.getOrDefault(this, "")
                }, false)
            })

        }
    }


    private fun isNotNewPeople() = true
}
