/*
 * A response wrapper that extends BaseYJBo and whose only payload is a MultiTaskDayRewardDetailBo,
 * read and replaced through getData and setData.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 任务详情的响应bean
 */
public class MultiTaskDayRewardDetailResponse extends BaseYJBo {
    private MultiTaskDayRewardDetailBo data;

    public MultiTaskDayRewardDetailBo getData() {
        return data;
    }

    public void setData(MultiTaskDayRewardDetailBo data) {
        this.data = data;
    }

}
