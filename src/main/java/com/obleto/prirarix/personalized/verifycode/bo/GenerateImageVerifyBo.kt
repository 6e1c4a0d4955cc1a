package com.obleto.prirarix.personalized.verifycode.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * A new captcha image of a batch, as a base64 data URL.
 */
class GenerateImageVerifyBo : BaseYJBo() {
    var data: Data = Data()

    class Data {
        var captchaBase64: String? = null
    }
}
