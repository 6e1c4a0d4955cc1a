/*
 * Response extending BaseYJBo whose public data field carries an activity's icon, id, name and
 * sub-reward name.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class TaskRewardByItemShare extends BaseYJBo {

    public DataBean data;

    public static class DataBean {

        public String activityIcon;
        public String activityId;
        public String activityName;
        public String subRewardName;
    }
}
