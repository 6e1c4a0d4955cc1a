/*
 * Serializable wrapper around one list of phone contacts; the list starts null and the getter
 * returns it as stored, never creating one.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;
import java.util.List;

public class PhoneAndNameListBo implements Serializable {

    private List<PhoneContactBo> phoneAndNameList;

    public List<PhoneContactBo> getPhoneAndNameList() {
        return phoneAndNameList;
    }

    public void setPhoneAndNameList(List<PhoneContactBo> phoneAndNameList) {
        this.phoneAndNameList = phoneAndNameList;
    }
}
