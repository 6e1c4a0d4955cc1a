/*
 * Carries one payload, a DataBean of three integer counters, on top of the BaseYJBo base. The
 * outer object only holds and hands back that nested bean, and the bean's getters and setters
 * store and return plain ints without checks.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class DiscoverUnreadCountBo extends BaseYJBo
{
    private DataBean data;

    public DataBean getData()
    {
        return data;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    public static class DataBean
    {
        /**
         * discoverUnreadCount is kept apart from this total, and nothing here keeps it at or below
         * discoverCount. Both read 0 until they are set.
         */
        private int discoverCount;

        private int discoverUnreadCount;

        private int labelId;

        public int getDiscoverCount()
        {
            return discoverCount;
        }

        public int getDiscoverUnreadCount()
        {
            return discoverUnreadCount;
        }

        public int getLabelId()
        {
            return labelId;
        }

        public void setDiscoverCount(int discoverCount)
        {
            this.discoverCount = discoverCount;
        }

        public void setDiscoverUnreadCount(int discoverUnreadCount)
        {
            this.discoverUnreadCount = discoverUnreadCount;
        }

        public void setLabelId(int labelId)
        {
            this.labelId = labelId;
        }
    }
}
