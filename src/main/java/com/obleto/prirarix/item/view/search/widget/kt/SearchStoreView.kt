/*
 * Shows one store as a card at the top of search results. showStore hands a reporting callback to
 * setStoreInfo, which picks the big or small layout from whether a promo picture exists.
 * applyLayoutSize resizes the views and then calls back, and that callback sets up the mark and
 * loads the images. A throttled click opens the store and then runs the reporting callback. Every
 * method works on the child views found once in init.
 */
package com.obleto.prirarix.item.view.search.widget.kt

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.transform.CornerTransform
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.search.bo.kotlin.StoreInfoBo
import com.obleto.prirarix.item.view.search.element.kt.PointManager
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 搜索-顶部资源位-店铺
 *
 */
class SearchStoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * All six child views are looked up once in init, and the layout and mark methods read them on
     * every call.
     */
    private lateinit var topContainerCl: ConstraintLayout
    private lateinit var storeIconIv: ImageView
    private lateinit var storeNameTv: TextView
    private lateinit var markRightTv: TextView
    private lateinit var markBottomTv: TextView
    private lateinit var wrapBgIv: ImageView

    init {
        // inflate attaches the layout into this view itself, so the findViewById calls below find
        // its children.
        inflate(context, R.layout.yj_item_view_top_search_store, this)
        topContainerCl = findViewById(R.id.topContainerCl)
        storeIconIv = findViewById(R.id.storeIconIv)
        storeNameTv = findViewById(R.id.storeNameTv)
        wrapBgIv = findViewById(R.id.wrapBgIv)
        markRightTv = findViewById(R.id.markRightTv)
        markBottomTv = findViewById(R.id.markBottomTv)
    }

    /**
     * Builds the mark background: a white fill, a thin stroke and rounded corners. It is only set
     * on the mark that the current mode uses.
     */
    private fun getMarkBackground(): Drawable {
        // 显示tag背景
        return ShapeBuilder()
            .radius(7f)
            .stroke(R.color.color_80EE2532, 0.5f)
            .solid(R.color.text_white)
            .build()
    }

    /**
     * Applies one of two size sets and then passes the chosen mode to callback, so the mark and
     * image steps follow the same mode. Big mode sets heights of 174, 48 and 118, a 30×30 icon and
     * a visible wrapBgIv. Small mode sets a height of 71, a 50×50 icon and a hidden wrapBgIv.
     */
    private fun applyLayoutSize(isShowBigLayout: Boolean, callback: (Boolean) -> Unit) {
        if (isShowBigLayout) {
            // 展示大资源位样式
            with(ViewModifyUtils) {
                setHeightWithFlags(this@SearchStoreView, 174)
                setHeightWithFlags(topContainerCl, 48)
                setLayoutSize(storeIconIv, 30, 30)
                setHeightWithFlags(wrapBgIv, 118)
                setVisibility(wrapBgIv, View.VISIBLE)
            }
        } else {
            // 展示小资源位
            with(ViewModifyUtils) {
                setHeightWithFlags(this@SearchStoreView, 71)
                // In small mode the top bar matches its parent, because wrapBgIv is gone and takes
                // no height.
                setHeightWithFlags(topContainerCl, ViewGroup.LayoutParams.MATCH_PARENT, false)
                setLayoutSize(storeIconIv, 50, 50)
                setMarginsWithFlags(wrapBgIv, 0, 0, 0, 0)
                setVisibility(wrapBgIv, View.GONE)
            }
        }
        // The callback runs synchronously, after every size above has been set.
        callback(isShowBigLayout)
    }

    /**
     * 更新mark布局
     */
    private fun applyMarkLayout(
        isShowBigLayout: Boolean,
        type: Int
    ) {

        // Only the mark used in this mode gets the background: markRightTv in big mode,
        // markBottomTv in small mode.
        if (isShowBigLayout) {
            markRightTv.background = getMarkBackground()
        } else {
            markBottomTv.background = getMarkBackground()
        }
        // The unused mark is always hidden with zero margins. The used mark shows only when type
        // is 0, so in big mode type 1 hides both marks.
        with(ViewModifyUtils) {
            val hideMark = if (isShowBigLayout) markBottomTv else markRightTv
            setMarginsWithFlags(hideMark, 0, 0, 0, 0)
            setVisibility(hideMark, View.GONE)

            // 业务显示逻辑
            setVisibility(if (isShowBigLayout) markRightTv else markBottomTv,
                if (type == 0) View.VISIBLE
                else View.GONE
            )
        }

        // 更新容器, 以便自适应高度
        topContainerCl.requestLayout()
    }

    /**
     * 设置店铺信息
     * @param storeInfoBo 数据
     * @param callback 点击回调(打开店铺之后调用)
     */
    private fun setStoreInfo(
        storeInfoBo: StoreInfoBo,
        callback: () -> Unit
    ) {
        // Reset to visible on every call, so a card that was hidden before shows again.
        visibility = View.VISIBLE
        // A non-empty propagatePic picks the big layout. Null or empty picks the small one, and
        // the picture is never loaded.
        applyLayoutSize(EmptyUtils.isNotEmpty(storeInfoBo.propagatePic)) { isShowBigLayout ->
            applyMarkLayout(isShowBigLayout, storeInfoBo.type)
            // The logo and the picture use the same placeholder and the same CornerTransform
            // settings.
            ImageLoaderUtils.loadImage(
                storeIconIv,
                storeInfoBo.logo,
                R.drawable.ic_placeholde_square_all_round,
                CornerTransform(context, DpUtil.dp2px(4f).toFloat()).apply {
                    setCorners(false, false, false, false)
                }
            )
            // A null name shows as empty text.
            storeNameTv.text = storeInfoBo.name ?: ""

            // The picture is loaded only in big mode, because wrapBgIv is gone in small mode.
            if (isShowBigLayout) {
                ImageLoaderUtils.loadImage(
                    wrapBgIv,
                    storeInfoBo.propagatePic,
                    R.drawable.ic_placeholde_square_all_round,
                    CornerTransform(context, DpUtil.dp2px(4f).toFloat()).apply {
                        setCorners(false, false, false, false)
                    }
                )
            }
        }
        // 点击事件
        with(ViewModifyUtils) {
            // The store is opened by its code before callback runs, so reporting happens after
            // navigation starts.
            bindThrottledClick(this@SearchStoreView, View.OnClickListener {
                ACTLaunch.getInstance().openStoresByCode(storeInfoBo.code)
                callback()
            })
        }
    }

    /**
     * searchType chooses the channel, point id and filter params for the report. searchContent is
     * sent as the keyword and may be null.
     */
    fun showStore(store: StoreInfoBo, searchType: Int, searchContent: String?) {
        setStoreInfo(store) {
            // The event is built inside the click callback, so one report is sent per click, not
            // when the card is shown.
            YjReportEvent.clickList().apply {
                withChannelName(PointManager.getSharedInstance().getChannelCode(searchType))
                    .withPointId(PointManager.getSharedInstance().getTopResourcePoint().idForChannelType(searchType))
                    .withPointName(
                        PointManager.getSharedInstance().getTopResourcePoint().name
                    )
                    .withBtnName("btn_顶部资源位")
                    .withKeyWord(searchContent)
                    .withContentId(store.code)
                    .withContentType("店铺")
                    .withContentName(store.name)
                    .putAll(
                        FilterPickManager.getInstance().getExtraParams(searchType)
                    )
                    .send()
            }
        }
    }
}
