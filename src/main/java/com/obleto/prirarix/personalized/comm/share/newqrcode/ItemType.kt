package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * The channels an item can be shared to from the share panel; code is the channel's number in
 * the share sheet (1 WeChat friend, 2 moments, 5 saved picture, 9 QQ, 10 Weibo).
 */
enum class ItemType(val code: Int) {
    WE_CHAT(1),
    WE_CHAT_CIRCLE(2),
    WEI_BO(10),
    QQ(9),
    SAVE_PIC(5)
}
