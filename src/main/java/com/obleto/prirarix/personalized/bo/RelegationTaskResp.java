/*
 * A public data field holds current and target counts as strings, a hint, expand and collapse
 * texts, and a no-check flag. There are no accessors, and data may be null.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * @desc： 举贤任务返回
 */
public class RelegationTaskResp extends BaseYJBo {

    public RelegationTaskInfo data;

    public static class RelegationTaskInfo {
        public String currentSales; // 当前人数
        public String targetSales; // 目标人数
        public String hintText; // 提示文案
        public String appUnfoldText; // app卡片内，展开文案
        public String appRetractText; // app卡片内，收起文案
        public boolean isNoNeedCheck; // 当前举贤任务，是否用不进行验证；false为需要验证，true为不需要验证
    }
}
