/*
 * A response with a headline time and a list of date entries; the entries compare equal by
 * headlineTime alone.
 */
package com.obleto.prirarix.market.entitys;

import androidx.annotation.Nullable;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 功能描述 竖屏的轮播直播场次的实体类
 */
public class VerticalDateListResponse extends BaseYJBo {

    public VerticalDateResponse data;

    public static class VerticalDateResponse {
        public long headlineTime;
        public List<VerticalDateBo> dateList;

        public static class VerticalDateBo {
            public String timeStr;
            public long headlineTime;
            public String headlineStatusStr;
            public int dateId;
            public int headlineStatus;
            public boolean isSelected;

            /**
             * 判断两个日期是否相等的，根据它从接口返回的时间
             */
            @Override
            public boolean equals(@Nullable Object obj) {
                // A null argument fails the instanceof test and gives false. timeStr, dateId, the
                // status fields and isSelected are ignored, so two entries with the same
                // headlineTime match even when only one of them is selected.
                return (obj instanceof VerticalDateBo) && (((VerticalDateBo) obj).headlineTime == headlineTime);
            }

            @Override
            public int hashCode() {
                // Folds the high 32 bits of the long into the low 32 bits, the same result as
                // Long.hashCode, so entries with equal headlineTime get equal hashes.
                return (int) (headlineTime ^ (headlineTime >>> 32));
            }
        }
    }
}
