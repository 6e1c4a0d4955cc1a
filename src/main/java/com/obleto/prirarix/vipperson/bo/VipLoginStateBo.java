/*
 * Holds one integer type code, set in the constructor.
 */
package com.obleto.prirarix.vipperson.bo;

public class VipLoginStateBo {

    public int type = 0;
    public VipLoginStateBo(int type){
        this.type = type;
    }
}
