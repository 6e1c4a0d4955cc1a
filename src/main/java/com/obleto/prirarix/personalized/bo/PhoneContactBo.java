package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

/**
 * A contact sent to the server to look for friends: the name and the number with its area code.
 */
public class PhoneContactBo implements Serializable {
    private String name;
    private String phone;

    public PhoneContactBo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
