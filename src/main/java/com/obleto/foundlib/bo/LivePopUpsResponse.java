/*
 * Carries pop-up content: DataBean pairs a popTimes count with a list of BannerBo entries, and the
 * response holds that DataBean under data. Both levels are plain holders, so data and popUps are
 * null and popTimes is 0 until their setters run.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class LivePopUpsResponse extends BaseYJBo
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
        private int popTimes;
        private List<BannerBo> popUps;

        public int getPopTimes()
        {
            return popTimes;
        }

        public List<BannerBo> getPopUps()
        {
            return popUps;
        }

        public void setPopTimes(int popTimes)
        {
            this.popTimes = popTimes;
        }

        public void setPopUps(List<BannerBo> popUps)
        {
            this.popUps = popUps;
        }
    }
}
