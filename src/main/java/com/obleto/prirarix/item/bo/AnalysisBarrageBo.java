/*
 * Holds a response whose data is a list of barrage entries. Each entry carries a bubble id, text
 * content, a head image URL, and a jump type and jump value. Only the outer list can be set; the
 * entries expose getters only.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class AnalysisBarrageBo extends BaseYJBo
{
    private List<BarrageBo> data;

    public List<BarrageBo> getData()
    {
        return data;
    }

    public void setData(List<BarrageBo> data)
    {
        this.data = data;
    }

    /**
     * As a non-static inner class, each BarrageBo instance is bound to an enclosing
     * AnalysisBarrageBo instance.
     */
    public class BarrageBo
    {
        private int bubbleId;
        private String content;
        private String headUrl;

        public int getBubbleId()
        {
            return bubbleId;
        }

        public String getContent()
        {
            return content;
        }

        public String getHeadUrl()
        {
            return headUrl;
        }

        private int jumpType;
        private String jumpValue;

        /**
         * 跳转类型
         * @return
         */
        public int getJumpType()
        {
            return jumpType;
        }

        /**
         * 跳转值
         * @return
         */
        public String getJumpValue()
        {
            return jumpValue;
        }
    }
}
