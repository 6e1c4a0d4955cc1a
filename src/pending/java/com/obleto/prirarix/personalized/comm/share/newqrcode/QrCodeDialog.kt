/*
 * Builds a full-screen dialog that shows one or more pages carrying a generated QR code. The user
 * can swipe between the pages, save them to the gallery, or share the current page to chat and
 * social channels. Construction inflates the layout and sets up every static view. showShareDialog
 * then captures and blurs a background, builds the QR bitmap from a link, a short link or a custom
 * callback, loads the business data and builds the page adapter. Only after all of that is the
 * dialog shown. The QR bitmap, QR link and adapter are shared fields that the later share and save
 * handlers read, and dismiss recycles them.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.dialog.BaseDialog
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.RxDrawable
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ConstraintHelper
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.runAfterMeasured
import com.prirarix.yunjicore.utils.BlurUtil
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.ImageUtils
import com.prirarix.yunjicore.utils.LoadingDialog
import com.prirarix.yunjicore.utils.YJQrcodeUtils
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.base.rxutil.BaseObserver
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.GoodsQrCodeBo
import com.obleto.prirarix.personalized.bo.ItemMarkBo
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.comm.share.ShareHelper
import com.obleto.prirarix.personalized.comm.share.ShareIndicatorView
import com.obleto.prirarix.personalized.utils.BitmapTools
import com.obleto.prirarix.personalized.utils.PermissionUtil
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.prirarix.personalized.utils.ShareUrlUtils
import com.obleto.prirarix.personalized.utils.UrlUtils
import com.obleto.report.behavior.news.YjReportEvent
import com.obleto.xaop.annotation.CatchException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Holds one dialog per instance. T is the business data type that BuildInfo supplies or fetches
 * and that the page adapter renders. The class also implements the share callbacks that the
 * channel view invokes, so every channel click routes back into the handlers below.
 */
class QrCodeDialog<T : Any>(
    /**
     * 构建信息
     */
    private val buildInfo: BuildInfo<T>
) : IShareCallback {
    /**
     * 二维码位图
     */
    private var qrBitmap: Bitmap? = null

    /**
     * Dialog对象
     */
    private var dialog: Dialog? = null

    /**
     * 标题控件
     */
    private var titleView: TextView? = null

    /**
     * 全部保存按钮
     */
    private var saveAllButton: TextView? = null

    /**
     * 取消按钮
     */
    private var cancelButton: ImageButton? = null

    /**
     * 指示器
     */
    private var indicatorView: ShareIndicatorView? = null

    /**
     * 频道容器控件
     */
    private var channelView: ShareChannelView? = null

    /**
     * 页面容器控件
     */
    private var contentPager: ViewPager? = null

    /**
     * 页面容器外层布局
     */
    private var contentContainer: View? = null

    /**
     * 根View
     */
    private var dialogView: View? = null

    /**
     * Loading对话框
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * 页面Adapter
     */
    private var pageAdapter: BaseQrCodeAdapter<*>? = null

    /**
     * Weblink或二维码URL
     */
    private var qrCodeUrl: String? = null

    /**
     * UI视图树监听器
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    init {
        // Runs on construction, so all views exist and are configured before showShareDialog is
        // called; nothing is shown yet.
        initContentView()
    }

    /**
     * 加载弹框布局，查找子控件并创建Dialog
     */
    @CatchException
    private fun initContentView() {
        // The context is treated as the host activity; when it is null no views are looked up.
        val activity = buildInfo.context
        if (activity != null) {
            // Inflating with a null parent means the root's XML layout params are not applied;
            // applyDialogWindow later makes the window fill the screen instead.
            val view = View.inflate(activity, R.layout.dialog_general_qrcode, null)
            dialogView = view
            if (view != null) {
                titleView = view.findViewById<TextView>(R.id.qr_code_title_tv)
                saveAllButton = view.findViewById<TextView>(R.id.qr_code_save_all_btn)
                cancelButton = view.findViewById<ImageButton>(R.id.qr_code_cancel_btn)
                indicatorView = view.findViewById<ShareIndicatorView>(R.id.qr_code_indicator_siv)
                channelView = view.findViewById<ShareChannelView>(R.id.qr_code_control_scv)
                contentPager = view.findViewById<ViewPager>(R.id.qr_code_content_vp)
                contentContainer = view.findViewById<View>(R.id.content_container)
            }
        }
        // The dialog is created here but gets its content view only in applyDialogWindow, so
        // showShareDialog must run before it can be shown.
        dialog = BaseDialog(buildInfo.context!!, R.style.qr_code_dialog)
        // Only static configuration happens here; pages are bound later, once the QR code and the
        // data are ready.
        setupAllViews()
    }

    /**
     * 分享回调
     */
    override fun onClickQQ(typeName: String?) {
        // QQ sharing goes through a saved image file rather than a bitmap, so storage permission
        // is requested first.
        requestQqShare()
    }

    /**
     * 处理要求写权限后的回调
     */
    private fun requestQqShare() {
        // When permission is denied nothing happens and no toast is shown.
        PermissionUtil.checkPermissions(
            buildInfo.context,
            null,
            { isGranted ->
                if (isGranted) {
                    saveOneToGallery()
                }
            },
            PermissionUtil.PermissionGroups.STORAGE
        )
    }

    /**
     * 埋点
     */
    override fun onClickAfter(typeName: String?) {
        // Called after a channel click, so the share method is reported with its type name.
        reportShareEvent(typeName)
    }

    /**
     * 上报分享方式
     */
    private fun reportShareEvent(shareMethod: String?) {
        // Sends an event tagged with the page id from BuildInfo and the share method name. The
        // same event is also sent from the save-all button, using the button text as the method.
        YjReportEvent.others()
            .putValue("page_id", buildInfo.pageInfo.pageId)
            .withPointId("23063")
            .putValue("click", true)
            .putValue("share_method", shareMethod)
            .send()
    }

    /**
     * 只保存一张 ，为了分享到QQ
     */
    private fun saveOneToGallery() {
        // With no adapter yet (data not loaded) the click is ignored silently; a missing model for
        // the current index shows a failure toast instead.
        val pageAdapter = pageAdapter ?: return
        // The current pager position selects the page; a null pager falls back to page 0.
        val currentModel = pageAdapter.getPageModel(contentPager?.currentItem ?: 0)
        if (currentModel == null) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.share_failed)
            return
        }
        // prepareBitmapsSingle shows a loading dialog, so both callbacks below must dismiss it.
        prepareBitmapsSingle(true, currentModel)
            .subscribe(
                object : Consumer<List<String>?> {
                    override fun accept(imgAddressList: List<String>?) {
                        dismissLoadingDialog()
                        // With a single page the path list is either empty or has one entry; that
                        // first path is the image file handed to QQ.
                        val isSuccess =
                            imgAddressList != null && imgAddressList.isNotEmpty()
                        if (isSuccess) {
                            val findFileName =
                                imgAddressList!![0]
                            ShareOtherUtils.shareImageToQQ(buildInfo.context, findFileName)
                        } else {
                            CommonTools.showGlobalToastFromResourceIdAlt(R.string.share_failed)
                        }
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        dismissLoadingDialog()
                        CommonTools.showGlobalToastFromResourceIdAlt(R.string.share_failed)
                    }
                }
            )
    }

    override fun onClickSavePicture(typeName: String?) {
        saveToGallery()
    }

    /**
     * 保存图片到相册
     */
    private fun saveToGallery() {
        PermissionUtil.checkPermissions(
            buildInfo.context, null, { isGranted ->
                if (isGranted) {
                    saveCurrentPage()
                }
            },
            PermissionUtil.PermissionGroups.STORAGE
        )
    }

    /**
     * 只保存当前页展示图片
     */
    private fun saveCurrentPage() {
        val pageAdapter = pageAdapter ?: return
        // Same lookup as the QQ path, but failures show the save-failure text instead of the
        // share-failure text.
        val cureentModel = pageAdapter.getPageModel(contentPager?.currentItem ?: 0)
        if (cureentModel == null) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.save_image_fail)
            return
        }
        // false selects the gallery branch of buildBitmapSaveSource, which writes a PNG and asks
        // the media scanner to index it.
        prepareBitmapsSingle(false, cureentModel)
            .subscribe(
                { imgAddressList ->
                    dismissLoadingDialog()
                    // A non-empty list means the page was written. An empty list means its view
                    // could not be rendered or the path came back null or empty.
                    val isSuccess =
                        imgAddressList != null && imgAddressList.isNotEmpty()
                    if (isSuccess) {
                        CommonTools.showGlobalToastFromResourceIdAlt(R.string.save_image_succ)
                    } else {
                        CommonTools.showGlobalToastFromResourceIdAlt(R.string.save_image_fail)
                    }
                },
                {
                    dismissLoadingDialog()
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.save_image_fail)
                }
            )
    }

    /**
     * Shares the current page directly as a bitmap, with no storage permission and no file. This
     * handler and the friends handler differ only in the integer passed to shareBitmapToWechat.
     */
    override fun onClickWeChat(typeName: String?) {
        val pageAdapter = pageAdapter ?: return
        val currentModel = pageAdapter.getPageModel(contentPager?.currentItem ?: 0)
        if (currentModel == null) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.share_failed)
            return
        }
        // The page view is rendered into a bitmap on first use and cached on the model, so later
        // shares of the same page reuse it. Here this runs on the main thread, unlike the save
        // path.
        if (null == currentModel.qrCodePageBitmap) {
            currentModel.qrCodePageBitmap = BitmapTools.viewToBitmapScaled(currentModel.qrCodePageView, true)
        }
        if (null != currentModel.qrCodePageBitmap) {
            ShareOtherUtils.shareBitmapToWechat(
                buildInfo.context,
                currentModel.qrCodePageBitmap,
                1
            )
        } else {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.share_failed)
        }
    }

    /**
     * Same flow as onClickWeChat, passing 2 instead of 1 as the last argument.
     */
    override fun onClickWeChatFriends(typeName: String?) {
        val pageAdapter = pageAdapter ?: return
        val currentModel = pageAdapter.getPageModel(contentPager?.currentItem ?: 0)
        if (currentModel == null) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.share_failed)
            return
        }
        if (null == currentModel.qrCodePageBitmap) {
            currentModel.qrCodePageBitmap = BitmapTools.viewToBitmapScaled(currentModel.qrCodePageView, true)
        }
        if (null != currentModel.qrCodePageBitmap) {
            ShareOtherUtils.shareBitmapToWechat(
                buildInfo.context,
                currentModel.qrCodePageBitmap,
                2
            )
        } else {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.share_failed)
        }
    }

    /**
     * Same lazy render-and-cache step as the WeChat handlers; the result is passed to
     * shareImageToSina.
     */
    override fun onClickWeiBo(typeName: String?) {
        val pageAdapter = pageAdapter ?: return
        val currentModel = pageAdapter.getPageModel(contentPager?.currentItem ?: 0)
        if (currentModel == null) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.share_failed)
            return
        }
        if (null == currentModel.qrCodePageBitmap) {
            currentModel.qrCodePageBitmap = BitmapTools.viewToBitmapScaled(currentModel.qrCodePageView, true)
        }
        if (null != currentModel.qrCodePageBitmap) {
            ShareOtherUtils.shareImageToSina(
                buildInfo.context, currentModel.qrCodePageBitmap
            )
        } else {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.share_failed)
        }
    }

    /**
     * Left empty, so this callback has no effect in this dialog.
     */
    override fun onShareClickHandle(typeName: String?) {
    }

    /**
     * 显示分享二维码弹框。如果模糊背景为true，会获取当前rootView的截屏，等待模糊处理完毕之后会显示出来
     *
     * @param relyView 要截取成背景的View的根布局控件
     */
    fun showShareDialog(relyView: View?) {
        // The activity must still be alive. Otherwise the dialog is neither configured nor shown,
        // and only a failure toast appears.
        if (isActivityAlive) {
            // Window setup comes before captureAndShow because the blur result is applied to the
            // window's decor view.
            applyDialogWindow()
            // Starts the async chain; the dialog becomes visible only when bindPagerAdapter calls
            // showDialogIfReady.
            captureAndShow(relyView)
        } else {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.share_failed)
        }
    }

    /**
     * 构建二维码数据源，设置了打标回调时先请求打标数据，失败时仍返回原数据
     *
     * @param t 需要生成二维码的业务对象
     * @return Observable
     */
    fun buildQrDataSource(t: T): Observable<T> {
        // With a marking callback, the mark request runs on the IO scheduler and onMarked lets the
        // callback enrich t in place. The same t instance is emitted in every case.
        return if (buildInfo.markingCallback != null) {
            Observable.create<ItemMarkBo> { emitter ->
                val callback = buildInfo.markingCallback!!
                val markUrl = BaseYJConstants.getItemMarkUrl(callback.getMarkParams(t))
                YJApiNetTools.getInstance().getAsync(markUrl, emitter, ItemMarkBo::class.java)
            }
                .subscribeOn(Schedulers.io())
                .map { bo ->
                    buildInfo.markingCallback!!.onMarked(t, bo)
                    t
                }
                .onErrorReturn {
                    // Any network or mapping error is swallowed and the unmarked object is
                    // emitted, so marking never stops the data from reaching the pages.
                    t
                }
        } else {
            // Without a marking callback the object passes through unchanged.
            Observable.fromCallable { t }
        }
    }

    /**
     * 请求URL内容，并通过自定义回调生成二维码图片
     *
     * @param codeUrl url
     */
    private fun generateQrFromUrl(codeUrl: String?) {
        // Stays true only when the stream completes without emitting an item or an error. In that
        // case onGenerateFinished still has to run so the loading dialog closes.
        var isEndExecute = true
        // A non-empty URL is fetched as text, and that text becomes the content handed to the
        // custom callback. An empty URL asks the callback to build the code from null.
        val qrCodeObservable = if (isNotEmpty(codeUrl)) {
            Observable.create<String> { emitter ->
                YJApiNetTools.getInstance().getAsync(codeUrl!!, emitter, String::class.java)
            }
                .subscribeOn(Schedulers.io())
                .flatMap { content ->
                    val bitmap = buildInfo.customQrCodeCallback?.createQrCode(content)
                    if (bitmap != null) {
                        Observable.just(bitmap)
                    } else {
                        // A null bitmap is turned into an error so the subscriber takes its error
                        // branch.
                        Observable.error<Bitmap>(NullPointerException("customQrCode is null"))
                    }
                }
        } else {
            Observable.create<Bitmap> { emitter ->
                val bitmap = buildInfo.customQrCodeCallback?.createQrCode(null)
                if (!emitter.isDisposed) {
                    if (bitmap != null) {
                        emitter.onNext(bitmap)
                    } else {
                        emitter.onError(NullPointerException("customQrCode is null"))
                    }
                    emitter.onComplete()
                }
            }
                .subscribeOn(Schedulers.io())
        }
        // Success and failure both continue to loadQrCodeData. On failure qrBitmap keeps its
        // previous value, which is null on the first run, so the pages are built without a QR
        // image.
        qrCodeObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bitmap ->
                isEndExecute = false
                qrBitmap = bitmap
                loadQrCodeData()
            }, {
                isEndExecute = false
                loadQrCodeData()
            }) {
                if (isEndExecute) {
                    onGenerateFinished()
                }
            }
    }

    /**
     * 加载二维码业务数据：设置了数据URL回调时先请求数据再绑定页面，否则直接使用BuildInfo中的业务数据绑定页面。
     * 结束后调用{@link #onGenerateFinished}
     */
    private fun loadQrCodeData() {
        // With a data URL callback the business object is fetched first and then passed through
        // buildQrDataSource, so marking applies. Without one, the prebuilt BuildInfo data is used
        // as it is, with no marking step.
        if (buildInfo.dataUrlCallback != null) {
            var isEndExecute = true
            Observable.create<T> { emitter ->
                val dataUrl = buildInfo.dataUrlCallback!!.getUrl()
                val dataClass = buildInfo.dataUrlCallback!!.getDataClass()
                // The callback must return the class that matches T; this cast is unchecked.
                @Suppress("UNCHECKED_CAST")
                YJApiNetTools.getInstance().getAsync(dataUrl, emitter, dataClass as Class<T>)
            }.subscribeOn(Schedulers.io())
                .flatMap { buildQrDataSource(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isEndExecute = false
                    // The loading state is cleared before the adapter is built, and
                    // setupPageAdapter ends by showing the dialog.
                    onGenerateFinished()
                    setupPageAdapter(it, buildInfo.pageType)
                }, {
                    isEndExecute = false
                    // A failed fetch reports failure, which shows the failure toast unless the
                    // completion callback takes it. No adapter is built, so the dialog stays
                    // hidden.
                    onGenerateFinished(false)
                }) {
                    if (isEndExecute) {
                        onGenerateFinished()
                    }
                }
        } else {
            onGenerateFinished()
            // When qrCodeData is null nothing is bound and the dialog is not shown, even though
            // loading has already been cleared.
            val businessObj = buildInfo.qrCodeData
            businessObj?.let {
                setupPageAdapter(
                    it,
                    buildInfo.pageType
                )
            }
        }
    }

    /**
     * 根据回调类型生成二维码
     */
    private fun createQrCodeCheckWhetherBought() {
        // Only one QR source is used, checked in this order: a code link callback, then a custom
        // QR callback. With neither, no QR bitmap is produced and only the data is loaded.
        if (buildInfo.codeLinkCallback != null) {
            // The link gets page and purchase parameters appended first, then showCodeLink encodes
            // it into qrBitmap.
            appendWhetherBuyParams(buildInfo.codeLinkCallback) { codeLink ->
                showCodeLink(codeLink)
            }
        } else if (buildInfo.customQrCodeCallback != null) {
            appendWhetherBuyParams(buildInfo.customQrCodeCallback) { codeLink ->
                var url = codeLink
                // A non-empty mini program URL without forced custom mode is stored as qrCodeUrl
                // for the adapter, and no bitmap is generated here. Otherwise the custom callback
                // builds the bitmap.
                val isCustomQrCode = buildInfo.customQrCodeCallback?.isForceCustom() ?: false
                if (!isEmpty2(url) && !isCustomQrCode) {
                    qrCodeUrl = url
                    loadQrCodeData()
                } else {
                    if (buildInfo.compactStyle == true) {
                        // In compact style, the compact URL from the callback replaces the URL
                        // that carries the purchase parameters.
                        url = buildInfo.customQrCodeCallback?.getCompactUrl()
                    }
                    generateQrFromUrl(url)
                }
            }
        } else {
            loadQrCodeData()
        }
    }

    /**
     * 填充二维码URL参数
     *
     * @param codeData 生成二维码参数内容
     * @param callback 用于回调URL参数
     */
    private fun appendWhetherBuyParams(codeData: Any?, callback: (String?) -> Unit) {
        // When codeData matches neither callback type, itemId stays 0 and the link stays null, and
        // the else branch below calls back with null.
        var itemId: Int = 0
        var codeLink: String? = null
        when (codeData) {
            is ICustomQrCodeCallback -> {
                itemId = codeData.getItemId()
                codeLink = codeData.getMiniProgramUrl()
            }
            is ICodeLinkCallback -> {
                itemId = codeData.getItemId()
                codeLink = codeData.getCodeLink()
            }
        }
        // The purchase lookup runs only for a positive item id and a non-empty link. For example,
        // itemId 0 or an empty link returns the link unchanged through the else branch.
        if (itemId > 0 && isNotEmpty(codeLink)) {
            ShareHelper.loadShareData(itemId, object : BaseObserver<String>() {
                override fun onNext(isBug: String) {
                    // The H5 page id and source are added first, so the purchase flag is appended
                    // to the already extended URL.
                    var result = UrlUtils.addH5NeedParams(
                        codeLink!!,
                        buildInfo.pageInfo.pageId,
                        buildInfo.pageInfo.pageSource
                    )
                    result = ShareHelper.appendIsBuyParam(result, isBug)
                    callback(result)
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    // On failure the plain link, without H5 or purchase parameters, is still
                    // delivered so that QR generation continues.
                    callback(codeLink)
                }

            })
        } else {
            callback(codeLink)
        }
    }

    /**
     * 生成二维码完成
     * @param isSuccessDismiss 是否生成成功
     */
    private fun onGenerateFinished(isSuccessDismiss: Boolean = true) {
        // Loading is dismissed here only when BuildInfo enabled it; the share and save flows
        // dismiss the same field themselves.
        if (buildInfo.isLoadingDialog) {
            dismissLoadingDialog()
        }
        // A completion callback that returns true takes over the result and suppresses the default
        // toast; a null callback or false keeps the toast. For example, isSuccessDismiss false
        // with a callback returning false shows the failure text.
        val isExecuteToast = buildInfo.loadingCompletedCallback?.onLoadingCompleted(isSuccessDismiss) != true
        if (isExecuteToast && !isSuccessDismiss) {
            // A positive custom text id overrides the default failure text.
            CommonTools.showGlobalToastFromResourceIdAlt(
                if (buildInfo.generateFailTextId > 0) buildInfo.generateFailTextId else R.string.qr_code_generate_fail
            )
        }
    }

    /**
     * 刷新内容
     */
    private fun refreshContent() {
        // Reruns the whole QR and data chain; each call sets qrBitmap again and builds a new
        // adapter.
        createQrCodeCheckWhetherBought()
    }

    /**
     * 应用Dialog属性
     */
    private fun applyDialogWindow() {
        // Returns early when inflation produced no view or dismiss has already released the
        // dialog.
        val rootView = dialogView ?: return
        val dialog = dialog ?: return
        dialog.setContentView(rootView)
        dialog.setCancelable(buildInfo.isCancelable)
        dialog.setCanceledOnTouchOutside(buildInfo.isCanceledOnTouchOutside)
        dialog.setOnCancelListener(buildInfo.cancelListener)
        val dialogWindow = dialog.window ?: return
        // Window animations are disabled and the window background is cleared, so the decor view
        // background set after blurring is what fills the screen.
        dialogWindow.setWindowAnimations(0)
        dialogWindow.setBackgroundDrawable(null)
        // The window fills the whole screen to match the full-size background.
        val layoutParams = dialogWindow.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }
        dialogWindow.attributes = layoutParams
    }

    /**
     * 截取背景并做模糊处理，完成后开始生成二维码
     */
    private fun captureAndShow(relyView: View?) {
        // The loading dialog stays up across the whole async chain and is closed by
        // onGenerateFinished.
        if (buildInfo.isLoadingDialog) {
            showLoadingDialog(buildInfo.loadingHint)
        }
        // Same completion flag pattern as in generateQrFromUrl.
        var isEndExecute = true
        Observable.create<Bitmap> { emitter ->
            val screenShotBitmap: Bitmap? = if (buildInfo.isBlurBackground) {
                if (relyView != null) {
                    // Draws relyView at its current size into a new ARGB_8888 bitmap. A view with
                    // zero width or height makes createBitmap throw, and the create operator
                    // delivers that as an error.
                    Bitmap.createBitmap(relyView.width, relyView.height, Bitmap.Config.ARGB_8888).also {
                        relyView.draw(Canvas(it))
                    }
                } else {
                    // With no view to capture, a screenshot is taken from the context instead.
                    BlurUtil.takeScreenShot(buildInfo.context)
                }
            } else {
                // With blur off, the null result is turned into an error, which leads to the plain
                // dark background.
                null
            }
            if (!emitter.isDisposed) {
                if (screenShotBitmap != null) {
                    emitter.onNext(screenShotBitmap)
                } else {
                    emitter.onError(NullPointerException("screenShotBitmap is null "))
                }
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bitmap ->
                isEndExecute = false
                if (bitmap != null) {
                    // Glide blurs the capture asynchronously, and content is refreshed only inside
                    // this callback, so QR generation waits for the background.
                    ImageLoaderUtils.generateBluerByGlide(buildInfo.context, bitmap, 15) { drawable: RxDrawable ->
                        if (drawable.drawable != null) {
                            dialog?.window?.decorView?.let {
                                ViewCompat.setBackground(it, drawable.drawable)
                            }
                            refreshContent()
                        } else {
                            // A blur that yields no drawable falls back to the default dark
                            // background, and the chain still continues.
                            setDefaultBackground()
                            refreshContent()
                        }
                    }
                } else {
                    setDefaultBackground()
                    refreshContent()
                }
            }, {
                // Errors, including the blur-off case, also set the default background and
                // continue with the content refresh.
                isEndExecute = false
                setDefaultBackground()
                refreshContent()
            }) {
                // Completion with no bitmap only closes loading; no content is refreshed and the
                // dialog is not shown.
                if (isEndExecute) {
                    onGenerateFinished()
                }
            }
    }

    /**
     * 判断Activity是否存在
     */
    private val isActivityAlive: Boolean
        get() {
            // buildInfo.context is the activity whose lifecycle is checked; null counts as not
            // alive.
            val activity = buildInfo.context
                ?: return false
            return !activity.isFinishing && !activity.isDestroyed
        }

    /**
     * 显示Loading对话框
     */
    private fun showLoadingDialog(dialogHintInfo: String?) {
        if (isActivityAlive) {
            // A loading dialog that is already showing is replaced, so only one is tracked in
            // loadingDialog.
            if (null != loadingDialog && loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
            loadingDialog = LoadingDialog(buildInfo.context)
            // Without a non-empty hint the loading dialog keeps its default message.
            if (null != dialogHintInfo && dialogHintInfo.isNotEmpty()) {
                loadingDialog?.setMessage(dialogHintInfo)
            }
            loadingDialog?.show()
        }
    }

    /**
     * 隐藏Loading对话框
     */
    private fun dismissLoadingDialog() {
        // Clearing the field makes repeated dismiss calls from overlapping callbacks do nothing.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * 关闭弹框并释放资源
     */
    fun dismiss() {
        // Resources are released only when a dialog exists. Clearing the field afterwards makes a
        // second call a no-op and stops showDialogIfReady from showing the dialog again.
        val dialog = dialog
        if (dialog != null) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            releaseResources()
        }
        this.dialog = null
    }

    /**
     * 数据加载完成后显示弹框
     */
    private fun showDialogIfReady(isLoadDataFinish: Boolean) {
        // Showing requires a live activity, so a result that arrives after the activity has
        // finished is dropped. A dialog that is already showing is left alone, so rebinding does
        // not show it twice.
        if (isLoadDataFinish && isActivityAlive) {
            val dialog = dialog
            if (dialog != null && !dialog.isShowing) {
                dialog.show()
            }
        }
    }

    /**
     * 保存全部位图到相册
     */
    private fun savePagesToGallery() {
        val pageAdapter = pageAdapter
            ?: return
        val allModels = pageAdapter.getPageList()
        // allSize is -1 when there is no list; in that case the apply block below does not run
        // either.
        val allSize = allModels?.size ?: -1
        pageAdapter.getPageList()?.apply {
            // All pages are rendered and written, in order, within one stream.
            prepareBitmapsSingle(false, *toTypedArray())
                .subscribe({ imgAddressList ->
                    dismissLoadingDialog()
                    // The count of written paths is compared with the page count. With 3 pages, 3
                    // paths show success and 0 to 2 show the partial-failure text; an empty page
                    // list gives 0 == 0 and shows success.
                    val savedSize = imgAddressList?.size ?: 0
                    when {
                        savedSize == allSize -> CommonTools.showGlobalToastFromResourceIdAlt(R.string.save_image_succ)
                        savedSize < allSize && allSize > 0 -> CommonTools.showGlobalToastFromResourceIdAlt(R.string.save_image_fail_bufen)
                        else -> CommonTools.showGlobalToastFromResourceIdAlt(R.string.save_image_fail)
                    }
                }, {
                    dismissLoadingDialog()
                    // The error branch uses a different toast helper from the result branches.
                    CommonTools.showGlobalToastFromResourceId(R.string.save_image_fail)
                })
        }
    }

    /**
     * 准备要生成图片的Single源
     * @param isQQShare 是否分享到QQ
     * @param pageList 需要生成的页面集合
     * @return 准备图片完成
     */
    private fun prepareBitmapsSingle(isQQShare: Boolean, vararg pageList: QrCodePageModel): Single<List<String>> {
        // The loading dialog is shown at call time, before anyone subscribes, so callers must
        // dismiss it in both result branches.
        showLoadingDialog(
            Cxt.getStr(
                if (isQQShare) R.string.qr_code_sharing
                else R.string.qr_code_saving
            )
        )
        return Observable.create<List<Bitmap>> { emitter ->
            val bitmapList = ArrayList<Bitmap>()
            // Each page without a cached bitmap is rendered from its view. Pages whose view cannot
            // be rendered are skipped, so the output can have fewer entries than pageList.
            for (model in pageList) {
                if (model.qrCodePageBitmap == null) {
                    model.qrCodePageBitmap = BitmapTools.viewToBitmapScaled(model.qrCodePageView, true)
                }
                if (model.qrCodePageBitmap != null) {
                    // What is added is Bitmap.createBitmap of the cached bitmap;
                    // buildBitmapSaveSource recycles each bitmap it processes after writing it.
                    bitmapList.add(Bitmap.createBitmap(model.qrCodePageBitmap!!))
                }
            }
            if (!emitter.isDisposed) {
                emitter.onNext(bitmapList)
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io())
            .concatMap {
                buildBitmapStream(isQQShare, this, it)
            }
            .filter {
                // Null or empty paths are dropped, so the final list holds only files that were
                // produced; toList collects them into one Single.
                !it.isNullOrEmpty()
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 上移或下一张滑动时，制定页面缩放和透明度计算，从0f到1f算滑动到另一半
     */
    private fun applyPageTransform(pageView: View, position: Float) {
        var position = position
        val coverView = pageView.findViewById<View?>(R.id.cover_v) ?: return
        // Only the distance from the center counts, so pages on either side are treated alike.
        position = Math.abs(position)
        when (true) {
            // Pages one full page away or more are fully covered and shrunk to 0.9.
            position >= 1.0f -> {
                coverView.alpha = 1f
                pageView.scaleX = 0.9f
                pageView.scaleY = 0.9f
            }
            // Between 0.5 and 1 the cover fades in and the page shrinks linearly. At 0.75, alpha =
            // 2*0.75-1 = 0.5 and scale = 1.1-0.15 = 0.95. At 0.5 the values are 0 and 1.0, and at
            // 1 they are 1 and 0.9, so both ends meet the neighbouring branches.
            position >= 0.5 -> {
                coverView.alpha = 2 * position - 1
                val scaleSize = 1.1f - 0.2f * position
                pageView.scaleX = scaleSize
                pageView.scaleY = scaleSize
            }
            else -> {
                // Pages within half a page of the center show at full size with no cover.
                coverView.alpha = 0f
                pageView.scaleX = 1f
                pageView.scaleY = 1f
            }
        }
    }

    /**
     * 初始化页面Adapter
     * @param dataObject 业务数据
     * @param pageType 页面类型
     */
    private fun setupPageAdapter(dataObject: T, pageType: Int) {
        // Goods data without a custom adapter callback uses the built-in item adapters; everything
        // else goes through the anonymous adapter that delegates to pageAdapterCallback.
        val isGoodsCode = dataObject is GoodsQrCodeBo
        // The adapter takes qrBitmap at construction, so the QR bitmap step must already have
        // finished when this runs.
        val adapter: BaseQrCodeAdapter<*> = if (isGoodsCode && buildInfo.pageAdapterCallback == null) {
            val goodsObject = (dataObject as GoodsQrCodeBo)
            val detailBo = goodsObject.data
            // showMode 1 selects the 2024 adapter and the fixed-size layout applied further down.
            // Any other value uses the classic adapter with a width derived from the height.
            if (detailBo?.showMode == 1) {
                ItemQrCodeAdapter2024(goodsObject.data, qrBitmap, buildInfo.compactStyle ?: false)
            } else {
                // 测量完成后按高度等比调整宽度
                contentContainer.runAfterMeasured {
                    // Returns false while the measured height is still zero, and true once the
                    // width has been set.
                    if (measuredHeight > 0) {
                        layoutParams = layoutParams?.apply {
                            // Width follows height at a 251:520 ratio with integer division. For
                            // example, a height of 1040 gives a width of 502, and 520 gives 251.
                            width = measuredHeight * 251 / 520
                        }
                        true
                    } else {
                        false
                    }
                }
                ItemQrCodeAdapter(goodsObject.data, qrBitmap, pageType)
            }
        } else {
            object : BaseQrCodeAdapter<T>(dataObject, qrBitmap) {
                init {
                    // bindPage runs while the anonymous adapter is being constructed, before it is
                    // attached to the pager.
                    buildInfo.pageAdapterCallback?.bindPage(dataObject, this)
                }

                override fun createBindDataObject(parentView: ViewGroup, viewType: Int): IBindData<T>? {
                    return buildInfo.pageAdapterCallback?.createBindData(parentView, viewType)
                }

                override fun getPageLayoutId(viewType: Int): Int {
                    // Without a callback the layout id is 0.
                    return buildInfo.pageAdapterCallback?.getLayoutId(viewType) ?: 0
                }

                override fun onCreateChildPageView(context: Context, viewType: Int): View? {
                    return buildInfo.pageAdapterCallback?.createView(context, viewType)
                }

                override fun onCreateChildView(childPageView: ViewGroup, viewType: Int, position: Int) {
                    // Only callbacks that also implement IPageAdapterIdCallback are told about
                    // created page views.
                    if (buildInfo.pageAdapterCallback is IPageAdapterIdCallback) {
                        (buildInfo.pageAdapterCallback as? IPageAdapterIdCallback)?.onPageViewCreated(childPageView, viewType)
                    }
                }
            }
        }
        pageAdapter = adapter
        // The link stored by the custom QR path is passed on here; on the other paths it stays
        // null.
        pageAdapter?.setQrCodeUrl(qrCodeUrl)
        //如果不设置该属性，则不修改圆角大小
        if (buildInfo.pageRoundRadius >= 0f) {
            // A negative radius leaves the adapter's default corners unchanged.
            pageAdapter?.setPageRoundRadius(buildInfo.pageRoundRadius)
        }
        //全部保存按钮显示判断
        if (buildInfo.isSaveAllPicBtnVisible && (pageAdapter?.count ?: 0) > 1) {
            // Save-all appears only when the flag is set and there is more than one page;
            // INVISIBLE keeps the button's space in the layout.
            ViewModifyUtils.setVisibility(saveAllButton, View.VISIBLE)
        } else {
            ViewModifyUtils.setVisibility(saveAllButton, View.INVISIBLE)
        }
        // Binding also shows the dialog, so the layout changes below are applied while it is
        // already showing.
        bindPagerAdapter()
        if (isGoodsCode) {
            val detailBo = (dataObject as GoodsQrCodeBo).data
            // For showMode 1 the container is constrained between the save and channel rows. It is
            // sized to 240 by 428 design units, or 240 by 376 in compact style, both scaled.
            if (detailBo?.showMode == 1) {
                (contentContainer?.parent as? ConstraintLayout)?.let { layout ->
                    ConstraintHelper()
                        .begin(layout)
                        .target(R.id.content_container)
                        .constraints()
                        .startToParentStart()
                        .endToParentEnd()
                        .topToBottomOf(R.id.save_container)
                        .bottomToTopOf(R.id.channel_container)
                        .commit()
                }
                contentContainer?.layoutParams?.width = ViewModifyUtils.scaleValueWithDesign(240)
                contentContainer?.layoutParams?.height = ViewModifyUtils.scaleValueWithDesign(
                    if (buildInfo.compactStyle == true) 376 else 428
                )
                contentContainer?.invalidate()
            }
        }
    }

    /**
     * 设置标题和描述数据
     */
    private fun setupTitle() {
        titleView?.apply {
            // A null title clears the text; the gravity is applied only when positive.
            text = buildInfo.title ?: ""
            if (buildInfo.titleGravity > 0) {
                gravity = buildInfo.titleGravity
            }
        }
        ViewModifyUtils.setWidthWithFlags(titleView, 264)
    }

    /**
     * 设置取消按钮
     */
    private fun setupCancelButton() {
        cancelButton?.apply {
            // The custom background is optional; without it the layout's own background stays.
            if (null != buildInfo.cancelBackground) {
                ViewCompat.setBackground(this, buildInfo.cancelBackground)
            }
            // Clicks are throttled, and cancelling runs dismiss, which also releases bitmaps and
            // page data.
            ViewModifyUtils.bindThrottledClick(this, {
                dismiss()
            })
        }
        ViewModifyUtils.setSizeScaled(cancelButton, 24, 24)
        ViewModifyUtils.setRightMarginDesign(cancelButton, 11)
    }

    /**
     * 设置全部保存按钮
     */
    private fun setupSaveAllButton() {
        // setupPageAdapter checks this flag again together with the page count before making the
        // button visible.
        if (buildInfo.isSaveAllPicBtnVisible) {
            saveAllButton?.apply {
                buildInfo.saveAllText?.let {
                    // Only a non-empty text replaces the text from the layout.
                    if (it.isNotEmpty()) {
                        text = buildInfo.saveAllText
                    }
                }
                if (buildInfo.saveAllIconId > 0) {
                    ViewModifyUtils.setCompoundDrawablesWithIds(this, buildInfo.saveAllIconId, buildInfo.saveAllIconGravity)
                }
                if (buildInfo.saveAllTextSize > 0) {
                    textSize = buildInfo.saveAllTextSize
                }
                // The bias is applied only within 0 to 1 and only under ConstraintLayout params;
                // other values keep the layout's bias.
                if (buildInfo.saveAllHorizontalBias >= 0 && buildInfo.saveAllHorizontalBias <= 1 && layoutParams is ConstraintLayout.LayoutParams) {
                    val lp = layoutParams as ConstraintLayout.LayoutParams?
                    lp?.horizontalBias = buildInfo.saveAllHorizontalBias
                    layoutParams = lp
                }
                // A custom background gets horizontal padding as well as vertical padding; without
                // one, only vertical padding is set.
                if (null != buildInfo.saveAllBackground) {
                    ViewModifyUtils.setPaddingWithAdapter(
                        this,
                        8,
                        7,
                        8,
                        7
                    )
                    ViewCompat.setBackground(this, buildInfo.saveAllBackground)
                } else {
                    ViewModifyUtils.setPaddingWithAdapter(this, 0, 7, 0, 7)
                }
                ViewModifyUtils.setBottomMarginWithFlags(this, 4)
                // The clicked view is passed on so that its text can be reported as the share
                // method.
                ViewModifyUtils.bindThrottledClick(this, { requestStoragePermission(it) })
            }
        } else {
            ViewModifyUtils.setVisibility(saveAllButton, View.INVISIBLE)
        }
    }

    /**
     * 有保存图片按钮的点击事件后的权限处理逻辑
     * @param view 保存图片的View的点击事件的View
     */
    private fun requestStoragePermission(view: View?) {
        PermissionUtil.checkPermissions(
            buildInfo.context,
            null,
            { isGranted ->
                if (isGranted) {
                    // Only a TextView click is reported, using its current text as the method
                    // name.
                    if (view is TextView) {
                        reportShareEvent(view.text.toString())
                    }
                    savePagesToGallery()
                }
            },
            PermissionUtil.PermissionGroups.STORAGE
        )
    }

    /**
     * 设置页面指示器
     */
    private fun setupIndicator() {
        indicatorView?.apply {
            // Icon ids are applied only when positive; otherwise the indicator keeps its own
            // icons.
            if (buildInfo.selectedIconId > 0) {
                setSelectedIconId(buildInfo.selectedIconId)
            }
            if (buildInfo.unselectedIconId > 0) {
                setUnselectedIconId(buildInfo.unselectedIconId)
            }
        }
        ViewModifyUtils.setWidthWithFlags(indicatorView, 14)
    }

    /**
     * 绑定页面适配器
     */
    private fun bindPagerAdapter() {
        // A null adapter means no data was bound, so a failure toast is shown and the dialog is
        // not shown.
        if (null != pageAdapter) {
            contentPager?.apply {
                adapter = pageAdapter
                // Setting the off-screen limit to the page count makes the ViewPager keep every
                // page instantiated instead of destroying distant ones.
                offscreenPageLimit = pageAdapter?.count ?: 0
            }
            indicatorView?.apply {
                setViewPager(contentPager)
            }
            // The start index comes from BuildInfo and may be remapped by the page change
            // callback, which also receives the adapter.
            val startIndex = buildInfo.startIndex.run {
                if (buildInfo.changePageCallback != null) {
                    buildInfo.changePageCallback!!.computeIndex(this, pageAdapter)
                } else {
                    this
                }
            }
            // The indicator is updated first, then the pager moves, and the adapter refreshes
            // before the dialog is shown.
            indicatorView?.onPageSelected(startIndex)
            contentPager?.currentItem = startIndex
            pageAdapter?.notifyDataSetChanged()
            showDialogIfReady(true)
        } else {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.share_failed)
        }
    }

    /**
     * 设置页面切换动画
     */
    private fun setupPagerTransform() {
        contentPager?.apply {
            // false leaves the normal drawing order. The page margin separates neighbouring pages,
            // which the transform scales down.
            setPageTransformer(false) { pageView, position -> applyPageTransform(pageView, position) }
            pageMargin = ViewModifyUtils.scaleValueWithDesign(10)
        }
    }

    /**
     * 设置分享频道
     */
    private fun setupShareChannels() {
        val channelView = channelView ?: return
        // Explicit item builders take precedence over item types; when both are empty, no channel
        // items are added.
        if (buildInfo.itemBuilders.isNullOrEmpty()) {
            if (buildInfo.itemTypes.isNullOrEmpty().not()) {
                val params = buildInfo.itemTypes!!
                channelView.addItemsByType(
                    buildInfo.itemStyle,
                    *params.toTypedArray()
                )
            }
        } else {
            val params = buildInfo.itemBuilders
            channelView.addItems(
                buildInfo.itemStyle,
                *params!!.toTypedArray()
            )
        }
        // Registering this dialog as the share callback makes channel clicks land in the onClick
        // handlers above.
        channelView.setShareCallback(this)
        if (null != buildInfo.shareActionCallback) {
            channelView.setActionCallback(object : IActionCallback {
                // Hands the action callback the current page model, which is null before any pages
                // exist; the result is false when no callback is set.
                override fun onAction(actionType: ItemBuilder): Boolean {
                    val pageAdapter = pageAdapter
                    val pageModel =
                        pageAdapter?.getPageModel(contentPager?.currentItem ?: 0)
                    return buildInfo.shareActionCallback?.onShareAction(actionType, pageModel)
                        ?: false
                }
            })
        }
        val layoutParams = channelView.layoutParams
        // Margins are set only under ConstraintLayout params; goneTopMargin is the one used when
        // the view above is gone.
        if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.topMargin = ViewModifyUtils.scaleValueWithDesign(14)
            layoutParams.goneTopMargin = ViewModifyUtils.scaleValueWithDesign(32)
            channelView.layoutParams = layoutParams
        }
    }

    /**
     * 通过链接生成二维码，开启短链时先转换为短链
     */
    private fun showCodeLink(codeLink: String?) {
        // Same completion flag pattern as in captureAndShow.
        var isEndExecute = true
        val isLinkEnabled =
            buildInfo.codeLinkCallback?.isLinkEnabled() ?: false
        // When isLinkEnabled is false, or there is no callback, the full link is encoded; when
        // true, the link is first converted to a short link.
        val isLongUrl = !isLinkEnabled
        if (isLongUrl) {
            // The error correction level comes from stored version info; the other encoding
            // arguments are fixed values.
            val errorCorrection = AppPreference.getInstance().versionInfo.correctionLevel
            YJQrcodeUtils.encodeQrObservable(
                buildInfo.context,
                codeLink,
                0,
                0,
                16250874,
                200,
                errorCorrection
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmap ->
                    isEndExecute = false
                    // Success stores the bitmap. Failure leaves qrBitmap unchanged, and both
                    // continue to loadQrCodeData.
                    qrBitmap = bitmap
                    loadQrCodeData()
                }, {
                    isEndExecute = false
                    loadQrCodeData()
                }) {
                    if (isEndExecute) {
                        onGenerateFinished()
                    }
                }
        } else {
            // The short link request uses the callback's link text, or item when that is null. An
            // invalid short link falls back to the original link, and either link is wrapped by
            // getQrCodeShareUrl before encoding.
            ShareUrlUtils.getInstance()
                .createShortUrl(codeLink, buildInfo.codeLinkCallback!!.getLinkText() ?: "item")
                .subscribeOn(Schedulers.io())
                .flatMap { shortUrlBo ->
                    val qrContent = BaseYJConstants.getQrCodeShareUrl(
                        if (ShareUrlUtils.getInstance().isShortUrlValid(shortUrlBo, codeLink)) shortUrlBo.shortUrl else codeLink
                    )
                    val errorCorrection = AppPreference.getInstance().versionInfo.correctionLevel
                    YJQrcodeUtils.encodeQrObservable(
                        buildInfo.context,
                        qrContent,
                        0,
                        0,
                        16250874,
                        200,
                        errorCorrection
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmap ->
                    isEndExecute = false
                    qrBitmap = bitmap
                    loadQrCodeData()
                }, {
                    isEndExecute = false
                    loadQrCodeData()
                }) {
                    if (isEndExecute) {
                        onGenerateFinished()
                    }
                }
        }
    }

    /**
     * 生成默认模糊背景
     */
    private fun setDefaultBackground() {
        // Used when blur is off or fails; the decor view gets a solid shape filled with
        // color_bf000000.
        dialog?.window?.decorView?.let {
            ViewCompat.setBackground(
                it,
                ShapeBuilder()
                    .solidColorRes(R.color.color_bf000000)
                    .build()
            )
        }
    }

    /**
     * 释放对象
     */
    private fun releaseResources() {
        // The QR bitmap is recycled and cleared only when it is not already recycled.
        if (null != qrBitmap && !qrBitmap!!.isRecycled) {
            qrBitmap?.recycle()
            qrBitmap = null
        }
        pageAdapter?.getPageList()?.forEach {
            // Each cached page bitmap that is not yet recycled is recycled and cleared; an already
            // recycled bitmap keeps its reference.
            if (!(null != it.qrCodePageBitmap && it.qrCodePageBitmap!!.isRecycled)) {
                it.qrCodePageBitmap?.apply {
                    recycle()
                }
                it.qrCodePageBitmap = null
            }
            // File paths and view references are dropped so the models hold no views after
            // dismiss.
            it.imgAddressList = null
            it.parentView = null
            it.qrCodePageView = null
        }
        if (layoutListener != null) {
            buildInfo.context?.window?.apply {
                decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
            layoutListener = null
        }
        // The page list is cleared after the loop, which leaves the adapter with no pages.
        pageAdapter?.getPageList()?.clear()
        buildInfo.setHostData(null)
    }

    /**
     * 检索所有子控件并为按钮设置一些属性。
     */
    private fun setupAllViews() {
        // 设置标题
        setupTitle()

        // 设置全部保存按钮
        setupSaveAllButton()

        // 设置取消按钮
        setupCancelButton()

        // 设置页面滑动动画
        setupPagerTransform()

        // 设置指示器
        setupIndicator()

        // 设置分享渠道
        setupShareChannels()
    }

    /**
     * Holds static helpers that receive the dialog as a parameter; prepareBitmapsSingle uses them
     * once the pages are rendered.
     */
    companion object {

        /**
         * 构建单张位图的处理逻辑
         * @param isQQShare 是否分享到QQ，false时保存到本地相册并通知媒体库扫描
         * @return ObservableSource返回图片路径
         */
        private fun buildBitmapSaveSource(
            isQQShare: Boolean, dialog:
            QrCodeDialog<*>, bitmap: Bitmap?
        ): ObservableSource<String> {
            // For QQ the bitmap is turned into an image file through createQrcodeImage. For
            // saving, it is encoded to a PNG named after the current time in milliseconds.
            return if (isQQShare) {
                ImageUtils.createQrcodeImage(
                    dialog.buildInfo.context, bitmap,
                    6000
                ).map {
                    // After the file is produced, the bitmap is recycled unless it is already
                    // recycled, so the caller must not use it afterwards.
                    if (!(null != bitmap && bitmap.isRecycled)) {
                        bitmap?.recycle()
                    }
                    it
                }
            } else {
                ImageUtils.encodeBitmapToFile(
                    bitmap,
                    System.currentTimeMillis().toString() + ".png", false
                ).map {
                    // 文件成功保存至相册成功
                    CommonTools.scanMediaFile(dialog.buildInfo.context, Uri.parse(it))
                    // After the saved path is scanned into the media library, the bitmap is
                    // recycled the same way as in the QQ branch.
                    if (!(null != bitmap && bitmap.isRecycled)) {
                        bitmap?.recycle()
                    }
                    it
                }
            }
        }

        /**
         * 构建Bitmap数据流
         * @param isQQShare 是否分享到QQ
         * @return 返回图片路径，处理方式取决于[buildBitmapSaveSource]中的isQQShare
         */
        private fun buildBitmapStream(
            isQQShare: Boolean,
            dialog: QrCodeDialog<*>,
            bitmapList: List<Bitmap>
        ): ObservableSource<String> {
            // Bitmaps are processed one at a time in list order, and each one yields the path that
            // buildBitmapSaveSource produces for it.
            return Observable.fromIterable(bitmapList)
                .concatMap {
                    buildBitmapSaveSource(isQQShare, dialog, it)
                }
                .subscribeOn(Schedulers.io())
        }
    }
}
