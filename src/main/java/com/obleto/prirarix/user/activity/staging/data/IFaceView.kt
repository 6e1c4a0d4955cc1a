/*
 * View callbacks for a face step: an image URL, a boolean isHave status and two separate
 * error-message callbacks.
 */
package com.obleto.prirarix.user.activity.staging.data

import com.obleto.prirarix.base.view.BaseYJView

interface IFaceView : BaseYJView {

    fun showFaceImage(imgUrl: String)

    fun showFaceStatus(isHave: Boolean)

    fun showFaceFailure(errMsg: String)

    fun showFaceError(errMsg: String)
}
