package com.obleto.prirarix.personalized.verifycode.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * What the login flow needs before it sends the SMS code: whether the phone is a user, whether a
 * captcha is due (with its batch and image), and the inputs; errorCode (of BaseYJBo) 0 marks
 * success.
 */
class LoginImgSmsInfo : BaseYJBo() {
    var isPopup: Boolean = false
    var captchaBase64: String = ""
    var captchaCodeBatchNo: String = ""
    var isAppUser: Int = 0
    var areaCode: String = ""
    var phone: String = ""
    var command: String = ""
}
