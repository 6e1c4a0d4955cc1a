/*
 * Response wrapper whose data field holds the optional maternal pop-up payload.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

public class MaternalPopUpBean(
        val data: MaternalPopUpBo?
) : BaseYJBo()
