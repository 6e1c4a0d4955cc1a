/*
 * Describes one subject of a listing: its id, name, type and role class, and a list of InnerBo
 * items shown under it. Each item gives a title, picture, author, icon type, a detail link with
 * its link type, a province and city, and a start and end time.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;
import java.util.List;

public class LukSchSubjectBo implements Serializable {
    /**
     * Stays null when nothing filled it, and the class has no setter for it. Check for null before
     * iterating.
     */
    private List<InnerBo> recomendBoList;
    private int roleClassify;
    private int id;
    private int subjectType;
    private String subjectName;

    public LukSchSubjectBo() {
    }

    public List<InnerBo> getRecomendBoList() {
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

    /**
     * One course or activity shown under a subject.
     */
    public static class InnerBo implements Serializable {
        /**
         * This is the only public field; it is read and written directly and has no getter, unlike
         * the other fields.
         */
        public int newLabel;
        private int itemId;
        private int itemType;
        private String title;
        private String thumbPic;
        private String author;
        private int iconType;
        private String detailUrl;
        /**
         * This link type is an int code that is read together with detailUrl; its values are not
         * defined in this class.
         */
        private int detailUrlType;
        private String legaoSubjectId;
        private String province;
        private String city;
        /**
         * Start and end are plain longs, and nothing here checks that startTime comes before
         * endTime.
         */
        private long startTime;
        private long endTime;

        public int getItemId() {
            return itemId;
        }

        public int getItemType() {
            return itemType;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbPic() {
            return thumbPic;
        }

        public String getAuthor() {
            return author;
        }

        public int getIconType() {
            return iconType;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public int getDetailUrlType() {
            return detailUrlType;
        }

        public String getLegaoSubjectId() {
            return legaoSubjectId;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
