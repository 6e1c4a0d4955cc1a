/*
 * Adds the switch-account button to the activity once the permission check reports the permission
 * as granted.
 */
package com.obleto.prirarix.personalized.utils.autologin

import android.app.Activity

import com.obleto.prirarix.base.activity.BaseYJActivity

class AttachPermissionCallback(private val activity: Activity) : BaseYJActivity.CheckPermListener{
    override fun superPermission(hasOrNo: Boolean) {
        if(hasOrNo) SwitchAccountHelper.addButton(activity)
    }
}
