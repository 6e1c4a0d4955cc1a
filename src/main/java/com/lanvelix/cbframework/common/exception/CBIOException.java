package com.lanvelix.cbframework.common.exception;

/**
 * 读写异常：文件或数据流读写失败
 */
public class CBIOException extends CBException
{
    public CBIOException(CBException e, String error)
    {
        super(e, error);
    }

    public CBIOException(Exception e, String error)
    {
        super(e, error);
    }

    public CBIOException(String error)
    {
        super(error);
    }
}
