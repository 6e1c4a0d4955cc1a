/*
 * Three fixed role labels, read-only and identical in every instance.
 */
package com.obleto.prirarix.personalized.bo

class IdentityInfoBo {
    val shopManger = "店长"
    val customerManager = "客户经理"
    val serviceManage = "服务经理"
}
