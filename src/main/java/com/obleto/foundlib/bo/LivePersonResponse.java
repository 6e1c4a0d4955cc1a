/*
 * Wraps a list of LivePersonBo entries under data; getData returns the same list reference that
 * setData received, and it is null until set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class LivePersonResponse extends BaseYJBo
{
    private List<LivePersonBo> data;

    public List<LivePersonBo> getData()
    {
        return data;
    }

    public void setData(List<LivePersonBo> data)
    {
        this.data = data;
    }
}
