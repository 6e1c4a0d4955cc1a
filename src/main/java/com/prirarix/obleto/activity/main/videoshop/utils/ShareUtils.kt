/*
 * Downloads images and videos, saves them to the device gallery, and hands the resulting Uris to
 * sharing intents or callbacks. Its only state is the lazily built join points and the cached
 * annotations. Video requests go through downloadVideo, which does one of three things: reuses a
 * gallery copy, starts a DownloadManager task with a VideoDownloadListener, or copies an already
 * downloaded file into the gallery. Image batches go through saveImages, where every per-image
 * callback feeds appendDownloadedImage; that method counts completions in a shared one-element
 * array and finishes the batch when the count reaches the list size. shareFriend and
 * shareFriendCircle route their work through SecureAspectJ.aroundCatchException, with closure
 * classes that perform the share.
 */
package com.prirarix.obleto.activity.main.videoshop.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.ActivityUtils
import com.prirarix.utils.Cxt
import com.prirarix.utils.GoHandler
import com.prirarix.obleto.R
import com.prirarix.obleto.aop.TryCatchAspect
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.FileUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.bsnet.inter.HttpDownImageCallBack
import com.obleto.prirarix.personalized.AppUrlConfig
import com.obleto.prirarix.personalized.listener.DownLoadCallBack.IntentUtils
import com.obleto.prirarix.personalized.utils.ImageUtils
import com.obleto.prirarix.personalized.utils.RxThreadUtil
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.prirarix.personalized.utils.tip.YJDialog
import com.obleto.prirarix.rxlife.RxLife
import com.obleto.prirarix.ud.download.DownloadManager
import com.obleto.xaop.annotation.CatchException
import com.obleto.xaop.aspectj.SecureAspectJ

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.reflect.Factory

object ShareUtils {

    /**
     * Shared by the lazy join point properties below; each makeSJP call describes one method
     * execution or catch clause of this object for the aspects.
     */
    private val joinPointFactory = Factory("ShareUtils.kt", ShareUtils::class.java)

    /**
     * 下载并保存图片（有权限校验）
     */
    @JvmStatic
    fun downloadImagesWithPermission(activity: Activity, lifecycleOwner: LifecycleOwner
                          , imgs: ArrayList<String>, callback: Consumer<List<ImageUtils.DownloadRecoder>>? = null) {
        // Returns silently when the activity is finishing or destroyed, so no permission prompt or
        // toast appears on a dead screen.
        if (!ActivityUtils.isActivityAlive(activity)) return
        // Only a BaseYJActivity can run the permission check; for any other Activity the safe call
        // skips everything, and nothing is downloaded or reported.
        val baseActivity = activity as? BaseYJActivity
        baseActivity?.checkPermission(BaseYJActivity.CheckPermListener { granted ->
            if (granted) {
                // The download chain is bound to lifecycleOwner through RxLife.bindOnDestroy;
                // callback runs only on success and receives the download records, while a failure
                // only shows a toast.
                ImageUtils.downloadAndSaveImages(activity, imgs)
                        .compose(RxLife.bindOnDestroy(lifecycleOwner))
                        .subscribe(
                                {
                                    CommonTools.showToastNow(activity, "下载图片成功")
                                    callback?.accept(it)
                                },
                                {
                                    CommonTools.showToastNow(activity, "下载图片失败")
                                }
                        )
            }
        }, 21, "存储", *PermissionConstant.PermissionGroup.storagePermissions)
    }

    /**
     * 下载视频
     * @param needShare 是否分享视频
     * @param showLoadingDialog 是否显示正在下载的进度弹窗
     */
    @JvmStatic
    fun downloadVideo(activity: Activity, lifecycleOwner: LifecycleOwner, videoUrl: String
                      , needShare: Boolean = true, shareType: Int = 1, downloadCallback: Consumer<Uri>? = null, showLoadingDialog: Boolean = true) {
        if (!ActivityUtils.isActivityAlive(activity)) return
        // The name is derived from a hash of the URL (see buildVideoFileName), so repeated
        // requests for the same URL look up the same gallery entry.
        val videoName = buildVideoFileName(videoUrl)
        val uri = FileUtils.findVideoUri(videoName, "YJ_video")
        // First path: the video already has a gallery entry. It is shared (shareType 1 via
        // IntentUtils.shareVideoToWechat, any other value via ShareOtherUtils with the original
        // URL) or reported by toast, and the callback gets the existing Uri without any download.
        if (uri != Uri.EMPTY) {
            if (needShare) {
                if (shareType == 1) IntentUtils.shareVideoToWechat(activity, uri, "video/*", "", "")
                else ShareOtherUtils.shareVideoFromUrl(activity, "", "", "", videoUrl, shareType)
            } else {
                CommonTools.showToastNow(activity, "视频已下载")
            }
            downloadCallback?.accept(uri)
            return
        }

        // Second path: checkDownloaded returns 0 for this URL in the video directory, so a fresh
        // download starts. Any other result falls to the else branch, which works on the file of
        // the same name in Cxt.getVideoDir().
        if (CommonTools.checkDownloaded(videoUrl, Cxt.getVideoDir()) == 0) {
            // The loading dialog is optional; when showLoadingDialog is false, the listener
            // receives a null dialog.
            var dialog = if(showLoadingDialog) com.prirarix.yunjicore.dialog.YJDialog(activity).apply { showWithStyle(com.prirarix.yunjicore.dialog.YJDialog.Style.Style7) } else null
            val videoDownloadListener = VideoDownloadListener(activity, dialog, videoUrl, needShare, shareType, downloadCallback)
            DownloadManager.getInstance().addAndStartWithName(videoUrl, Cxt.getVideoDir(), videoName, videoDownloadListener)
            // On ON_DESTROY of lifecycleOwner, the listener's release() is called and the local
            // dialog reference is cleared; the task already handed to DownloadManager is not
            // cancelled here.
            lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    videoDownloadListener.release()
                    dialog = null
                }
            })
        } else {
            val videoName = buildVideoFileName(videoUrl)
            val videoFile = File(Cxt.getVideoDir(), videoName)
            var uri = FileUtils.findVideoUri(videoName, "YJ_video")
            // Third path: the file is in the video directory but has no gallery entry. It is
            // copied into the gallery, and the local file is deleted in finally whether or not the
            // copy succeeded.
            if (uri === Uri.EMPTY) {
                try {
                    uri = FileUtils.saveVideoToGallery(videoFile, "YJ_video")
                } catch (e: Exception) {
                    // A failed copy is reported to TryCatchAspect with a join point built from
                    // exceptionPoint and then printed. uri stays Uri.EMPTY, so below no share
                    // happens, the failure toast shows when needShare is false, and
                    // downloadCallback is not called.
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionPoint, null, null, e))
                    e.printStackTrace()
                } finally {
                    videoFile.delete()
                }
            }

            if (needShare) {
                if (uri !== Uri.EMPTY) {
                    if (shareType == 1) IntentUtils.shareVideoToWechat(activity, uri, "video/*", "", "")
                    else ShareOtherUtils.shareVideoFromUrl(activity, "", "", "", videoUrl, shareType)
                }
            } else {
                if (uri !== Uri.EMPTY) CommonTools.showToastNow(activity, "视频已下载")
                else CommonTools.showToastNow(activity, "视频保存失败")
            }
            // The callback fires only when a gallery Uri was found or created.
            if (uri !== Uri.EMPTY) downloadCallback?.accept(uri)
        }
    }

    /**
     * videoUrl的md5值
     */
    @JvmStatic
    fun buildVideoFileName(videoUrl: String): String {
        val fName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1)
        // substringAfterLast returns the whole name when it has no dot, so ".../v/abc" gives md5 +
        // ".abc"; a query string stays in the suffix, e.g. "clip.mp4?t=1" yields "mp4?t=1".
        val suffix = fName.substringAfterLast(".")
        return ImageUtils.md5(videoUrl) + "." + suffix
    }

    /**
     * 显示下载成功后的弹窗
     * @param type 下载类型 1代表图片 2代表视频
     */
    @JvmStatic
    fun showDownloadedDialog(activity: Activity, urls: List<String>, uris: List<Uri>, type: Int, shareType: Int) {
        val dialog = YJDialog.createBuilder(activity).setCustomLayoutId(R.layout.layout_share_chooice_dialog).setWidthPx(-1).setWidthMargin(40).setGravity(Gravity.CENTER).setHeight(-1).setCancelable(true).show()
        dialog.findView<View>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        val tv_des = dialog.findView(R.id.tv_des) as TextView
        // Only type 1 picks the image text; every other value, not just 2, picks the video text.
        if(type == 1) {
            tv_des.setText(R.string.share_dialog_img_downloaded)
        } else {
            tv_des.setText(R.string.share_dialog_video_downloaded)
        }
        // The dialog is dismissed after openWechat even when WeChat is missing and only a toast is
        // shown.
        dialog.findView<View>(R.id.tv_open_wechat).setOnClickListener {
            openWechat(activity)
            dialog.dismiss()
        }
    }

    /**
     * Called once per finished image of a saveImages batch, on whichever thread delivered it; it
     * updates progress, collects the Uri, and performs the batch's completion step on the last
     * image.
     */
    private fun appendDownloadedImage(count: IntArray, yjDialog: com.prirarix.yunjicore.dialog.YJDialog?, strs: List<String>, s: String, uriList: MutableList<Uri>, handler: Handler?, isShare: Boolean, context: Context, text: String, callback: Consumer<List<Uri>>?) {
        // count is a one-element array so that every callback created by saveImages increments the
        // same counter.
        count[0]++
        if (yjDialog != null && yjDialog.isShowing()) yjDialog.setLoadValueTextAsync("正在下载 " + count[0] + "/" + strs.size)
        val uri = Uri.parse(s)
        uriList.add(uri)
        // Example: with three URLs, the first two calls only set the progress text to 1/3 and 2/3.
        // The third reaches 3 == strs.size, shows the toast, sends message 2 to handler, shares if
        // asked, dismisses the dialog and passes all collected Uris to callback.
        if (count[0] == strs.size) {
            CommonTools.showToastNow(context, "下载图片成功")
            handler?.sendEmptyMessage(2)
            if (isShare) {
                if (1 == strs.size) IntentUtils.shareVideoToWechat(context, uri, "image/*", "", text)
                else IntentUtils.shareImagesToApp(context, uriList, 110)
            }
            if (yjDialog != null && yjDialog.isShowing()) yjDialog.dismiss()
            callback?.accept(uriList)
        }
    }

    private fun isMainThread(): Boolean {
        // Compares thread identity with the main Looper's thread; saveImages uses this to decide
        // whether the dialog can be shown directly.
        return Looper.getMainLooper().thread === Thread.currentThread()
    }

    /**
     * 分享到朋友
     */
    private val shareFriendPoint: JoinPoint.StaticPart by lazy {
        // Built on the first call of shareFriend; describes that method's execution as a join
        // point for the aspect.
        joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("11", "shareFriend", "com.prirarix.obleto.activity.main.videoshop.utils.ShareUtils", "android.content.Context:java.util.List", "context:uris", "", "void"), 397)
    }
    private var shareFriendAnnotation: Annotation? = null

    @CatchException
    fun shareFriend(context: Context?, uris: List<Uri>?) {
        val joinPoint = Factory.makeJP(shareFriendPoint, this, this, context, uris)
        val secureAjc = SecureAspectJ.aspectOf()
        val target = this
        // Index order matters: AjcClosure1.run reads state[1] as the Context and state[2] as the
        // Uri list.
        val args = arrayOf( target, context, uris, joinPoint)
        val annotation = shareFriendAnnotation
        // The closure and the annotation go to SecureAspectJ.aroundCatchException, which decides
        // how the share runs and how exceptions are handled. The annotation comes from this
        // object's own shareFriend(Context, List).
        secureAjc.aroundCatchException(AjcClosure1(args).linkClosureAndJoinPoint(69648),
                (annotation ?: (javaClass.getDeclaredMethod("shareFriend", Context::class.java, List::class.java)
                        .getAnnotation(CatchException::class.java)).also { shareFriendAnnotation = it }) as CatchException)
    }

    /**
     * 分享到朋友圈
     */
    private val shareFriendCirclePoint: JoinPoint.StaticPart by lazy {
        joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("11", "shareFriendCircle", "com.prirarix.obleto.activity.main.videoshop.utils.ShareUtils", "android.content.Context:java.util.List", "context:uris", "", "void"), 405)
    }
    private var shareFriendCircleAnnotation: Annotation? = null
    @CatchException
    fun shareFriendCircle(context: Context?, uris: List<Uri>?) {
        // Same arrangement as shareFriend, using shareFriendCirclePoint, AjcClosure3 and its own
        // cached annotation.
        val joinPoint = Factory.makeJP(shareFriendCirclePoint, this, this, context, uris)
        val secureAjc = SecureAspectJ.aspectOf()
        val target = this
        val args = arrayOf( target, context, uris, joinPoint)
        val annotation = shareFriendCircleAnnotation
        secureAjc.aroundCatchException(AjcClosure3(args).linkClosureAndJoinPoint(69648),
                (annotation ?: (javaClass.getDeclaredMethod("shareFriendCircle", Context::class.java, List::class.java)
                        .getAnnotation(CatchException::class.java)).also { shareFriendCircleAnnotation = it }) as CatchException)
    }


    private fun openWechat(activity: Activity) {
        val api = WXAPIFactory.createWXAPI(activity, AppUrlConfig.WECHATAPPID, false)
        // Opens WeChat only if the SDK reports it installed; otherwise shows a global toast with
        // the wechat_not_installed string.
        if (api.isWXAppInstalled) {
            api.openWXApp()
        } else {
            CommonTools.showGlobalToastMessage(Cxt.get().getString(R.string.wechat_not_installed))
        }
    }

    /**
     * 下载多张图片并保存
     */
    fun saveImages(context: Context, imgUrl: String?, handler: Handler?, yjDialog: com.prirarix.yunjicore.dialog.YJDialog?, text: String, isShare: Boolean, callback: Consumer<List<Uri>>? = null) {
        // The counter, the URL list and uriList are shared by every callback of this call, which
        // is how appendDownloadedImage knows when the batch is complete.
        val count = intArrayOf(0)
        val strs = ImageUtils.splitImageUrls(imgUrl)
        val uriList = mutableListOf<Uri>()
        var uri: Uri
        for (s in strs) {
            if (TextUtils.isEmpty(s)) continue
            // Looks for an existing gallery image named after ImageUtils.getImageFile(s). A hit is
            // counted at once through a synchronous Observable.just subscription on the calling
            // thread, without any network access.
            uri = FileUtils.findImageUri(ImageUtils.getImageFile(s).name, "YJ_photo")
            if (uri !== Uri.EMPTY) {
                Observable.just(uri.toString()).subscribe { appendDownloadedImage(count, yjDialog, strs, it, uriList, handler, isShare, context, text, callback) }
            } else {
                // The progress dialog is shown only when an image needs downloading; off the main
                // thread, showing it is posted through GoHandler.
                if (isMainThread()) {
                    if (yjDialog != null && !yjDialog.isShowing) {
                        yjDialog.showWithStyle(com.prirarix.yunjicore.dialog.YJDialog.Style.Style7)
                        yjDialog.setLoadValueTextAsync("正在下载 0/" + strs.size)
                    }
                } else {
                    GoHandler.getInstance().post {
                        if (yjDialog != null && !yjDialog.isShowing) {
                            yjDialog.showWithStyle(com.prirarix.yunjicore.dialog.YJDialog.Style.Style7)
                            yjDialog.setLoadValueTextAsync("正在下载 0/" + strs.size)
                        }
                    }
                }
                // Each missing image is fetched independently, so downloaded Uris join uriList in
                // completion order, after any gallery hits found earlier in the loop.
                YJApiNetTools.getInstance().downloadImage(s, object : HttpDownImageCallBack {
                    override fun onSuccess(bitmap: Bitmap) {
                        // Saving the bitmap runs on an io thread and the result is observed on the
                        // main thread; RxThreadUtil.applySchedulers is then composed on top.
                        Observable.create(ObservableOnSubscribe<String> { emitter: ObservableEmitter<String> ->
                            try {
                                emitter.onNext(ImageUtils.saveBitmapUnique(context, bitmap, s))
                                emitter.onComplete()
                            } catch (e: Exception) {
                                TryCatchAspect.aspectOf().handleException(Factory.makeJP(saveImageExceptionPoint, null, null, e))
                                e.printStackTrace()
                                emitter.onError(e)
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).compose(RxThreadUtil.applySchedulers())
                                .subscribe(object : Observer<String> {
                                    override fun onSubscribe(d: Disposable) {}
                                    override fun onNext(uri: String) {
                                        // The bitmap is recycled only after a successful save,
                                        // just before its Uri string is counted.
                                        bitmap.recycle()
                                        appendDownloadedImage(count, yjDialog, strs, uri, uriList, handler, isShare, context, text, callback)
                                    }

                                    // A save failure dismisses the dialog and sends message -1 to
                                    // handler. count is not advanced, so this batch's completion
                                    // step and callback do not run.
                                    override fun onError(e: Throwable) {
                                        GoHandler.getInstance().post {
                                            if (yjDialog != null && yjDialog.isShowing) {
                                                yjDialog.dismiss()
                                            }
                                        }
                                        handler?.sendEmptyMessage(-1)
                                    }

                                    override fun onComplete() {}
                                })
                    }

                    // A download failure is handled like a save failure: the dialog is dismissed,
                    // -1 is sent, and the count stays unchanged.
                    override fun onFailure() {
                        GoHandler.getInstance().post {
                            if (yjDialog != null && yjDialog.isShowing) {
                                yjDialog.dismiss()
                            }
                        }
                        handler?.sendEmptyMessage(-1)
                    }
                })
            }
        }
    }
    /**
     * Catch-clause descriptor passed to TryCatchAspect when copying a video to the gallery fails
     * in downloadVideo.
     */
    private val exceptionPoint: JoinPoint.StaticPart by lazy {
        joinPointFactory.makeSJP("exception-handler", joinPointFactory.makeCatchClauseSig("com.prirarix.obleto.activity.main.videoshop.utils.ShareUtils", "java.lang.Exception", "e"), 103)
    }

    /**
     * Catch-clause descriptor used when saving a downloaded bitmap fails inside saveImages.
     */
    private val saveImageExceptionPoint: JoinPoint.StaticPart by lazy {
        joinPointFactory.makeSJP("exception-handler", joinPointFactory.makeCatchClauseSig("com.prirarix.obleto.activity.main.videoshop.utils.ShareUtils\$saveImage\$3", "java.lang.Exception", "e"), 251)
    }

    /**
     * Closure for shareFriend; its state is the args array built there, so index 1 is the Context
     * and index 2 the Uri list, which is passed to shareImagesToApp with constant 110.
     */
    class AjcClosure1(args: Array<Any?>) : AroundClosure(args) {
        override fun run(args: Array<Any?>): Any? {
            val state = this.state
            val uris = state[2]?.let { it as List<Uri> }
            IntentUtils.shareImagesToApp(state[1] as Context?, uris, 110)
            return null
        }
    }

    /**
     * Counterpart for shareFriendCircle; identical except that it passes 111.
     */
    class AjcClosure3(args: Array<Any?>) : AroundClosure(args) {
        override fun run(args: Array<Any?>): Any? {
            val state = this.state
            val uris = state[2]?.let { it as List<Uri> }
            IntentUtils.shareImagesToApp(state[1] as Context?, uris, 111)
            return null
        }
    }


}
