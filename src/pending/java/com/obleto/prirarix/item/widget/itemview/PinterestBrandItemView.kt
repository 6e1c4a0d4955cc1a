/*
 * Fills a brand-subject card in a list row: a tall rounded background image, a stacked front
 * image, an overlapping logo, a title and an optional benefit line, all sized with fixed numbers.
 * setTypePeface stores the activity id, seller flag and class name that the click handlers pass
 * on; before it runs, they keep their initial values. The whole row and the arrow icon send the
 * same report and make the same CommonJumpTools jump.
 */
package com.obleto.prirarix.item.widget.itemview

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.TimesBizInfo
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

class PinterestBrandItemView : BaseBrandItemView() {

    private var priceTypeface: Typeface? = null
    /**
     * activityTimesId, isSeller and className are read by the click handlers at click time, not at
     * bind time. A later setTypePeface call therefore changes what rows bound earlier pass on.
     */
    private var activityTimesId: Int = 0
    private var isSeller: Boolean = false
    private var className = ""

    override fun setTypePeface(priceTypeface: Typeface, activityTimesId: Int, isSeller: Boolean,
                               className: String) {
        this.priceTypeface = priceTypeface
        this.activityTimesId = activityTimesId
        this.isSeller = isSeller
        this.className = className
    }

    override fun bindData(holder: ViewHolder, itemBo: TimesBizInfo?, position: Int,
                          reminderHelp: CalendarReminderHelp) {
        // A null item leaves the row untouched, including any click listeners from an earlier
        // bind.
        if (itemBo == null) {
            return
        }

        // Each view is looked up and null-checked below, so layouts that lack some of these views
        // are still filled where they can be.
        val subjectCardView = holder.getView<CardView>(R.id.pinterest_item_cardview_subject)
        val longBgImg = holder.getView<AppCompatImageView>(R.id.pinterest_subject_long_bg)  //长图
        val subjectItemImg = holder.getView<AppCompatImageView>(R.id.pinterest_subject_item_img)   //最前端图
        val subjectItemBrandImgCardView =
            holder.getView<CardView>(R.id.pinterest_subject_item_brand_img_cardview) //底部重叠
        val subjectItemBrandImg = holder.getView<AppCompatImageView>(R.id.pinterest_subject_item_brand_img) //底部商标
        val tvTitle = holder.getView<AppCompatTextView>(R.id.pinterest_brand_name) //主标题
        val tvBenefit = holder.getView<AppCompatTextView>(R.id.pinterest_brand_label) //副标题
        val ivGo = holder.getView<AppCompatImageView>(R.id.pinterest_brand_go)  //箭头图标

        //专题外层容器
        if (subjectCardView != null) {
            // Height is fixed at 285 with a width argument of 0. The background image below gets
            // the same values.
            UIUtils.setViewSize(subjectCardView, 0f, 285f)
        }

        //长背景图
        if (longBgImg != null) {
            UIUtils.setViewSize(longBgImg, 0f, 285f)
            // Passes 0 in the place where the other images pass placeholde_square.
            ImageLoaderUtils.setImageRound(6f, itemBo.backgroundImg, longBgImg, 0)
        }

        if (subjectItemImg != null) {
            //专题先三张图
            UIUtils.setViewSize(subjectItemImg, 155f, 155f)
            // The three stacked views shrink from 155 (front) to 143 (middle) to 135 (bottom).
            // Only the front one gets an image here.
            UIUtils.setViewSize(holder.getView(R.id.pinterest_subject_item_img_bottom), 135f, 135f)
            UIUtils.setViewSize(holder.getView(R.id.pinterest_subject_item_img_middle), 143f, 143f)
            // The front image is the small image of subject item 0; for example, with three
            // subject items, the first one shows. An empty list falls back to the background
            // image.
            if (itemBo.subjectItemList.size > 0) {
                ImageLoaderUtils.setImageRound(6f,
                    (itemBo.subjectItemList[0] as ItemBo).itemImgSmall, subjectItemImg, R.drawable.placeholde_square)
            } else {
                ImageLoaderUtils.setImageRound(6f,
                    itemBo.backgroundImg, subjectItemImg, R.drawable.placeholde_square)
            }
        }

        if (subjectItemBrandImgCardView != null) {
            // Top margin 122, together with the 60 by 60 size set below, places the logo card. All
            // sizes and margins are reapplied on every bind.
            UIUtils.setViewMargins(subjectItemBrandImgCardView, 0f, 122f, 0f, 0f)
        }

        if (subjectItemBrandImg != null) {
            //底部重叠区域高度 底部图形大小
            UIUtils.setViewSize(holder.getView(R.id.pinterest_subject_item_brand_img_cardview), 60f, 60f)
            UIUtils.setViewSize(subjectItemBrandImg, 60f, 60f)
            //品牌商logo
            ImageLoaderUtils.setImageRound(6f, itemBo.logoImg, subjectItemBrandImg, R.drawable.placeholde_square)
        }

        //主标题(品牌主标题)
        tvTitle?.text = itemBo.mainTitle
        //副标题
        tvBenefit?.visibility = if (TextUtils.isEmpty(itemBo.benefit)) View.GONE else View.VISIBLE
        // Text is set even when the view is hidden, so an empty benefit clears old text from a
        // reused row.
        tvBenefit?.text = itemBo.benefit

        if (ivGo != null) {
            UIUtils.setViewMargins(ivGo, 0f, 26f, 0f, 0f)
        }

        // position is captured at bind time, so a row moved without a rebind passes its old
        // position.
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                YjReportEvent.others().withPageId("10001").withPointId("22169")
                    .putValue("gray_flag", GrayUtils.getInstance().getGrayFlag())
                    .putValue("session_id", "" + ItemReportUtil.getSessionId())
                    .putValue("page_name", ItemReportUtil.getPageName())
                    .withModuleName("时间轴")
                    .putValue("object_id", YJPID.PREFIX_ITEM.key + itemBo.rankSubjectId)
                    .send()
                CommonJumpTools.onItemClick(itemBo, className, activityTimesId, position, isSeller)
            }
        })

        // The arrow gets its own copy of the row handler, so tapping it reports and jumps exactly
        // like tapping the row.
        ivGo?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                YjReportEvent.others().withPageId("10001").withPointId("22169")
                    .putValue("gray_flag", GrayUtils.getInstance().getGrayFlag())
                    .putValue("session_id", "" + ItemReportUtil.getSessionId())
                    .putValue("page_name", ItemReportUtil.getPageName())
                    .withModuleName("时间轴")
                    .putValue("object_id", YJPID.PREFIX_ITEM.key + itemBo.rankSubjectId)
                    .send()
                CommonJumpTools.onItemClick(itemBo, className, activityTimesId, position, isSeller)
            }
        })
    }
}
