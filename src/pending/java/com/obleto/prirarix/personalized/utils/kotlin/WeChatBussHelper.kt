/*
 * Fetches share content and share-task reward data for a product share panel, then fills that
 * panel through the GenericViewHolder. loadShareInvite sends a report event and requests
 * invite-registration data on the IO scheduler. buildShareBo then maps that data into a ShareBo,
 * and on the main thread the ShareBo goes to the caller or an error toast is shown.
 * loadTaskRewardView requests reward data by item id in the same way. It either fills and shows
 * the reward_cl area or hides it, and tells the caller through action1 which happened. The
 * companion functions do not touch the holder and hold the request, mapping and result steps.
 */
package com.obleto.prirarix.personalized.utils.kotlin

import android.content.Context
import android.view.View

import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.DownloadVideoUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.parseIdOrDefault
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.GenericViewHolder
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.ShareBo
import com.obleto.prirarix.personalized.bo.ShareInviteRegisterBo
import com.obleto.prirarix.personalized.bo.ShopItemBo
import com.obleto.prirarix.personalized.bo.TaskRewardByItemShare
import com.obleto.prirarix.personalized.comm.Constants
import com.obleto.report.behavior.news.YjReportEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 *
 *
 * 微信的辅助工具
 *
 */
class WeChatBussHelper (val holder: GenericViewHolder) {

    /**
     * 请求邀请注册的分享内容，成功后回调新的 ShareBo
     */
    fun loadShareInvite(context: Context, oldShare: ShareBo?, resultCallback:(bo:ShareBo)->Unit):Disposable{
        // The item id is 0 when oldShare is null. Otherwise it is oldShare.itemId when that is
        // positive, and failing that oldShare.id.parseIdOrDefault(), or 0 if that is null.
        var itemId = if (oldShare == null) { 0 }else { if( oldShare.itemId <= 0) oldShare.id.parseIdOrDefault()?:0 else oldShare.itemId }
        // The report is sent before the request starts, so it is sent on every call, even when the
        // request later fails.
        YjReportEvent.others().withPointId("26727").withItemId(itemId).withShareMethod("邀请注册").send()
        // The request runs on Schedulers.io(), and results are switched to the main thread before
        // the callback and toasts run. The returned Disposable is the only handle for cancelling
        // it.
        return Observable.create<ShareInviteRegisterBo> {requestInviteRegister(itemId,it)}.subscribeOn(Schedulers.io())
            // it 就是ShareInviteRegisterBo对象
            .map { buildShareBo(oldShare, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                // The callback runs on the main thread with the ShareBo built by buildShareBo.
                invokeResultCallback(resultCallback, it)
            }, {
                // Any error in the request or in buildShareBo ends the stream with the same
                // load-error toast.
                onShareLoadError(it)
            }, {
                // The completion handler does nothing, so success is signalled only through
                // resultCallback.
                onShareComplete()
            })
    }

    /**
     * Because these functions use no instance state, they can be called without a holder.
     */
    companion object {
        /**
         * 请求关于邀请注册的内容
         */
        fun requestInviteRegister(itemId:Int, emitter: ObservableEmitter<ShareInviteRegisterBo>) {
            // The emitter is handed to getAsync, so the Observable emits, fails or completes only
            // through it.
            YJApiNetTools.getInstance().getAsync(
                Constants.getProductSharingInfoUrl(itemId),
                emitter,
                ShareInviteRegisterBo::class.java)
        }

        /**
         * 拼装分享的内容 ShareInviteRegisterBo -> ShareBo
         */
        fun buildShareBo(oldShareBo:ShareBo?,bo: ShareInviteRegisterBo?) = ShareBo().apply {
            // With no oldShareBo, the fetched data is not copied and a default ShareBo is
            // returned.
            if (null != oldShareBo) {
                spikeActivityId = oldShareBo?.spikeActivityId
                limitActivityId = oldShareBo?.limitActivityId
                // This uses the same rule as loadShareInvite, taking itemId when positive and
                // otherwise the value parsed from id, but without the fallback to 0.
                itemId = if( oldShareBo?.itemId <= 0) oldShareBo?.id.parseIdOrDefault() else oldShareBo?.itemId
                img = bo?.data?.miniPic
                type = oldShareBo?.type
                url = bo?.data?.url
                // Only title, desc and normalUrl default to "" when the response lacks them; img
                // and url can stay null.
                title = bo?.data?.title ?: ""
                desc = bo?.data?.shareContant ?: ""
                normalUrl = bo?.data?.recruitBySalesH5SharePageUrl ?: ""
            }
        }


        /**
         * 结果回调
         */
        fun invokeResultCallback(result:(bo:ShareBo)->Unit ,  shareBo:ShareBo?) {
            // A null shareBo gets the same toast as a failed request.
            if (null != shareBo) {
                result(shareBo!!) // 先判断非空 kotlin这句话安全不出问题 意思是shareBo 可能为null 但是放result函数中
            } else {
                CommonTools.showGlobalToastMessage(R.string.load_error_again)
            }
        }


        /**
         * 失败
         */
        fun onShareLoadError(error: Throwable) {
            // The throwable is not inspected. Every failure shows the same message.
            CommonTools.showGlobalToastMessage(R.string.load_error_again)
        }

        /**
         * 分享完成
         */
        fun onShareComplete() {

        }

        /**
         * 请求分享商品的任务奖励
         */
        fun requestTaskReward(itemId: Int, emitter: ObservableEmitter<TaskRewardByItemShare>) {
            // This has the same shape as requestInviteRegister but uses the reward URL and the
            // TaskRewardByItemShare type.
            YJApiNetTools.getInstance().getAsync(
                Constants.getSharePanelRewardUrl(itemId),
                emitter,
                TaskRewardByItemShare::class.java)
        }
    }

    //---------- 以下是赚钱提示的信息 -----------start---------------------

    /*
      加载分享商品的任务奖励并刷新奖励提示区域，通过 action1 回调是否展示
     */
    fun loadTaskRewardView(itemId: Int, profit:Double, action1: Consumer<Boolean>) {

        // No Disposable is returned, so the caller cannot cancel this request.
        Observable.create<TaskRewardByItemShare> {
            requestTaskReward(itemId,it)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object:BaseYJSubscriber<TaskRewardByItemShare>(){
                override fun doNextError(errorCode: Int, errorMessage: String) {
                    // 8 is View.GONE. A business error hides the reward area and reports false.
                    holder.findRawView(R.id.reward_cl)?.let { ViewModifyUtils.setVisibility(it, 8) }
                    action1.accept(false)
                }

                // A transport or other failure is handled the same way as a business error.
                override fun onError(e: Throwable) {
                    holder.findRawView(R.id.reward_cl)?.let { ViewModifyUtils.setVisibility(it, 8) }
                    action1.accept(false)
                }

                override fun doNext(mBo: TaskRewardByItemShare?) {
                    // A response without data is treated like a failure: the area is hidden and
                    // action1 gets false.
                    if (null != mBo && mBo?.data != null) {
                        holder.findImageView(R.id.reward_subtitle_img)?.let {
                            ImageLoaderUtils.loadImage(
                                it,
                                mBo?.data?.activityIcon,
                                R.drawable.icon_task_reward_item_share_icon
                            )
                        }

                        holder.findTextView(R.id.reward_subtitle_tv_rofit)?.apply {
                            // With a profit of 12.5, the text is the earn_str string, then
                            // CommonTools.formatDecimal(12.5), then 元. With a profit of 0 or less,
                            // the view is hidden.
                            if( profit > 0.0 ) {
                                setText("${Cxt.getStr(R.string.earn_str)}${CommonTools.formatDecimal(profit)}元")
                                visibility = View.VISIBLE
                            }else{
                                visibility = View.GONE
                            }
                        }

                        // The title wording depends on profit so that it matches whether the
                        // profit line is shown.
                        holder.findTextView(R.id.reward_title_tv)?.apply {
                            if (profit > 0.0) {
                                setText("分享这个商品给好友，好友下单后，预计可")
                            }else{
                                setText("分享这个商品给好友")
                            }
                        }

                        // This view is shown and hidden on the same profit > 0 rule as the profit
                        // text.
                        holder.findTextView(R.id.reward_subtitle_tv_rofit_jia)?.apply {
                            if( profit > 0.0 ) {
                                visibility = View.VISIBLE
                            }else{
                                visibility = View.GONE
                            }
                        }

                        holder.findTextView(R.id.reward_subtitle_tv_hint)?.apply {
                            setText(mBo?.data?.subRewardName)
                        }

                        // 0 is View.VISIBLE. The area is shown, and true reported, only after all
                        // child views are filled.
                        holder.findRawView(R.id.reward_cl)?.let { ViewModifyUtils.setVisibility(it, 0) }
                        action1.accept(true)
                    } else {
                        holder.findRawView(R.id.reward_cl)?.let { ViewModifyUtils.setVisibility(it, 8) }
                        action1.accept(false)
                    }
                }
            })
    }


    /**
     * 下载商品的分享视频
     */
    fun downloadShareVideo(shareBo:ShopItemBo?){
        // A null shareBo passes a null videoUrl to downloadVideo.
        DownloadVideoUtils.downloadVideo(shareBo?.videoUrl)
    }

    //---------- 以下是赚钱提示的信息 -----------end---------------------

}
