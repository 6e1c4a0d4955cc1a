/*
 * Shows one closable image entry in a vlayout list when the invite presenter holds an activate
 * entrance, and nothing otherwise. onBindViewHolder loads the entry's image and routes a tap by
 * jumpType to a web page or a WeChat mini program; the close button clears the presenter's entry
 * and refreshes, which drops the row.
 */
package com.prirarix.obleto.activity.main.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.contract.IInvitePresenter
import com.prirarix.obleto.bo.ActivateEntranceBo
import com.prirarix.obleto.utils.CompatLayoutHelper
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl
import com.obleto.prirarix.personalized.utils.ShareOtherUtils

class MineActiveTzAdapter constructor(
    private val fragment: Fragment,
    private val presenter: IInvitePresenter
) : DelegateAdapter.Adapter<ViewHolder>() {

    var webUrl: WebUrlImpl? = null

    override fun getItemViewType(position: Int): Int {
        return 10020
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return CompatLayoutHelper()
    }

    override fun getItemCount(): Int {
        // The row exists only while the presenter holds an entrance, so clearing it there removes
        // the row on the next refresh.
        return if (presenter.getActivateEntrance() == null) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(fragment.context, parent, R.layout.item_mine_active_tz)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Returns without binding if the entrance was cleared between counting and binding.
        val ro: ActivateEntranceBo.ActivateEntranceRo = presenter.getActivateEntrance()?:return
        if (webUrl == null){
            webUrl = WebUrlImpl(fragment)
        }
        val activeView = holder.getView<ImageView>(R.id.ivActiveTz)
        val closeView = holder.getView<ImageView>(R.id.ivCloseActiveTz)
        ImageLoaderUtils.setImageDefault(ro.entranceText, activeView)
        // Clearing comes before notifyDataSetChanged so the recount returns 0; onInviteClick runs
        // after that.
        closeView.setOnClickListener {
            presenter.activateEntrance(null)
            notifyDataSetChanged()
            presenter.onInviteClick()
        }
        activeView.setOnClickListener {
            // jumpType 1 opens jumpValue as a web URL, and 2 launches a mini program whose path is
            // jumpValue; any other value does nothing on tap.
            when(ro.jumpType){
                1 -> {
                    //跳转网页
                    ACTLaunch.getInstance().openWebUrl(ro.jumpValue)
                }
                2 -> {
                    // 微信小程序
                    val miniProgramBo =  WxMiniProgramBo()
                    miniProgramBo.appId = ro.wxAppId
                    miniProgramBo.path = ro.jumpValue
                    miniProgramBo.id = ro.appUserName
                    miniProgramBo.setMiniprogramType(ro.miniProgramType)
                    ShareOtherUtils.launchMiniProgram(miniProgramBo)
                }
            }

        }

    }

}
