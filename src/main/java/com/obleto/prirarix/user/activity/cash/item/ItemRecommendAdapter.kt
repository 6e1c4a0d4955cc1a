/*
 * Shows recommended items in a two-column vlayout grid section, binds each cell through
 * CommonGuideItemView and sends report events for exposures, clicks and shares. Each bound
 * position is queued in exposedPositions; onPause sends the queued positions as one exposure event
 * and moves them to reportedPositions, so a position is reported at most once per adapter
 * instance. Click and share events are sent as they happen. onPause runs only if the adapter is
 * registered as an observer of a Lifecycle.
 */
package com.obleto.prirarix.user.activity.cash.item

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.setMarginsByMode
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.prirarix.personalized.view.CommonGuideItemView
import com.obleto.prirarix.personalized.view.SimpleCallback
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

class ItemRecommendAdapter(private val context: Context, private val items: List<ItemBo>) : DelegateAdapter.Adapter<ViewHolder>(),
    LifecycleObserver {

    /**
     * The typeface and seller flag are read once at construction; the share icon in onBindComplete
     * re-reads the seller state on every bind instead.
     */
    private val typeface: Typeface? = TypefaceUtils.getDinSemiBoldTypeface()
    private val authenticated: Boolean = Authentication.getInstance().isSeller
    //上报相关
    private val exposedPositions = ArrayList<Int>()
    /**
     * Positions already sent in an exposure event; checked together with exposedPositions before a
     * position is queued.
     */
    private val reportedPositions = ArrayList<Int>()

    override fun onCreateLayoutHelper(): LayoutHelper {
        // A span count of 2 gives the two columns that setItemMargin's even/odd split assumes.
        return GridLayoutHelper(2)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Reported indexes are 1-based, e.g. queued positions [0, 3] become "1,4".
        val posStr = exposedPositions.joinToString(",") {
            "${it + 1}"
        }
        YjReportEvent.exposure()
                .withIndex(posStr)
                .withPointId("27875")
                .withAbTestIdNotEmpty(GrayUtils.getInstance().leftMoneyRecommendAB)
                .send()
        // Moving the queued positions into the sent list before clearing keeps them from being
        // queued again by later binds.
        reportedPositions.addAll(exposedPositions)
        exposedPositions.clear()
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val bo = items[position]
        holder.run {
            object : CommonGuideItemView(holder) {
                override fun setItemMargin(itemView: View, position: Int) {
                    // Even positions form the left column (15 left, 5 right) and odd ones the
                    // right (5 left, 15 right); only positions 0 and 1, the first row, get no top
                    // margin, e.g. position 2 gets top 10.
                    if (position % 2 == 0) {
                        itemView.setMarginsByMode(
                            left = 15,
                            top = if (position == 0) 0 else 10,
                            right = 5,
                            bottom = 0,
                            true
                        )
                    } else {
                        itemView.setMarginsByMode(
                            left = 5,
                            top = if (position == 1) 0 else 10,
                            right = 15,
                            bottom = 0,
                            true
                        )
                    }
                }

                override fun onBindComplete() {
                    ViewModifyUtils.setVisibility(
                        holder.getView<View>(R.id.item_share_iv),
                        if (Authentication.getInstance().isSeller) View.VISIBLE else View.GONE
                    )
                }
            }
                .setSeller(authenticated)
                .setTypeface(typeface)
                .setFromType(6)
                .setDouble(true)
                .setMarkAdapter(true)
                    .setDesignHeight(274)
                    .setAdapterScreen(true)
                .setCallback(object : SimpleCallback() {
                    override fun onItemClick(view: View, itemBo: ItemBo): Boolean {
                        // The index is the bind-time position plus 1, the same 1-based form as the
                        // exposure report.
                        YjReportEvent.clickList()
                                .withPointId("27874")
                                .withContentType("余额为你推荐")
                                .withContentId(itemBo.itemId)
                                .withIndex(position + 1)
                                .putStringValue("AssembleChannel", "1")
                                .withAbTestIdNotEmpty(GrayUtils.getInstance().leftMoneyRecommendAB)
                                .send()
                        // Returning the parent result keeps the default click handling after the
                        // event is sent.
                        return super.onItemClick(view, itemBo)
                    }
                })
                .setPageId("80890")
                .bindItem(bo, position)
            // A position is queued only if it is neither queued nor already sent, so scrolling
            // back over a cell adds nothing.
            if (!reportedPositions.contains(position) && !exposedPositions.contains(position)) {
                exposedPositions.add(position)
            }
            //Share
            ItemBindDataUtils.bindShareClick(holder, R.id.item_share, bo, position, "80890", "30263",
                { _, _ ->
                    YjReportEvent.others().withPageId("80890").withPointId("30263").send()
                }, { itemBo, _, tag ->
                    YjReportEvent.itemShare().withPageId("80890").withItemId(YJPID.PREFIX_ITEM.key + itemBo.itemId).withShareMethod(tag).send()
                })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every cell uses the double-column guide layout, matching setDouble(true) in
        // onBindViewHolder.
        return ViewHolder.createViewHolder(context, parent, CommonGuideItemView.getGuideDoubleLayout())
    }
}
