/*
 * Describes one notification row and defines equality by type and messageId only, so two rows with
 * the same pair are equal even if their contents differ. ServerBo wraps a list of rows with a
 * total count.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 用来存储 通知的
 *
 */

public class MessageBoxMainBo implements Serializable {

    public String serviceLogo;//服务logo
    public String serviceName;//服务名称
    public int messageType;//消息类型
    public long nowMsgTime;//最新消息时间
    public String nowMsgContent;//最新消息内容
    public int num;//消息条数
    public String type;//跳转类型
    public String url;//页面链接
    public String selfShopCode;
    public int messageId;

    public static class ServerBo extends BaseYJBo{
        public int totalCount;
        public List<MessageBoxMainBo> data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageBoxMainBo that = (MessageBoxMainBo) o;
        if (messageId != that.messageId) return false;
        return Objects.equals(type, that.type);
    }

    /**
     * Computes 31 * h + messageId, where h is type's hash or 0 for a null type; for example, a
     * null type with messageId 7 gives 7. Both fields are public, so changing them after a row is
     * put in a hash set or used as a map key breaks lookups.
     */
    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + messageId;
        return result;
    }
}
