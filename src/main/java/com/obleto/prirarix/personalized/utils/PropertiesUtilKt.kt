/*
 * Builds the properties request URL once from YUNYOU_URL and exposes it read-only as getUrl.
 */
@file:JvmName("PropertiesUtilKt")

package com.obleto.prirarix.personalized.utils

import com.obleto.prirarix.personalized.AppUrlConfig

private val url = AppUrlConfig.YUNYOU_URL + "/client/getProperties.json"

val getUrl get() = url
