/*
 * Response wrapper whose data holds existEquities, a subject id, a title and a coupon picture.
 * Both classes have only getters and no-argument constructors, so their values come from whatever
 * reads the response.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class JoinObletoInfoBo extends BaseYJBo {
    /**
     * Null until the response fills it; check before calling the DataBean getters.
     */
    private DataBean data;

    public JoinObletoInfoBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int existEquities;
        private int subjectId;
        private String title;
        private String couponPic;

        public DataBean() {
        }

        public int getExistEquities() {
            return existEquities;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public String getTitle() {
            return title;
        }

        public String getCouponPic() {
            return couponPic;
        }
    }
}
