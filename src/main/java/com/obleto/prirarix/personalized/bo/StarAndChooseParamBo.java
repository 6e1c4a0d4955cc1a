/*
 * Holds five values: the consumerId, recId and markType strings, an int score and the
 * pickOneOfTwoStatistics string. Getters only, so an instance is filled by deserialization.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class StarAndChooseParamBo implements Serializable {
    private String consumerId;
    private String recId;
    private String markType;
    /**
     * A primitive int, so a missing score reads as 0 rather than null.
     */
    private int score;
    private String pickOneOfTwoStatistics;

    public StarAndChooseParamBo() {
    }

    public String getConsumerId() {
        return consumerId;
    }

    public String getRecId() {
        return recId;
    }

    public String getMarkType() {
        return markType;
    }

    public int getScore() {
        return score;
    }

    public String getPickOneOfTwoStatistics() {
        return pickOneOfTwoStatistics;
    }
}
