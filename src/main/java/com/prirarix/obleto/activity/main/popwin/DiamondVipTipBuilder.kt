/*
 * Shows a one-time VIP letter dialog as a step in the popup chain. getDataObservable fetches a
 * VipRenewDialogBean on the IO scheduler and delivers it on the main thread. build2 then either
 * passes control to the next popup or shows the dialog, and the confirm button and close icon both
 * close it and call chain.next(). A preference key built from the user and the popType records
 * that the dialog was shown, so the same popType for the same consumer is skipped on later runs.
 */
package com.prirarix.obleto.activity.main.popwin

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.model.MainModel
import com.prirarix.obleto.bo.VipRenewDialogBean
import com.prirarix.obleto.bo.VipRenewDialogBo
import com.prirarix.obleto.comm.URIConstants
import com.prirarix.yunjicore.dialog.DialogUtil
import com.prirarix.yunjicore.dialog.DialogViewHolder
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.popwin.queue.PopChain
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.comm.ACTLaunch
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class DiamondVipTipBuilder(private val activity: Activity) : PopWinNetBuilder<VipRenewDialogBean> {
    /**
     * The key prefix includes the current consumer id, so the shown flag is kept per user; with
     * consumer id 42 and popType 1 the full key is diamond_vip_dialog_42_1.
     */
    private val popKeyPrefix = "diamond_vip_dialog_${Authentication.getInstance().consumerId}_"

    override fun build2(t: VipRenewDialogBean?, chain: PopChain) {
        // Skips the dialog when the response is missing, carries an error, or its data does not
        // ask to pop; a null pop counts as not asking.
        if (t == null || !t.noException() || t.data?.pop != true) {
            chain.next()
            return
        }
        val data: VipRenewDialogBo = t.data!!
        // An empty stored value means the dialog has not been shown for this user and popType; any
        // non-empty value, such as the "1" saved below, skips it.
        val popShow = AppPreference.getInstance().get(popKeyPrefix + data.popType, "")
        if (popShow.isNotEmpty()) {
            chain.next()
            return
        }

        object : DialogUtil(activity, R.layout.dialog_diamond_vip_tip) {
            override fun convert(holder: DialogViewHolder) {
                val clBackground = holder.findView<ViewGroup>(R.id.clBackground)
                val tvLetterTitle = holder.findView<TextView>(R.id.tvLetterTitle)
                val tvLetterContent = holder.findView<TextView>(R.id.tvLetterContent)
                val tvConfirm = holder.findView<TextView>(R.id.tvConfirm)
                val ivClose: View = holder.findView(R.id.ivClose)

                val padding = CommonTools.dpToPxWithContext(context, 36)
                // popType 0 gives the gift-style letter with 28dp top padding and a confirm button
                // that only closes. Any other popType uses 38dp top padding and a renew button.
                // Side padding is 36dp in both cases.
                if (data.popType == 0) {
                    clBackground.setPadding(padding, CommonTools.dpToPxWithContext(context, 28), padding, 0)
                    clBackground.setBackgroundResource(R.drawable.bg_mine_vip_dialog_style1)
                    tvConfirm.text = "开心收下"
                    tvConfirm.setOnClickListener {
                        cancelDialog()
                        chain.next()
                    }
                } else {
                    clBackground.setPadding(padding, CommonTools.dpToPxWithContext(context, 38), padding, 0)
                    clBackground.setBackgroundResource(R.drawable.bg_mine_vip_dialog_style2)
                    tvConfirm.text = "立即续费"
                    tvConfirm.setOnClickListener {
                        // With an empty jumpUrl the button only closes the dialog and advances the
                        // chain, without opening a page.
                        if (data.jumpUrl.isNotEmpty()) {
                            ACTLaunch.getInstance().openRegisterWebview(6, 0, data.jumpUrl)
                        }
                        cancelDialog()
                        chain.next()
                    }
                }

                val builder = ShapeBuilder().gradientColor(R.color.c_2C323C, R.color.black, 0).radius(20f)
                tvConfirm.background = builder.build()

                tvLetterTitle.text = "亲爱的${data.nickName}："
                tvLetterContent.text = data.text

                // The close icon also advances the chain, like both confirm variants, so the next
                // popup runs whichever of these the user taps.
                ivClose.setOnClickListener {
                    cancelDialog()
                    chain.next()
                }
            }
        }.showDialog()

        // The flag is saved as soon as showDialog returns, not on dismissal, so the dialog counts
        // as shown even if the user never taps a button.
        AppPreference.getInstance().save(popKeyPrefix + data.popType, "1")
    }

    override fun getDataObservable(): Observable<VipRenewDialogBean>? {
        var url = URIConstants.getRecruitPopUpUrl()
        return MainModel().createObservable(url, VipRenewDialogBean::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
