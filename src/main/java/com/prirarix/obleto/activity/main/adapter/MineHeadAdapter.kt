package com.prirarix.obleto.activity.main.adapter

import com.prirarix.obleto.bo.IconEntityInfo

fun filterValidIcons(iconEntityList: List<IconEntityInfo>?): List<IconEntityInfo> {
    // A null list is treated as empty, and icons with a null or empty iconValue are dropped.
    return (iconEntityList?:emptyList<IconEntityInfo>()).filter {
        !it.iconValue.isNullOrEmpty()
    }
}

fun isIconsChanged(renderedIcons: Any?, identityIcons: List<IconEntityInfo>): Boolean {
    // This uses equals, so element order matters and anything that is not an equal list counts as
    // changed.
    return renderedIcons != identityIcons
}
