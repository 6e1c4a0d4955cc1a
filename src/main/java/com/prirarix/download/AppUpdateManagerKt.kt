/*
 * String keys shared by the updater: the broadcast action, its extra name, and the notify-flag
 * extra.
 */
@file:JvmName("AppUpdateManagerKt")

package com.prirarix.download

val updateAction = "app_update_action"

val keyAction = "key_action"

val showNotify = "show_notify"
