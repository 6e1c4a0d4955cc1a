/*
 * A cloud-parse popup that shows a group-join invitation: the sharer's round avatar, a name line
 * and a title image. The base class provides the content view, and initViews looks up the child
 * views before bindData fills them. A tap on the group area sends a report event, opens the task
 * URL with the user's identifiers appended, and then closes the popup. The close button only
 * closes it.
 */
package com.prirarix.obleto.view

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirarix.utils.Cxt
import com.prirarix.obleto.R
import com.prirarix.obleto.bo.CloudParserBo
import com.prirarix.obleto.view.cloudtoken.AbsCloudParse
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.report.behavior.news.YjReportEvent

internal class CommandGroupDialog(context: Context) : AbsCloudParse(context) {

    /**
     * These stay null if initViews has not run or an id is missing. bindData then skips those
     * views through safe calls.
     */
    private var groupLayout: View? = null
    private var avatarView: ImageView? = null
    private var nameView: TextView? = null
    private var titleImageView: ImageView? = null
    private var closeView: ImageView? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun getLayoutId(): Int  = R.layout.dialog_cloud_parser_group

    override fun initViews() {
        val contentView = getContentView()
        groupLayout = contentView?.findViewById(R.id.cl_group)
        avatarView = contentView?.findViewById(R.id.iv_group_avatar)
        nameView = contentView?.findViewById(R.id.tv_group_name)
        titleImageView = contentView?.findViewById(R.id.iv_group_main_title)
        closeView = contentView?.findViewById(R.id.iv_group_close)
    }

    /**
     * Notifies the caller's listener first, passing null as the dialog, and only then dismisses.
     */
    private fun dismissWithListener() {
        dismissListener?.onDismiss(null)
        dismiss()
    }

    override fun bindData(data: CloudParserBo.DataBean, listener: DialogInterface.OnDismissListener?) {
        let {
            dismissListener = listener

            ImageLoaderUtils.loadCircle(data.shareImg, avatarView, R.drawable.ic_live_winners_default_avatar)
            // With no shareName the name line is set to an empty string, so no stale text stays
            // from the layout.
            val shareName = if (StringUtils.hasLength(data.shareName)) Cxt.getStr(R.string.spell_group_join_share, data.shareName)
            else ""
            nameView?.text = shareName
            titleImageView?.apply { ImageLoaderUtils.loadImg(data.teamTaskImg, this, R.drawable.ic_cloud_group_default_title) }

            groupLayout?.setOnClickListener {
                val redirectUrl = data.teamTaskforwardUrl
                val url = StringBuilder(redirectUrl)
                // Adds personalId and phone so that exactly one separator comes before them. For
                // example, "a?" and "a?x=1&" get nothing extra, "a?x=1" gets "&", and "a" gets
                // "?".
                if (url.indexOf("?") != -1) {
                    if (url.endsWith("?")) {
                        url.append("personalId=").append(BoHelp.getInstance().consumerId)
                                .append("&phone=").append(Authentication.getInstance().vipAppCont)
                    } else if (url.endsWith("&")) {
                        url.append("personalId=").append(BoHelp.getInstance().consumerId)
                                .append("&phone=").append(Authentication.getInstance().vipAppCont)
                    } else {
                        url.append("&personalId=").append(BoHelp.getInstance().consumerId)
                                .append("&phone=").append(Authentication.getInstance().vipAppCont)
                    }
                } else {
                    url.append("?personalId=").append(BoHelp.getInstance().consumerId)
                            .append("&phone=").append(Authentication.getInstance().vipAppCont)
                }

                //上报点击上报
                YjReportEvent.others().withPageId("80422").withPointId("23973").send()

                ACTLaunch.getInstance().openWebUrl(url.toString())
                dismissWithListener()
            }
            closeView?.setOnClickListener {
                dismissWithListener()
            }
        }

    }


}
