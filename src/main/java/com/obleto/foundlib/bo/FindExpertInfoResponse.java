/*
 * Response bean whose data is an ExpertResponse grouping an ExpertInfoResponse, a show-type int
 * and an ExpertTaskPlanResponse. The two nested objects are themselves BaseYJBo subclasses, reused
 * here as plain values.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class FindExpertInfoResponse extends BaseYJBo {

    private ExpertResponse data;

    public ExpertResponse getData() {
        return data;
    }

    public void setData(ExpertResponse data) {
        this.data = data;
    }


    public static class ExpertResponse{

        /**
         * 达人信息
         */
        private ExpertInfoResponse expertInfo;

        /**
         * 0不展示，1展示
         */
        private int expertShowType;

        /**
         * 达人任务
         */
        private ExpertTaskPlanResponse expertTaskPlan;

        public ExpertInfoResponse getExpertInfo() {
            return expertInfo;
        }

        /**
         * expertShowType and the two nested objects are set independently. Callers therefore check
         * each nested object for null rather than inferring it from the show type.
         */
        public int getExpertShowType() {
            return expertShowType;
        }

        public ExpertTaskPlanResponse getExpertTaskPlan() {
            return expertTaskPlan;
        }

        public void setExpertInfo(ExpertInfoResponse expertInfo) {
            this.expertInfo = expertInfo;
        }

        public void setExpertShowType(int expertShowType) {
            this.expertShowType = expertShowType;
        }

        public void setExpertTaskPlan(ExpertTaskPlanResponse expertTaskPlan) {
            this.expertTaskPlan = expertTaskPlan;
        }
    }
}
