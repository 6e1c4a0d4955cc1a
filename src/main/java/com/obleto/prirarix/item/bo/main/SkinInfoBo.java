/*
 * Models a page skin response: DataBo under data carries colour strings for the main background,
 * blocks, slider, water level and titles, plus a header image URL and an int background type.
 * Values are stored and returned exactly as given, with no parsing, validation or defaults.
 */
package com.obleto.prirarix.item.bo.main;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class SkinInfoBo extends BaseYJBo {

    /**
     * Null until set, so callers check it before reading any skin value.
     */
    private DataBo data;

    public static class DataBo {
        private String backgroundColour;//主背景颜色 16进制
        private String pitBackground;//block背景
        private String pitScrollBackgroundColour;//pit上层滑块背景
        private String pitScrollColour;//pit上层水位背景
        private String pitTitleColour;//pit-title颜色
        private String headBackGroundImg;      //头部背景图片
        private int backgroundType;  //背景 1  渐变色  2 图片


        /**
         * No conversion happens here. A caller that turns this hex text into a colour must handle
         * null or malformed strings itself.
         */
        public String getBackgroundColour() {
            return backgroundColour;
        }

        public void setBackgroundColour(String backgroundColour) {
            this.backgroundColour = backgroundColour;
        }

        public String getPitBackground() {
            return pitBackground;
        }

        public void setPitBackground(String pitBackground) {
            this.pitBackground = pitBackground;
        }

        public String getPitScrollBackgroundColour() {
            return pitScrollBackgroundColour;
        }

        public void setPitScrollBackgroundColour(String pitScrollBackgroundColour) {
            this.pitScrollBackgroundColour = pitScrollBackgroundColour;
        }

        public String getPitScrollColour() {
            return pitScrollColour;
        }

        public void setPitScrollColour(String pitScrollColour) {
            this.pitScrollColour = pitScrollColour;
        }

        public String getPitTitleColour() {
            return pitTitleColour;
        }

        public void setPitTitleColour(String pitTitleColour) {
            this.pitTitleColour = pitTitleColour;
        }

        /**
         * May be null when the skin has no header image.
         */
        public String getHeadBackGroundImg() {
            return headBackGroundImg;
        }

        public void setHeadBackGroundImg(String headBackGroundImg) {
            this.headBackGroundImg = headBackGroundImg;
        }

        /**
         * Left at 0 when never set, which is neither of the 1 or 2 values named on the field, so
         * callers need a default branch.
         */
        public int getBackgroundType() {
            return backgroundType;
        }

        public void setBackgroundType(int backgroundType) {
            this.backgroundType = backgroundType;
        }
    }

    public DataBo getData() {
        return data;
    }

    public void setData(DataBo data) {
        this.data = data;
    }
}
