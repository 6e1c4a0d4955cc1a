/*
 * Response wrapper whose nullable data field carries one NewerIndexBarter.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class NewerIndexBarterBo : BaseYJBo() {
    var data: NewerIndexBarter? = null
}
