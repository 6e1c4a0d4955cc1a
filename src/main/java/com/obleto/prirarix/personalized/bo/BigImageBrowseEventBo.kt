/*
 * Carries an optional RxJava Consumer callback taking an Int and a boolean flag, both unset by
 * default.
 */
package com.obleto.prirarix.personalized.bo

import io.reactivex.rxjava3.functions.Consumer

class BigImageBrowseEventBo {

    var generateQrAction : Consumer<Int>? = null        //生成二维码
    var permanentCallback = false
}
