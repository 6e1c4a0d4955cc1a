/*
 * Holds a list of RealNameInfoBo entries and a separate int count; the count is stored as given
 * and never derived from the list size.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class RealNameListBo extends BaseYJBo {
    private int count;
    private List<RealNameInfoBo> idcardList;

    public RealNameListBo()
    {

    }

    public int getCount() {
        return count;
    }

    public List<RealNameInfoBo> getIdcardList() {
        return idcardList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIdcardList(List<RealNameInfoBo> idcardList) {
        this.idcardList = idcardList;
    }
}
