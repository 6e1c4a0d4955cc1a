package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class SubjectShareBo implements Serializable {
    private DataBean data;

    public SubjectShareBo() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
