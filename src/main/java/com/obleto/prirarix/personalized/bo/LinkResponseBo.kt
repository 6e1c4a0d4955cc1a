/*
 * Puts the link payload under data, alongside whatever the BaseYJBo parent class declares.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class LinkResponseBo(
    var data:LinkRInfos
) : BaseYJBo()
