package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

/**
 * What a filtered link handed back: its error code (0 for success) and its result text.
 */
public class FilterParseInfo implements Serializable {
    private int errorCode;
    private String resultValue;

    public FilterParseInfo() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getResultValue() {
        return resultValue;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }
}
