package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class FilterParseInfo implements Serializable {
    private String resultValue;

    public FilterParseInfo() {
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }
}
