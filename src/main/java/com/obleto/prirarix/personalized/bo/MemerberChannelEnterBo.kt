/*
 * Response wrapper whose nullable data holds a MemerberChannelBo and defaults to null.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class MemerberChannelEnterBo(var data: MemerberChannelBo? = null) : BaseYJBo()
