/*
 * Response wrapper whose data holds TCBGMInfo entries as a concrete ArrayList rather than a List.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;

public class CollectBgmResponse extends BaseYJBo {
    private ArrayList<TCBGMInfo> data;

    public ArrayList<TCBGMInfo> getData() {
        return data;
    }

    public void setData(ArrayList<TCBGMInfo> data) {
        this.data = data;
    }
}
