/*
 * Binds a single LimitedTimeItemBo2024 into one layout holding a background, a title and a nested
 * horizontal RecyclerView of items. The inner adapter is created on the first bind and reused on
 * later ones, so its click listener is set once and a rebind only swaps its data. The bound
 * RecyclerView is kept so onPagePause can stop its scrolling and onDestroy can detach the inner
 * adapter; a bind after onDestroy creates a fresh one.
 */
package com.obleto.prirarix.item.view.main.limitedtime2

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.LimitedTimeInfo2024
import com.obleto.prirarix.item.bo.main.LimitedTimeItemBo2024
import com.obleto.prirarix.item.view.main.common.IWorkModule
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter
import com.obleto.prirarix.personalized.comm.ACTLaunch

/**
 * 限时购 2024 (home module type 21): the module's background and title over a horizontal row of its
 * items. Tapping an item opens its detail; tapping the module opens the module's link.
 */
class LimitedTimeAdapter2024(context: Context, model: LimitedTimeItemBo2024) :
    AbstractViewAdapter<LimitedTimeItemBo2024>(context, ArrayList(), SingleLayoutHelper()) {

    private var itemAdapter: LimitedTimeItemAdapter2024? = null
    private var recyclerView: RecyclerView? = null

    init {
        addData(model)
        rank = IWorkModule.typeToBase(LimitedtimeBuyerView2024.TYPE)
        viewTypeBase = rank
    }

    fun updateData(model: LimitedTimeItemBo2024) {
        replaceData(model)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.yj_item_home_limited_time_2024

    override fun onBindDataForViews(holder: ViewHolder, data: LimitedTimeItemBo2024, position: Int) {
        holder.getView<ConstraintLayout>(R.id.limitedTimeRootLayout)?.let {
            // A bottomLineType of 1 gives a bottom padding of 12; any other value gives none.
            ViewModifyUtils.setPaddingBottom(it, if (data.bottomLineType == 1) 12 else 0)
            // An empty link makes a tap on the module do nothing.
            it.setOnClickListener { if (data.link.isNotEmpty()) ACTLaunch.getInstance().openWebUrl(data.link) }
        }
        holder.getView<ImageView>(R.id.iv_limited_time_bg)?.let { ImageLoaderUtils.loadImg(data.bgImg, it) }
        // An empty saleText falls back to defaultText.
        holder.getView<TextView>(R.id.tv_limited_time_title)?.text = data.saleText.ifEmpty { data.defaultText }

        recyclerView = holder.getView(R.id.skipRecyclerView)
        val adapter = itemAdapter ?: LimitedTimeItemAdapter2024(holder.context).also { created ->
            created.setItemOnclickListener(object : ItemOnclickListener {
                override fun onItemClick(position: Int, info: LimitedTimeInfo2024) {
                    ACTLaunch.getInstance().openItemDetailById(info.itemId)
                }
            })
            itemAdapter = created
        }
        recyclerView?.run {
            // The layout manager is set only when missing and the adapter only when it differs, so
            // a rebind keeps the existing ones attached.
            if (layoutManager == null) layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            if (this.adapter !== adapter) this.adapter = adapter
        }
        // Null items bind as an empty row.
        adapter.setDatas(data.items.orEmpty())
        adapter.notifyDataSetChanged()
    }

    fun onPagePause() {
        recyclerView?.stopScroll()
    }

    fun onDestroy() {
        // Clearing both lets the next bind create and attach a new inner adapter.
        recyclerView?.adapter = null
        itemAdapter = null
    }
}
