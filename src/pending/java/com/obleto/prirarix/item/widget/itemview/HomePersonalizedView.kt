/*
 * Binds a personalized-recommendation card inside a list row. It reports exposure of the
 * recommended items, fills a data-bound card, and shows the items in a fixed horizontal list whose
 * entries open item detail. The static bindData creates a new instance on each call, stores the
 * typeface and runs the instance bindData, so the typeface and adapter belong to that one binding.
 * Tapping the card's click area sends a report and hands the binding, the row data and this
 * instance to PersonalizedCardHelper as its Callback. Later, update swaps the adapter's data in
 * place.
 */
package com.obleto.prirarix.item.widget.itemview

import android.graphics.Typeface
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirarix.utils.Cxt
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.kt.setMargins
import com.prirarix.yunjicore.kt.setOnClickConsumer
import com.prirarix.yunjicore.kt.setSize
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.BR
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.databinding.PersonalizedCardBinding
import com.obleto.prirarix.item.databinding.PersonalizedCardItemBinding
import com.obleto.prirarix.item.view.main.utils.Callback
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.view.main.utils.PersonalizedCardHelper
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter
import com.obleto.prirarix.personalized.bo.PersonalizedRecommendBo
import com.obleto.prirarix.personalized.bo.PersonalizedRecommendWrapper
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent
import io.reactivex.rxjava3.functions.Consumer

class HomePersonalizedView : Callback {
    /**
     * Optional font for the price and profit spans; null keeps the default font. Only the static
     * bindData sets it, before the instance bindData runs.
     */
    private var mTypeface: Typeface? = null
    /**
     * Holds the adapter from the latest bindData on this instance. It stays null until then, so an
     * earlier update does nothing.
     */
    private var mAdapter: CommonDataBindingMultiItemAdapter<PersonalizedRecommendBo>? = null

    fun bindData(holder: ViewHolder, bo: TimeSessionDataBo.ItemListBo?, position: Int) {
        if (bo == null || bo.personalizedRecommend == null) {
            return
        }
        // An empty list is treated like missing data: no exposure report and no binding, so the
        // row keeps what it last showed.
        if (bo.personalizedRecommend.itemList == null || bo.personalizedRecommend.itemList!!.isEmpty()) {
            return
        }
        // Exposure is reported before the binding is checked, so the report is sent even when no
        // binding comes back.
        PersonalizedCardHelper.getInstance().reportExposure(bo.personalizedRecommend.itemList!!)
        val itemList: List<PersonalizedRecommendBo>? = bo.personalizedRecommend.itemList
        val binding = DataBindingUtil.bind<PersonalizedCardBinding>(holder.itemView)
        if(binding != null){
            binding.personalizedRecommend = bo.personalizedRecommend
            binding.clickArea.setOnClickConsumer(object : Consumer<Any?> {
                override fun accept(o: Any?) {
                    YjReportEvent.others().withPointId("27802")
                        .putValue("session_id", "" + ItemReportUtil.getSessionId())
                        .putValue("source_id", ItemReportUtil.getSourceId())
                        .putValue("page_name", ItemReportUtil.getPageName())
                        .putValue("gray_flag", GrayUtils.getInstance().getGrayFlag())
                        .send()
                    // Passing this instance lets the helper call update with new recommendations,
                    // which refreshes mAdapter instead of rebuilding the list.
                    PersonalizedCardHelper.getInstance().bind(binding, bo, this@HomePersonalizedView)
                }

            })
            // Horizontal row of cards that does not scroll
            binding.rv.layoutManager = (object : LinearLayoutManager(holder.getContext(), LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            })
            // A new adapter is built on every bindData and replaces both the earlier one on this
            // instance and the one on the RecyclerView.
            mAdapter =
                object : CommonDataBindingMultiItemAdapter<PersonalizedRecommendBo>(
                    itemList,
                    BR.item
                ) {
                    init {
                        // Only view type 0 is registered, so every item uses the same
                        // recommend-item layout.
                        addItemType(0, R.layout.yj_item_personalized_recommend_item_layout)
                    }

                    // Runs for each bound item. It sets the tap action and the price text, sets a
                    // size of 109, and sets spacing of 0 for position 0 and 4 for every later
                    // position.
                    override fun fillData(
                        helper: CommonDataBindingMultiItemAdapter.CommonDataBindingHolder,
                        item: PersonalizedRecommendBo
                    ) {
                        val binding = helper.binding
                        binding.root.setOnClickConsumer(object : Consumer<Any?> {
                            override fun accept(o: Any?) {
                                // The item tap report adds module, content type, the prefixed item
                                // id and track data (null when absent) to the fields the card
                                // report sends, then opens the item's detail page.
                                YjReportEvent.others().withPointId("27801")
                                    .putValue("session_id", "" + ItemReportUtil.getSessionId())
                                    .putValue("gray_flag", GrayUtils.getInstance().getGrayFlag())
                                    .putValue("source_id", ItemReportUtil.getSourceId())
                                    .putValue("page_name", ItemReportUtil.getPageName())
                                    .withModuleName("时间轴")
                                    .withContentType("商品")
                                    .putValue("object_id", YJPID.PREFIX_ITEM.key + item.itemId)
                                    .putValue("track_data", if (item.itemTrackData != null) item.itemTrackData.toString() else null)
                                    .send()
                                ACTLaunch.getInstance().openItemDetail(item.itemId)
                            }


                        })
                        // Builds e.g. "¥59.9/赚" followed by CommonTools.formatMoney(profit) for
                        // itemPrice 59.9; "¥", "赚" and the profit are 12 in dp, while the price
                        // keeps the layout's size.
                        helper.setText(
                            R.id.tvPersonalizedPrice, SpanUtils().append("¥").setFontSize(
                                12,
                                true
                            )
                                .setForegroundColor(Cxt.getColor(R.color.text_333333))
                                .append("" + item.itemPrice)
                                .setForegroundColor(Cxt.getColor(R.color.text_333333))
                                .apply {
                                    // SpanUtils styles the span appended last, so this gives only
                                    // the price digits the typeface; a null typeface leaves them
                                    // in the default font.
                                    this@HomePersonalizedView.mTypeface?.let { setTypeface(it) }
                                }
                                .append("/")
                                .setForegroundColor(Cxt.getColor(R.color.text_cccccc))
                                .append("赚")
                                .setForegroundColor(Cxt.getColor(R.color.c_EE2532))
                                .setFontSize(12, true)
                                .append(CommonTools.formatMoney(item.profit))
                                .setForegroundColor(Cxt.getColor(R.color.c_EE2532))
                                .apply {
                                    // Same rule for the profit amount, the last appended span.
                                    this@HomePersonalizedView.mTypeface?.let { setTypeface(it) }
                                }
                                .setFontSize(12, true)
                                .create()
                        )
                        (helper.binding as PersonalizedCardItemBinding).root.setSize(109)
                        (helper.binding as PersonalizedCardItemBinding).root.setMargins(if (helper.adapterPosition == 0) 0 else 4)
                    }

                }
            binding.rv.adapter = mAdapter
            binding.root.setMargins(12,0,12,0)
            binding.rv.setMargins(8,0,8,0)

        }
    }

    override fun update(personalizedRecommend: PersonalizedRecommendWrapper?) {
        // A null wrapper or list reaches refreshData as null; with no adapter yet, the call is
        // skipped.
        mAdapter?.refreshData(personalizedRecommend?.itemList)
    }

    companion object {
        @JvmStatic
        fun bindData(holder: ViewHolder, itemListBo: TimeSessionDataBo.ItemListBo?, position: Int, typeface: Typeface?) {
            // Each call builds a fresh instance, so typeface and adapter never carry over between
            // rows. The instance stays reachable through the click consumer and adapter that
            // capture it.
            HomePersonalizedView().apply {
                mTypeface = typeface
                bindData(holder, itemListBo, position)
            }
        }
    }
}
