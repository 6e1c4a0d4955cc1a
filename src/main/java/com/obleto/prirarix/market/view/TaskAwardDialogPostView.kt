/*
 * Turns the award dialog into a shareable poster. Once the poster layout is inflated from a
 * ViewStub, bind fills the total and hint texts, then after a delay renders the award content into
 * a compressed bitmap off the main thread. The save and share buttons use that bitmap. A click
 * that comes before the bitmap exists only loads the avatar and sets a pending flag, which the
 * render callback acts on later. Saving runs on an IO thread against a copy and reports back
 * through a Handler that shows a toast. Dismissing the dialog recycles the bitmap and drops queued
 * toast messages.
 */
package com.obleto.prirarix.market.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Handler
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import com.prirarix.utils.Cxt
import com.prirarix.utils.GoHandler
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.ImageUtils
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.market.R
import com.obleto.prirarix.market.utils.VerticalCenterWithFontSizeSpan
import com.obleto.prirarix.personalized.bo.TaskRewardHomeResponseBo
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.prirarix.personalized.utils.kotlin.BitmapUtils
import com.obleto.prirarix.rxlife.RxLife

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class TaskAwardDialogPostView(mActivity: Activity, mDialog: Dialog, mRootView: View)
    : TaskAwardDialogCommonView(mActivity, mDialog) {
    /**
     * Looked up in the root view passed in; it can be null, and then nothing is inflated and the
     * lateinit views below stay unset.
     */
    private var stub: ViewStub? = mRootView.findViewById(R.id.stub)
    private lateinit var mLlShareWeChat: LinearLayout
    private lateinit var mLlSaveImg: LinearLayout
    /**
     * The inflate listener sets this to true; at the check in init it still holds its initial
     * false, so whether to inflate depends only on the stub's parent.
     */
    private var inflated = false
    /**
     * The rendered poster used by both buttons; it is null until the delayed render in bind
     * delivers it, and null again after dismissal.
     */
    private var shareBitmap: Bitmap? = null
    /**
     * At most one of the two flags is true, because each button sets its own flag and clears the
     * other; the render callback therefore performs only the last requested action.
     */
    private var pendingSave = false
    private var pendingShare = false
    private lateinit var mTvTotalAwardHint: TextView

    private var imageName = ""
    /**
     * Bound to the looper of the constructing thread; it turns the what codes 2 and 3 from the
     * save call into toasts and returns true, so every message counts as handled.
     */
    private val handler: Handler = Handler(Handler.Callback {
        when (it.what) {
            MSG_SAVE_SUCCESS -> CommonTools.showGlobalToastMessage("图片保存成功")
            MSG_SAVE_FAIL -> CommonTools.showGlobalToastMessage("图片保存失败")
        }
        true
    })

    init {
        // inflate() runs this listener before it returns, so the lateinit views are set before
        // init continues; the isInitialized checks keep click listeners from being attached twice
        // if the callback fires again.
        stub?.setOnInflateListener { stub, inflated ->
            initViews(inflated)
            if (!this::mTvTotalAwardHint.isInitialized) {
                mTvTotalAwardHint = inflated.findViewById(R.id.tv_total_award_hint)
            }
            if (!this::mLlSaveImg.isInitialized) {
                mLlSaveImg = inflated.findViewById(R.id.ll_save_img)
                mLlSaveImg.setOnClickListener { saveImage() }
            }
            if (!this::mLlShareWeChat.isInitialized) {
                mLlShareWeChat = inflated.findViewById(R.id.ll_share_wechat)
                mLlShareWeChat.setOnClickListener { shareImage() }
            }
            this.inflated = true
        }
        if (!inflated) {
            // A ViewStub removes itself from its parent once inflated, and inflate() throws
            // without a parent, so this check skips a stub that was already replaced.
            if (stub?.getParent() != null) {
                stub?.inflate()
            }
        }
        setLoadCallback {

        }
    }


    /**
     * Precondition: the stub must have been inflated in init; otherwise mTvTotalAwardHint is unset
     * and the access below throws.
     */
    override fun bind(mAwardPopBo: TaskRewardHomeResponseBo.TaskRewardHomeBo.AwardPop) {
        super.bind(mAwardPopBo)
        totalView?.apply {
            // A null or empty total hides the view, although its text is still set below.
            visibility = if (mAwardPopBo.totalRewardAmount.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // Example: with totalRewardAmount "8.8" the text is the total label, then " 8.8" in the
        // custom typeface with an 18f vertically centered colored span, then a space and the yuan
        // string.
        totalView?.setText(
            SpanUtils().append(Cxt.getStr(R.string.yj_market_task_award_dialog_total))
                .append(" " + mAwardPopBo.totalRewardAmount).setTypeface(typeface)
                .setSpans(VerticalCenterWithFontSizeSpan(18f, Cxt.getColor(R.color.c_FFD091))).append(" " + Cxt.getStr(R.string.yuan)).setFontSize(12, true)
                .create()
        )
        // Reads as the hint label, " " plus maxAward, the yuan string, then the activity cycle in
        // parentheses.
        mTvTotalAwardHint.setText(
            SpanUtils().append(Cxt.getStr(R.string.yj_market_task_award_dialog_total_hint))
                .append(" " + mAwardPopBo.maxAward).setTypeface(typeface).setFontSizeAndVerticalCenter(18f)
                .append(" " + Cxt.getStr(R.string.yuan))
                .append("(" + mAwardPopBo.activityCycle + ")").setFontSize(12, true)
                .create()
        )
        // The 500 ms delay gives the newly bound views time to be laid out before drawing, since
        // the render reads measured sizes and Bitmap.createBitmap throws for a zero width or
        // height. Pending save or share requests are replayed here once the bitmap arrives.
        GoHandler.getInstance().postDelayed({
            awardContent?.let { awardC ->
                drawViewToBitmap(awardC.width, awardC.height) {
                    shareBitmap = it
                    if (pendingSave) {
                        saveImage()
                    }
                    if (pendingShare) {
                        shareImage()
                    }
                }
            }
        }, 500)
        // Replaces any dismiss listener set earlier on this dialog. Nulling the field after
        // recycling makes later clicks take the pending path instead of touching recycled pixels.
        // Removing handler messages stops save toasts after dismissal.
        dialog.setOnDismissListener {
            shareBitmap?.apply {
                if (!isRecycled) {
                    recycle()
                }
            }
            shareBitmap = null
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Draws awardContent at its measured size into an RGB_565 bitmap on the calling thread. On an
     * IO thread it then compresses and re-decodes the bitmap, passing emitter.isDisposed as a
     * cancellation check, and delivers the result on the main thread. The stream ends with the top
     * activity's destruction. A failed decode emits nothing, so callback only ever receives a
     * non-null bitmap, and errors are only logged.
     */
    private fun drawViewToBitmap(mWidth: Int, mHeight: Int, callback: (Bitmap?) -> Unit) {
        awardContent?.let { v ->
            val bitmap = Bitmap.createBitmap(v.measuredWidth, v.measuredHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            v.draw(canvas)
            Observable.create<Bitmap> { emitter ->
                val bytes = BitmapUtils.compressByQuality(bitmap, 128 * 1024L, false, {
                    emitter.isDisposed
                })
                val bm = BitmapFactory.decodeByteArray(bytes, 0, bytes?.size ?: 0)
                bm?.let { emitter.onNext(bm) }
            }.compose(RxLife.bindOnDestroyByContext(ActivityManagers.getInstance().topActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { callback(it) },
                    {
                        YjLog.appInfoLog("TaskAwardDialogCommonView", "drawUIAndBackBitmap share error")
                    }
                )
        }
    }

    private fun loadAwardAvatar() {
        awardPop?.let { loadAvatar(it) }
    }

    /**
     * Without a bitmap the request waits for the render callback in bind. With one, an immutable
     * copy is saved, so recycling on dismiss cannot disturb the background write.
     */
    private fun saveImage() {
        if (shareBitmap == null) {
            loadAwardAvatar()
            pendingSave = true
            pendingShare = false
        } else {
            // Keeps the source config and falls back to ARGB_8888 when config is null.
            val bitmapToSave = shareBitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) }
            Observable.create<Bitmap> {
                try {
                    bitmapToSave?.apply {
                        it.onNext(this)
                    } ?: it.onError(NullPointerException("bitmap is null"))
                    it.onComplete()
                } catch (e: Exception) {
                    e.printStackTrace()
                    it.onError(e)
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : Observer<Bitmap> {
                    override fun onError(e: Throwable) {
                        YjLog.appInfoLog("TaskAwardDialogCommonView", e.toString())
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(t: Bitmap) {
                        // A time-based name gives each save its own file unless two saves fall in
                        // the same millisecond.
                        imageName = System.currentTimeMillis().toString() + ".png"
                        ImageUtils.saveBitmapAndNotify(Cxt.get(), t, imageName, handler, false, false)
                    }

                })
        }
    }

    /**
     * Shares the existing bitmap directly, or defers to the render callback when there is no
     * bitmap yet.
     */
    private fun shareImage() {
        if (shareBitmap == null) {
            loadAwardAvatar()
            pendingSave = false
            pendingShare = true
        } else {
            ShareOtherUtils.shareBitmapToWechatDefault(activity, shareBitmap)
        }
    }

    companion object {
        /**
         * What codes that the handler turns into the success and failure toasts.
         */
        const val MSG_SAVE_SUCCESS = 2
        const val MSG_SAVE_FAIL = 3
    }
}
