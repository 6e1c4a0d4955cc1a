package com.obleto.prirarix.personalized.bo

/**
 * Not a data class, so equality is by reference and there is no copy(). Every field has a default,
 * so it can be built with no arguments; certType starts at 1.
 */
class GrantingCustomerInfo(
    var customerName: String = "",//客户名|姓名
    var certType: Int = 1,//	证件类型：1身份证；2户口簿；3护照；4港澳通行证；5台湾通行证；7临时身份证；8外国人居留证；9警官证；10台胞证。

    var certCode :String = "",//	证件号码

    var sexType :String = "",//	性别	M男/F女
    var birthday :String = "",//	出生日期	yyyyMMdd
    var education :String = "",//	教育程度	0高中及以下、1大学专科、2大学本科、3研究生、4博士后
    var marriage :String = "",//	婚姻状况	0不婚、1已婚-无子女、2已婚-有子女
    var incomeMonth :String = "",//	月收入	元（人民币）
    var nation :String = "",//民族

    var householdAddr :String = "",//	户籍地址
    var resideProvince :String = "",//	住宅省
    var resideCity :String = "",//	住宅市
    var resideDistrict :String = "",//	住宅区/县
    var resideAddr :String = "",//	住宅地址
    var idcardIssue :String = "",//	签发日期	yyyyMMdd
    var idcardStart :String = "",//	证件起始日期	yyyyMMdd
    var idcardEnd :String = "",//	证件截止日期	yyyyMMdd
    var faceScore :String = "",//	人脸识别得分
    var certFrontURL :String = "",//	证件正面照链接
    var certBackURL :String = "",//	证件反面照链接
    var facePhotoURL :String = ""//	人像照链接
)
