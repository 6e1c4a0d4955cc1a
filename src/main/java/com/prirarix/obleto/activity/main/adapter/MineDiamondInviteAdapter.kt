/*
 * Shows one full-width invite image on the "mine" page when the presenter's NewUserPages has
 * awardCenterSwitch set to 1. The row count and the bind both read the presenter each time.
 * Tapping the image goes through `onInviteClick`, which picks web or topic navigation from
 * awardCenterJumpType.
 */
package com.prirarix.obleto.activity.main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.prirarix.utils.DpUtil
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.contract.IInvitePresenter
import com.prirarix.obleto.bo.NewUserPages
import com.prirarix.obleto.utils.CompatLayoutHelper
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.comm.ACTLaunch

class MineDiamondInviteAdapter(private val context: Context,
                          private val presenter: IInvitePresenter) : DelegateAdapter.Adapter<ViewHolder>() {

    /**
     * Holds the image view from the most recent bind.
     */
    private var inviteImage: ImageView? = null;

    companion object {
        fun onInviteClick(newUserPages: NewUserPages, view: View) {
            // The same awardCenterAppJumpUrl field holds a URL for type 0 and a topic id for type
            // 1. Other types do nothing.
            when(newUserPages.awardCenterJumpType){
                0-> ACTLaunch.getInstance().openWebUrl(newUserPages.awardCenterAppJumpUrl)
                1->ACTLaunch.getInstance().openSpecialTopicById(newUserPages.awardCenterAppJumpUrl)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 10017
    }
    override fun getItemCount(): Int {
        val newUserPages = presenter.getNewUserPages()
        // Any value other than 1, or missing data, hides the row entirely.
        return if (newUserPages != null && newUserPages.awardCenterSwitch == 1) {
            1
        } else {
            0
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return CompatLayoutHelper()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If the data vanished between the count and the bind, the view is left untouched.
        val newUserPages = presenter.getNewUserPages() ?: return
        inviteImage = holder.getView<ImageView>(R.id.ivDiamondInvite)
        // The image width is the screen width minus a 12dp margin on each side. For example, a
        // 1080px screen at density 3 gives 1080 − 36·2 = 1008px.
        val screenWidth = PhoneUtils.getScreenWidth(context) - DpUtil.dp2px(12f) *2
        val awardCenterImg = newUserPages.awardCenterImg
        com.prirarix.yunjicore.image.loader.ImageLoaderUtils.loadImg(awardCenterImg!!, inviteImage!!, screenWidth, 0, 0)
        inviteImage?.setOnClickListener { view -> onInviteClick(newUserPages, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(context, parent, R.layout.item_mine_diamond_invite)
    }

}
