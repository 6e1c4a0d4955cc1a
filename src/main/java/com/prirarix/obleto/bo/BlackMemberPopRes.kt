/*
 * Response whose data field carries a MemberPop payload, or null, on top of BaseYJBo.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class BlackMemberPopRes(
    var data: MemberPop?
): BaseYJBo()
