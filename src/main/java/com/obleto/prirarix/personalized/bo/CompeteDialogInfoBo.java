package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 竞赛窗口
 */

public class CompeteDialogInfoBo extends BaseYJBo {
    public CompeteDialogInfoData data;

    public static class CompeteDialogInfoData {
        public int competePeriodId; // 赛季id
        /**
         * An unset value reads 0, which matches a real code, the interaction area.
         */
        public int status; // 0 互动区域（用户参与） 1 未参赛导购赛前介绍 2 未参赛导购赛中介绍 3.参赛导购赛中介绍 4 未参赛导购赛末介绍 5 参赛导购赛末排名进程图 6 报名处，（用户参与）
    }
}
