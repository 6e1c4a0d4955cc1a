/*
 * Holds a constructor-given id and a separately assigned random int, both public.
 */
package com.obleto.prirarix.market.entitys;

public class YJChick {
    public int id;
    public int random;

    public YJChick(int id) {
        this.id = id;
    }
}
