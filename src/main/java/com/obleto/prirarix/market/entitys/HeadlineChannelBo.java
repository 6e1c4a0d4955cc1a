/*
 * Describes one headline channel and is Serializable. Equality and hashing use only channelId and
 * channelType, so two instances with the same pair count as one channel in sets and map keys even
 * when names, icons or unread counts differ. ServerBo wraps a list of them as a BaseYJBo's data.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

/**
 * 头条channel
 */

public class HeadlineChannelBo implements Serializable{
    public int channelType;
    public int channelId;
    public String channelName;
    public String channelIcon;
    public String showFlag;
    public String articleId;
    public int unReadNum;
    public int displayStyle;

    @Override
    public boolean equals(Object another) {
        if(this == another) return true;

        if(another == null || getClass() != another.getClass()) return false;

        HeadlineChannelBo o = (HeadlineChannelBo) another;

        if(channelId != o.channelId) return false;

        if(channelType != o.channelType) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int hash = channelId;
        // For channelId 3 and channelType 2 the hash is 3 * 31 + 2 = 95.
        hash = hash * 31 + channelType;
        return hash;
    }

    public static class ServerBo extends BaseYJBo{

        public List<HeadlineChannelBo> data;

    }
}
