/*
 * Keeps an ordered list of error descriptions and an optional underlying exception. A wrapping
 * constructor puts its own description first and then appends the wrapped list, so getMessage
 * returns the outermost description. printStackTrace prints the underlying exception's trace when
 * one is set.
 */
package com.lanvelix.cbframework.common.exception;

import java.util.Collection;
import java.util.Vector;

public class CBException extends Exception
{
    private Exception sourceException;
    private Vector<String> errorList = new Vector<String>();

    // 包装上一级CBException，并合并其错误列表
    public CBException(CBException e, String error)
    {
        this(error);
        errorList.addAll(e.getErrorList());
        // The field is still null after this(error), so only the list size decides. If the wrapped
        // exception held exactly one description, the size is 2 and the wrapped exception itself
        // becomes the source. Otherwise its own source is carried over, which may be null.
        sourceException = sourceException != null
                || errorList.size() != 2 ? e.sourceException : e;
    }

    // 异常源，错误描述
    public CBException(Exception e, String error)
    {
        this(error);
        sourceException = e;
    }

    // 异常代码信息
    public CBException(String error) 
    {
        errorList.add(error);
    }

    public Collection<String> getErrorList()
    {
        return errorList;
    }

    @Override
    public String getMessage()
    {
        return errorList.firstElement();
    }

    public Exception getSourceException()
    {
        return sourceException;
    }

    @Override
    public void printStackTrace()
    {
        if (sourceException == null)
        {
            super.printStackTrace();
        }
        else
        {
            sourceException.printStackTrace();
        }
    }

}
