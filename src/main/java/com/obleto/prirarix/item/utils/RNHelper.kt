/*
 * Gives callers, including Java through @JvmStatic, static entry points that open recommendation
 * screens, launch the image picker, turn picked image paths into Base64 strings, and post switch
 * events on EventBus. selectImages hands the listener the raw URIs at once, then sends them
 * through CloudCompressUtils.compressUris. Each resulting file is wrapped and Base64-encoded on
 * the IO scheduler, and the strings are gathered into one list for onImageListSelected. Because
 * concatMap waits for each file's stream to complete before starting the next, the list keeps the
 * order in which files were emitted. No state is shared between calls.
 */
package com.obleto.prirarix.item.utils

import android.app.Activity
import android.net.Uri
import android.util.Base64
import com.obleto.prirarix.album.PickOrTakeImageActivity
import com.obleto.prirarix.item.view.selectionitem.RNSwitchBo
import com.obleto.prirarix.item.view.selectionitem.listener.OnSelectImageListener
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.qiniu.CloudCompressUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class RNHelper {
    companion object {
        @JvmStatic
        fun openRecommendItem(recommendItemId: String?) {
            // Passes 1 together with the caller's id, while openRecommendList below passes 2 with
            // no id.
            ACTLaunch.getInstance().openRecommendList(1, recommendItemId)
        }

        @JvmStatic
        fun openRecommendList() {
            ACTLaunch.getInstance().openRecommendList(2, null)
        }

        @JvmStatic
        fun openImagePicker(activity: Activity, count: Int, requestCode: Int) {
            // The picker's result comes back to the given activity under requestCode, with at most
            // count images.
            PickOrTakeImageActivity.launchForResult(activity, 0, true, count, requestCode)
        }

        @JvmStatic
        fun selectImages(pathList: List<String>?, onSelectImageListener: OnSelectImageListener?) {
            // A null list returns without calling the listener at all, but an empty list still
            // reaches onFileListSelected and the pipeline.
            if (pathList == null) {
                return
            }
            // Each path is parsed with Uri.parse in input order, so the listener gets URIs in the
            // same order as pathList.
            var compressUris = ArrayList<Uri>(pathList.size)

            pathList.forEach {
                compressUris.add(Uri.parse(it))
            }
            // 先分发没压缩过的原生集合
            onSelectImageListener?.onFileListSelected(compressUris)

            // 压缩或取得所有选中文件后, 转成 Observable, 以控制顺序
            CloudCompressUtils.compressUris(compressUris, 0)
                .concatMap { wrapFileAsObservable(it) }
                .concatMap { encodeFileObservable(it) }
                .toList() // 先转成列表, 方便使用
                .subscribe({
                    // Runs once, after every file has been encoded, with all strings in emission
                    // order.
                    deliverSelectedImages(onSelectImageListener, it)
                }, {
                    // An error from compression or from any one file ends the whole stream, so the
                    // listener never receives a partial list.
                    onSelectImageError(it)
                })
        }

        // 包装单个文件为被观察对象
        private fun wrapFileAsObservable(file: File): ObservableSource<out File> {
            // A single-element Observable, so this concatMap step passes each file through
            // unchanged.
            return Observable.fromArray(file)
        }
        //Rx 流操作
        private fun encodeFileObservable(file: File): ObservableSource<out String> {
            // Each subscription runs the encoder, and subscribeOn moves the file reading off the
            // caller's thread.
            return Observable.create<String> {
                encodeFileToBase64(file, it)
            }.subscribeOn(Schedulers.io())
        }
        private fun encodeFileToBase64(file: File, emitter: ObservableEmitter<String>) {
            var inputStream: FileInputStream? = null
            var bufInputStream: BufferedInputStream? = null
            try {
                inputStream = FileInputStream(file)
                bufInputStream = BufferedInputStream(inputStream)
                // The buffer is sized by available() and filled by a single read, and
                // Base64.DEFAULT wraps the encoded text across lines.
                var bytes = ByteArray(bufInputStream.available())
                bufInputStream.read(bytes)
                emitter.onNext(Base64.encodeToString(bytes, Base64.DEFAULT))
                emitter.onComplete()
            } catch (e: IOException) {
                e.printStackTrace()
                // tryOnError does not throw if downstream is already disposed, and otherwise
                // routes the error to onSelectImageError.
                emitter.tryOnError(e)
            } finally {
                // Close failures are only printed, so they cannot replace a value or error already
                // emitted.
                try {
                    inputStream?.close()
                    bufInputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // 最终结果, Base64 码列表被分发到监听者
        private fun deliverSelectedImages(onSelectImageListener: OnSelectImageListener?, adjustedBase64List: List<String>) {
            YjLog.appInfoLog("RNHelper", "selectImg, 拿到数据集合 ---> $adjustedBase64List")
            onSelectImageListener?.onImageListSelected(adjustedBase64List)
        }
        // 错误回调
        private fun onSelectImageError(err: Throwable) {
            (err as java.lang.Throwable).printStackTrace()
            // Only logs, so the listener is not told that the selection failed.
            YjLog.appInfoLog("RNHelper", "selectImg, error --->  $err")
        }

        @JvmStatic
        fun postRecommenderSwitch(isRecommender: Boolean, remainningCount: Int) {
            // Subscribers tell the three switch events apart by key, so these strings must
            // match the receiving side.
            EventBus.getDefault().post(RNSwitchBo(key = "switch_recommender_notification", isRecommender = isRecommender, remainningCount = remainningCount))
        }

        @JvmStatic
        fun postIndicatorSwitch(tabType: Int, initialPageIndex: Int) {
            // isRecommender is true only when tabType is 0.
            EventBus.getDefault().post(RNSwitchBo(key = "switch_indicator_notification", isRecommender = tabType == 0, initialPageIndex = initialPageIndex))
        }

        @JvmStatic
        fun postSegmentSwitch(segIndex: Int) {
            // Only key and segIndex are set, and the other RNSwitchBo fields keep their defaults.
            EventBus.getDefault().post(RNSwitchBo(key = "switch_segment_notification", segIndex = segIndex))
        }
    }
}
