/*
 * Holds the nullable string map that PropertiesHelper requests and parses from the network.
 */
package com.obleto.prirarix.personalized.utils

import androidx.annotation.Keep
import com.obleto.prirarix.bsnet.BaseYJBo

@Keep
class PropertiesBo(val data: Map<String, String>?) : BaseYJBo()
