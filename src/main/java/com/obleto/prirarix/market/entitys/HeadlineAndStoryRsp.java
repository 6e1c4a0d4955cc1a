/*
 * Models a response carrying two channels: the BaseYJBo subclass holds a DataBean with two slots,
 * the first listing HeadlineBo articles and the second listing StoryBo entries, each slot paired
 * with a ClassChannelBo of channel settings. Each nested class is a non-static inner class, so its
 * instances can only be built through an enclosing HeadlineAndStoryRsp. Everything is plain
 * storage read and written through getters and setters.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**多个分类返回结果
 *
 */

public class HeadlineAndStoryRsp extends BaseYJBo
{
    /**
     * Null until setData is called or it is assigned otherwise; getData never creates one.
     */
    private DataBean data;

    public DataBean getData()
    {
        return data;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    public class DataBean
    {

        /**
         * The getters and setters call these channel0 and channel1 while the fields are
         * recommendChannel0 and recommendChannel1, so code reading fields by name and code reading
         * bean properties see different names.
         */
        private Channel0Bean recommendChannel0;
        private Channel1Bean recommendChannel1;

        public Channel0Bean getChannel0()
        {
            return recommendChannel0;
        }

        public Channel1Bean getChannel1()
        {
            return recommendChannel1;
        }

        public void setChannel0(Channel0Bean recommendChannel0)
        {
            this.recommendChannel0 = recommendChannel0;
        }

        public void setChannel1(Channel1Bean recommendChannel1)
        {
            this.recommendChannel1 = recommendChannel1;
        }

    }

    /**
     * Same shape as Channel1Bean except for the list element type: HeadlineBo here, StoryBo there,
     * so the two lists can't share one type.
     */
    public class Channel0Bean{

        private ClassChannelBo classChannelBo;
        /**
         * Null when never assigned; the getter returns the stored list reference itself.
         */
        private List<HeadlineBo> classManageList;

        public ClassChannelBo getClassChannelBo() {
            return classChannelBo;
        }

        public List<HeadlineBo> getClassManageList() {
            return classManageList;
        }

        public void setClassChannelBo(ClassChannelBo classChannelBo) {
            this.classChannelBo = classChannelBo;
        }

        public void setClassManageList(List<HeadlineBo> classManageList) {
            this.classManageList = classManageList;
        }

    }

    /**
     * Second channel, exposed by DataBean as channel1.
     */
    public class Channel1Bean
    {

        private ClassChannelBo classChannelBo;
        /**
         * Holds StoryBo items; like Channel0Bean's list it is null until assigned.
         */
        private List<StoryBo> classManageList;

        public ClassChannelBo getClassChannelBo()
        {
            return classChannelBo;
        }

        public List<StoryBo> getClassManageList()
        {
            return classManageList;
        }

        public void setClassChannelBo(ClassChannelBo classChannelBo)
        {
            this.classChannelBo = classChannelBo;
        }

        public void setClassManageList(List<StoryBo> classManageList)
        {
            this.classManageList = classManageList;
        }
    }

    /**
     * Plain record of one channel's settings, with a getter and setter for every field; the name's
     * accessors sit between its field and the remaining fields.
     */
    public class ClassChannelBo
    {
        /**
         * Numeric channel id; defaults to 0 when never set.
         */
        private int classChannelId;
        private String classChannelName;
        public String getClassChannelName() {
            return classChannelName;
        }

        public void setClassChannelName(String classChannelName) {
            this.classChannelName = classChannelName;
        }


        private String icon;
        private String identity;

        private int lookStatus;
        private int showWay;
        private int createId;
        /**
         * pageIndex, offset and pageSize are three independent ints; nothing here computes offset
         * from pageIndex and pageSize, so each must be set on its own.
         */
        private int pageIndex;
        private int showStyle;
        private int modifyId;
        private int showStatus;
        /**
         * Status fields such as showStatus and delStatus are ints, not booleans, so their meaning
         * rests on the values stored.
         */
        private int delStatus;
        /**
         * Kept as an int flag rather than a boolean.
         */
        private int showDelButton;
        private int offset;
        private int orderNo;
        private int pageSize;
        public int getClassChannelId()
        {
            return classChannelId;
        }


        public String getIcon()
        {
            return icon;
        }

        public String getIdentity()
        {
            return identity;
        }

        public int getLookStatus()
        {
            return lookStatus;
        }

        public int getShowWay()
        {
            return showWay;
        }

        public int getCreateId()
        {
            return createId;
        }

        public int getPageIndex()
        {
            return pageIndex;
        }

        public int getShowStyle()
        {
            return showStyle;
        }

        public int getModifyId()
        {
            return modifyId;
        }

        public int getShowStatus()
        {
            return showStatus;
        }

        public int getDelStatus()
        {
            return delStatus;
        }

        public int getShowDelButton()
        {
            return showDelButton;
        }

        public int getOffset()
        {
            return offset;
        }

        public int getOrderNo()
        {
            return orderNo;
        }

        public int getPageSize()
        {
            return pageSize;
        }

        public void setClassChannelId(int classChannelId)
        {
            this.classChannelId = classChannelId;
        }

        public void setIcon(String icon)
        {
            this.icon = icon;
        }

        public void setIdentity(String identity)
        {
            this.identity = identity;
        }

        public void setLookStatus(int lookStatus)
        {
            this.lookStatus = lookStatus;
        }

        public void setShowWay(int showWay)
        {
            this.showWay = showWay;
        }

        public void setCreateId(int createId)
        {
            this.createId = createId;
        }

        public void setPageIndex(int pageIndex)
        {
            this.pageIndex = pageIndex;
        }

        public void setShowStyle(int showStyle)
        {
            this.showStyle = showStyle;
        }

        public void setModifyId(int modifyId)
        {
            this.modifyId = modifyId;
        }

        public void setShowStatus(int showStatus)
        {
            this.showStatus = showStatus;
        }

        public void setDelStatus(int delStatus)
        {
            this.delStatus = delStatus;
        }

        public void setShowDelButton(int showDelButton)
        {
            this.showDelButton = showDelButton;
        }

        public void setOffset(int offset)
        {
            this.offset = offset;
        }

        public void setOrderNo(int orderNo)
        {
            this.orderNo = orderNo;
        }

        public void setPageSize(int pageSize)
        {
            this.pageSize = pageSize;
        }
    }
}
