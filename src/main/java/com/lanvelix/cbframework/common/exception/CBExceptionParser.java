/*
 * Turns any exception into a numeric code and a user-facing message, and can package both as a
 * JSON object under the RETCODE and RETMSG keys. Results are fixed in the constructor, and the
 * getters only read them.
 */
package com.lanvelix.cbframework.common.exception;

import org.json.JSONException;
import org.json.JSONObject;

public class CBExceptionParser
{
    private int code = 0;
    private String msg = "未知错误";
    
    private String retCodeKey = "RETCODE";
    private String retMsgKey = "RETMSG";
    
    public CBExceptionParser(Exception e)
    {
        // Code 99 applies to every input, including null, unless a known communication code below
        // replaces it. A null input keeps the default message.
        code = 99;
        if (e == null)
        {
            return;
        }
        
        // For anything that is not a recognised communication error, the raw exception message is
        // passed through unchanged with code 99, and it may be null.
        msg = e.getMessage();
        
        // Only CBCommunicationException instances whose message equals one of five fixed codes are
        // mapped. For example, "MPCC011" becomes code 2 with a network-unavailable message, and
        // any other code string keeps 99 and the raw text.
        if (e instanceof CBCommunicationException)
        {
            if ("MPCC005".equals(msg))
            {
                code = 1;
                msg = "当前网络不稳定，请您检查后重试。";
            }
            else if ("MPCC011".equals(msg))
            {
                code = 2;
                msg = "网络连接不可用，请检查网络。";
            }
            else if ("MPCC008".equals(msg))
            {
                code = 4;
                msg = "服务器请求异常，请您稍后再试。";
            }
            else if ("MPCC018".equals(msg))
            {
                code = 3;
                msg = "因网络问题，交易中断，请确认！";
            }
            
            else if ("MPCC019".equals(msg))
            {
                code = 5;
                msg = "服务超时，请确认交易结果后重试。";
            }
        }
               
    }
    
    public int getCode()
    {
        return code;
    }
    
    public JSONObject getError()
    {
        JSONObject result = null;
        try
        {
            result = new JSONObject();
            // The code is stored as a string, so 2 becomes "2".
            result.put(retCodeKey, code + "");
            result.put(retMsgKey, msg);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Callers get null rather than an exception if JSON building fails.
            return null;
        }
        return result;
    }
    
    public String getMsg()
    {
        return msg;
    }
}
