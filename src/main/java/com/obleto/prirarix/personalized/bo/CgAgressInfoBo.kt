package com.obleto.prirarix.personalized.bo

/**
 * 合同协议
 */
class CgAgressInfoBo(
    //协议名称
    var name:String="",
    //协议链接
    var contractUrl:String=""
)
