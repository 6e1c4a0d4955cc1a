package com.obleto.prirarix.personalized.verifycode.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * Whether a flow must show an image captcha first, with the captcha's batch number and image.
 */
class PopupVerifyBo : BaseYJBo() {
    var data: Data? = null

    class Data {
        var isPopup: Boolean = false
        var captchaCodeBatchNo: String? = null
        var captchaBase64: String? = null
    }
}
