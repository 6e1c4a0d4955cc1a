package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * @desc 扫码预览详情bo
 */
data class QrcodePreviewseRes(var data: QrcodePreviewseResData? = null) : BaseYJBo()
