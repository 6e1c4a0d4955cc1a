package com.lanvelix.cbframework.common.exception;

/**
 * 通讯异常：网络不可用、请求失败、超时等，错误信息为 MPCC 错误码
 */
public class CBCommunicationException extends CBException
{
    public CBCommunicationException(CBException e, String error)
    {
        super(e, error);
    }

    public CBCommunicationException(Exception e, String error)
    {
        super(e, error);
    }

    public CBCommunicationException(String error)
    {
        super(error);
    }
}
