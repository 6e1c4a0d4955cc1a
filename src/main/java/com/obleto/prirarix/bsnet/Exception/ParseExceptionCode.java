/*
 * Maps Gson syntax errors to -6901, org.json errors to -6902, other runtime exceptions to -6903,
 * and anything else, including null, to -6900. isParseError accepts exactly those four codes.
 * JsonSyntaxException is a RuntimeException, so it is tested before the generic branch.
 */
package com.obleto.prirarix.bsnet.Exception;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

public class ParseExceptionCode implements IExceptionCode {
    @Override
    public int toErrorCode(Throwable throwable) {
        if (throwable instanceof JsonSyntaxException) {
            return(-6901);
        } else if (throwable instanceof JSONException) {
            return(-6902);
        } else if(throwable instanceof RuntimeException){
            return(-6903);
        }
        return(-6900);
    }

    public static boolean isParseError(int code) {
        if (code == -6901 ||
                code == -6902 ||
                code == -6903 ||
                code == -6900 ) {
            return true;
        }
        return false;
    }
}
