/*
 * BaseYJBo subclass holding an optional FaceInfoBo; @JvmOverloads also gives Java callers a
 * no-argument constructor.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class FaceComparisonBo @JvmOverloads constructor(
    var data: FaceInfoBo? = null): BaseYJBo() {

}
