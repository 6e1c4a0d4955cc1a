/*
 * Bottom dialog for sharing or downloading one material's images or video, with the mode set by
 * the constructor's type. In mode 1 a horizontal thumbnail list shows every url, all checked at
 * first, and PicAdapter's ImgItemBo list holds which ones are selected. In mode 2 the list is
 * hidden and only urls[0] is used. Construction copies the subtitle to the clipboard, and onCreate
 * wires the buttons. Each button reports a VideoShopTrack event, then hands the checked urls or
 * the video to ShareUtils or ShareOtherUtils. The activity must also be a LifecycleOwner, because
 * several paths cast it.
 */
package com.prirarix.obleto.activity.main.videoshop.view

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.Cxt
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.videoshop.VideoShopTrack
import com.prirarix.obleto.activity.main.videoshop.utils.ShareUtils
import com.prirarix.yunjicore.dialog.YJDialog
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.nineimg.base.MagnaSpaceItemDecoration
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.StringUtils
import com.lcodecore.tkrefreshlayout.utils.DensityUtil
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import io.reactivex.rxjava3.functions.Consumer

class ShareImgAndVideoDialog(val activity: Activity, val urls: ArrayList<String>,
                             @type val type: Int, val itemInfo: ShopMaterialInfo, private val pageId: String,
                             private val contentSource: String,
                             private val subTabName: String,
                             private val tabName: String) : Dialog(activity, R.style.yj_dialog) {
    /**
     * Built on first use by getShareDialog and reused for every saveImages call after that.
     */
    private var shareDialog: YJDialog? = null

    /**
     * Stays null unless setupPicList ran, which happens only in mode 1, so in mode 2 both url
     * getters return empty results.
     */
    private var picAdapter: PicAdapter? = null

    init {
        window?.setGravity(Gravity.BOTTOM)
        // Clearing the decor padding and using MATCH_PARENT width lets the sheet span the full
        // screen width at the bottom.
        window?.decorView?.setPadding(0,0,0,0)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT //设置宽度
        lp?.horizontalMargin = 0f
        window?.attributes = lp
        setContentView(R.layout.dialog_share_img_and_video_layout)
        // Runs at construction, before the dialog is shown, so the subtitle is on the clipboard
        // even if the user cancels.
        if (StringUtils.isNotEmptyObject(itemInfo.subtitle)) {
            StringUtils.copyTextWithToast(Cxt.get(), itemInfo.subtitle, "", false)
        }
    }

    /**
     * Joins the checked urls in list order with ';' and no trailing separator. For example, with
     * a, b and c where only a and c are checked, the result is "a;c". It returns "" when nothing
     * is checked or no adapter exists.
     */
    fun getCheckedUrlsJoined(): String {
        val checked = picAdapter?.data?.filter { it.checked } ?: return ""
        return checked.foldIndexed("", { index: Int, acc: String, bo: ImgItemBo ->
            val item = if (index < checked.size -1 ) "${bo.url};" else bo.url
            acc + item
        })
    }

    /**
     * Reads the current flags on each call, so callers that run later see later toggles.
     */
    fun getCheckedUrls(): List<String> {
        return picAdapter?.data?.filter { it.checked }?.map {
            it.url
        } ?: emptyList()
    }

    /**
     * Lazy creation keeps one YJDialog per share dialog instead of one per save.
     */
    private fun getShareDialog(): YJDialog? {
        if (shareDialog == null) {
            shareDialog = YJDialog(context)
        }
        return shareDialog
    }

    private fun setupPicList(recyclerView: RecyclerView) {
        recyclerView.visibility = View.VISIBLE
        val imgItemList = ArrayList<ImgItemBo>(urls.size)
        // Every image starts checked, so the default action covers the whole set.
        urls.forEach { url ->
            imgItemList.add(ImgItemBo(url, true))
        }
        picAdapter = PicAdapter()
        picAdapter?.setNewData(imgItemList)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(MagnaSpaceItemDecoration(null, DensityUtil.dp2px(context, 8f), null))
        recyclerView.adapter = picAdapter
        // Toggles the flag in place. The non-null payload sends the rebind through PicAdapter's
        // payload branch, which swaps only the check icon and does not reload the image.
        picAdapter?.setOnItemClickListener { adapter, view, position ->
            val checked = picAdapter?.data?.get(position)?.checked ?: false
            picAdapter?.data?.get(position)?.checked = !checked
            picAdapter?.notifyItemChanged(position, position)
        }
    }

    data class ImgItemBo(val url: String, var checked: Boolean)

    class PicAdapter : BaseQuickAdapter<ImgItemBo, BaseViewHolder>(
            R.layout.item_share_dialog_img_item) {
        /**
         * Full bind: sets the check icon from the flag and loads the thumbnail.
         */
        override fun convert(helper: BaseViewHolder, item: ImgItemBo) = with(helper) {
            setImageResource(R.id.iv_check,
                    if (item.checked) R.drawable.ic_checked else R.drawable.track_check_nomal)
            ImageLoaderUtils.loadImg(item.url, getView(R.id.iv_background))
            Unit
        }

        /**
         * An empty payload list means a full bind. Otherwise only the check icon is refreshed from
         * data[position].
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
                return
            }
            holder.setImageResource(R.id.iv_check,
                    if (data[position].checked) R.drawable.ic_checked else R.drawable.track_check_nomal)
        }
    }

    private fun initViews() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        val tvDes = findViewById<View>(R.id.tv_des)
        val btnCancel = findViewById<View>(R.id.btn_cancel)
        val wechatFriendLayout = findViewById<View>(R.id.wechat_friend_layout)
        val wechatTimeLine = findViewById<View>(R.id.wechat_time_line_layout)
        val downloadVideoLayout = findViewById<View>(R.id.download_video_layout)

        val tvDownload = findViewById<TextView>(R.id.tv_download)
        val ivDownload = findViewById<ImageView>(R.id.iv_download)

        btnCancel.setOnClickListener { dismiss() }
        // type 1: images, type 2: video
        when(type) {
            1 -> {
                ivDownload.setImageResource(R.drawable.share_download_img)
                tvDownload.text = "下载图片"
                tvDes.visibility = View.VISIBLE
                setupPicList(recyclerView)
            }
            2 -> {
                ivDownload.setImageResource(R.drawable.ic_download_video)
                tvDownload.text = "下载视频"
                tvDes.visibility = View.GONE
                recyclerView.visibility = View.GONE
            }
        }

        // destScene 1 is the friend target and 2 is the timeline target; share passes the value
        // through to the share helpers.
        wechatFriendLayout.setOnClickListener {
            VideoShopTrack.reportFeedClickFive(pageId,itemInfo,contentSource,true,subTabName,tabName)
            share(1)
        }
        wechatTimeLine.setOnClickListener {
            VideoShopTrack.reportFeedClickSix(pageId,itemInfo,contentSource,true,subTabName,tabName)
            share(2)
        }
        downloadVideoLayout.setOnClickListener {
            VideoShopTrack.reportFeedClickThree(pageId,itemInfo,contentSource,true,subTabName,tabName)
            when(type) {
                1 -> {
                    // Stops the save when nothing is checked, with a toast that asks for at least
                    // one image.
                    if (getCheckedUrls().isEmpty()) {
                        CommonTools.showToastNow(activity, "请选中至少1张图片")
                        return@setOnClickListener
                    }
                    val joined = getCheckedUrlsJoined()
                    if (TextUtils.isEmpty(joined)) {
                        return@setOnClickListener
                    }
                    ShareUtils.saveImages(context, joined, null, getShareDialog(), "",
                            false) { uris -> ShareUtils.showDownloadedDialog(activity, getCheckedUrls(), uris, 1, 2) }
                    dismiss()
                }
                2 -> {
                    // Casts activity to LifecycleOwner, so this path needs a host that implements
                    // it.
                    ShareUtils.downloadVideo(activity,activity as LifecycleOwner,urls[0], false,
                            downloadCallback = Consumer<Uri> { uri ->
                                ShareUtils.showDownloadedDialog(activity, listOf(urls[0]), listOf(uri), 2, 2) })
                    // Dismisses right after starting the download, and the callback still shows
                    // the result dialog through activity.
                    dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun shareImages(destScene: Int) {
        if (getCheckedUrls().isEmpty()) {
            CommonTools.showToastNow(activity, "请选中至少1张图片")
            return
        }
        // Scene 1 saves the checked images through saveImages with its flag set to true. Other
        // scenes share a single image directly. When more than one image is checked, they are
        // downloaded first and the downloaded-files dialog is shown.
        if (destScene == 1) {
            ShareUtils.saveImages(context, getCheckedUrlsJoined(), null,
                    getShareDialog(), "", true)
        } else {
            val checkedUrls = getCheckedUrls()
            if (checkedUrls.size == 1) {
                ShareOtherUtils.shareImageFromUrlWithScene(activity, checkedUrls[0], destScene)
            } else {
                ShareUtils.downloadImagesWithPermission(activity, activity as LifecycleOwner, ArrayList<String>().apply { addAll(checkedUrls) }) { result ->
                    ShareUtils.showDownloadedDialog(activity, getCheckedUrls(), result.map { it.uri }, 1, 2) }
            }
        }
        // Reached on every path past the empty-selection guard, right after the async work starts.
        dismiss()
    }

    /**
     * In mode 2 this method never dismisses the dialog, unlike the image path.
     */
    private fun share(destScene: Int) {
        when (type) {
            1 -> {
                shareImages(destScene)
            }
            2 -> {
                if (destScene == 1) {
                    ShareUtils.downloadVideo(activity,activity as LifecycleOwner,urls[0],true, destScene)
                } else {
                    ShareOtherUtils.shareVideoFromUrl(activity, "", "", "", urls[0], destScene)
                }
            }
        }
    }
}
