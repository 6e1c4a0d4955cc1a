/*
 * Carries refund request values, with the amount held as a String; every field is nullable,
 * mutable and defaults to null.
 */
package com.obleto.prirarix.order.entity

data class RefoundRequestBo(
    var returnId: String? = null,
    var returnMoney: String? = null,
    var channelSceneCode: String? = null,
    var transferAccount: String? = null,
    var transferUserName: String? = null,
    var transferIdCard: String? = null,
    var ascriptionBackName: String? = null
)
