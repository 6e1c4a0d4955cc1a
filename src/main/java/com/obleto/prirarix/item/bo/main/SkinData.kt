/*
 * Mutable contract for skin settings: colours, images and icon jump targets, plus an optional
 * MstAppletConfigBo.
 */
package com.obleto.prirarix.item.bo.main

interface SkinData {
    /**
     * Every property is var, so implementers need both getter and setter.
     */
    var backgroundColour: String?
    var backgroundType: Int
    var bannerBackgroundImg: String?
    var headBackGroundImg: String?
    var headBackgroundColour: String?
    var homeIcon: String?
    var homeIconJumpType: Int
    /**
     * Nullable, unlike homeIconJumpType, which always holds an Int.
     */
    var homeIconJumpValue: String?

    var pitBackground: String?
    var pitScrollBackgroundColour: String?
    var pitScrollColour: String?
    var pitTitleColour: String?
    var rightHomeIcon: String?

    var rightHomeIconJumpType: Int
    /**
     * Nullable, unlike rightHomeIconJumpType, which always holds an Int.
     */
    var rightHomeIconJumpValue: String?

    var searchBackgroundImg: String?
    var mstAppletConfigBo: MstAppletConfigBo?
    var homeRightShareIconImg: String?

}
