package com.obleto.prirarix.personalized.bo

/**
 * 省市区地址
 */
class FaceInfoBo (
        //区域
    var area:String = "",
       //省市区地址
    var address:String = "",
      //门牌号
    var street:String = "",
       //地址id
    var addressId:Int = 0 ,
     //城市
    var city:String="",

)
