/*
 * Adds data-related settings to the base builder. Each setter writes one or two values into the
 * shared BuildInfo and returns this builder, so calls can be chained, and when a setter is called
 * again the later value wins. Values are only stored here and are not checked.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

import kotlin.jvm.JvmOverloads

/**
 * 带有获取数据信息的构建器对象
 */
class DataBuilder<T : Any> (buildInfo: BuildInfo<T>) : BaseBuilder<T>(buildInfo) {
    // 显示指定页面设置
    @JvmOverloads
    fun setChangePageCallback(index: Int, changePageCallback: IChangePageCallback?): DataBuilder<T> {
        // The start index and the callback that may adjust it are stored together, as with
        // ItemQrCodeChangeIndexCallback.
        buildInfo.currentIndex = index
        buildInfo.changePageCallback = changePageCallback
        return this
    }

    fun setCustomQrCodeCallback(customQrCodeCallback: ICustomQrCodeCallback?): DataBuilder<T> {
        buildInfo.customQrCodeCallback = customQrCodeCallback
        return this
    }

    fun setDataUrlCallback(dataUrlCallback: DataUrlCallback?): DataBuilder<T> {
        buildInfo.dataUrlCallback = dataUrlCallback
        return this
    }

    fun setGenerateDialogFailHintResId(generateDialogFailHintResId: Int): DataBuilder<T> {
        buildInfo.generateDialogFailHintResId = generateDialogFailHintResId
        return this
    }

    fun setMarkingCallback(markingCallback: IMarkingCallback<T>): DataBuilder<T> {
        buildInfo.markingCallback = markingCallback
        return this
    }

    fun setPageType(pageType: Int): DataBuilder<T> {
        buildInfo.pageType = pageType
        return this
    }

    fun setSupperLoveTuan(supperLoveTuan: Boolean?): DataBuilder<T> {
        buildInfo.isSupperLoveTuan = supperLoveTuan
        return this
    }
}
