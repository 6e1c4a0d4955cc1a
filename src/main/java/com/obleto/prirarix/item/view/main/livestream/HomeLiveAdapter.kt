/*
 * Shows the home live-stream module as a single block: one main scene with a breathing avatar, and
 * a horizontal strip of secondary scenes that a loop animation moves. onBindDataForViews binds the
 * header, builds the inner adapter over the model's secondary list and registers this class as a
 * one-shot global layout listener. onGlobalLayout and onViewAttachedToWindow both call
 * refreshAnimator, while onViewDetachedFromWindow cancels pending handler work. The companion's
 * click helpers open live rooms or the live square and report each click through LiveStreamTrace.
 */
package com.obleto.prirarix.item.view.main.livestream

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setOnClickAction
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.BR
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.HomeLiveBo
import com.obleto.prirarix.item.databinding.HomeLiveBinding
import com.obleto.prirarix.item.databinding.HomeLiveItemBinding
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter
import com.obleto.prirarix.item.widget.itemanimator.ColorItemAnimator
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.view.live.ItemBreathImageView

/**
 * Starts with an empty list and adds the single model in init, so the data list holds one element;
 * LiveStreamView later swaps it with replaceData.
 */
class HomeLiveAdapter(context: Context, bo: HomeLiveBo) : AbstractViewAdapter<HomeLiveBo>(context, ArrayList(), SingleLayoutHelper()), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Lazy main-looper handler that is passed to AnimatorHelper.loopAnimator; every
     * removeCallbacksAndMessages(null) on it drops all pending work, not just one step.
     */
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Last model bound; it lets identical rebinds be skipped, and the click handlers and trace
     * calls read their live IDs from it.
     */
    private var currentBo: HomeLiveBo? = null

    /**
     * Inner adapter of the secondary strip, rebuilt on each real rebind; refreshAnimator notifies
     * it after restoring the list.
     */
    private var recyclerAdapter: RecyclerView.Adapter<*>? = null

    /**
     * Binding of the last bound item view; onGlobalLayout reads it to unregister the listener.
     */
    private var binding: HomeLiveBinding? = null

    init {
        addData(bo)
    }

    fun getHandler():Handler{
        return mHandler
    }

    /**
     * Copy of the secondary scenes taken at bind time; refreshAnimator compares its size with the
     * model's list and copies it back when they differ.
     */
    private var secondaryScenesList: ArrayList<HomeLiveBo.SecondaryScenes>? = null

    override fun onBindDataForViews(holder: ViewHolder, homeLiveBo: HomeLiveBo, position: Int) {
        // Compared with equals, so a model equal to the last one skips the whole rebuild,
        // including listener registration and the new inner adapter.
        if(homeLiveBo == currentBo){
            YjLog.appInfoLog("HomeLiveAdapter","convert 数据一只 不需要更新")
            return
        }
        YjLog.appInfoLog("HomeLiveAdapter","convert 数据不一致 需要更新")
        currentBo = homeLiveBo

        // Keep an own copy of the secondary scenes; the animation may change the model's list
        if (secondaryScenesList == null) {
            secondaryScenesList = ArrayList()
        }
        // Cleared and refilled on each real bind; an empty model list leaves it empty, which keeps
        // refreshAnimator from starting the loop.
        secondaryScenesList?.clear()
        homeLiveBo.secondaryScenes.takeIf { it.isNotEmpty() }?.let {
            secondaryScenesList?.addAll(it)
        }

        val binding = DataBindingUtil.bind<HomeLiveBinding>(holder.itemView)?.apply {
            liveBo = homeLiveBo
            ViewModifyUtils.setLayoutSize(mainSceneLayout,174,74)

            ViewModifyUtils.setTopMarginWithFlags(titleView,12)
            ViewModifyUtils.setBottomMarginWithFlags(titleView,12)
            ViewModifyUtils.setPaddingWithAdapter(titleView,12)

            ViewModifyUtils.setTopMarginWithFlags(secondaryRecyclerView,2)
            // liveStatus 0 selects the larger avatar: 63 by 63, top margin 7, animation on. Any
            // other value, or null, gives 54 by 54, margin 10 and no animation, and a null status
            // is passed to the builder as 0.
            var liveStatus = currentBo?.mainScene?.liveStatus
            ViewModifyUtils.setLayoutSize(breathImageView,if(liveStatus!=null&&liveStatus==0)  63 else 54, if(liveStatus!=null&&liveStatus==0)  63 else 54)
            ViewModifyUtils.setTopMarginWithFlags(breathImageView,if (liveStatus!=null&&liveStatus==0) 7 else 10)

            ItemBreathImageView.Builder(breathImageView)
                    .imageWidth(ViewModifyUtils.scaleValueWithDesign(51))
                    .imageHeight(ViewModifyUtils.scaleValueWithDesign(51))
                    .boxWidth(1f)
                    .showLive(false)
                    .hasAnim(liveStatus!=null&&liveStatus==0)
                    .liveStatus(liveStatus?:0)
                    .url(currentBo?.mainScene?.headUrl)
            breathImageView.refreshState()

            // The user cannot scroll this list; AnimatorHelper moves its items
            secondaryRecyclerView.layoutManager = object : LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false){
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            secondaryRecyclerView.itemAnimator = ColorItemAnimator()
            // Built over the model's own list, not the copy, so changes made to
            // currentBo.secondaryScenes show in this strip after notifyDataSetChanged.
            recyclerAdapter = object : CommonDataBindingMultiItemAdapter<HomeLiveBo.SecondaryScenes>(currentBo?.secondaryScenes, BR.secondary){
                init {
                    addItemType(0, R.layout.yj_item_home_live_item_layout)
                }

                private fun launchSecondaryLive(scenes: HomeLiveBo.SecondaryScenes, adapter: HomeLiveAdapter) {
                    ACTLaunch.getInstance().openLiveRoom(mContext,scenes.liveId,0, 3)
                    // getBo reads currentBo at click time, so the report carries the model bound
                    // at that moment.
                    LiveStreamTrace.reportSecondarySceneClick(getBo(adapter), scenes)
                }

                private fun onSecondaryItemClick(scenes: HomeLiveBo.SecondaryScenes, adapter: HomeLiveAdapter) {
                    launchSecondaryLive(scenes,adapter)
                }

                override fun convertBinding(helper: CommonDataBindingHolder, item: HomeLiveBo.SecondaryScenes?) {
                    if (item == null) {
                        return
                    }
                    (helper.binding as HomeLiveItemBinding).apply {
                        setSecondary(item)
                        ViewModifyUtils.setLayoutSize(breathImageView,48,48)
                        ItemBreathImageView.Builder(breathImageView)
                                .imageWidth(ViewModifyUtils.scaleValueWithDesign(44))
                                .imageHeight(ViewModifyUtils.scaleValueWithDesign(44))
                                .showLive(false)
                                .hasAnim(false)
                                .boxWidth(1.3f)
                                .showOutline(false)
                                .liveStatus(item.liveStatus)
                                .url(item.headUrl)
                        breathImageView.refreshState()

                        ViewModifyUtils.setWidthWithFlags(statusView,39)
                        YjLog.appInfoLog(BaseQuickAdapter.TAG,"fillData ${helper.adapterPosition} subTitle = ${item.mainTitle}")
                        ViewModifyUtils.setTopMarginWithFlags(root,6)
                        // Each bind captures its own item, so the click opens and reports the
                        // scene shown in that cell.
                        breathImageView.setOnClickListener(ItemBreathImageView.ClickListener {
                            onSecondaryItemClick(item,this@HomeLiveAdapter)
                        })
                    }
                }

            }
            this@HomeLiveAdapter?.let { adapter ->
                secondaryRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(adapter)
                this.liveStatusView.setOnClickAction { onLiveEntryClick(adapter) }
                this.breathImageView.setOnClickListener(ItemBreathImageView.ClickListener { onLiveButtonClick(adapter) })
                this.mainSceneLayout.setOnClickAction { onHeadClick(adapter) }
            }
            secondaryRecyclerView.adapter = recyclerAdapter

        }
        // Stored after apply so onGlobalLayout, which runs once layout has happened, can reach the
        // strip; it is null if binding the item view returns null.
        this.binding = binding

    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.yj_item_home_live_layout
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        YjLog.appInfoLog("HomeLiveAdapter","onViewAttachedToWindow ")
        // Restarts the loop whenever the block comes back on screen.
        refreshAnimator()
    }

    override fun onGlobalLayout() {
        //这里需要移除
        YjLog.appInfoLog("HomeLiveAdapter","onGlobalLayout ")
        // Unregisters before refreshing so later layout passes do not call refreshAnimator and
        // restart the loop again.
        binding?.secondaryRecyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        refreshAnimator()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Drops all pending handler work, which stops the loop while the block is off screen.
        getHandler().removeCallbacksAndMessages(null)
        YjLog.appInfoLog("HomeLiveAdapter","onViewDetachedFromWindow ")
    }

    private fun refreshAnimator() {
        // Cancels any pending loop work first so repeated refreshes do not stack loops on the same
        // handler.
        getHandler().removeCallbacksAndMessages(null)
        // Three or fewer scenes get no loop: with 3 scenes it returns here with nothing pending,
        // with 5 it goes on.
        if((secondaryScenesList?.size?:0)<=3){
            return
        }
        // Restore the full scene list before the loop animation starts again
        if(secondaryScenesList.isNotEmpty()){
            // Sizes differ once the model list was changed; for example, copy 5 and model 4 clears
            // the model list, refills all 5 and redraws the strip.
            if(secondaryScenesList?.size != currentBo?.secondaryScenes?.size){
                currentBo?.secondaryScenes?.clear()
                currentBo?.secondaryScenes?.addAll(secondaryScenesList!!)
                recyclerAdapter?.notifyDataSetChanged()
            }
        }

        // Takes the scenes of the first element of dataList, the single model this adapter holds,
        // together with the inner adapter and the handler.
        AnimatorHelper.loopAnimator(recyclerAdapter, dataList?.get(0)?.secondaryScenes, getHandler())
    }

    companion object{

        /**
         * The companion helpers have no instance, so they take the adapter as a parameter; this
         * one gives the inner adapter's click code access to currentBo.
         */
        private fun getBo(adapter: HomeLiveAdapter):HomeLiveBo?{
            return adapter.currentBo
        }
        /**
         * Opens the live square rather than a room, and reports a channel entry.
         */
        private fun onLiveEntryClick(adapter: HomeLiveAdapter){
            ACTLaunch.getInstance().openLiveSquare()
            LiveStreamTrace.reportChannelEnter(adapter.currentBo)
        }

        private fun onLiveButtonClick(adapter: HomeLiveAdapter){
            launchMainLive(adapter)
        }

        private fun onHeadClick(adapter: HomeLiveAdapter){
            launchMainLive(adapter)
        }

        /**
         * Shared by avatar and header clicks; a missing main scene or live ID opens room 0.
         */
        private fun launchMainLive(adapter: HomeLiveAdapter) {
            ACTLaunch.getInstance().openLiveRoom(adapter.context,adapter.currentBo?.mainScene?.liveId?:0,0, 3);
            LiveStreamTrace.reportMainSceneClick(adapter.currentBo)
        }
    }


}
