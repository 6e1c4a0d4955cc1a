/*
 * Offers non-guest users who have not yet followed a single row that prompts them to follow. Its
 * button opens a mini program through the static `shareMiniProgram`. That call fetches the
 * mini-program config on an IO thread and handles the result on the main thread. It builds a
 * WxMiniProgramBo whose path carries appCont and shopId, then hands it to ShareOtherUtils to
 * launch. The bind only styles the card, sets the title and wires the button.
 */
package com.prirarix.obleto.activity.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.contract.IInvitePresenter
import com.prirarix.obleto.utils.CompatLayoutHelper
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.setMargins
import com.prirarix.yunjicore.kt.setPaddings
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.MiniAppletResponse
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.report.behavior.news.YjReportEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

class MineGZHFollowAdapter(private val fragment: Fragment, private val presenter: IInvitePresenter) : DelegateAdapter.Adapter<ViewHolder>() {

    companion object {
        fun shareMiniProgram(o: Any?) {
            // `fetchMiniApplet` runs on the IO scheduler and pushes the response into this
            // emitter. Subscribers then receive it on the main thread.
            Observable.create { emitter: ObservableEmitter<MiniAppletResponse?> -> fetchMiniApplet(emitter) }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseYJSubscriber<MiniAppletResponse>() {
                    // Failures are swallowed, so a failed fetch simply launches nothing.
                    override fun doNextError(errorCode: Int, errorMessage: String) {

                    }

                    override fun doNext(miniAppletResponse: MiniAppletResponse) {
                        // A response without data launches nothing.
                        if (miniAppletResponse.data != null) {
                            val wxMiniProgramBo = WxMiniProgramBo()
                            // appCont and shopId come from the current Authentication.
                            // buildShareUrl appends them to the path returned by the server.
                            val params: MutableMap<String, String?> = HashMap()
                            params["appCont"] = "" + Authentication.getInstance().authAppCont
                            params["shopId"] = "" + Authentication.getInstance().shopId
                            wxMiniProgramBo.appId = miniAppletResponse.data.weixinAppId
                            wxMiniProgramBo.path = ShareOtherUtils.buildShareUrl(miniAppletResponse.data.path,params)
                            wxMiniProgramBo.miniprogramType = miniAppletResponse.data.miniProgramType
                            wxMiniProgramBo.id = miniAppletResponse.data.userName
                            ShareOtherUtils.launchMiniProgram(wxMiniProgramBo)
                        }
                    }
                })
            // This runs right after subscribing, without waiting for the response. The report is
            // therefore sent on every tap, whether or not the launch happens.
            YjReportEvent.others()
                .withPageId("10101")
                .withPointId("32724")
                .send()
        }

        /**
         * getAsync receives the emitter itself, so the network helper emits the parsed response,
         * or its error, into the stream created in `shareMiniProgram`.
         */
        private fun fetchMiniApplet(emitter: ObservableEmitter<MiniAppletResponse?>) {
            val url =
                BaseYJConstants.appletConfigUrl("11")
            YJApiNetTools.getInstance().getAsync(url, emitter, MiniAppletResponse::class.java)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 10026
    }
    override fun getItemCount(): Int {
        // The row appears only when both checks pass: the user is not a guest, and the local
        // preference says they have not followed. After judgeIsFollow turns true, a later count
        // query returns 0.
        return if (!Authentication.getInstance().isGuest&&!YJPersonalizedPreference.getInstance().judgeIsFollow()){
            1
        } else 0
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return CompatLayoutHelper()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The safe call skips styling when the layout has no ll_go_attention view. The card
        // becomes a white 6-radius rounded shape with horizontal margins of 12 and paddings of 9.
        holder.getView<View>(R.id.ll_go_attention)?.run {
            this.background = ShapeBuilder().solidColor("#ffffff").cornerRadius( 6f).build()
            setMargins(12, 10, 12)
            setPaddings(9, 0, 9, 0)
        }
        (holder.getView<TextView>(R.id.tv_btn)?.run{
            // The click goes through CommonTools.setClickListener, and its argument is passed to
            // `shareMiniProgram`.
            CommonTools.setClickListener(this) { o->
                shareMiniProgram(o)
            }
        })
        (holder.getView<TextView>(R.id.tv_title)).run{
            text = "关注公众号，接收收益消息通知"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // fragment.context is nullable in androidx, so a detached fragment passes null here.
        return ViewHolder.createViewHolder(fragment.context, parent, R.layout.item_go_attention_gzh)
    }


}
