/*
 * Holds one nested data object whose public fields describe an entry point: a visibility flag,
 * progress and display text, status codes, rule tips and a version, all read directly without
 * accessors.
 */
package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CompeteEntranceBo extends BaseYJBo {
    /**
     * Stays null until assigned, so code reading fields such as data.isOpen must check it first.
     */
    public CompeteEntranceData data;

    public  static class CompeteEntranceData {
        public int isOpen;//0,显示永动机活动入口(未领取或领取未达标)1,不显示入口
        public String percentage;
        public String showText;//入口文案
        public int status;//0.未领取1.已领取（视频，课程加载动画）2 已完成
        public String ruleTips;
        public String showPromoteText;//判断是否为渠道进入
        public int version;
        public int recommendComplete;//0,推荐跑完 1，没有跑完

    }

}
