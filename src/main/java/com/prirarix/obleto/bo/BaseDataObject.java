package com.prirarix.obleto.bo;

public class BaseDataObject extends BaseObject {
    private String data;

    public String getData() {
        return data;
    }
}
