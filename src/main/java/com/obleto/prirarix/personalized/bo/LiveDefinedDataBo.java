/*
 * Holds a live room id, a key type and a string value. It has setters but no getters, so the code
 * here fills it and nothing here reads it back.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class LiveDefinedDataBo implements Serializable {
    private int liveId;
    private int keyType;
    private String value;

    public LiveDefinedDataBo() {
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
