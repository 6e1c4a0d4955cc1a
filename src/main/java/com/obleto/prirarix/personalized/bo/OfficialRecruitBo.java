/*
 * Holds a reply with a currentTimeMs value and a DataBean of official recruit settings: a flag,
 * two message texts, an inviter name, a time value and phone data. Every member is a plain field
 * with a getter and setter, and nothing is computed or checked.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class OfficialRecruitBo extends BaseYJBo {

    /**
     * Sits on the outer object beside data, so it is read apart from data, which may be null.
     */
    private long currentTimeMs;
    private DataBean data;

    public long getCurrentTimeMs() {
        return currentTimeMs;
    }

    public void setCurrentTimeMs(long currentTimeMs) {
        this.currentTimeMs = currentTimeMs;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int flag stored as given; this class does not restrict it to 0 or 1.
         */
        private int isOfficialRecruit;
        private String officialRecruitWord;
        private String officialRecruitWordNew;
        private String inviterName;
        /**
         * The default of 2 holds when the object is built through its no-argument constructor and
         * the payload leaves the key out; an explicit value, 0 included, replaces it.
         */
        private int exceedingTime = 2;
        private String countryCode;
        /**
         * phone and simplePhone are separate fields; this class derives neither from the other or
         * from countryCode.
         */
        private String phone;
        private String simplePhone;

        public int getIsOfficialRecruit() {
            return isOfficialRecruit;
        }

        public void setIsOfficialRecruit(int isOfficialRecruit) {
            this.isOfficialRecruit = isOfficialRecruit;
        }

        public String getOfficialRecruitWord() {
            return officialRecruitWord;
        }

        public void setOfficialRecruitWord(String officialRecruitWord) {
            this.officialRecruitWord = officialRecruitWord;
        }

        public String getOfficialRecruitWordNew() {
            return officialRecruitWordNew;
        }

        public void setOfficialRecruitWordNew(String officialRecruitWordNew) {
            this.officialRecruitWordNew = officialRecruitWordNew;
        }

        public String getInviterName() {
            return inviterName;
        }

        public void setInviterName(String inviterName) {
            this.inviterName = inviterName;
        }

        public int getExceedingTime() {
            return exceedingTime;
        }

        public void setExceedingTime(int exceedingTime) {
            this.exceedingTime = exceedingTime;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSimplePhone() {
            return simplePhone;
        }

        public void setSimplePhone(String simplePhone) {
            this.simplePhone = simplePhone;
        }
    }
}
