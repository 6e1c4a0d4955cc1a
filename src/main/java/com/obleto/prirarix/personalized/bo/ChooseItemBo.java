/*
 * Pairs an int id with a display name; the constructor takes id first, then name, and neither
 * field has a setter.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class ChooseItemBo implements Serializable {
    private String name;
    private int id;

    public ChooseItemBo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
