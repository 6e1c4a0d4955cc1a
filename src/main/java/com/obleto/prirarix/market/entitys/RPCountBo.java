/*
 * Response model for red packet rain counts. Its data bean defaults both counters to 0 and toast
 * to a non-null empty string.
 */
package com.obleto.prirarix.market.entitys;

/**
 * @describe：红包雨次数
 */

public class RPCountBo {
    public int errorCode;
    public String errorMessage;
    public String redrainActivityDes;
    public String redrainThemeUrl;//主题图
    public RPCountBean data;

    public static class RPCountBean {
        public int playableTimes = 0;
        public int dickCount = 0;
        public String toast = "";

    }
}
