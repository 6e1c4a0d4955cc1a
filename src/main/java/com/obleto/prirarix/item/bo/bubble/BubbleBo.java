/*
 * Response extending BaseYJBo describing message bubbles and how they play. Its data holds
 * animation offsets and timing, a repeat interval, a play limit, a play rule and the list of
 * bubbles. Several getters return defaults instead of null or low values: an empty bubble list, a
 * new play rule, a new content object, a minimum repeat interval and a height difference that
 * cannot go below zero. Each bubble's background color falls back to a default chosen by its
 * style, and its alpha is a transparency string converted to hex. Two bubbles are equal when their
 * bubbleId is equal.
 */
package com.obleto.prirarix.item.bo.bubble;

import android.text.TextUtils;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BubbleBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int moveFromMiddle;
        private double moveHeight;
        private int moveToMiddle;
        private int stayInMiddle;
        /**
         * Starts at 100 on construction and keeps that value unless something overwrites it;
         * getHeightAboveScreenDiff reads it.
         */
        private int heightAboveScreen = 100;
        private int repeatPlayInterval;
        private int maxPlayTimes;
        private List<DataBeanX> data;

        /**
         * Reads the field bubblePlayStyle; when it is missing, each call returns a new all-zero
         * BubblePlayRuleBean that is not stored.
         */
        public BubblePlayRuleBean getBubblePlayRule() {
            return bubblePlayStyle == null ? new BubblePlayRuleBean() : bubblePlayStyle;
        }

        private BubblePlayRuleBean bubblePlayStyle;


        public int getMoveFromMiddle() {
            return moveFromMiddle;
        }

        public double getMoveHeight() {
            return moveHeight;
        }

        public int getMoveToMiddle() {
            return moveToMiddle;
        }

        public int getStayInMiddle() {
            return stayInMiddle;
        }

        public int getHeightAboveScreen() {
            return heightAboveScreen;
        }

        public int getHeightAboveScreenDiff() {
            // Gives the height minus 44, floored at 0: the default 100 gives 56, and 30 gives 0.
            int diff = heightAboveScreen - 44;
            if (diff <= 0) {
                diff = 0;
            }
            return diff;
        }

        public int getRepeatPlayInterval() {
            // For example, 0 or 45 become 60, while 90 stays 90.
            return repeatPlayInterval < 60 ? 60 : repeatPlayInterval;//最小取60
        }

        public int getMaxPlayTimes() {
            return maxPlayTimes;
        }

        public List<DataBeanX> getBubbleV3s() {
            // The bubbles come from the field data; null gives a new empty list that is not
            // stored.
            return data == null ? new ArrayList<>() : data;
        }

        public static class DataBeanX {

            public Long getId() {
                // A null bubbleId reads as 0 here, yet equals and hashCode still tell a null id
                // apart from 0.
                return bubbleId == null ? 0 : bubbleId;
            }

            private Long bubbleId;
            private int bubbleStyle;//气泡类型：（1固定，2飘窗（跑文），3消息弹出）
            private String startTime;
            private String endTime;
            private BubbleContentBean bubbleContent;
            private int showChannel;

            public int getBubbleStyle() {
                return bubbleStyle;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public BubbleContentBean getBubbleContent() {
                // When content is missing, a new object is returned with its field defaults:
                // transparency 0.8, text color #FFFFFF, and no background color.
                return bubbleContent == null ? new BubbleContentBean() : bubbleContent;
            }

            public int getShowChannel() {
                return showChannel;
            }

            public String getBackgroundColor() {
                // A null or empty content color falls back by style: style 1 gets #000000 and
                // every other style gets #FAD929.
                if (TextUtils.isEmpty(getBubbleContent().getBackgroundColor())) {
                    return bubbleStyle == 1 ? "#000000" : "#FAD929";
                }
                return getBubbleContent().getBackgroundColor();
            }

            /**
             * bubbleId相等，则认为是同一条Bubble
             */
            @Override
            public int hashCode() {
                // Identity is bubbleId alone, so sets and maps merge bubbles that share an id
                // whatever their content. A null bubbleId is allowed here.
                return Objects.hashCode(bubbleId);
            }

            /**
             * Matches hashCode: all other fields are ignored, and two bubbles with null ids count
             * as equal.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof DataBeanX)) return false;

                DataBeanX that = (DataBeanX) o;
                return Objects.equals(that.bubbleId, this.bubbleId);
            }

            public static class BubbleContentBean {
                private int weight;
                private String backgroundColor;
                private String backgroundTransparency = "0.8";
                private String textColor = "#FFFFFF";
                private String textContent;
                private String headUrl;
                private int jumpType;//jumpType跳转类型（1.web，2.商品，3.分类，5.身份升级，6.兑换码预售，7社区，8模板，9店铺）
                private String jumpValue;//跳转对应的值
                private String nickName;//名字

                public int getWeight() {
                    return weight;
                }

                public String getBackgroundColor() {
                    return backgroundColor;
                }

                public String getBackgroundTransparency() {
                    // FF is returned when the text cannot be parsed, after the stack trace is
                    // printed.
                    String alpha = "FF";
                    try {
                        // Scales the fraction to 0-255, truncates it and writes lowercase hex: the
                        // default 0.8 gives 204, which is cc, and 1 gives ff. Only inputs from 0
                        // to 1 give exactly two digits; 2 gives 1fe.
                        float backgroundTransparencyInt = Float.valueOf(Float.parseFloat(backgroundTransparency)) * 255;
                        alpha = String.format("%02x", (int) backgroundTransparencyInt);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    return alpha;
                }

                public String getTextColor() {
                    return textColor;
                }

                public String getTextContent() {
                    return textContent;
                }

                public String getHeadUrl() {
                    return headUrl;
                }

                public int getJumpType() {
                    return jumpType;
                }

                public String getJumpValue() {
                    return jumpValue;
                }

                public String getNickName() {
                    return nickName;
                }
            }

        }

        public static class BubblePlayRuleBean {
            private long startTime;//开始时间
            private long endTime;//结束时间
            private int playStyle;//播放样式： 0：无 ，1：单次播放 、2：重复播放 3：自定义播放
            private int cycleRule;//周期规则 ，1 天 、2 周 、 3月
            private int cycleNumber;//播放周期数
            private int placement;//播放位置：1、空白处、2、 购物车过渡期

            public int getCycleRule() {
                return cycleRule;
            }

            public int getCycleNumber() {
                return cycleNumber;
            }

            public int getPlayStyle() {
                return playStyle;
            }

            public int getPlacement() {
                return placement;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

        }
    }

}
