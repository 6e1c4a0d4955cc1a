package com.obleto.prirarix.order.entity

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * Reply to moving a price-difference order to paying; the list reloads whatever it says.
 */
class DoChaseStateToPayingBo : BaseYJBo()
