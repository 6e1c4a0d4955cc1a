/*
 * Holds a reply code and message, judges success by the code "AAAAAAA", and turns the pair into
 * user-facing text.
 */
package com.lanvelix.cyberpay.assist.model;

import com.lanvelix.cyberpay.assist.common.util.Util;

public class ResponseInfo {
    private String message;

    private String code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * True only when code equals "AAAAAAA"; null or any other code gives false.
     */
    public boolean isSuccess(){
        if("AAAAAAA".equals(code)) {
            return !Util.isAnyEmpty(new String[]{code}) && "AAAAAAA".equals(code);
        }else{
            return false;
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // When Util.isAnyEmpty flags the message, a fixed network-timeout notice is shown whatever
        // the code. Otherwise a non-success code shows as "message(code)", for example "Bad
        // card(E01)", and the success code shows the message alone.
        if (Util.isAnyEmpty(new String[]{message})) {
            sb.append("网络超时。若动账类交易，请查询余额或明细确认交易是否成功");
        }else if(!"AAAAAAA".equals(code)){
            sb.append(String.format("%s(%s)", message, code));
        }
        else if (Util.isAnyEmpty(new String[]{code}) || "AAAAAAA".equals(code)) {
            sb.append(message);
        } else {
            sb.append(String.format("%s(%s)", message, code));
        }

        return sb.toString();
    }
}
