package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * The channels an item can be shared to from the share panel.
 */
enum class ItemType {
    WE_CHAT,
    WE_CHAT_CIRCLE,
    WEI_BO,
    QQ,
    SAVE_PIC
}
