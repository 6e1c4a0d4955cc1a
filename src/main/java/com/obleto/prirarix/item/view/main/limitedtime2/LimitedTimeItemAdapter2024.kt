/*
 * Binds each LimitedTimeInfo2024 to one cell of the 2024 limited-time row: product image, discount
 * badge, price and status label. Sizes come from ViewModifyUtils design scaling, so the 76-unit
 * cell width also caps the label width. Each bind installs a click handler that hands the position
 * and item to whichever ItemOnclickListener is set at the moment of the tap.
 */
package com.obleto.prirarix.item.view.main.limitedtime2

import android.content.Context
import android.view.View
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.setMarginsScaled
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.LimitedTimeInfo2024
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils

class LimitedTimeItemAdapter2024(context: Context) : CommonAdapter<LimitedTimeInfo2024>(context) {

    /**
     * Set by either setter, and setItemClick also accepts null to clear it; while it is null, taps
     * do nothing.
     */
    var itemClickListener: ItemOnclickListener? = null

    var context: Context = context

    override fun getLayoutId(): Int {
        return R.layout.yj_item_home_limited_time_2024_child
    }

    fun setItemClick(c: ItemOnclickListener?) {
        this.itemClickListener = c
    }

    fun setItemOnclickListener(itemClick: ItemOnclickListener) {
        this.itemClickListener = itemClick
    }

    override fun convert(holder: ViewHolder, infoRO: LimitedTimeInfo2024?, position: Int) {
        // Later steps use infoRO!!, so they depend on this check having ruled out a null item.
        if (infoRO.isEmpty2()) return

        val rootLayout: ConstraintLayout = holder.getView(R.id.rootLayout)
        val params = rootLayout.layoutParams
        params.width = ViewModifyUtils.scaleValueWithDesign(76)

        // Loaded on every bind. The price and the badge amount both use typeface!!, so a null
        // typeface throws there.
        val typeface= TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf")

        val itemImg: LimitedTimeInfo2024? = infoRO

        var  image: AppCompatImageView? = holder.getView(R.id.image)
        if (image != null) {
            // The image is a square of 66 scaled units, and a null itemImg reaches the loader as
            // an empty string.
            val ivWidthHeight = ViewModifyUtils.scaleValueWithDesign(66)
            val params1 = image.layoutParams
            params1.width = ivWidthHeight
            params1.height = ivWidthHeight
            ImageLoaderUtils.loadImg(itemImg?.itemImg?:"", image, ivWidthHeight, ivWidthHeight, 0)
        }

        val topSpace: Space? = holder.getView(R.id.topSpace)
        if (topSpace != null){
            ViewModifyUtils.setTopMarginScaled(topSpace, 28)
        }

        val iv_flag: AppCompatTextView? = holder.getView(R.id.iv_flag)
        if (iv_flag != null) {
            // Three cases: a reducePrice of 0 or less hides the badge; a value from above 0 up to
            // below 1, such as 0.5, shows the plain badge drawable with no text; 1 or more shows
            // the amount.
            if (infoRO!!.reducePrice > 0) {
                iv_flag.visibility = View.VISIBLE
                val builder = SpanUtils()
                if (infoRO.reducePrice >= 1) {
                    iv_flag.background = Cxt.getRes().getDrawable(R.drawable.icon_home_limit_zj_20240304)
                    builder.append("￥").setFontSize(7, true)
                    val money1 = CommonTools.formatDecimal(infoRO.reducePrice)

                    // Long amounts are shrunk to fit the badge: a 5-character formatted value gets
                    // text size 8, top padding 7 and line spacing 0, while 4 characters or fewer
                    // gets 10, 5 and -1.
                    val textSize = if (money1.length > 4) 8 else  10
                    val paddingTop = if (money1.length > 4) 7 else 5
                    val lineSpace = if (money1.length > 4) 0 else -1
                    iv_flag.setPadding(0, DpUtil.dp2px(paddingTop), 0, 0)
                    iv_flag.setLineSpacing(DpUtil.dp2px(lineSpace).toFloat(), 1.0f)

                    builder.append(money1).setTypeface(typeface!!).setFontSize(textSize, true).setBold()
                    // The newline puts the small label on a second line under the amount.
                    builder.append("\n").append("直降").setFontSize(7, true)
                    iv_flag.text = builder.create()
                } else {
                    iv_flag.text = ""
                    iv_flag.background = Cxt.getRes().getDrawable(R.drawable.icon_home_limit_xszj_20240304)
                }
            } else {
                iv_flag.visibility = View.GONE
            }
        }

        val tv_price : AppCompatTextView? = holder.getView(R.id.tv_price)
        if (tv_price != null){
            ViewModifyUtils.setTextSpacing(tv_price, 1)
            val builder = SpanUtils()
            val price = infoRO!!.itemPrice
            builder.append(price).setTypeface(typeface!!).setFontSize(16, true)
            tv_price.text = builder.create()
        }

        val tv_dec : AppCompatTextView? = holder.getView(R.id.tv_dec)
        if (tv_dec != null){
            tv_dec.setMarginsScaled(0, 4, 10, 0)
            ViewModifyUtils.setHeightScaled(tv_dec, 16)
            tv_dec.maxWidth = ViewModifyUtils.scaleValueWithDesign(76)
            // onSale equal to 1 gives a red outline and red text. Any other value gives a grey
            // outline, grey text and an alarm icon on the left, which is why the first branch
            // clears compound drawables that an earlier bind of this holder may have set.
            if (infoRO != null && infoRO.onSale==1) {
                tv_dec.background = ShapeBuilder().stroke(R.color.c_66EE2532, 0.5f).radius(8f).build()
                tv_dec.setCompoundDrawables(null, null, null, null)
                tv_dec.setTextColor(Cxt.getColor(R.color.c_ee2523))
            } else {
                tv_dec.background = ShapeBuilder().stroke(R.color.text_888888, 0.5f).radius(8f).build()
                CommonTools.setLeftDrawable(tv_dec, R.drawable.icon_home_limit_alarm_20240304)
                tv_dec.setTextColor(Cxt.getColor(R.color.color_888888))
            }

            tv_dec.text = infoRO?.itemText
        }

        // Replaced on each bind, so the handler always carries this bind's position and item.
        holder.itemView.setOnClickListener { view -> dispatchItemClick(this, position, infoRO, view) }

    }

    private fun dispatchItemClick(
            adapter: LimitedTimeItemAdapter2024,
            position: Int,
            dataInfo: LimitedTimeInfo2024?,
            view: View
    ) {
        // The listener is read when the tap happens, not when the view was bound; dataInfo!!
        // throws if the bound item was null.
        if (adapter.itemClickListener != null) adapter.itemClickListener?.onItemClick(position, dataInfo!!)
    }
}
