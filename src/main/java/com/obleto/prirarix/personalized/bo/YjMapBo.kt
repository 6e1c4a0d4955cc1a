/*
 * Extends BaseYJBo with a nullable map from string keys to string values.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class YjMapBo(
    var data: Map<String, String>? = null
) : BaseYJBo()
