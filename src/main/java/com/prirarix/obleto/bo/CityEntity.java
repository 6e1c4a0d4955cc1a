package com.prirarix.obleto.bo;

import java.io.Serializable;
import java.util.List;

/**
 * A region read from the address asset by FileUtils; lists of them go through Intents.
 */
public class CityEntity implements Serializable {
    private String name;
    private String postcode;
    private List<AreaEntity> area;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public List<AreaEntity> getArea() {
        return area;
    }

    public void setArea(List<AreaEntity> area) {
        this.area = area;
    }
}
