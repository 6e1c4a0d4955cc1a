/*
 * Holds the lesson channel list response, and each ChannelBo holds the fields of one channel. It
 * includes paging values such as offset, pageIndex and pageSize, and display values such as
 * showStatus, showStyle and showWay. getData never returns null, so callers can iterate it without
 * a null check. Every ChannelBo field has a plain getter and setter.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class LessonChannelListRsp extends BaseYJBo {

    /**
     * May be null after parsing, and getData hides that from callers.
     */
    private List<ChannelBo> data;

    public List<ChannelBo> getData() {
        // Returns a new ArrayList on each call when data is null and does not store it. Items
        // added to that list are therefore lost; call setData to keep a list.
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<ChannelBo> data) {
        this.data = data;
    }

    /**
     * Holds one channel, with its id, name, audit fields, paging values and display switches.
     */
    public static class ChannelBo {

        /**
         * classChannelId looks like the key that LiveClassesBo.ClassManageBoBean also carries, but
         * nothing here links the two.
         */
        private int classChannelId;
        private String classChannelName;
        private int createId;
        /**
         * createTime and modifyTime are kept as Strings here, while LiveClassesBo keeps its times
         * as long.
         */
        private String createTime;
        private int delStatus;
        private String icon;
        private int lookStatus;
        private int modifyId;
        private String modifyTime;
        /**
         * offset, pageIndex and pageSize are plain ints that read 0 when absent. Nothing here
         * computes one from the others.
         */
        private int offset;
        private int orderNo;
        private int pageIndex;
        private int pageSize;
        /**
         * The show values are stored as raw ints, and no meaning is enforced in this class.
         */
        private int showDelButton;
        private int showStatus;
        private int showStyle;
        private int showWay;

        public int getClassChannelId() {
            return classChannelId;
        }

        public String getClassChannelName() {
            return classChannelName;
        }

        public int getCreateId() {
            return createId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDelStatus() {
            return delStatus;
        }

        public String getIcon() {
            return icon;
        }

        public int getLookStatus() {
            return lookStatus;
        }

        public int getModifyId() {
            return modifyId;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public int getOffset() {
            return offset;
        }

        public int getOrderNo() {
            return orderNo;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getShowDelButton() {
            return showDelButton;
        }

        public int getShowStatus() {
            return showStatus;
        }

        public int getShowStyle() {
            return showStyle;
        }

        public int getShowWay() {
            return showWay;
        }

        /**
         * Every setter below stores its argument as given, with no range or null check.
         */
        public void setClassChannelId(int classChannelId) {
            this.classChannelId = classChannelId;
        }

        public void setClassChannelName(String classChannelName) {
            this.classChannelName = classChannelName;
        }

        public void setCreateId(int createId) {
            this.createId = createId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDelStatus(int delStatus) {
            this.delStatus = delStatus;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLookStatus(int lookStatus) {
            this.lookStatus = lookStatus;
        }

        public void setModifyId(int modifyId) {
            this.modifyId = modifyId;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        /**
         * setOffset does not update pageIndex, and setPageIndex does not update offset.
         */
        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setShowDelButton(int showDelButton) {
            this.showDelButton = showDelButton;
        }

        public void setShowStatus(int showStatus) {
            this.showStatus = showStatus;
        }

        public void setShowStyle(int showStyle) {
            this.showStyle = showStyle;
        }

        /**
         * The last setter, and like the rest it has no side effects.
         */
        public void setShowWay(int showWay) {
            this.showWay = showWay;
        }
    }
}
