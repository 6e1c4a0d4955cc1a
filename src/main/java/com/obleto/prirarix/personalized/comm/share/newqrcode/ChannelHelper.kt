/*
 * Builds preset ItemBuilder entries for the share channels WE_CHAT, WE_CHAT_CIRCLE, WEI_BO and QQ,
 * and for SAVE_PIC. Each factory sets the item type, a name read through Cxt.getStr from a string
 * resource, and a normal and a gray icon resource, then passes isLast to setLast.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

import com.prirarix.utils.Cxt
import com.obleto.prirarix.personalized.R

object ChannelHelper {

    /**
     * 新的分享渠道
     */
    @JvmStatic
    @JvmOverloads
    fun createWeChatItem(isLast: Boolean = false): ItemBuilder {
        // A new ItemBuilder is constructed on every call, and the name string is looked up at call
        // time rather than cached.
        return ItemBuilder()
            .setItemType(ItemType.WE_CHAT)
            .setName(Cxt.getStr(R.string.popuwindow_friend))
            .setNormalIconResId(R.drawable.ic_share_wechat_friend)
            .setGrayIconResId(R.drawable.ic_share_wechat_friend_gray)
            .setLast(isLast)
    }

    @JvmStatic
    @JvmOverloads
    fun createWeChatCircleItem(isLast: Boolean = false): ItemBuilder {
        // Of these presets, only this one also sets a recommend icon.
        return ItemBuilder()
            .setItemType(ItemType.WE_CHAT_CIRCLE)
            .setName(Cxt.getStr(R.string.popuwindow_friends))
            .setNormalIconResId(R.drawable.ic_share_wechat_friends)
            .setGrayIconResId(R.drawable.ic_share_wechat_friends_gray)
            .setRecommendIconResId(R.drawable.ic_share_recommend)
            .setLast(isLast)
    }

    @JvmStatic
    @JvmOverloads
    fun createWeiBoItem(isLast: Boolean = false): ItemBuilder {
        return ItemBuilder()
            .setItemType(ItemType.WEI_BO)
            .setName(Cxt.getStr(R.string.popuwindow_sina))
            .setNormalIconResId(R.drawable.ic_share_weibo)
            .setGrayIconResId(R.drawable.ic_share_weibo_gray)
            .setLast(isLast)
    }

    @JvmStatic
    @JvmOverloads
    fun createQqItem(isLast: Boolean = false): ItemBuilder {
        return ItemBuilder()
            .setItemType(ItemType.QQ)
            .setName(Cxt.getStr(R.string.popuwindow_qq))
            .setNormalIconResId(R.drawable.ic_share_qq)
            .setGrayIconResId(R.drawable.ic_share_qq_gray)
            .setLast(isLast)
    }

    @JvmStatic
    @JvmOverloads
    fun createSavePicItem(isLast: Boolean = false): ItemBuilder {
        // SAVE_PIC follows the same chain as the channel presets and differs only in its type,
        // name and icons.
        return ItemBuilder()
            .setItemType(ItemType.SAVE_PIC)
            .setName(Cxt.getStr(R.string.save_picture))
            .setNormalIconResId(R.drawable.ic_share_download_single)
            .setGrayIconResId(R.drawable.ic_share_download_single_gray)
            .setLast(isLast)
    }
}
