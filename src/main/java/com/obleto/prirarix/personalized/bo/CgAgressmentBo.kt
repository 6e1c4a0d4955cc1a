/*
 * Extends BaseYJBo with a nullable data field holding a CgAgressInfoBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class CgAgressmentBo(
    var data:CgAgressInfoBo?=null
):BaseYJBo()
