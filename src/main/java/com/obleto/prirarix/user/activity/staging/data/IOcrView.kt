/*
 * View callbacks for an upload and OCR step: a start notice, a status flag, a recognized name, and
 * the upload result or an upload error.
 */
package com.obleto.prirarix.user.activity.staging.data

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.personalized.bo.FileUploadResponceBo

interface IOcrView : BaseYJView {

    fun showOcrStatus(s: Boolean)

    fun showRecognizedName(name: String)

    fun showUploadError(errMsg: String)

    fun showUploadResult(infoBo: FileUploadResponceBo)

    fun onOcrStarted()
}
