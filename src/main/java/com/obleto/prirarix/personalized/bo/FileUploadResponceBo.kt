package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 文件上传Responce
 */
class  FileUploadResponceBo(
    //返回结果
  var data:List<FileUploadInfoBo>? = null,
) : BaseYJBo()
