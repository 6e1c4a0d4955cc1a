/*
 * Holds the views of an award popup and fills them from an AwardPop. A caller first passes the
 * inflated root to initViews, which finds and styles the child views and makes the close button
 * dismiss the dialog. Then bind writes the avatar, name, hint and amount. setLoadCallback must
 * come before bind, because the avatar load reads the callback when it starts. Subclasses extend
 * bind and reuse the protected views and the semibold typeface.
 */
package com.obleto.prirarix.market.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.obleto.prirarix.market.R
import com.obleto.prirarix.personalized.bo.TaskRewardHomeResponseBo.TaskRewardHomeBo.AwardPop
import com.obleto.prirarix.personalized.view.CircleImageView
import io.reactivex.rxjava3.functions.Action

open class TaskAwardDialogCommonView(protected val activity: Activity,
                                     protected val dialog: Dialog) {

    /**
     * Loaded from assets for each instance; used for the amount text here and in subclasses.
     */
    protected val typeface: Typeface =
        Typeface.createFromAsset(Cxt.get().assets, "fonts/D-DIN-PRO-600-SemiBold.ttf")

    var awardContent: ConstraintLayout? = null
    protected var avatarView: CircleImageView? = null
    protected var nameView: TextView? = null
    protected var hintView: TextView? = null
    protected var moneyView: TextView? = null
    protected var closeView: ImageView? = null
    protected var totalView: TextView? = null

    private var loadCallback: Action? = null

    /**
     * Anyone can read it, but only bind sets it, so it holds the most recently bound data.
     */
    var awardPop: AwardPop? = null
        private set

    open fun bind(bo: AwardPop) {
        awardPop = bo
        loadAvatar(bo)
        nameView?.text = bo.nickName
        // The hint is two string resources with the award date, marked bold, placed between them.
        hintView?.text = SpanUtils()
                .append(Cxt.getStr(R.string.yj_market_task_award_dialog_hint))
                .append(bo.awardDate.toString()).setBold()
                .append(Cxt.getStr(R.string.yj_market_task_award_dialog_hint_two))
                .create()
        moneyView?.text = bo.rewardAmount
    }

    /**
     * Call it before bind. Ids missing from rootView leave their fields null, and the safe calls
     * elsewhere then skip those views. Returns this so calls can be chained.
     */
    fun initViews(rootView: View): TaskAwardDialogCommonView {
        awardContent = rootView.findViewById(R.id.cl_award_content)
        avatarView = rootView.findViewById(R.id.iv_user_avatar)
        nameView = rootView.findViewById(R.id.tv_user_name)
        hintView = rootView.findViewById(R.id.tv_reward_hint)
        moneyView = rootView.findViewById(R.id.tv_reward_money)
        totalView = rootView.findViewById(R.id.tv_reward_total)
        closeView = rootView.findViewById(R.id.iv_close)

        avatarView?.borderWidth = DpUtil.dp2px(1f)
        avatarView?.borderColor = Cxt.getColor(R.color.white)

        moneyView?.typeface = this.typeface

        closeView?.setOnClickListener {
            dialog.dismiss()
        }
        return this
    }

    protected fun loadAvatar(bo: AwardPop) {
        avatarView?.let {
            // Passes whatever callback is stored at this moment, or null if setLoadCallback was
            // never called.
            ImageLoaderUtils.loadImg("${bo.headUrl}", it, R.drawable.ic_live_winners_default_avatar, loadCallback)
        }
    }

    /**
     * Only affects avatar loads that start after this call.
     */
    fun setLoadCallback(loadCallback: Action) {
        this.loadCallback = loadCallback
    }

    companion object
}
