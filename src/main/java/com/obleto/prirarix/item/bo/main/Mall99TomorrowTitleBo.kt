/*
 * Response model whose data holds a main title and subtitle, both nullable with no defaults.
 */
package com.obleto.prirarix.item.bo.main

import com.obleto.prirarix.bsnet.BaseYJBo

class Mall99TomorrowTitleBo : BaseYJBo() {

    var data: DataBo? = null

    class DataBo {

        var mainTitle: String? = null
        var subTitle: String? = null
    }
}
