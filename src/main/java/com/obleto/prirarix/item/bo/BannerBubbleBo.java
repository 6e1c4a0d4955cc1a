/*
 * Response body for an image bubble popup: a DataBean holds placement, playStyle, moveToMiddle,
 * stayInMiddle, moveFromMiddle, moveHeight and a list of bubbles, each with a jump target, texts,
 * avatar URL, nickname and styling. All three classes give value semantics by hand. equals
 * compares every field, with null-safe checks for references, and hashCode folds the same fields
 * with the multiplier 31, so objects that compare equal share a hash. The getClass() checks mean
 * an instance never equals an instance of a subclass.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * @Package：com.obleto.prirarix.item.bo
 * @ClassName: BannerBubbleBo
 * @Description: 图片冒泡弹窗
 */

public class BannerBubbleBo extends BaseYJBo {

    /**
     * Public mutable fields feed the hash, so changing this, its DataBean or any bubble while the
     * object sits in a HashSet or serves as a HashMap key leaves it under a stale hash.
     */
    public DataBean data;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BannerBubbleBo that = (BannerBubbleBo) o;

        // Two responses are equal when both data are null or their DataBeans are equal; fields
        // inherited from BaseYJBo take no part.
        return data != null ? data.equals(that.data) : that.data == null;
    }

    @Override
    public int hashCode() {
        // A null data hashes to 0, matching the null case in equals.
        return data != null ? data.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "BannerBubbleBo{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        public int placement;
        public int playStyle;
        public int moveToMiddle;
        public int stayInMiddle;
        public int moveFromMiddle;
        public float moveHeight;
        public List<BubbleShowBosBean> bubbleShowBos;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DataBean dataBean = (DataBean) o;

            if (placement != dataBean.placement) return false;
            if (playStyle != dataBean.playStyle) return false;
            if (moveToMiddle != dataBean.moveToMiddle) return false;
            if (stayInMiddle != dataBean.stayInMiddle) return false;
            if (moveFromMiddle != dataBean.moveFromMiddle) return false;
            // Float.compare treats NaN as equal to NaN and tells 0.0f from -0.0f, unlike ==.
            if (Float.compare(dataBean.moveHeight, moveHeight) != 0) return false;
            // List equality goes element by element in order using BubbleShowBosBean.equals, so
            // the same bubbles in a different order are not equal.
            return bubbleShowBos != null ? bubbleShowBos.equals(dataBean.bubbleShowBos) : dataBean.bubbleShowBos == null;
        }

        @Override
        public int hashCode() {
            // Example: placement 1, every other number 0 and a null list give 1 multiplied by 31
            // six times, which is 887503681; larger values wrap around in int arithmetic without
            // error.
            int result = placement;
            result = 31 * result + playStyle;
            result = 31 * result + moveToMiddle;
            result = 31 * result + stayInMiddle;
            result = 31 * result + moveFromMiddle;
            // -0.0f also takes the 0 branch, since it == +0.0f; equals still tells the two apart,
            // which only means they share a hash.
            result = 31 * result + (moveHeight != +0.0f ? Float.floatToIntBits(moveHeight) : 0);
            result = 31 * result + (bubbleShowBos != null ? bubbleShowBos.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "placement=" + placement +
                    ", playStyle=" + playStyle +
                    ", moveToMiddle=" + moveToMiddle +
                    ", stayInMiddle=" + stayInMiddle +
                    ", moveFromMiddle=" + moveFromMiddle +
                    ", moveHeight=" + moveHeight +
                    ", bubbleShowBos=" + bubbleShowBos +
                    '}';
        }

        public static class BubbleShowBosBean {

            public int jumpType;
            public String jumpValue;
            public String promptContent;
            public String headUrl;
            public String nickName;
            public int bubbleStyle;
            public String bubbleBackground;
            public String interactionPath;
            public String textColor;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                BubbleShowBosBean that = (BubbleShowBosBean) o;

                if (jumpType != that.jumpType) return false;
                if (bubbleStyle != that.bubbleStyle) return false;
                if (jumpValue != null ? !jumpValue.equals(that.jumpValue) : that.jumpValue != null)
                    return false;
                if (promptContent != null ? !promptContent.equals(that.promptContent) : that.promptContent != null)
                    return false;
                if (headUrl != null ? !headUrl.equals(that.headUrl) : that.headUrl != null)
                    return false;
                if (nickName != null ? !nickName.equals(that.nickName) : that.nickName != null)
                    return false;
                if (bubbleBackground != null ? !bubbleBackground.equals(that.bubbleBackground) : that.bubbleBackground != null)
                    return false;
                if (interactionPath != null ? !interactionPath.equals(that.interactionPath) : that.interactionPath != null)
                    return false;
                return textColor != null ? textColor.equals(that.textColor) : that.textColor == null;
            }

            @Override
            public int hashCode() {
                // The field order here differs from equals, which does not matter; only the set of
                // fields must match for the hash contract to hold.
                int result = jumpType;
                result = 31 * result + (jumpValue != null ? jumpValue.hashCode() : 0);
                result = 31 * result + (promptContent != null ? promptContent.hashCode() : 0);
                result = 31 * result + (headUrl != null ? headUrl.hashCode() : 0);
                result = 31 * result + (nickName != null ? nickName.hashCode() : 0);
                result = 31 * result + bubbleStyle;
                result = 31 * result + (bubbleBackground != null ? bubbleBackground.hashCode() : 0);
                result = 31 * result + (interactionPath != null ? interactionPath.hashCode() : 0);
                result = 31 * result + (textColor != null ? textColor.hashCode() : 0);
                return result;
            }

            @Override
            public String toString() {
                return "BubbleShowBosBean{" +
                        "jumpType=" + jumpType +
                        ", jumpValue='" + jumpValue + '\'' +
                        ", promptContent='" + promptContent + '\'' +
                        ", headUrl='" + headUrl + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", bubbleStyle=" + bubbleStyle +
                        ", bubbleBackground='" + bubbleBackground + '\'' +
                        ", interactionPath='" + interactionPath + '\'' +
                        ", textColor='" + textColor + '\'' +
                        '}';
            }
        }
    }
}
