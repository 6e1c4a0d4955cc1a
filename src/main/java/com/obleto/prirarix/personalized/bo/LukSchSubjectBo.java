package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class LukSchSubjectBo implements Serializable {
    private String recomendBoList;
    private int roleClassify;
    private int id;
    private int subjectType;
    private String subjectName;

    public LukSchSubjectBo() {
    }

    public String getRecomendBoList() {
        return recomendBoList;
    }

    public int getRoleClassify() {
        return roleClassify;
    }

    public int getId() {
        return id;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
