/*
 * Wraps a nested DataBean that carries three ordered texts, a subject id, a bubble picture, a day
 * count and an existEquities flag. getData() returns null until setData runs, so callers check it
 * first. Each DataBean field is a plain getter and setter pair with no validation.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * desc 是否有高端战场权益
 */

public class RecuitEquitiesBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Three separate strings, First to Third; nothing here limits their length or joins them.
         */
        private String equitiesTextFirst;
        private String equitiesTextSecond;
        private String equitiesTextThird;
        private int subjectId;
        private String bubblePic;
        /**
         * Day count as an int, 0 when unset; negative values are not rejected.
         */
        private int days;
        /**
         * Int flag rather than a boolean, 0 when unset; no other values are defined here.
         */
        private int existEquities;

        public String getEquitiesTextFirst() {
            return equitiesTextFirst;
        }

        public void setEquitiesTextFirst(String equitiesTextFirst) {
            this.equitiesTextFirst = equitiesTextFirst;
        }

        public String getEquitiesTextSecond() {
            return equitiesTextSecond;
        }

        public void setEquitiesTextSecond(String equitiesTextSecond) {
            this.equitiesTextSecond = equitiesTextSecond;
        }

        public String getEquitiesTextThird() {
            return equitiesTextThird;
        }

        public void setEquitiesTextThird(String equitiesTextThird) {
            this.equitiesTextThird = equitiesTextThird;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public String getBubblePic() {
            return bubblePic;
        }

        public void setBubblePic(String bubblePic) {
            this.bubblePic = bubblePic;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getExistEquities() {
            return existEquities;
        }

        public void setExistEquities(int existEquities) {
            this.existEquities = existEquities;
        }
    }
}
