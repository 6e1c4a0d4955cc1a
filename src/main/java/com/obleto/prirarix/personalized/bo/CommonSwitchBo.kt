package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 *  通用开关接口
 */
class CommonSwitchBo(var data: FingerSwitchBo? = null) : BaseYJBo() {}
