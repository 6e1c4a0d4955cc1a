/*
 * Holds four mutable values: an id, an appId, an int miniprogramType and a path. It extends no
 * reply base, and being Serializable lets an instance pass whole between components.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class WxMiniProgramBo implements Serializable {
    private String id;
    private String appId;
    /**
     * An int that reads 0 until set or parsed; this class defines no named values for it.
     */
    private int miniprogramType;
    private String path;

    public WxMiniProgramBo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
