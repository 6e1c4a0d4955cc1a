/*
 * Adds fluent setters that write the channel list and the share listener into the held BuildInfo,
 * each returning this so calls can be chained.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

class ChannelBuilder<T : Any>(buildInfo: BuildInfo<T>): BaseBuilder<T>(buildInfo) {

    /**
     * 设置渠道列表
     */
    fun withChannelList(channelList: List<ItemBuilder>): ChannelBuilder<T> {
        this.buildInfo.channelBuilderList = channelList
        return this
    }

    /**
     * 分享监听事件
     */
    fun withActionListener(actionListener: IShareActionCallback): ChannelBuilder<T> {
        this.buildInfo.shareActionListener = actionListener
        return this
    }
}
