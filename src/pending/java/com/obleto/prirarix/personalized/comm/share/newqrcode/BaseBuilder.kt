/*
 * Holds a shared BuildInfo and passes it to the channel builder, the source-page builder and a
 * QrCodeDialog. createQrCodeDialog shows the dialog, passing the optional relyView, before it
 * returns the dialog.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

import android.view.View

open class BaseBuilder<T : Any>(@JvmField var buildInfo: BuildInfo<T>) {
    fun createChannelBuilder() = ChannelBuilder(this.buildInfo)
    fun createSourcePageBuilder() = SourcePageBuilder(this.buildInfo)


    @JvmOverloads
    fun createQrCodeDialog(relyView: View? = null): QrCodeDialog<T> {
        val qrCodeDialog = QrCodeDialog(buildInfo)
        qrCodeDialog.showShareDialog(relyView)
        return qrCodeDialog
    }

    fun getBuildInfo(): BuildInfo<T> {
        return buildInfo
    }
}
