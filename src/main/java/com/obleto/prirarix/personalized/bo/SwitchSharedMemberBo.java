/*
 * Response with public fields only: one DataBean holding an int show code, three image strings and
 * a separate boolean enable flag.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 会员转让返利开关接口
 */

public class SwitchSharedMemberBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean{
        public int show;//1:显示 0:隐藏
        public String backgroundImageUrl;//背景图
        public String dropDownImageUrl;// 下拉链接
        public String imageUrl;//展开图片
        public boolean enable;

    }
}
