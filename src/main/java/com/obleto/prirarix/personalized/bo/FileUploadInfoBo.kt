package com.obleto.prirarix.personalized.bo

/**
 * 文件上传信息
 */
class  FileUploadInfoBo(
    //文件名
    var name: String = "",
    //文件下载路径
    var url: String = "",
)
