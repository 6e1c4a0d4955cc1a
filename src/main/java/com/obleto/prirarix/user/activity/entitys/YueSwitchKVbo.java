/*
 * Holds one private int given to the constructor; no method reads it.
 */
package com.obleto.prirarix.user.activity.entitys;

public class YueSwitchKVbo{
    private int switchYue;

    public YueSwitchKVbo(int switchYue) {
        this.switchYue = switchYue;
    }
}
