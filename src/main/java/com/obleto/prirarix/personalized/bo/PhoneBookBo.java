package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

/**
 * One contact read from the phone book: a name and a telephone number.
 */
public class PhoneBookBo implements Serializable {
    private String name;
    private String telPhone;

    public PhoneBookBo() {
    }

    public PhoneBookBo(String name, String telPhone) {
        this.name = name;
        this.telPhone = telPhone;
    }

    public String getName() {
        return name;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }
}
