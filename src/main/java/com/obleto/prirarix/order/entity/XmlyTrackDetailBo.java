/*
 * Carries one course-and-track detail: data holds an XmlyDetailBo pairing a PlayCourseVo with a
 * Track from the Ximalaya open SDK. Both nested types are non-static inner classes, so each
 * instance belongs to an enclosing XmlyTrackDetailBo, and Java code must create one with the form
 * outer.new PlayCourseVo(). Only data has a setter; the nested fields are read through getters
 * alone.
 */
package com.obleto.prirarix.order.entity;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.obleto.prirarix.bsnet.BaseYJBo;

public class XmlyTrackDetailBo extends BaseYJBo {
   private XmlyDetailBo data;

    public XmlyDetailBo getData() {
        return data;
    }

    public void setData(XmlyDetailBo data) {
        this.data = data;
    }

    public class XmlyDetailBo {
        private PlayCourseVo playCourseVo;
        private Track playTrackVo;

        public PlayCourseVo getPlayCourseVo() {
            return playCourseVo;
        }

        public Track getPlayTrackVo() {
            return playTrackVo;
        }
    }

    public class PlayCourseVo{

        private String album_intro;
        /**
         * album_id and courseId are boxed Long and Integer, so they stay null when absent, and
         * unboxing a null into long or int throws NullPointerException.
         */
        private Long album_id;
        private String album_title;
        private Integer courseId;
        private String cover_url_small;
        private String cover_url_middle;
        private String cover_url_large;
        private String announcerNickName;
        private String announer;
        /**
         * is_paid is kept as text rather than a boolean, so callers must compare the string
         * themselves.
         */
        private String is_paid;

        //课程
        private String groupName;//课程分组
        private String groupId;//分组id

        public Long getAlbum_id() {
            return album_id;
        }

        public Integer getCourseId() {
            return courseId;
        }

        public String getAlbum_title() {
            return album_title;
        }

        public String getAlbum_intro() {
            return album_intro;
        }

        public String getCover_url_small() {
            return cover_url_small;
        }

        public String getCover_url_middle() {
            return cover_url_middle;
        }

        public String getCover_url_large() {
            return cover_url_large;
        }

        public String getAnnouncerNickName() {
            return announcerNickName;
        }

        public String getAnnouner() {
            return announer;
        }

        public String getIs_paid() {
            return is_paid;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupId() {
            return groupId;
        }
    }
}
