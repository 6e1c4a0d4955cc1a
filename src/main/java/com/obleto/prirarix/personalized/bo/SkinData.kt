/*
 * Contract for mutable skin settings; every property is a var, so implementers must allow writes.
 */
package com.obleto.prirarix.personalized.bo

//皮肤数据接口
interface SkinData {
    /**
     * Colours and images are nullable strings, and no format is enforced here.
     */
    var backgroundColour: String?
    var backgroundType: Int
    var headBackgroundColour: String?
    var headBackGroundImg: String?
    var tabBackgroundImg: String?
    var searchBackgroundImg: String?
    var pitBackground: String?
    var pitTitleColour: String?
    var pitScrollColour: String?
    var pitScrollBackgroundColour: String?
    var homeRightShareIconImg: String?
    var homeIcon: String?
    var rightHomeIcon: String?
    var homeIconJumpType: Int
    /**
     * Jump types are raw Int codes, each paired with a nullable jump value.
     */
    var rightHomeIconJumpType: Int
    var homeIconJumpValue: String?
    var rightHomeIconJumpValue: String?
    var bannerBackgroundImg: String?
    var mstAppletConfigBo: MstAppletConfigBo?
}
