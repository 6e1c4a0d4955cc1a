/*
 * Holds the headline date tabs from a response and the dateId of the tab to select first, with
 * AnalyticsData wrapping it in the shared base response type. Each date entry carries its dateId,
 * a flag for its place in time, a tab label, a date value and a theme. Entries count as equal when
 * their dateId matches, and hashCode is built from that same id. As a result, lists and hash
 * collections treat two entries with one dateId as the same tab, whatever their other fields.
 */
package com.obleto.prirarix.market.entitys;

import androidx.annotation.Nullable;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.TimeLineAbstractBo;

import java.util.List;

/**
 * des:头条日期
 */
public class HeadlineDateResponseBo {
    /**
     * 默认选中项条目标识
     */
    private int dateId;

    /**
     * Null when the response has no list, since nothing here fills it.
     */
    private List<HeadlineDateBo> dateList;

    public int getDateId() {
        return dateId;
    }

    public List<HeadlineDateBo> getDateList() {
        return dateList;
    }

    /**
     * 头条日期
     */
    public static class HeadlineDateBo extends TimeLineAbstractBo {
        /**
         * API_TYPE_NORMAL and API_TYPE_APPOINTMENT are the values meant for apiType, which
         * setApiType stores without checking them.
         */
        public static final int API_TYPE_NORMAL = 1;
        public static final int API_TYPE_APPOINTMENT = 2;
        /**
         * 我们程序使用的：1:今天；2：明天；3:历史；4：未来
         */
        public static final int FLAG_TODAY = 1;
        public static final int FLAG_TOMORROW = 2;
        public static final int FLAG_HISTORY = 3;
        public static final int FLAG_FUTURE = 4;

        /**
         * apiType is the only field with a setter, so it is the one value callers can change after
         * parsing.
         */
        private int apiType;
        private int dateId;
        private int dateFlag;
        private String tabName;
        private long headlineDate;
        private String dateTheme;

        public int getApiType() {
            return apiType;
        }

        public int getDateId() {
            return dateId;
        }

        public int getDateFlag() {
            return dateFlag;
        }

        public String getTabName() {
            return tabName;
        }

        public long getHeadlineDate() {
            return headlineDate;
        }

        public void setApiType(int apiType) {
            this.apiType = apiType;
        }

        public String getDateTheme() {
            return dateTheme;
        }

        @Override
        public boolean equals(@Nullable Object inputPeople) {
            // instanceof is false for null and other types, so both return false; any fields
            // beyond dateId are ignored.
            return inputPeople instanceof HeadlineDateBo && ((HeadlineDateBo) inputPeople).getDateId() == getDateId();
        }

        /**
         * A per-instance seed that the shown code never reassigns, so every entry hashes from the
         * same base.
         */
        private int originHash = 1024;

        @Override
        public int hashCode() {
            // Uses only dateId, the same field equals looks at; int overflow wraps.
            // Example: dateId 5 gives 1024 + 5 = 1029.
            int temp = originHash + getDateId();
            return temp;
        }
    }

    /**
     * Wraps the date response in the base response type; getData returns null if the payload had
     * no data.
     */
    public static class AnalyticsData extends BaseYJBo {
        private HeadlineDateResponseBo data;

        public HeadlineDateResponseBo getData() {
            return data;
        }
    }
}
