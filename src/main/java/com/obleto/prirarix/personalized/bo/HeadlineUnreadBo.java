package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class HeadlineUnreadBo {
    /**
     * 未读文章数量
     */
    public int count;
    /**
     * 频道Id
     */
    public int channelId;

    /**
     * Response envelope for the network layer. HeadlineUnreadBo itself carries no base fields.
     */
    public static class ServerBo extends BaseYJBo {
        public List<HeadlineUnreadBo> data;
    }
}
