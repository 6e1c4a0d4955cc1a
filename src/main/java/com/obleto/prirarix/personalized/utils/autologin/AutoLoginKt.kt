/*
 * Exposes two checks that are read again on every access: isDefaultEnv is true when envType is 0,
 * and isStorageReady needs mounted external storage plus the WRITE_EXTERNAL_STORAGE permission.
 */
@file:JvmName("AutoLoginKt")

package com.obleto.prirarix.personalized.utils.autologin

import android.Manifest
import android.os.Environment
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.cache.DiskCacheUtils
import com.obleto.prirarix.personalized.AppUrlConfig

val isDefaultEnv: Boolean
    get() = AppUrlConfig.envType == 0

val isStorageReady: Boolean
    get() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED && DiskCacheUtils.hasPermission(
        Cxt.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
