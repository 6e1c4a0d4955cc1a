/*
 * Carries a list position and two flags, remind and permission, as public mutable fields
 * initialized by the constructor.
 */
package com.obleto.prirarix.item.bo.main;

public class ItemEventBo{
    public int position;
    public boolean isRemind;
    public boolean isPermission;

    public ItemEventBo(int position, boolean isRemind, boolean isPermission) {
        this.position = position;
        this.isRemind = isRemind;
        this.isPermission = isPermission;
    }
}
